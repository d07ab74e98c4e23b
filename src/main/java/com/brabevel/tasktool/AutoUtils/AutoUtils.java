/*
 * Holds the automation currently being edited in static fields and turns stored actions into
 * one-line summaries for display. clearData resets those fields, and the four-argument
 * gotAddActionActivity refills them from the stored AutoBean or from defaults before it starts the
 * editor, so the editor reads a complete state. getRemark parses an action's type name and JSON
 * detail and builds its summary, using getRectString for screen areas. The other helpers sort
 * actions, find an action's index, check ownership against the string PhoneUtil.getIMEI returns,
 * show a shareable QR code dialog and join automation names.
 */
package com.brabevel.tasktool.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZxindSDK.ZxingSdk;
import com.google.gson.Gson;
import com.xiaoyi.intentsdklibrary.SDK.SDK;
import com.brabevel.tasktool.Activity.AddTaskActivity;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.AppUI.Design.AddDesignActivity;
import com.brabevel.tasktool.AutoUtils.Bean.DetailBean;
import com.brabevel.tasktool.AutoUtils.Enum.ActionEnum;
import com.brabevel.tasktool.Bean.SQL.ActionBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.Bean.SQL.ExecuteBean;
import com.brabevel.tasktool.Bean.XyProBean.Upload.FileBean;
import com.brabevel.tasktool.Bean.ZxingBean;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.ImgUtil;
import com.brabevel.tasktool.Util.LayoutDialogUtil;
import com.brabevel.tasktool.Util.PhoneUtil;
import com.brabevel.tasktool.Util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Every member is static, so the editing state is shared by the whole process. Opening a second
 * editor overwrites whatever the first one left in these fields.
 */
public class AutoUtils {

    /**
     * Execution setting of the automation being edited. clearData and the four-argument open both
     * build the same Hand-type default, and the open replaces it with the stored bean's value when
     * one exists.
     */
    public static ExecuteBean mExecuteBean;
    /**
     * Icon of the automation being edited. The four-argument open turns a null value into an empty
     * string, so code reached through it can rely on a non-null value.
     */
    public static String mAutoIconString;
    /**
     * Null after clearData. The four-argument open sets it to the stored list or to a new empty
     * ArrayList. The three-argument open leaves it null.
     */
    public static List<ActionBean> mActionBeanList;//当前动作类容
    /**
     * Heading text. clearData sets the "new" wording, and the four-argument open switches it to
     * the "edit" wording only when the automation is found in the database.
     */
    public static String mTitle;
    /**
     * Null after clearData. The four-argument open fills an empty ID with TimeUtils.createID, so a
     * new automation has its ID before the editor opens and before anything is saved.
     */
    public static String mAutoID;
    public static String mAutoName;
    public static String mGroupID;
    /**
     * Both the initial value and the reset value in clearData are -1.
     */
    public static int insertNum = -1;//插入点
    /**
     * Java starts this at 0 until clearData runs. A stored repeat count of 0 is raised to 1 by the
     * four-argument open, so the editor never sees 0 through that path.
     */
    public static int mRepeatTime;//执行次数


    /**
     * Resets every editing field. It leaves mAutoID, mAutoName, mGroupID and mActionBeanList null,
     * so callers that need them filled must go through the four-argument gotAddActionActivity
     * rather than read the fields right after this call.
     */
    public static void clearData() {
        mTitle = "新建自动化";
        mAutoID = null;
        mAutoName = null;
        mGroupID = null;
        mRepeatTime = 1;
        mActionBeanList = null;
        insertNum = -1;
        mAutoIconString = "";
        // Builds the same default ExecuteBean as the four-argument open, so both paths start from
        // an identical execution setting.
        mExecuteBean = new ExecuteBean(ExecuteSDK.GroupExecuteType.Hand.toString(), ExecuteSDK.GroupExecuteType.Hand.getName(), "", "", true);
    }

    /**
     * Reopens the editor without touching the static fields, so it shows whatever the last open or
     * clearData left behind.
     */
    public static void resumeAddActivity(Context mContext) {
        Intent intent = new Intent(mContext, AddDesignActivity.class);
        // Starting an activity from the application object, which has no task of its own, needs
        // FLAG_ACTIVITY_NEW_TASK. Without it Android refuses the start with an exception. Activity
        // contexts start normally without the flag.
        if (mContext instanceof MyApp) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /**
     * Passes only the ID, name and group. The action list, icon, repeat count and execution
     * setting are then reloaded from the database by the four-argument open, not taken from this
     * bean.
     */
    public static void editAuto(Context mContext, AutoBean autoBean) {
        AutoUtils.gotAddActionActivity(mContext, autoBean.getAutoID(), autoBean.getAutoName(), autoBean.getGroupID());
    }

    /**
     * Opens the old editor (AddTaskActivity) for the given automation, or a new one when autoID is empty.
     * The new editor's state is cleared, so the action picker posts its picks to the old editor only.
     */
    public static void gotAddActionActivity(Context mContext, String autoID, String groupID) {
        clearData();
        Intent intent = new Intent(mContext, AddTaskActivity.class);
        if (mContext instanceof MyApp) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The IDs travel as intent extras and not through the static fields, which clearData has
        // just reset. A null ID is passed on as a null extra.
        intent.putExtra("autoID", autoID);
        intent.putExtra("groupID", groupID);
        mContext.startActivity(intent);
    }

    /**
     * Order matters here. The fields are cleared, then set from the arguments, then overwritten
     * from the stored automation, then any gaps are filled with defaults. The activity starts only
     * at the end, so it never reads a half-filled state.
     */
    public static void gotAddActionActivity(Context mContext, String autoId, String autoName, String groupId) {
        // Clearing first keeps the previous automation's list, icon or execution setting from
        // leaking into this one when the new automation has no stored copy.
        clearData();
        Intent intent = new Intent(mContext, AddDesignActivity.class);
        if (mContext instanceof MyApp) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mAutoID = autoId;
        mGroupID = groupId;
        mAutoName = autoName;
        // A match means the automation was saved before. A null result, for example for a
        // brand-new ID, keeps the cleared values, and the defaults below then apply.
        AutoBean mAutoBean = AutoBeanSqlUtil.getInstance().searchByID(mAutoID);//如果已存数据库
        if (mAutoBean != null) {//自动化已存入数据库，读取相应配置
            mTitle = "编辑自动化";
            mRepeatTime = mAutoBean.getRepeatNum();
            // The action list comes from a second lookup by the stored bean's own ID. The editor
            // works on that returned list object.
            mActionBeanList = AutoBeanSqlUtil.getInstance().searchByID(mAutoBean.getAutoID()).getActionList();
            // The caller's name wins over any stored name. When the caller passes an empty name,
            // the default below replaces it, not the stored name.
            mAutoName = autoName;
            mAutoIconString = mAutoBean.getAutoIcon();
            mExecuteBean = mAutoBean.getExecuteBean();
        }

        // Only an empty ID is generated. For example, autoId "" gets a fresh TimeUtils.createID
        // value, and that value also goes into the editor's state.
        if (TextUtils.isEmpty(mAutoID)) {
            mAutoID = TimeUtils.createID();
        }

        if (TextUtils.isEmpty(mAutoName)) {
            mAutoName = "新建自动化";
        }

        // Automations opened without a group receive this fixed group ID.
        if (TextUtils.isEmpty(mGroupID)) {
            mGroupID = "66666";
        }

        if (TextUtils.isEmpty(mAutoIconString)) {
            mAutoIconString = "";
        }

        // A stored count of 0 becomes 1. Any other stored value, including negative ones, passes
        // through unchanged.
        if (mRepeatTime == 0) {
            mRepeatTime = 1;
        }

        if (mExecuteBean == null) {
            mExecuteBean = new ExecuteBean(ExecuteSDK.GroupExecuteType.Hand.toString(), ExecuteSDK.GroupExecuteType.Hand.getName(), "", "", true);
        }

        // Reached for a new automation, and for a stored one whose list is null. After this the
        // editor can add actions without a null check.
        if (mActionBeanList == null) {
            mActionBeanList = new ArrayList<>();
        }
        // Started last, so the activity reads the fields only after every default has been
        // applied.
        mContext.startActivity(intent);
    }

    /**
     * The user's own remark always wins. Without one, an action type whose enum says it has no
     * detail gets the placeholder text, and every other type gets a summary built from its parsed
     * DetailBean. Any exception goes to the catch at the end, for example an unknown type name, a
     * null detail JSON or a missing nested object. The catch returns the remark on its own.
     */
    public static String getRemark(ActionBean actionBean) {
        try {
            String remark = "";
            // The stored type string must match a constant name exactly, such as "ACTION_SWIPE".
            // Any other string throws IllegalArgumentException, and a null string throws
            // NullPointerException.
            ActionEnum mActionEnum = Enum.valueOf(ActionEnum.class, actionBean.getActionType());
            // Parsing runs before the remark check, so malformed JSON sends even an action that
            // has a user remark to the catch. Gson returns null for a null JSON string, and the
            // first getter called on that null then throws.
            DetailBean mDetailBean = new Gson().fromJson(actionBean.getJsonDetail(), DetailBean.class);
            String mRemark = actionBean.getActionRemark();//用户备注
            if (!TextUtils.isEmpty(mRemark)) remark += mRemark;
            else if (!mActionEnum.isHasDetail()) remark += "点击此处可备注";
            else
                switch (mActionEnum) {
                    // The three click types share one format: point, repeat count, then duration.
                    // For example x 100, y 200, repeat 3 and druation 50 give "位置100,200,3次,50ms".
                    case ACTION_CLICK_NORMAL:// 点击
                    case ACTION_CLICK_PLUS:// 点击连点
                    case ACTION_LONG_CLICK:// 长按
                        remark += "位置" + mDetailBean.getPointX0() + "," + mDetailBean.getPointY0() + "," + mDetailBean.getRepeat() + "次," + mDetailBean.getDruation() + "ms";
                        break;
                    // Unlike the click types, swipe and drag put the duration before the repeat
                    // count.
                    case ACTION_SWIPE:// 滑动
                        remark += "从(" + mDetailBean.getPointX0() + "," + mDetailBean.getPointY0() + ")滑动到(" + mDetailBean.getPointX1() + "," + mDetailBean.getPointY1() + ")," + mDetailBean.getDruation() + "ms," + mDetailBean.getRepeat() + "次";
                        break;
                    case ACTION_DRAP:// 拖动
                        remark += "从(" + mDetailBean.getPointX0() + "," + mDetailBean.getPointY0() + ")拖动到(" + mDetailBean.getPointX1() + "," + mDetailBean.getPointY1() + ")," + mDetailBean.getDruation() + "ms," + mDetailBean.getRepeat() + "次";
                        break;
                    // Reads getRect() directly instead of through getRectString, so a null rect
                    // here throws and lands in the catch.
                    case ACTION_CLICK_RECT:// 区域暴力点击
                        remark += "区域(" + mDetailBean.getRect().left + "," + mDetailBean.getRect().top + "," + mDetailBean.getRect().right + "," + mDetailBean.getRect().bottom + ")," + mDetailBean.getRepeat() + "次";
                        break;
                    // Only the number of points is shown, not their coordinates. A null point list
                    // throws into the catch.
                    case ACTION_CLICK_POINTS:// 同时点击
                        remark += "同时点击：" + mDetailBean.getPointBeanList().size() + "个点";
                        break;
                    case ACTION_CLICK_LIST_POINTS:// 依次点击
                        remark += "依次点击：" + mDetailBean.getPointBeanList().size() + "个点";
                        break;
                    case ACTION_SWIPE_PATH:// 滑动路径
                        remark += "滑动路径：" + mDetailBean.getPointBeanList().size() + "个点，耗时：" + mDetailBean.getDruation() + "ms";
                        break;
                    // Both random swipe types show only their area. A null rect prints the
                    // placeholder from getRectString instead of throwing.
                    case ACTION_SWIPE_BIG:// 上下随机滑动
                    case ACTION_SWIPE_SMALL:// 左右随机滑动
                        remark += "区域" + getRectString(mDetailBean.getRect());
                        break;
                    // The app actions differ only in wording around the app name. A null name is
                    // printed as "null" by string concatenation.
                    case APP_OPEN:// 打开应用
                        remark += "打开应用【" + mDetailBean.getAppName() + "】";
                        break;
                    case APP_OPEN_NEW:// 重启应用
                        remark += "重启应用【" + mDetailBean.getAppName() + "】";
                        break;
                    case APP_CLOSE:// 关闭应用
                        remark += "关闭应用【" + mDetailBean.getAppName() + "】";
                        break;
                    case APP_UNINSTALL:// 卸载应用
                        remark += "卸载应用【" + mDetailBean.getAppName() + "】";
                        break;
                    case APP_MANAGER:// 打开管理
                        remark += "打开应用【" + mDetailBean.getAppName() + "】管理界面";
                        break;
                    // Limit type 0 and any value outside 0 to 3 give the same text. For example,
                    // type 3 with limit value 2 and repeat 1 gives "点击ID：<id>,1次,限制第:2个".
                    case VIEW_CLICK_ID:// 点击ID
                        switch (mDetailBean.getViewLimitType()) {
                            case 0://全屏
                                remark += "点击ID：" + mDetailBean.getViewID() + "," + mDetailBean.getRepeat() + "次";
                                break;
                            case 1://文字
                                remark += "点击ID：" + mDetailBean.getViewID() + "," + mDetailBean.getRepeat() + "次" + ",限制文字:" + mDetailBean.getViewLimitValue();
                                break;
                            case 2://区域
                                String rect = getRectString(mDetailBean.getRect());
                                remark += "点击ID：" + mDetailBean.getViewID() + "," + mDetailBean.getRepeat() + "次" + ",限制区域:" + rect;
                                break;
                            case 3:// 编号
                                remark += "点击ID：" + mDetailBean.getViewID() + "," + mDetailBean.getRepeat() + "次" + ",限制第:" + mDetailBean.getViewLimitValue() + "个";
                                break;
                            default:
                                remark += "点击ID：" + mDetailBean.getViewID() + "," + mDetailBean.getRepeat() + "次";
                                break;
                        }
                        break;
                    // Long press shows no repeat count. Type 0 has no case of its own and uses the
                    // default text.
                    case VIEW_LONG_CLICK_ID:// 长按ID
                        switch (mDetailBean.getViewLimitType()) {
                            case 1://文字
                                remark += "长按ID：" + mDetailBean.getViewID() + ",限制文字:" + mDetailBean.getViewLimitValue();
                                break;
                            case 2://区域
                                String rect = getRectString(mDetailBean.getRect());
                                remark += "长按ID：" + mDetailBean.getViewID() + ",限制区域:" + rect;
                                break;
                            case 3:// 编号
                                remark += "长按ID：" + mDetailBean.getViewID() + ",限制第:" + mDetailBean.getViewLimitValue() + "个";
                                break;
                            default:
                                remark += "长按ID：" + mDetailBean.getViewID();
                                break;
                        }
                        break;
                    // Traversal supports only the text and area limits. Types 0, 3 and any other
                    // value show just the ID.
                    case VIEW_CLICK_ALL_ID:// 遍历ID
                        switch (mDetailBean.getViewLimitType()) {
                            case 1://文字
                                remark += "遍历ID：" + mDetailBean.getViewID() + ",限制文字:" + mDetailBean.getViewLimitValue();
                                break;
                            case 2://区域
                                String rect = getRectString(mDetailBean.getRect());
                                remark += "遍历ID：" + mDetailBean.getViewID() + ",限制区域:" + rect;
                                break;
                            default:
                                remark += "遍历ID：" + mDetailBean.getViewID();
                                break;
                        }
                        break;
                    // The text to type is always shown. The limit types add text or an area as in
                    // the other ID actions.
                    case VIEW_INPUT:// 输入ID内容
                        switch (mDetailBean.getViewLimitType()) {
                            case 1://文字
                                remark += "输入ID：" + mDetailBean.getViewID() + ",输入文字：" + mDetailBean.getText() + ",限制文字:" + mDetailBean.getViewLimitValue();
                                break;
                            case 2://区域
                                String rect = getRectString(mDetailBean.getRect());
                                remark += "输入ID：" + mDetailBean.getViewID() + ",输入文字：" + mDetailBean.getText() + ",限制区域:" + rect;
                                break;
                            default:
                                remark += "输入ID：" + mDetailBean.getViewID() + ",输入文字：" + mDetailBean.getText();
                                break;
                        }
                        break;
                    // The checked and unchecked checks share one summary, so the two types cannot
                    // be told apart from the remark alone.
                    case VIEW_CHECKED:// 选择框判断
                    case VIEW_UNCHECKED:// 单选按钮判断
                        switch (mDetailBean.getViewLimitType()) {
                            case 1://文字
                                remark += "控件ID：" + mDetailBean.getViewID() + ",限制文字:" + mDetailBean.getViewLimitValue();
                                break;
                            case 2://区域
                                String rect = getRectString(mDetailBean.getRect());
                                remark += "控件ID：" + mDetailBean.getViewID() + ",限制区域:" + rect;
                                break;
                            default:
                                remark += "控件ID：" + mDetailBean.getViewID() ;
                                break;
                        }
                        break;

                    // getText holds the expected text here, not text to type.
                    case VIEW_FIND_TEXT:// ID判断文本
                        remark += "控件ID：" + mDetailBean.getViewID() + ",判断文字：" + mDetailBean.getText();
                        break;
                    case VIEW_FIND_CHECK:// 判断开关状态
                        remark += "控件ID：" + mDetailBean.getViewID() + ",判断状态：" + (mDetailBean.isOpen() ? "开" : "关");
                        break;
                    case VIEW_FIND_PACKNAME:// 判断包名
                        remark += "判断的包名：" + mDetailBean.getText();
                        break;
                    case VIEW_FIND_ACTIVITY:// 判断页面
                        remark += "判断的页面：" + mDetailBean.getText();
                        break;
                    // Both wait variants show the same ID and timeout, so the remark does not show
                    // whether a click follows.
                    case VIEW_WAIT_ID_CLICK:// 等待ID出现，点击
                    case VIEW_WAIT_ID_IF:// 等待ID出现
                        remark += "等待的ID：" + mDetailBean.getViewID() + ",超时时间:" + mDetailBean.getTimeout() + "ms";
                        break;
                    case VIEW_WAIT_ID_TEXT:// 等待ID的文字出现
                        remark += "等待的ID：" + mDetailBean.getViewID() + ",等待文字：" + mDetailBean.getText() + ",超时时间:" + mDetailBean.getTimeout() + "ms";
                        break;
                    // The package and activity waits reuse getText for the name they wait for.
                    case VIEW_WAIT_PACKNAME:// 等待包名判断
                        remark += "等待的包名：" + mDetailBean.getText() + ",超时时间:" + mDetailBean.getTimeout() + "ms";
                        break;
                    case VIEW_WAIT_ACTIVITY:// 等待Activity判断
                        remark += "等待的页面：" + mDetailBean.getText() + ",超时时间:" + mDetailBean.getTimeout() + "ms";
                        break;
                    // getText is printed as the item count, and the summary also counts the nested
                    // actions. A null nested list throws into the catch.
                    case VIEW_LISTVIEW:// 遍历列表控件
                        switch (mDetailBean.getViewLimitType()) {
                            case 1://文字
                                remark += "控件ID：" + mDetailBean.getViewID() + ",限制文字:" + mDetailBean.getViewLimitValue() + ",遍历条目：" + mDetailBean.getText() + "条，动作数量：" + mDetailBean.getActionBeanList().size();
                                break;
                            case 2://区域
                                String rect = getRectString(mDetailBean.getRect());
                                remark += "控件ID：" + mDetailBean.getViewID() + ",限制区域:" + rect + ",遍历条目：" + mDetailBean.getText() + "条，动作数量：" + mDetailBean.getActionBeanList().size();
                                break;
                            default:
                                remark += "控件ID：" + mDetailBean.getViewID() + ",遍历条目：" + mDetailBean.getText() + "条，动作数量：" + mDetailBean.getActionBeanList().size();
                                break;
                        }
                        break;

                    // Numbering differs from the ID actions above: here 1 means area and 2 means
                    // position, while there 1 means text and 2 means area. Each branch adds an OCR
                    // or native-text suffix from isOCR.
                    case TEXT_CLICK:// 文字点击
                        switch (mDetailBean.getViewLimitType()) {
                            case 1://区域
                                String rect = getRectString(mDetailBean.getRect());
                                remark += "点击文字：" + mDetailBean.getText() + "," + mDetailBean.getRepeat() + "次,限制区域:" + rect + (mDetailBean.isOCR() ? "(OCR文字)" : "(原生文字)");
                                break;
                            case 2:// 编号
                                remark += "点击文字：" + mDetailBean.getText() + "," + mDetailBean.getRepeat() + "次,限制第:" + mDetailBean.getViewLimitValue() + "个" + (mDetailBean.isOCR() ? "(OCR文字)" : "(原生文字)");
                                break;
                            default:
                                remark += "点击文字：" + mDetailBean.getText() + "," + mDetailBean.getRepeat() + "次" + (mDetailBean.isOCR() ? "(OCR文字)" : "(原生文字)");
                                break;
                        }
                        break;
                    // The repeat count and the limit type are not shown for this type.
                    case TEXT_CLICK_ALL:// 文字暴力点击
                        remark += "点击文字：" + mDetailBean.getText() + (mDetailBean.isOCR() ? "(OCR文字)" : "(原生文字)");
                        break;

                    // Sign and number are printed side by side, so sign ">" and number 5 with OCR
                    // on give "判断区域数字>5(OCR文字)".
                    case TEXT_BIGGER:// 文字大小判断
                        remark += "判断区域数字" + mDetailBean.getBigSign() + mDetailBean.getBigNum() + (mDetailBean.isOCR() ? "(OCR文字)" : "(原生文字)");
                        break;
                    case TEXT_WAIT_CLICK:// 等待文字点击
                        switch (mDetailBean.getViewLimitType()) {
                            case 0://全屏
                                remark += "全屏等待文字：" + mDetailBean.getText() + "出现后马上点击,超时时间:" + mDetailBean.getTimeout() + "ms" + (mDetailBean.isOCR() ? "(OCR文字)" : "(原生文字)");
                                break;
                            case 1://区域
                                remark += "区域等待文字：" + mDetailBean.getText() + "出现后马上点击,超时时间:" + mDetailBean.getTimeout() + "ms" + (mDetailBean.isOCR() ? "(OCR文字)" : "(原生文字)");
                                break;
                            default://其他限制类型按数字判断描述
                                remark += "判断区域数字" + mDetailBean.getBigSign() + mDetailBean.getBigNum() + (mDetailBean.isOCR() ? "(OCR文字)" : "(原生文字)");
                                break;
                        }
                        break;
                    // Same layout as the click variant above, without the words about clicking.
                    case TEXT_WAIT:// 等待文字出现
                        switch (mDetailBean.getViewLimitType()) {
                            case 0://全屏
                                remark += "全屏等待文字：" + mDetailBean.getText() + ",超时时间:" + mDetailBean.getTimeout() + "ms" + (mDetailBean.isOCR() ? "(OCR文字)" : "(原生文字)");
                                break;
                            case 1://区域
                                remark += "区域等待文字：" + mDetailBean.getText() + ",超时时间:" + mDetailBean.getTimeout() + "ms" + (mDetailBean.isOCR() ? "(OCR文字)" : "(原生文字)");
                                break;
                            default://其他限制类型按数字判断描述
                                remark += "判断区域数字" + mDetailBean.getBigSign() + mDetailBean.getBigNum() + (mDetailBean.isOCR() ? "(OCR文字)" : "(原生文字)");
                                break;
                        }
                        break;
                    // Case order inside a switch does not matter, so listing 1 before 0 changes
                    // nothing.
                    case TEXT_IF:// 文字判断
                        switch (mDetailBean.getViewLimitType()) {
                            case 1://区域
                                remark += "区域判断文字：" + mDetailBean.getText() + (mDetailBean.isOCR() ? "(OCR文字)" : "(原生文字)");
                                break;
                            case 0://全屏
                                remark += "全屏判断文字：" + mDetailBean.getText() + (mDetailBean.isOCR() ? "(OCR文字)" : "(原生文字)");
                                break;
                            default://其他限制类型按数字判断描述
                                remark += "判断区域数字" + mDetailBean.getBigSign() + mDetailBean.getBigNum() + (mDetailBean.isOCR() ? "(OCR文字)" : "(原生文字)");
                                break;
                        }
                        break;


                    // When cover is off, the summary also names the target input box from
                    // getValue, for example "(不覆盖),第2个输入框".
                    case TEXT_INPUT:// 输入文字
                        remark += "输入文字：" + mDetailBean.getText() + (mDetailBean.isCover() ? "(覆盖)" : ("(不覆盖),第" + mDetailBean.getValue() + "个输入框"));
                        break;
                    // These three types, and TEXT_CLICK_SORT below, all show the size of the
                    // string list. TEXT_INPUT_FROM has no summary of its own.
                    case TEXT_INPUT_FROM:
                    case TEXT_INPUT_LIBRARY_RANDOM:// 输入文本库随机
                    case TEXT_INPUT_LIBRARY:// 输入文本库内容
                        remark += "文本库条数：" + mDetailBean.getStringList().size() + "条";
                        break;
                    // Counts the user-name list, which is separate from the string list used by
                    // the cases above.
                    case TEXT_INPUT_LIBRARY_USERNAME:// 输入用户名
                        remark += "文本库条数：" + mDetailBean.getUserNameList().size() + "条";
                        break;
                    case TEXT_CLICK_SORT:// 排序点击
                        remark += "文本库条数：" + mDetailBean.getStringList().size() + "条";
                        break;
                    // The pattern from getRegex is shown as stored, with no escaping.
                    case TEXT_REGEX:// 文本处理
                        remark += "目标文字区域" + getRectString(mDetailBean.getRect()) + (mDetailBean.isOCR() ? "(OCR文字)" : "(原生文字)") + ",正则表达式：" + mDetailBean.getRegex();
                        break;
                    // isPost only picks the label, Post or Get, and the cover rule matches
                    // TEXT_INPUT.
                    case TEXT_INPUT_HTTP:// Http输入
                        remark += (mDetailBean.isPost() ? "Post网址:" : "Get网址:") + mDetailBean.getText() + (mDetailBean.isCover() ? "(覆盖)" : ("(不覆盖),第" + mDetailBean.getValue() + "个输入框"));
                        break;
                    // These variable actions call getVibrary01().getVibraryName(), so a missing
                    // variable throws into the catch.
                    case TEXT_COPY_TO_VIBRARY:// 区域复制到变量
                        remark += "复制区域：" + getRectString(mDetailBean.getRect()) + "文字到变量:" + mDetailBean.getVibrary01().getVibraryName();
                        break;
                    case TEXT_COPY_RANDON_TO_VIBRARY:// 复制任意区域文字到变量
                        remark += "复制任意区域文字到变量:" + mDetailBean.getVibrary01().getVibraryName();
                        break;
                    case TEXT_COPY_FULL_TO_VIBRARY:// 复制全屏文字到变量
                        remark += "复制全屏文字到变量:" + mDetailBean.getVibrary01().getVibraryName();
                        break;

                    case TOOL_COPY_RECT_ONE:// 区域复制到剪切板
                        remark += "复制区域：" + getRectString(mDetailBean.getRect()) + "文字到剪切板";
                        break;
                    // The text says clipboard, but the name printed is that of the first variable.
                    case TEXT_INPUT_SET_RED:// 复制红色文字到剪切板
                        remark += "将屏幕红色文字设置到剪切板:" + mDetailBean.getVibrary01().getVibraryName();
                        break;


                    // The box index comes from getValue, the same field TEXT_INPUT uses when cover
                    // is off.
                    case TEXT_INPUT_VIBRARY:// 输入变量到
                        remark += "输入变量：" + mDetailBean.getVibrary01().getVibraryName() + "内容到第" + mDetailBean.getValue() + "个框";
                        break;
                    case TEXT_CLICK_VIBRARY:// 点击变量对应文字
                        remark += "点击变量：" + mDetailBean.getVibrary01().getVibraryName();
                        break;
                    // Every limit type except 0 counts as area. For example, type 2 with repeat 1
                    // and picLike 80 gives "区域点击图片：1次，相似度>=80%".
                    case IMG_CLICK:// 点击图片
                        switch (mDetailBean.getViewLimitType()) {
                            default://区域
                                remark += "区域点击图片：" + mDetailBean.getRepeat() + "次，相似度>=" + mDetailBean.getPicLike() + "%";
                                break;
                            case 0://全屏
                                remark += "全屏点击图片：" + mDetailBean.getRepeat() + "次，相似度>=" + mDetailBean.getPicLike() + "%";
                                break;
                        }
                        break;

                    // The image cases below use the same rule: only type 0 is full screen, and
                    // every other value is labelled as area.
                    case IMG_CLICK_ALL:// 图片暴力点击
                        switch (mDetailBean.getViewLimitType()) {
                            default://区域
                                remark += "点击图片：相似度>=" + mDetailBean.getPicLike() + "%(区域)";
                                break;
                            case 0://全屏
                                remark += "点击图片：相似度>=" + mDetailBean.getPicLike() + "%(全屏)";
                                break;
                        }
                        break;
                    // The drag target is the first point, x0 and y0, and the matched image is the
                    // thing being moved.
                    case IMG_DRAP:// 拖动图片到
                        switch (mDetailBean.getViewLimitType()) {
                            default://区域
                                remark += "拖动图片：目标坐标(" + mDetailBean.getPointX0() + "," + mDetailBean.getPointY0() + ")，相似度>=" + mDetailBean.getPicLike() + "%(区域)";
                                break;
                            case 0://全屏
                                remark += "拖动图片：目标坐标(" + mDetailBean.getPointX0() + "," + mDetailBean.getPointY0() + ")，相似度>=" + mDetailBean.getPicLike() + "%(全屏)";
                                break;
                        }
                        break;
                    case IMG_IF:// 判断图片
                        switch (mDetailBean.getViewLimitType()) {
                            default://区域
                                remark += "判断图片：相似度>=" + mDetailBean.getPicLike() + "%(区域)";
                                break;
                            case 0://全屏
                                remark += "判断图片：相似度>=" + mDetailBean.getPicLike() + "%(全屏)";
                                break;
                        }
                        break;
                    // Timeout is shown in milliseconds before the similarity threshold.
                    case IMG_WAIT:// 等待图片出现
                        switch (mDetailBean.getViewLimitType()) {
                            case 0://全屏
                                remark += "等待图片：超时时间:" + mDetailBean.getTimeout() + "ms,相似度>=" + mDetailBean.getPicLike() + "%(全屏)";
                                break;
                            default://区域
                                remark += "等待图片：超时时间:" + mDetailBean.getTimeout() + "ms,相似度>=" + mDetailBean.getPicLike() + "%(区域)";
                                break;
                        }
                        break;
                    // The string list size is read as the number of colors.
                    case IMG_COLOR_IF:// 判断颜色
                        switch (mDetailBean.getViewLimitType()) {
                            default://区域
                                remark += "判断颜色：" + mDetailBean.getStringList().size() + "种(区域)";
                                break;
                            case 0://全屏
                                remark += "判断颜色：" + mDetailBean.getStringList().size() + "种(全屏)";
                                break;
                        }
                        break;
                    // Same count as the color check, plus the timeout.
                    case IMG_COLOR_WAIT:// 等待颜色
                        switch (mDetailBean.getViewLimitType()) {
                            case 0://全屏
                                remark += "判断颜色：" + mDetailBean.getStringList().size() + "种(全屏),超时时间:" + mDetailBean.getTimeout() + "ms";
                                break;
                            default://区域
                                remark += "判断颜色：" + mDetailBean.getStringList().size() + "种(区域),超时时间:" + mDetailBean.getTimeout() + "ms";
                                break;
                        }
                        break;

                    // Start and end times are printed as stored. The wait variants below show only
                    // a start time and a timeout.
                    case TIME_LOCAL:// 手机时间
                        remark += "判断手机时间:" + mDetailBean.getStartTime() + "至" + mDetailBean.getEndTime();
                        break;
                    case TIME_LOCAL_WAIT:// 等待手机时间
                        remark += "等待手机时间:" + mDetailBean.getStartTime() + "，超时时间:" + mDetailBean.getTimeout() + "ms";
                        break;
                    case TIME_BEIJIN:// 北京时间
                        remark += "判断北京时间:" + mDetailBean.getStartTime() + "至" + mDetailBean.getEndTime();
                        break;
                    case TIME_BEIJIN_WAIT:// 等待北京时间
                        remark += "等待北京时间:" + mDetailBean.getStartTime() + "，超时时间:" + mDetailBean.getTimeout() + "ms";
                        break;
                    // For example min 100 and max 500 give "随机延时:100～500ms".
                    case LOGIC_DELAY:// 随机延时
                        remark += "随机延时:" + mDetailBean.getMinNum() + "～" + mDetailBean.getMaxNum() + "ms";
                        break;
                    // Two variable names joined by the sign. Names a and b with sign "==" give
                    // "如果a==b时满足条件". Either variable being null throws into the catch.
                    case LOGIC_IF:// IF条件
                        remark += "如果" + mDetailBean.getVibrary01().getVibraryName() + mDetailBean.getVibrarySign() + mDetailBean.getVibrary02().getVibraryName() + "时满足条件";
                        break;
                    // Both loop types share the summary, so the random variant is not marked in
                    // the remark.
                    case LOGIC_FOR:// 循环动作
                    case LOGIC_FOR_RANDOM:// 随机循环
                        remark += "for循环动作数量" + mDetailBean.getActionBeanList().size() + "个，循环次数" + mDetailBean.getRepeat() + "次";
                        break;
                    case LOGIC_WHILE:// WHILE条件循环
                        remark += "当满足" + mDetailBean.getVibrary01().getVibraryName() + mDetailBean.getVibrarySign() + mDetailBean.getVibrary02().getVibraryName() + "，则执行" + mDetailBean.getActionBeanList().size() + "个动作";
                        break;
                    // The case count is the size of the nested action list.
                    case LOGIC_SWITCH:// switch条件
                        remark += "switch:" + mDetailBean.getVibrary01().getVibraryName() + ",case列表：" + mDetailBean.getActionBeanList().size() + "个";
                        break;
                    // Only limit types 0 and 1 break inside the if. Type 1 gives "switch区域判断：...".
                    // Any other value continues into the goto summary, which needs a goto action.
                    case LOGIC_SWITCH_SCREEN:// switch屏幕文字条件
                        if (mDetailBean.getViewLimitType() == 0 || mDetailBean.getViewLimitType() == 1) {
                            remark += "switch" + (mDetailBean.getViewLimitType() == 1 ? "区域" : "全屏") + "判断：" + (mDetailBean.isOCR() ? "(OCR文字)" : "(原生文字)") + ",case列表：" + mDetailBean.getActionBeanList().size() + "个";
                            break;
                        }
                        //其他限制类型按goto动作描述
                    case LOGIC_GOTO:// goto跳转动作
                        // A null goto action throws here, and the catch then returns the user
                        // remark on its own.
                        ActionBean goAction = mDetailBean.getGotoAction();
                        String gotoRemark = goAction.getActionRemark();//用户备注
                        // The target's own remark is added in parentheses only when it is not
                        // empty.
                        remark += "Goto动作：" + goAction.getActionName() + (TextUtils.isEmpty(gotoRemark) ? "" : ("(" + gotoRemark + ")"));
                        break;
                    case VIBRARY_SET:// 设置变量
                        remark += "设置变量:" + mDetailBean.getVibrary01().getVibraryName() + "=" + mDetailBean.getText();
                        break;
                    case VIBRARY_SET_RECT:// 设置区域文字到变量
                        remark += "设置区域文字到变量:" + mDetailBean.getVibrary01().getVibraryName() + (mDetailBean.isOCR() ? "(OCR文字)" : "(原生文字)");
                        break;
                    case VIBRARY_SET_RED:// 复制红色文字
                        remark += "将屏幕红色文字设置到变量:" + mDetailBean.getVibrary01().getVibraryName() + "(OCR文字)";
                        break;


                    // Same Post or Get label as TEXT_INPUT_HTTP, and the result variable replaces
                    // the input box.
                    case VIBRARY_SET_HTTP:// HTTP获取设置变量
                        remark += (mDetailBean.isPost() ? "Post网址:" : "Get网址:") + mDetailBean.getText() + "，设置到变量:" + mDetailBean.getVibrary01().getVibraryName();
                        break;
                    // The three variable operations differ only in the suffix: +1, -1, or
                    // negation.
                    case VIBRARY_SET_ADD1:// 变量+1
                        remark += "设置变量:" + mDetailBean.getVibrary01().getVibraryName() + "+1";
                        break;
                    case VIBRARY_SET_DES1:// 变量-1
                        remark += "设置变量:" + mDetailBean.getVibrary01().getVibraryName() + "-1";
                        break;
                    case VIBRARY_SET_FAN:// 变量取反
                        remark += "设置变量:" + mDetailBean.getVibrary01().getVibraryName() + "取反";
                        break;
                    // Same sign layout as LOGIC_IF, without the condition wording.
                    case VIBRARY_JUDGE:// 判断变量
                        remark += "比较变量" + mDetailBean.getVibrary01().getVibraryName() + mDetailBean.getVibrarySign() + mDetailBean.getVibrary02().getVibraryName();
                        break;
                    // Shows only how many automations are listed, not their names. findName joins
                    // names when they are needed.
                    case TOOL_AUTO_USER:// 执行自动化
                        remark += "显示：" + mDetailBean.getAutoList().size() + "个自动化";
                        break;
                    case TOOL_QQ:// QQ通知
                        remark += "QQ号码：" + mDetailBean.getText();
                        break;
                    case TOOL_CALL:// 拨打电话
                        remark += "电话号码：" + mDetailBean.getText();
                        break;
                    // Both the number and the message body are shown.
                    case TOOL_MSG:// 发送短信
                        remark += "发送号码：" + mDetailBean.getText() + "，信息：" + mDetailBean.getMsg();
                        break;
                    case TOOL_URL_SCHEME:// 打开URLScheme
                        remark += "URL Scheme：" + mDetailBean.getText();
                        break;
                    case TOOL_SYS_INTENT:// 打开系统Intent
                        remark += "系统intent：" + mDetailBean.getText();
                        break;
                    case TOOL_WEB:// 打开网页
                        remark += "打开网页：" + mDetailBean.getText();
                        break;
                    // getText holds the address, and the first variable names the value that
                    // replaces the keyword.
                    case TOOL_WEB_X:// 打开网页(变量)
                        remark += "打开网页(变量)：" + mDetailBean.getText() + "，关键字用变量：" + mDetailBean.getVibrary01().getVibraryName() + "替代";
                        break;
                    // The system toggles choose the on or off wording from isOpen alone.
                    case SYSTEM_WIFI:// 开关wifi
                        remark += mDetailBean.isOpen() ? "打开wiif" : "关闭wifi";
                        break;
                    case SYSTEM_FLOAT:// 开关悬浮球
                        remark += mDetailBean.isOpen() ? "打开悬浮球" : "关闭悬浮球";
                        break;
                    case SYSTEM_BLUE:// 开关蓝牙
                        remark += mDetailBean.isOpen() ? "打开蓝牙" : "关闭蓝牙";
                        break;
                    case SYSTEM_LIGHT:// 开关手电筒
                        remark += mDetailBean.isOpen() ? "打开手电筒" : "关闭手电筒";
                        break;
                    case SYSTEM_GPS:// 开关GPS
                        remark += mDetailBean.isOpen() ? "打开GPS" : "关闭GPS";
                        break;
                    case SYSTEM_GPRS:// 开关数据
                        remark += mDetailBean.isOpen() ? "打开数据" : "关闭数据";
                        break;
                    case SYSTEM_FLY:// 开关飞行模式
                        remark += mDetailBean.isOpen() ? "打开飞行模式" : "关闭飞行模式";
                        break;
                    case SYSTEM_NFC:// 开关NFC
                        remark += mDetailBean.isOpen() ? "打开NFC" : "关闭NFC";
                        break;
                    case SYSTEM_NOTC:// 通知栏操作
                        remark += mDetailBean.isOpen() ? "下拉通知栏" : "收取通知栏";
                        break;
                    // getProgress is printed with no unit for volume and brightness.
                    case SYSTEM_VOLUME_NUM:// 音量大小
                        remark += "音量大小：" + mDetailBean.getProgress();
                        break;
                    case SYSTEM_SCREEN_NUM:// 屏幕亮度
                        remark += "屏幕亮度：" + mDetailBean.getProgress();
                        break;
                    // Reads the dialog content and counts both branches. A null dialog bean or a
                    // null else list throws into the catch.
                    case USER_SURE:// 对话框，可自由定制
                        remark += "对话框内容：" + mDetailBean.getDialogBean().getContent() + "，确定后执行：" + mDetailBean.getActionBeanList().size() + "个动作,取消后执行：" + mDetailBean.getElseActionBeanList().size() + "个动作";
                        break;
                    case USER_CHOSE:// 显示菜单让用户选择

                        remark += "等待用户选择菜单列表，当前共有" + mDetailBean.getStringList().size() + "个菜单选择";
                        break;
                    case USER_INPUT:// 让用户输入内容
                        remark += "等待用户输入内容，然后填充到变量：" + mDetailBean.getVibrary01().getVibraryName();
                        break;
                    // Levels 0, 1 and 2 map to normal, warning and error. Any other value, such as
                    // 3 or -1, is labelled as success.
                    case TIP_LOG:// 普通日志\成功日志\警告日志\错误日志
                        switch (mDetailBean.getLogLevel()) {
                            case 0://普通
                                remark += "普通日志：" + mDetailBean.getText();
                                break;
                            case 1://警告
                                remark += "警告日志：" + mDetailBean.getText();
                                break;
                            case 2://错误
                                remark += "错误日志：" + mDetailBean.getText();
                                break;
                            default://成功
                                remark += "成功日志：" + mDetailBean.getText();
                                break;
                        }
                        break;

                    // Same level mapping as TIP_LOG, with reminder wording.
                    case TIP_TOAST:// Toast
                        switch (mDetailBean.getLogLevel()) {
                            case 0://普通
                                remark += "普通提醒：" + mDetailBean.getText();
                                break;
                            case 1://警告
                                remark += "警告提醒：" + mDetailBean.getText();
                                break;
                            case 2://错误
                                remark += "错误提醒：" + mDetailBean.getText();
                                break;
                            default://成功
                                remark += "成功提醒：" + mDetailBean.getText();
                                break;
                        }
                        break;
                    case TIP_SPEAK:// 语音播报
                        remark += "播报内容：" + mDetailBean.getText();
                        break;
                    // getProgress is seconds for ring, vibrate and alarm, but a count of flashes
                    // for the light.
                    case TIP_RING:// 响铃报警
                        remark += "响铃时间：" + mDetailBean.getProgress() + "秒";
                        break;
                    case TIP_VIBRARY:// 振动报警
                        remark += "振动时间：" + mDetailBean.getProgress() + "秒";
                        break;
                    case TIP_LED:// 灯光闪烁
                        remark += "手电筒闪烁：" + mDetailBean.getProgress() + "次";
                        break;
                    case TIP_ALARM:// 声光报警
                        remark += "声光报警时间：" + mDetailBean.getProgress() + "秒";
                        break;
                    case TIP_MUSIC:// 音乐播放
                        remark += "播放音乐：" + mDetailBean.getText();
                        break;
                    case TIP_DIALOG_IMG_ONE:// 显示图片
                        remark += "显示图片：" + mDetailBean.getText();
                        break;
                    // Shows the enum's own action name and none of the detail fields.
                    case TIP_DIALOG_IMG_NEW:// 显示图片
                        remark += mActionEnum.getActionName();
                        break;
                    // Types that have detail but no case above get the same placeholder as types
                    // without detail.
                    default:
                        remark += "点击此处可备注";
                        break;
                }
            return remark;
        } catch (Exception e) {
            e.printStackTrace();
            // Java string concatenation turns a null remark into the text "null", so the fallback
            // is never null.
            return "" + actionBean.getActionRemark();
        }
    }

    /**
     * Null-safe area text. Rect(10, 20, 300, 400) gives "(10,20,300,400)", and a null rect gives a
     * placeholder instead of throwing.
     */
    private static String getRectString(Rect rect) {
        if (rect != null)
            return "(" + rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom + ")";
        else return "区域为null";
    }

    /**
     * 按sortNum对动作进行升序排序
     */
    public static void sortList(List<ActionBean> mActionBeanList) {
        //对list进行升序排序
        Collections.sort(mActionBeanList, new Comparator<ActionBean>() {
            // Returns 1, 0 or -1 by sortNum. Collections.sort is stable, so actions with equal
            // sortNum keep their current order. The list is sorted in place and must be
            // modifiable.
            @Override
            public int compare(ActionBean o1, ActionBean o2) {
                if (o1.getSortNum() > o2.getSortNum()) {
                    return 1;
                } else if (o1.getSortNum() == o2.getSortNum()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * When no automation is running, every action passes. Otherwise an action passes only if its
     * automation is found in the database and that stored ID equals SDK.nowAutoID.
     */
    public static boolean isInsignAction(ActionBean actionBean) {
        if (TextUtils.isEmpty(SDK.nowAutoID)) return true;//当前没有执行中的自动化
        AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(actionBean.getAutoID());
        // Reached only while an automation is running. An action whose automation is not stored is
        // then rejected.
        if (autoBean == null) return false;

        if (autoBean.getAutoID().equals(SDK.nowAutoID)) return true;
        else return false;

    }

    /**
     * Searches the stored action list of the action's automation for the first entry with the same
     * action ID. It returns that position, or 0 when the list is null or empty or nothing matches,
     * which is also the result for the first action.
     */
    public static int getActionNum(ActionBean actionBean) {
        AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(actionBean.getAutoID());
        List<ActionBean> actionBeans = autoBean.getActionList();
        if (actionBeans != null && actionBeans.size() > 0) {
            for (int i = 0; i < actionBeans.size(); i++) {
                if (actionBeans.get(i).getActionID().equals(actionBean.getActionID())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 是否有编辑权限
     */
    public static boolean canEdit(AutoBean autoBean) {
        try {
            String mPassword = autoBean.getPassword();
            // Ownership is decided by comparing the stored user ID with the string
            // PhoneUtil.getIMEI returns for this device.
            if (autoBean.getUserID().equals(PhoneUtil.getIMEI(MyApp.getContext()))) {//自己的
                return true;
            } else if (TextUtils.isEmpty(mPassword)) {//无密码的
                return true;
            } else {//有密码的
                return false;
            }
        } catch (Exception e) {
            // Any failure, such as a null user ID, denies editing.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 是否有上传权限
     */
    public static boolean canUpLoad(AutoBean autoBean) {
        // Same rules as canEdit but with no try and catch, so an exception here, such as from a
        // null user ID, reaches the caller instead of returning false.
        String mPassword = autoBean.getPassword();
        if (autoBean.getUserID().equals(PhoneUtil.getIMEI(MyApp.getContext()))) {//自己的
            return true;
        } else if (TextUtils.isEmpty(mPassword)) {//无密码的
            return true;
        } else {//有密码的
            return false;
        }
    }

    /**
     * 是否是自己的数据
     */
    public static boolean isSelfData(FileBean fileBean) {
        try {
            // A null dev_id throws inside the try, and the method then returns false.
            return fileBean.getDev_id().equals(PhoneUtil.getIMEI(MyApp.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 显示自动化二维码，供他人扫描使用
     */
    public static void showAutoZxing(final Context mContext, String name, String remark, String autoID, String autoName) {

        // The dialog view is built from a layout, and mLayout is the part that the share button
        // turns into an image.
        final Dialog mDialog = LayoutDialogUtil.createDailog(mContext, R.layout.dialog_zxing_auto);
        ImageView mimg = (ImageView) mDialog.findViewById(R.id.id_img);
        final LinearLayout mLayout = (LinearLayout) mDialog.findViewById(R.id.id_code_layout);
        // This local TextView hides the static mTitle field, so inside this method mTitle means
        // the view.
        TextView mTitle = (TextView) mDialog.findViewById(R.id.tv_title);
        TextView mDetail = (TextView) mDialog.findViewById(R.id.tv_detail);
        TextView sure = (TextView) mDialog.findViewById(R.id.tv_sure);
        TextView cancel = (TextView) mDialog.findViewById(R.id.tv_cancel);

        mTitle.setText(name);
        // The remark parameter is shown as the action name in the body text.
        mDetail.setText("动作名称：" + remark + "\n\n使用方式：请使用《安卓Task》APP扫描下载即可");

        // These fields are serialized to JSON as the QR content. The type string is fixed, the
        // automation ID goes in downType, and the brand, model and device ID are added.
        ZxingBean mZxingBean = new ZxingBean();
        mZxingBean.setType("ZXING_TYPE_AUTO");
        mZxingBean.setDownType(autoID);
        mZxingBean.setFileName(autoName);
        mZxingBean.setUserBrand(PhoneUtil.getBrand());
        mZxingBean.setUserModel(PhoneUtil.getModel());
        mZxingBean.setUserID(PhoneUtil.getIMEI(MyApp.getContext()));

        Bitmap logo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon);
        // The code is requested at size 500 with the app icon as logo. A null result leaves the
        // image view empty instead of failing.
        Bitmap bitmap = ZxingSdk.createQRCode(new Gson().toJson(mZxingBean), 500, logo);
        if (bitmap != null) {
            mimg.setImageBitmap(bitmap);
        }

        // Renders the code area to a bitmap and saves it as a JPG named from the device ID plus a
        // fixed suffix. It then shares that file and closes the dialog.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = ImgUtil.viewToBitmap(mLayout);
                // The file name depends only on the device ID, so every share on one device uses
                // the same name.
                String filename = ImgUtil.saveBitmpToAPPFileJPG(bitmap, PhoneUtil.getIMEI(mContext) + "ZxingCodeAuto");
                MyApp.getInstance().shareImg(MyApp.getContext(), filename);
                mDialog.dismiss();
            }
        });

        // Cancel only closes the dialog, and nothing is saved or shared.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Joins names with commas and no trailing comma. ["A","B","C"] gives "A,B,C", an empty list
     * gives "", and a null name is appended as "null".
     */
    public static String findName(List<AutoBean> autoBeanList) {
        StringBuffer mStringBuffer = new StringBuffer();
        for (int i = 0; i < autoBeanList.size(); i++) {
            mStringBuffer.append(autoBeanList.get(i).getAutoName());
            if (i != (autoBeanList.size() - 1)) {
                mStringBuffer.append(",");
            }
        }
        return mStringBuffer.toString();
    }


}
