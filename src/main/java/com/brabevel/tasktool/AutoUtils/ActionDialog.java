/*
 * Builds two Android dialogs for editing automation actions: a generic detail form for one action,
 * whose rows are generated from the compact text tables below, and a grouped list chooser of
 * actions. In the form, choseActionType turns a spec string into Row objects and addRow renders
 * each one. Edits from menus, pickers and imported text go into one shared JsonObject, save()
 * writes the edit boxes back when the user confirms, and the object is then converted to a
 * DetailBean. In the chooser, showChooser lists favourites and every grouped ActionEnum, and
 * buildBean creates the ActionBean, opening the detail form first when the action needs one.
 * choseAction and addLove decide where the picked bean goes. State is shared through static
 * callback fields here and in FloatEnum, and through AutoUtils statics (mActionBeanList,
 * insertNum, mAutoID).
 */
package com.brabevel.tasktool.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.Activity.ReadTextActivity;
import com.brabevel.tasktool.AppUI.Float.FloatEnum;
import com.brabevel.tasktool.AutoUtils.Bean.ChoseActionBean;
import com.brabevel.tasktool.AutoUtils.Bean.DetailBean;
import com.brabevel.tasktool.AutoUtils.Enum.ActionEnum;
import com.brabevel.tasktool.AutoUtils.Enum.GroupEnum;
import com.brabevel.tasktool.Bean.AppBean;
import com.brabevel.tasktool.Bean.SQL.ActionBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.Bean.SQL.VibraryBean;
import com.brabevel.tasktool.Bean.SQL.VibraryBeanSqlUtil;
import com.brabevel.tasktool.Bean.SendMsgGetActionListBean;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.LayoutDialogUtil;
import com.brabevel.tasktool.Util.MathUtils;
import com.brabevel.tasktool.Util.TimeUtils;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.tasktool.inteface.OnDetailBeanListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.YYSDK;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The action detail form (one generic form driven by the field table below) and the action
 * chooser that the floating picker opens.
 */
public class ActionDialog {

    /**
     * Receives the lines of an imported text file; the import button of list and account rows
     * installs one in mOnReadTxtListener before starting ReadTextActivity.
     */
    public interface OnReadTxtListener {
        void result(List<String> lines);
    }

    /**
     * Receives the actions that a goto row can target, either synchronously from the new editor or
     * through mOnActionListenerRes after an EventBus request.
     */
    public interface OnActionListenerRes {
        void result(List<ActionBean> list);
    }

    /**
     * Internal callback of the chooser, called once with the finished ActionBean; it is not called
     * when the user cancels the chooser or the detail form.
     */
    private interface OnActionBeanListener {
        void result(ActionBean actionBean);
    }

    /**
     * Holds only the most recent import callback, so a later import click on another row replaces
     * the earlier one.
     */
    public static OnReadTxtListener mOnReadTxtListener;
    /**
     * Set by getActionList just before it posts SendMsgGetActionListBean, so the reply can reach
     * the goto menu that is waiting for it.
     */
    public static OnActionListenerRes mOnActionListenerRes;

    /**
     * Key under which the favourite actions are stored through DataUtil as one JSON array of
     * ActionBean.
     */
    private static final String LOVE_KEY = "LoveActionList";
    /**
     * Indexed by GroupEnum.ordinal() in the chooser's getView, so it needs one label per GroupEnum
     * constant, in declaration order.
     */
    private static final String[] GROUP_NAMES = {"收藏", "自动化", "触屏", "应用", "控件", "文字", "图片", "时间", "逻辑", "变量", "工具", "系统", "提示", "用户", "网络", "AI", "文件"};
    /**
     * Starting values for a brand-new action. They are used only when there is no saved detail or
     * it fails to parse, and they are not merged into a saved detail, so keys missing from it stay
     * missing.
     */
    private static final String DEFAULTS = "{\"repeat\":1,\"druation\":100,\"timeout\":10000,\"picLike\":80,\"progress\":50,\"minNum\":1000,\"maxNum\":3000,\"value\":1,\"vibrarySign\":\"==\",\"bigSign\":\">\",\"cover\":true,\"startTime\":\"08:00\",\"endTime\":\"18:00\"}";
    // DetailBean field -> kind + label (+ |options). Kinds: i int, s text, b switch, n option index,
    // m option text, r rect, p point lines, l text lines, u account lines, d dialog text,
    // v variable, a nested actions, g goto target, c app, o automations.
    private static final String DEFS = "pointX0=iX坐标;pointY0=iY坐标;pointX1=i终点X;pointY1=i终点Y;repeat=i重复次数;druation=i持续时间(ms);"
            + "timeout=i超时时间(ms);progress=i数值;minNum=i最小值(ms);maxNum=i最大值(ms);picLike=i相似度(%);bigNum=i比较数字;value=i第几个输入框;"
            + "logLevel=n级别|普通|警告|错误|成功;viewLimitType=n限制方式|全屏|区域;bigSign=m比较符号|>|>=|<|<=|==|!=;vibrarySign=m比较符号|==|!=|>|>=|<|<=;"
            + "viewID=s控件ID;viewLimitValue=s限制内容;text=s文字;regex=s正则表达式;msg=s内容;startTime=s开始时间(HH:mm);endTime=s结束时间(HH:mm);"
            + "open=b打开;OCR=bOCR识别;cover=b覆盖原内容;post=bPOST请求;rect=r区域(左,上,右,下);pointBeanList=p坐标(每行x,y);"
            + "stringList=l文本列表(每行一条);userNameList=u账号(每行账号,密码);dialogBean=d对话框内容;vibrary01=v变量;vibrary02=v比较变量;"
            + "actionBeanList=a执行动作;elseActionBeanList=a否则执行;gotoAction=g跳转到;packName=c应用;autoList=o自动化";
    /**
     * Field name mapped to its definition string: the kind character first, then the label, then
     * optional "|"-separated options. For example, "logLevel" maps to "n级别|普通|警告|错误|成功".
     */
    private static final Map<String, String> FIELDS = new HashMap<>();
    /**
     * Per-action spec: a comma-separated list of tokens shaped "name[:label][|option...]", each
     * naming a key of FIELDS.
     */
    private static final Map<ActionEnum, String> SPEC = new HashMap<>();
    /**
     * Fallback spec for a whole group, used for any action of that group that has no SPEC entry of
     * its own.
     */
    private static final Map<GroupEnum, String> GROUP_SPEC = new HashMap<>();

    static {
        // Splits at the first '=' only, so option lists that contain '=' (such as ">=" or "==")
        // stay inside the value: "bigSign=m比较符号|>|>=|…" gives the key "bigSign".
        for (String def : DEFS.split(";")) {
            FIELDS.put(def.substring(0, def.indexOf('=')), def.substring(def.indexOf('=') + 1));
        }
        // Shared fragment that overrides the two default options of viewLimitType with four
        // options for view actions, followed by its value and area rows.
        String vl = "viewLimitType|全屏|文字|区域|编号,viewLimitValue,rect";
        // Shared image fragment. It relabels text as the image path and keeps the default
        // viewLimitType options.
        String img = "text:图片路径,viewLimitType,rect,picLike";
        // Each spec call maps every listed action to the same spec, and a later call for the same
        // action replaces the earlier one.
        spec("pointX0,pointY0,repeat,druation", ActionEnum.ACTION_CLICK_NORMAL, ActionEnum.ACTION_CLICK_PLUS, ActionEnum.ACTION_LONG_CLICK);
        spec("pointX0:起点X,pointY0:起点Y,pointX1,pointY1,druation,repeat", ActionEnum.ACTION_SWIPE, ActionEnum.ACTION_DRAP);
        spec("rect,repeat", ActionEnum.ACTION_CLICK_RECT);
        spec("pointBeanList", ActionEnum.ACTION_CLICK_LIST_POINTS, ActionEnum.ACTION_CLICK_POINTS);
        spec("pointBeanList,druation", ActionEnum.ACTION_SWIPE_PATH);
        spec("rect", ActionEnum.ACTION_SWIPE_BIG, ActionEnum.ACTION_SWIPE_SMALL, ActionEnum.TOOL_COPY_RECT_ONE);
        spec("packName", ActionEnum.APP_OPEN, ActionEnum.APP_OPEN_NEW, ActionEnum.APP_CLOSE, ActionEnum.APP_UNINSTALL, ActionEnum.APP_MANAGER);
        spec("viewID,repeat," + vl, ActionEnum.VIEW_CLICK_ID);
        spec("viewID," + vl, ActionEnum.VIEW_LONG_CLICK_ID, ActionEnum.VIEW_CLICK_ALL_ID, ActionEnum.VIEW_CHECKED, ActionEnum.VIEW_UNCHECKED);
        spec("viewID,text:输入文字," + vl, ActionEnum.VIEW_INPUT);
        spec("viewID,text:遍历条数," + vl + ",actionBeanList", ActionEnum.VIEW_LISTVIEW);
        spec("viewID,text", ActionEnum.VIEW_FIND_TEXT);
        spec("viewID,open:开启状态", ActionEnum.VIEW_FIND_CHECK);
        spec("text:包名", ActionEnum.VIEW_FIND_PACKNAME);
        spec("text:页面", ActionEnum.VIEW_FIND_ACTIVITY);
        spec("viewID,timeout", ActionEnum.VIEW_WAIT_ID_CLICK);
        spec("viewID,timeout,actionBeanList", ActionEnum.VIEW_WAIT_ID_IF);
        spec("viewID,text,timeout", ActionEnum.VIEW_WAIT_ID_TEXT);
        spec("text:包名,timeout", ActionEnum.VIEW_WAIT_PACKNAME);
        spec("text:页面,timeout", ActionEnum.VIEW_WAIT_ACTIVITY);
        // Gives viewLimitType three options here, so a stored index of 2 means a different choice
        // than it does in the view actions above.
        spec("text,viewLimitType|全屏|区域|编号,rect,viewLimitValue:第几个,repeat,OCR", ActionEnum.TEXT_CLICK);
        spec("text,OCR", ActionEnum.TEXT_CLICK_ALL);
        spec("stringList", ActionEnum.TEXT_CLICK_SORT, ActionEnum.TEXT_INPUT_FROM, ActionEnum.TEXT_INPUT_LIBRARY, ActionEnum.TEXT_INPUT_LIBRARY_RANDOM, ActionEnum.USER_CHOSE);
        spec("userNameList", ActionEnum.TEXT_INPUT_LIBRARY_USERNAME);
        spec("text,cover,value", ActionEnum.TEXT_INPUT);
        spec("rect,vibrary01", ActionEnum.TEXT_COPY_TO_VIBRARY);
        spec("vibrary01", ActionEnum.TEXT_COPY_RANDON_TO_VIBRARY, ActionEnum.TEXT_COPY_FULL_TO_VIBRARY, ActionEnum.TEXT_CLICK_VIBRARY,
                ActionEnum.VIBRARY_SET_RED, ActionEnum.VIBRARY_SET_ADD1, ActionEnum.VIBRARY_SET_DES1, ActionEnum.VIBRARY_SET_FAN, ActionEnum.USER_INPUT);
        spec("vibrary01,value", ActionEnum.TEXT_INPUT_VIBRARY);
        spec("text,viewLimitType,rect,OCR", ActionEnum.TEXT_IF);
        spec("text,viewLimitType,rect,timeout,OCR", ActionEnum.TEXT_WAIT, ActionEnum.TEXT_WAIT_CLICK);
        spec("rect,bigSign,bigNum,OCR", ActionEnum.TEXT_BIGGER);
        spec("rect,regex,OCR", ActionEnum.TEXT_REGEX);
        spec("text:网址,post,cover,value", ActionEnum.TEXT_INPUT_HTTP);
        spec(img + ",repeat", ActionEnum.IMG_CLICK);
        spec(img, ActionEnum.IMG_CLICK_ALL, ActionEnum.IMG_IF);
        spec(img + ",pointX0:目标X,pointY0:目标Y", ActionEnum.IMG_DRAP);
        spec(img + ",timeout", ActionEnum.IMG_WAIT);
        spec("stringList:颜色(每行一个),viewLimitType,rect", ActionEnum.IMG_COLOR_IF);
        spec("stringList:颜色(每行一个),viewLimitType,rect,timeout", ActionEnum.IMG_COLOR_WAIT);
        spec("startTime,endTime", ActionEnum.TIME_LOCAL, ActionEnum.TIME_BEIJIN);
        spec("startTime:等待到(HH:mm),timeout", ActionEnum.TIME_LOCAL_WAIT, ActionEnum.TIME_BEIJIN_WAIT);
        spec("minNum,maxNum", ActionEnum.LOGIC_DELAY);
        spec("vibrary01,vibrarySign,vibrary02,actionBeanList,elseActionBeanList", ActionEnum.LOGIC_IF);
        spec("repeat,actionBeanList", ActionEnum.LOGIC_FOR, ActionEnum.LOGIC_FOR_RANDOM);
        spec("vibrary01,vibrarySign,vibrary02,actionBeanList", ActionEnum.LOGIC_WHILE);
        spec("vibrary01,actionBeanList:case列表", ActionEnum.LOGIC_SWITCH);
        spec("viewLimitType,rect,OCR,actionBeanList:case列表", ActionEnum.LOGIC_SWITCH_SCREEN);
        spec("gotoAction", ActionEnum.LOGIC_GOTO);
        spec("vibrary01,text:值", ActionEnum.VIBRARY_SET);
        spec("vibrary01,rect,OCR", ActionEnum.VIBRARY_SET_RECT);
        spec("text:网址,post,vibrary01", ActionEnum.VIBRARY_SET_HTTP);
        spec("vibrary01,vibrarySign,vibrary02", ActionEnum.VIBRARY_JUDGE);
        spec("autoList", ActionEnum.TOOL_AUTO_USER);
        spec("text:网址", ActionEnum.TOOL_WEB);
        spec("text:网址(关键词),vibrary01", ActionEnum.TOOL_WEB_X);
        spec("text:QQ号码", ActionEnum.TOOL_QQ);
        spec("text:电话号码", ActionEnum.TOOL_CALL);
        spec("text:电话号码,msg:信息", ActionEnum.TOOL_MSG);
        spec("text:Intent", ActionEnum.TOOL_SYS_INTENT);
        spec("text:URL Scheme", ActionEnum.TOOL_URL_SCHEME);
        spec("open", ActionEnum.SYSTEM_FLOAT, ActionEnum.SYSTEM_WIFI, ActionEnum.SYSTEM_BLUE, ActionEnum.SYSTEM_LIGHT, ActionEnum.SYSTEM_GPS,
                ActionEnum.SYSTEM_GPRS, ActionEnum.SYSTEM_FLY, ActionEnum.SYSTEM_NFC, ActionEnum.SYSTEM_NOTC);
        spec("progress", ActionEnum.SYSTEM_VOLUME_NUM, ActionEnum.SYSTEM_SCREEN_NUM);
        spec("logLevel,text", ActionEnum.TIP_LOG, ActionEnum.TIP_TOAST);
        spec("text:图片路径", ActionEnum.TIP_DIALOG_IMG_ONE);
        spec("text:播报内容", ActionEnum.TIP_SPEAK);
        spec("text:音乐路径", ActionEnum.TIP_MUSIC);
        spec("progress:时长(秒)", ActionEnum.TIP_RING, ActionEnum.TIP_VIBRARY, ActionEnum.TIP_ALARM);
        spec("progress:闪烁次数", ActionEnum.TIP_LED);
        spec("dialogBean,actionBeanList:确定后执行,elseActionBeanList:取消后执行", ActionEnum.USER_SURE);
        // Group-level specs for web, AI and file actions, picked up in choseActionType through
        // actionEnum.getGroupType().
        GROUP_SPEC.put(GroupEnum.WEB, "text:地址,msg:参数/内容,vibrary01:结果变量");
        GROUP_SPEC.put(GroupEnum.AI, "text:内容/图片路径,vibrary01:结果变量");
        GROUP_SPEC.put(GroupEnum.FILE, "text:路径,msg:内容");
    }

    /**
     * Writes the same spec string for each listed action. It is called only from the static block,
     * before any form is built.
     */
    private static void spec(String fields, ActionEnum... actionEnums) {
        for (ActionEnum actionEnum : actionEnums) {
            SPEC.put(actionEnum, fields);
        }
    }

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ActionDialog sActionDialog;
    /**
     * Used both to build the form data as a JsonObject tree and to convert it to and from
     * DetailBean, ActionBean and VibraryBean.
     */
    private Gson mGson = new Gson();

    public static ActionDialog getInstance() {
        if (sActionDialog == null) {
            sActionDialog = new ActionDialog();
        }
        return sActionDialog;
    }

    /**
     * One form row parsed from a spec token. Its views are filled in later by addRow, and the
     * picker is set by choseActionType.
     */
    private class Row {
        String name;
        char kind;
        String label;
        String[] opts;
        FloatEnum picker;
        EditText edit;
        SwitchCompat sw;
        TextView value;

        /**
         * Example: "viewLimitType|全屏|区域|编号" finds the definition "n限制方式|全屏|区域", so kind is 'n',
         * label is "限制方式", and the token's own options give opts = [全屏, 区域, 编号]. The name must be
         * a key of FIELDS, or def is null.
         */
        Row(String token) {
            String[] parts = token.split("\\|");
            String[] nameLabel = parts[0].split(":");
            name = nameLabel[0];
            String def = FIELDS.get(name);
            kind = def.charAt(0);
            String[] defParts = def.substring(1).split("\\|");
            // A label written after ':' in the token wins over the default label from FIELDS; for
            // example "pointX0:起点X" shows "起点X" while keeping kind 'i'.
            label = nameLabel.length > 1 ? nameLabel[1] : defParts[0];
            // Options in the token replace those of the definition. Index 0 of either array is
            // skipped because it holds the name or the label, so fields without options get an
            // empty opts array.
            String[] src = parts.length > 1 ? parts : defParts;
            opts = new String[src.length - 1];
            System.arraycopy(src, 1, opts, 0, opts.length);
        }
    }

    /**
     * The detail form of one action; current (nullable) prefills it. mode 1 = new editor (goto
     * targets from AutoUtils.mActionBeanList), else the old editor answers SendMsgGetActionListBean.
     */
    public void choseActionType(ActionEnum actionEnum, ActionBean current, final int mode, final OnDetailBeanListener listener) {
        final Context context = MyApp.getContext();
        // VIP-only actions end here for users who are not VIP; the listener still receives false,
        // so callers do not wait for an answer.
        if (vipBlocked(context, actionEnum)) {
            listener.result(false, null);
            return;
        }
        JsonObject parsed = null;
        try {
            // Gson returns null for a null string, so an action with no saved detail also falls
            // through to DEFAULTS below.
            parsed = mGson.fromJson(current == null ? null : current.getJsonDetail(), JsonObject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This one JsonObject is the form's whole state. Menus and pickers write into it at once,
        // while edit boxes are copied in only when the user taps sure.
        final JsonObject data = parsed != null ? parsed : mGson.fromJson(DEFAULTS, JsonObject.class);
        final Dialog dialog = LayoutDialogUtil.createDailog(context, R.layout.dialog_action_detail);
        // Back-press cannot close the form, so every path out goes through cancel or sure, and the
        // listener is always answered.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.id_title)).setText(actionEnum.getActionName());
        ((TextView) dialog.findViewById(R.id.id_detail)).setText(actionEnum.getActionRemark());
        LinearLayout container = (LinearLayout) dialog.findViewById(R.id.id_field_list);
        // Actions with neither an own spec nor a group spec get an empty form and return DEFAULTS,
        // or their saved detail, unchanged on sure.
        String spec = SPEC.containsKey(actionEnum) ? SPEC.get(actionEnum) : GROUP_SPEC.get(actionEnum.getGroupType());
        final List<Row> rows = new ArrayList<>();
        if (!TextUtils.isEmpty(spec)) {
            for (String token : spec.split(",")) {
                Row row = new Row(token);
                // Point-list rows get the path picker for swipe paths and the point-list picker
                // otherwise. Only pointX0 and pointX1 get the single-point picker, which fills the
                // matching Y row as well.
                row.picker = row.kind == 'p' ? (actionEnum == ActionEnum.ACTION_SWIPE_PATH ? FloatEnum.pathView : FloatEnum.pointListView)
                        : row.name.matches("pointX[01]") ? FloatEnum.pointView : null;
                rows.add(row);
                addRow(context, dialog, container, row, rows, data, mode);
            }
        }
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.result(false, null);
            }
        });
        dialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Row row : rows) {
                    // Rows are saved in spec order into the same object that the menus already
                    // changed, so values picked by menus and values typed into boxes end up
                    // together.
                    save(row, data);
                }
                dialog.dismiss();
                listener.result(true, mGson.fromJson(data, DetailBean.class));
            }
        });
    }

    /**
     * Chooses the widget by kind: a switch for 'b', an edit box for the typed kinds (i s r d p l
     * u), and a tappable value label opening choose() for the menu kinds (n m v g c a o).
     */
    private void addRow(final Context context, Dialog dialog, LinearLayout container, final Row row, final List<Row> rows, final JsonObject data, final int mode) {
        View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.item_action_detail, container, false);
        ((TextView) view.findViewById(R.id.id_name)).setText(row.label);
        row.edit = (EditText) view.findViewById(R.id.id_edit);
        row.sw = (SwitchCompat) view.findViewById(R.id.id_switch);
        row.value = (TextView) view.findViewById(R.id.id_value);
        switch (row.kind) {
            case 'b':
                row.sw.setVisibility(View.VISIBLE);
                // A missing or JSON-null value shows the switch off; a stored value must be a JSON
                // boolean.
                row.sw.setChecked(has(data, row.name) && data.get(row.name).getAsBoolean());
                break;
            case 'i':
            case 's':
            case 'r':
            case 'd':
            case 'p':
            case 'l':
            case 'u':
                row.edit.setVisibility(View.VISIBLE);
                row.edit.setText(toText(row, data));
                if (row.kind == 'i') {
                    // Signed numbers are allowed, so coordinates and values below zero can be
                    // typed.
                    row.edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                } else if (row.kind == 'p' || row.kind == 'l' || row.kind == 'u') {
                    row.edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    // List kinds take one entry per line; see save() for how each line is parsed.
                    row.edit.setMinLines(3);
                }
                if (row.kind == 'l' || row.kind == 'u') {
                    View importView = view.findViewById(R.id.id_import);
                    importView.setVisibility(View.VISIBLE);
                    importView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnReadTxtListener = new OnReadTxtListener() {
                                @Override
                                public void result(List<String> lines) {
                                    row.edit.setText(TextUtils.join("\n", lines));
                                }
                            };
                            Intent intent = new Intent(context, ReadTextActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK lets the activity start when context is not
                            // an Activity, which the context from MyApp may not be.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
                }
                break;
            default:
                row.value.setVisibility(View.VISIBLE);
                showValue(row, data);
                row.value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choose(context, row, data, mode);
                    }
                });
                break;
        }
        // The single-point and point-list pickers reuse the id_import view as a "拾取" button. Rows
        // of kind l or u never get a picker, so the two uses of that view do not collide.
        if (row.picker != null) {
            TextView pick = (TextView) view.findViewById(R.id.id_import);
            pick.setText("拾取");
            pick.setVisibility(View.VISIBLE);
            pick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking draws a floating overlay, so without the overlay permission the
                    // picker only shows a warning.
                    if (!YYPerUtils.hasOp()) {
                        ToastUtil.warning("请先打开悬浮权限！");
                        return;
                    }
                    // Stored in a static field, so only the picker opened last delivers its
                    // points.
                    FloatEnum.mOnPointListener = new FloatEnum.OnPointListener() {
                        @Override
                        public void result(FloatEnum floatEnum, List<Point> points) {
                            List<String> lines = new ArrayList<>();
                            for (Point point : points) lines.add(point.x + "," + point.y);
                            if (row.kind == 'p') {
                                row.edit.setText(TextUtils.join("\n", lines));
                            } else if (!points.isEmpty()) {
                                row.edit.setText(points.get(0).x + "");
                                for (Row other : rows) {
                                    // The Y row is found by the X row's last character: pointX1
                                    // fills pointY1. If the spec has no matching Y row, only X is
                                    // set; an empty point list leaves both fields as they were.
                                    if (other.name.equals("pointY" + row.name.charAt(6))) other.edit.setText(points.get(0).y + "");
                                }
                            }
                        }
                    };
                    FloatEnum.show(row.picker);
                }
            });
        }
        container.addView(view);
    }

    /**
     * True only if the key exists and is not JSON null, which lets callers call getAs… on the
     * value without a null check.
     */
    private static boolean has(JsonObject data, String name) {
        return data.has(name) && !data.get(name).isJsonNull();
    }

    private String toText(Row row, JsonObject data) {
        if (!has(data, row.name)) return "";
        JsonElement el = data.get(row.name);
        List<String> lines = new ArrayList<>();
        switch (row.kind) {
            case 'r':
                JsonObject rect = el.getAsJsonObject();
                // Uses JsonElement.toString, so numeric fields come out as plain numbers:
                // {left:10,top:20,right:300,bottom:400} becomes "10,20,300,400", the same format
                // save() reads back.
                return rect.get("left") + "," + rect.get("top") + "," + rect.get("right") + "," + rect.get("bottom");
            case 'd':
                return has(el.getAsJsonObject(), "content") ? el.getAsJsonObject().get("content").getAsString() : "";
            case 'p':
                // Each point becomes one "x,y" line, for example "100,200", which matches the
                // multi-line format that save() parses.
                for (JsonElement p : el.getAsJsonArray()) lines.add(p.getAsJsonObject().get("x") + "," + p.getAsJsonObject().get("y"));
                return TextUtils.join("\n", lines);
            case 'u':
                for (JsonElement p : el.getAsJsonArray()) lines.add(p.getAsJsonObject().get("userName").getAsString() + "," + p.getAsJsonObject().get("password").getAsString());
                return TextUtils.join("\n", lines);
            case 'l':
                for (JsonElement p : el.getAsJsonArray()) lines.add(p.getAsString());
                return TextUtils.join("\n", lines);
            default:
                // Covers the 'i' and 's' kinds, so the stored value must be a JSON primitive; an
                // int stored as 100 shows as "100".
                return el.getAsString();
        }
    }

    /**
     * Converts a row's edit box back into JSON. Menu-driven kinds have already written their
     * values through choose(), so they are only skipped here.
     */
    private void save(Row row, JsonObject data) {
        // Switches are always written, so a boolean field leaves the form as true or false even if
        // it was missing before.
        if (row.kind == 'b') {
            data.addProperty(row.name, row.sw.isChecked());
            return;
        }
        // Rows of the menu kinds never had their edit box made visible in addRow, so they return
        // here and keep what choose() put into data.
        if (row.edit.getVisibility() != View.VISIBLE) return;
        // Trimmed once here; each list line is trimmed again below.
        String text = row.edit.getText().toString().trim();
        JsonArray array = new JsonArray();
        JsonObject obj = new JsonObject();
        switch (row.kind) {
            case 'i':
                data.addProperty(row.name, MathUtils.parseInt(text));
                return;
            case 's':
                data.addProperty(row.name, text);
                return;
            // The dialog field is rebuilt as a new object holding only content, so any other
            // members of an earlier dialogBean are not carried over.
            case 'd':
                obj.addProperty("content", text);
                data.add(row.name, obj);
                return;
            case 'r':
                String[] nums = text.split(",");
                // Exactly four comma-separated parts are required; "10,20" removes the key
                // altogether instead of storing part of a rectangle.
                if (nums.length != 4) {
                    data.remove(row.name);
                    return;
                }
                obj.addProperty("left", MathUtils.parseInt(nums[0]));
                obj.addProperty("top", MathUtils.parseInt(nums[1]));
                obj.addProperty("right", MathUtils.parseInt(nums[2]));
                obj.addProperty("bottom", MathUtils.parseInt(nums[3]));
                data.add(row.name, obj);
                return;
        }
        // Only 'p', 'l' and 'u' reach this loop. Blank lines are skipped, and an empty box stores
        // an empty array rather than removing the key.
        for (String line : text.split("\n")) {
            if (TextUtils.isEmpty(line.trim())) continue;
            // Splits at the first comma only, so "admin,pa,ss" becomes userName "admin" and
            // password "pa,ss". Point and account lines without any comma are dropped.
            String[] two = line.trim().split(",", 2);
            if (row.kind == 'l') {
                array.add(line.trim());
            } else if (two.length == 2) {
                JsonObject item = new JsonObject();
                if (row.kind == 'p') {
                    item.addProperty("x", MathUtils.parseInt(two[0]));
                    item.addProperty("y", MathUtils.parseInt(two[1]));
                } else {
                    item.addProperty("userName", two[0].trim());
                    item.addProperty("password", two[1].trim());
                }
                array.add(item);
            }
        }
        data.add(row.name, array);
    }

    /**
     * Sets the label of a menu-driven row from data. "点击选择" remains for missing values of the m, v
     * and g kinds and for any kind not listed.
     */
    private void showValue(Row row, JsonObject data) {
        String text = "点击选择";
        JsonElement el = has(data, row.name) ? data.get(row.name) : null;
        switch (row.kind) {
            case 'n':
                int index = el == null ? 0 : el.getAsInt();
                // A missing value counts as index 0, the first option. An index outside opts is
                // shown as the bare number; with the default options of logLevel, 2 shows "错误".
                text = index >= 0 && index < row.opts.length ? row.opts[index] : index + "";
                break;
            case 'm':
                if (el != null) text = el.getAsString();
                break;
            case 'v':
                if (el != null) text = mGson.fromJson(el, VibraryBean.class).getVibraryName();
                break;
            case 'g':
                if (el != null) text = mGson.fromJson(el, ActionBean.class).getActionName();
                break;
            case 'c':
                // Reads appName rather than the row's own packName key, since choose() writes both
                // and only the name is meant for display.
                if (has(data, "appName")) text = data.get("appName").getAsString();
                break;
            case 'a':
                // Shows how many nested actions the array holds, so "3个动作（点击编辑）" for three
                // entries.
                text = (el == null ? 0 : el.getAsJsonArray().size()) + "个动作（点击编辑）";
                break;
            case 'o':
                text = "已选" + (el == null ? 0 : el.getAsJsonArray().size()) + "个（点击增减）";
                break;
        }
        row.value.setText(text);
    }

    /**
     * Every entry gets icon 0 and no extra data, so the position passed to listener.click equals
     * the index in names.
     */
    private void menu(Context context, List<String> names, LayoutDialogUtil.OnMenuClickListener listener) {
        List<LayoutDialogUtil.MenuBean> list = new ArrayList<>();
        for (String name : names) {
            list.add(new LayoutDialogUtil.MenuBean(0, name, null));
        }
        LayoutDialogUtil.getInstance().buttomMenuDialog(context, list, listener, false);
    }

    /**
     * Runs when the value label of a menu-driven row is tapped. Each branch writes into data and
     * then refreshes the label through showValue.
     */
    private void choose(final Context context, final Row row, final JsonObject data, final int mode) {
        final List<String> names = new ArrayList<>();
        switch (row.kind) {
            case 'n':
            case 'm':
                for (String opt : row.opts) names.add(opt);
                menu(context, names, new LayoutDialogUtil.OnMenuClickListener() {
                    @Override
                    public void click(int position) {
                        // Index kinds store the position and text kinds store the option itself,
                        // so 'n' values depend on option order and 'm' values do not.
                        if (row.kind == 'n') data.addProperty(row.name, position);
                        else data.addProperty(row.name, row.opts[position]);
                        showValue(row, data);
                    }
                });
                break;
            case 'v':
                final List<VibraryBean> vibraryBeans = VibraryBeanSqlUtil.getInstance().searchAll();
                // Without any stored variables there is nothing to pick, so the field stays
                // unchanged.
                if (vibraryBeans.isEmpty()) {
                    ToastUtil.warning("请先在设置中添加变量！");
                    return;
                }
                for (VibraryBean vibraryBean : vibraryBeans) names.add(vibraryBean.getVibraryName() + " = " + vibraryBean.getValue());
                menu(context, names, new LayoutDialogUtil.OnMenuClickListener() {
                    @Override
                    public void click(int position) {
                        // Stores the whole VibraryBean as it was at selection time, including the
                        // value listed in the menu, and not just a reference to it.
                        data.add(row.name, mGson.toJsonTree(vibraryBeans.get(position)));
                        showValue(row, data);
                    }
                });
                break;
            case 'c':
                YYSDK.getInstance().choseAPP(context, "请选择应用", new YYSDK.OnAppChoseListener() {
                    @Override
                    public void result(boolean success, AppBean appBean) {
                        if (success) {
                            // Writes both keys directly; appName is only for display in showValue.
                            data.addProperty("packName", appBean.getPackageName());
                            data.addProperty("appName", appBean.getAppName());
                            showValue(row, data);
                        }
                    }
                });
                break;
            case 'o':
                final List<AutoBean> autoBeans = AutoBeanSqlUtil.getInstance().searchAll();
                // When a value is already present, this is the same JsonArray held in data, so the
                // toggles below change it in place.
                final JsonArray chosen = has(data, row.name) ? data.get(row.name).getAsJsonArray() : new JsonArray();
                for (AutoBean autoBean : autoBeans) {
                    // The check marks are computed once when the menu opens, from the IDs chosen
                    // at that moment.
                    names.add((chosen.contains(new JsonPrimitive(autoBean.getAutoID())) ? "✔ " : "") + autoBean.getAutoName());
                }
                menu(context, names, new LayoutDialogUtil.OnMenuClickListener() {
                    @Override
                    public void click(int position) {
                        JsonPrimitive id = new JsonPrimitive(autoBeans.get(position).getAutoID());
                        // Toggles membership by value: an ID already in the array is removed,
                        // otherwise it is appended. JsonPrimitive equality makes an ID match its
                        // earlier copy.
                        if (!chosen.remove(id)) chosen.add(id);
                        data.add(row.name, chosen);
                        showValue(row, data);
                    }
                });
                break;
            case 'g':
                // May answer later through EventBus, so the menu is built inside the callback
                // instead of after this call.
                getActionList(mode, new OnActionListenerRes() {
                    @Override
                    public void result(final List<ActionBean> list) {
                        if (list == null || list.isEmpty()) {
                            ToastUtil.warning("当前还没有可跳转的动作！");
                            return;
                        }
                        // Entries are numbered from 1 for display, while positions stay 0-based,
                        // so position 0 picks list.get(0).
                        for (int i = 0; i < list.size(); i++) names.add((i + 1) + "." + list.get(i).getActionName());
                        menu(context, names, new LayoutDialogUtil.OnMenuClickListener() {
                            @Override
                            public void click(int position) {
                                // The whole target ActionBean is stored as JSON in gotoAction.
                                data.add(row.name, mGson.toJsonTree(list.get(position)));
                                showValue(row, data);
                            }
                        });
                    }
                });
                break;
            case 'a':
                // The nested actions are decoded once per menu opening, and every edit below
                // updates this list and then rewrites data from it.
                final List<ActionBean> actions = has(data, row.name) ? mGson.<List<ActionBean>>fromJson(data.get(row.name), new TypeToken<List<ActionBean>>() {
                }.getType()) : new ArrayList<ActionBean>();
                names.add("+ 添加动作");
                for (int i = 0; i < actions.size(); i++) names.add((i + 1) + "." + actions.get(i).getActionName() + "（点击删除）");
                menu(context, names, new LayoutDialogUtil.OnMenuClickListener() {
                    @Override
                    public void click(int position) {
                        // Position 0 is the "+ 添加动作" entry, so existing actions start at 1 and
                        // position 2 deletes actions.get(1). Adding opens the full chooser, which
                        // may open a nested detail form for the new action.
                        if (position == 0) {
                            showChooser(context, true, mode, new OnActionBeanListener() {
                                @Override
                                public void result(ActionBean actionBean) {
                                    actions.add(actionBean);
                                    setActions(row, data, actions);
                                }
                            });
                        } else {
                            actions.remove(position - 1);
                            setActions(row, data, actions);
                        }
                    }
                });
                break;
        }
    }

    private void setActions(Row row, JsonObject data, List<ActionBean> actions) {
        // Renumbers sortNum from 0 after each add or delete, so the order is kept with no gaps.
        for (int i = 0; i < actions.size(); i++) actions.get(i).setSortNum(i);
        data.add(row.name, mGson.toJsonTree(actions));
        showValue(row, data);
    }

    /**
     * The new editor (mode 1) with a loaded list answers at once. Otherwise, or when the list is
     * null, the request is posted on EventBus, and the reply is expected through
     * mOnActionListenerRes.
     */
    private void getActionList(int mode, OnActionListenerRes listener) {
        if (mode == 1 && AutoUtils.mActionBeanList != null) {
            listener.result(AutoUtils.mActionBeanList);
            return;
        }
        mOnActionListenerRes = listener;
        EventBus.getDefault().post(new SendMsgGetActionListBean());
    }

    private boolean vipBlocked(Context context, ActionEnum actionEnum) {
        // Reads VIP status from MyApp's context but shows the VIP dialog on the given context; it
        // returns true only when it blocked the action.
        if (!actionEnum.isVip() || DataUtil.getVip(MyApp.getContext())) return false;
        LayoutDialogUtil.checkVIP(context, null);
        return true;
    }

    /**
     * The chooser of the floating picker: the picked action (with its detail) goes into the
     * editor at AutoUtils.insertNum, is posted for the old editor, and the new editor comes back.
     */
    public void choseAction(Context context) {
        // Uses the new-editor mode whenever its action list is loaded, so goto rows in nested
        // forms list that editor's actions.
        showChooser(context, true, AutoUtils.mActionBeanList != null ? 1 : 0, new OnActionBeanListener() {
            @Override
            public void result(ActionBean actionBean) {
                List<ActionBean> list = AutoUtils.mActionBeanList;
                if (list != null) {
                    // Inserts at insertNum only when it lies in 0..size, otherwise appends. With 3
                    // actions, insertNum 1 puts the new action second, and -1 appends it at index
                    // 3.
                    list.add(AutoUtils.insertNum >= 0 && AutoUtils.insertNum <= list.size() ? AutoUtils.insertNum : list.size(), actionBean);
                    for (int i = 0; i < list.size(); i++) list.get(i).setSortNum(i);
                }
                // Posted on every pick, whether or not the new editor's list exists.
                EventBus.getDefault().post(actionBean);
                // Reset so that the next pick appends, unless an insert position is set again.
                AutoUtils.insertNum = -1;
                if (list != null) AutoUtils.resumeAddActivity(MyApp.getContext());
            }
        });
    }

    /**
     * Picks an action (with its detail) and stores it as a favourite; then runs onAdded.
     */
    public void addLove(Context context, final Runnable onAdded) {
        // Favourites are left out of this chooser, so the favourites group and the "add favourite"
        // entry do not appear.
        showChooser(context, false, 0, new OnActionBeanListener() {
            @Override
            public void result(ActionBean actionBean) {
                List<ActionBean> list = getLoveList();
                // Appended without a duplicate check, so the same action can be saved as a
                // favourite more than once.
                list.add(actionBean);
                DataUtil.setDirectData(MyApp.getContext(), LOVE_KEY, mGson.toJson(list));
                ToastUtil.success("收藏成功！");
                if (onAdded != null) onAdded.run();
            }
        });
    }

    private List<ActionBean> getLoveList() {
        String json = DataUtil.getDirectData(MyApp.getContext(), LOVE_KEY);
        // An empty or missing stored value, or a parse that yields null, all give a fresh empty
        // list.
        List<ActionBean> list = TextUtils.isEmpty(json) ? null : mGson.<List<ActionBean>>fromJson(json, new TypeToken<List<ActionBean>>() {
        }.getType());
        return list == null ? new ArrayList<ActionBean>() : list;
    }

    private void showChooser(final Context context, final boolean withLove, final int mode, final OnActionBeanListener listener) {
        // Favourites fill the first loves.size() rows; onItemClick relies on this to tell them
        // apart by position.
        final List<ActionBean> loves = withLove ? getLoveList() : new ArrayList<ActionBean>();
        final List<ChoseActionBean> rows = new ArrayList<>();
        for (ActionBean love : loves) {
            // valueOf throws if a stored favourite names a type that ActionEnum no longer
            // contains.
            ActionEnum e = ActionEnum.valueOf(love.getActionType());
            rows.add(new ChoseActionBean(GroupEnum.LOVE, e, love.getActionName(), AutoUtils.getRemark(love), e.getActionImg(), love.isAs(), e.isVip(), e.getAndroidOS(), false));
        }
        for (GroupEnum group : GroupEnum.values()) {
            for (ActionEnum e : ActionEnum.values()) {
                // Rows are built group by group in GroupEnum order, skipping the AUTO_ADD entry
                // and, when favourites are off, the LOVE_ADD entry.
                if (e.getGroupType() != group || e == ActionEnum.AUTO_ADD || (e == ActionEnum.LOVE_ADD && !withLove)) continue;
                if (e == ActionEnum.AUTO_NAME) {
                    for (AutoBean autoBean : AutoBeanSqlUtil.getInstance().searchAll()) {
                        // Each stored automation except the one being edited becomes a row, with
                        // its ID carried in the remark slot for buildBean.
                        if (TextUtils.equals(autoBean.getAutoID(), AutoUtils.mAutoID)) continue;
                        rows.add(new ChoseActionBean(group, e, autoBean.getAutoName(), autoBean.getAutoID(), e.getActionImg(), false, e.isVip(), e.getAndroidOS(), false));
                    }
                } else {
                    rows.add(new ChoseActionBean(group, e, e.getActionName(), e.getActionRemark(), e.getActionImg(), e.isAs(), e.isVip(), e.getAndroidOS(), e.isHasDetail()));
                }
            }
        }
        final Dialog dialog = LayoutDialogUtil.createDailog(context, R.layout.dialog_action_chose);
        ListView listView = (ListView) dialog.findViewById(R.id.id_listview);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return rows.size();
            }

            @Override
            public Object getItem(int position) {
                return rows.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_chose, parent, false);
                ChoseActionBean row = rows.get(position);
                TextView groupView = (TextView) view.findViewById(R.id.id_group);
                // The group header appears only on the first row of a run of the same group, which
                // works because the rows were added grouped.
                boolean first = position == 0 || rows.get(position - 1).getGroupType() != row.getGroupType();
                groupView.setVisibility(first ? View.VISIBLE : View.GONE);
                groupView.setText(GROUP_NAMES[row.getGroupType().ordinal()]);
                ((ImageView) view.findViewById(R.id.id_img)).setImageResource(row.getActionImg());
                ((TextView) view.findViewById(R.id.id_name)).setText(row.getActionName());
                ((TextView) view.findViewById(R.id.id_detail)).setText(row.getActionType() == ActionEnum.AUTO_NAME ? "执行该自动化" : row.getActionRemark());
                ((TextView) view.findViewById(R.id.id_mark)).setText((row.isVip() ? "VIP " : "") + (Build.VERSION.SDK_INT < row.getAndroidOS() ? "需安卓API" + row.getAndroidOS() : ""));
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chooser closes before any follow-up dialog, including the detail form and
                // the VIP notice.
                dialog.dismiss();
                ChoseActionBean row = rows.get(position);
                if (position < loves.size()) {
                    if (vipBlocked(context, row.getActionType())) return;
                    // Copies the favourite through a JSON round trip, so the new ID and automation
                    // ID do not change the entry in loves.
                    ActionBean copy = mGson.fromJson(mGson.toJson(loves.get(position)), ActionBean.class);
                    copy.setActionID(TimeUtils.createActionID());
                    copy.setAutoID(AutoUtils.mAutoID);
                    listener.result(copy);
                } else if (row.getActionType() == ActionEnum.LOVE_ADD) {
                    // Opens a second chooser to add a favourite; the listener of this chooser is
                    // not called for this row.
                    addLove(context, null);
                } else {
                    buildBean(context, row, mode, listener);
                }
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fills the fields that every new action shares. Actions without details are returned at once,
     * and the others return only after the detail form is confirmed.
     */
    private void buildBean(Context context, ChoseActionBean row, int mode, final OnActionBeanListener listener) {
        final ActionBean actionBean = new ActionBean();
        actionBean.setActionID(TimeUtils.createActionID());
        actionBean.setAutoID(AutoUtils.mAutoID);
        actionBean.setActionType(row.getActionType().toString());
        actionBean.setActionName(row.getActionName());
        actionBean.setAs(row.isAs());
        actionBean.setEnable(true);
        if (!row.isHasDetail()) {
            // Actions that have details are checked for VIP inside choseActionType instead, so
            // each path checks exactly once.
            if (vipBlocked(context, row.getActionType())) return;
            if (row.getActionType() == ActionEnum.AUTO_NAME) {
                DetailBean detailBean = new DetailBean();
                // For automation rows the remark holds the automation ID set in showChooser, and
                // it becomes the detail's autoID.
                detailBean.setAutoID(row.getActionRemark());
                actionBean.setJsonDetail(mGson.toJson(detailBean));
            }
            listener.result(actionBean);
            return;
        }
        // Passing null opens the form with DEFAULTS. If the form is cancelled, the listener is
        // never called and the new bean is discarded.
        choseActionType(row.getActionType(), null, mode, new OnDetailBeanListener() {
            @Override
            public void result(boolean isOK, DetailBean bean) {
                if (isOK) {
                    actionBean.setJsonDetail(mGson.toJson(bean));
                    listener.result(actionBean);
                }
            }
        });
    }
}
