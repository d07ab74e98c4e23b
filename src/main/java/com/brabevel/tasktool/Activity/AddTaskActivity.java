/*
 * Lets the user create or edit one automation (a name, a repeat count, an optional execute
 * condition, an icon and an ordered list of actions) and stores it as a single AutoBean. initView
 * reads "autoID" and "groupID" from the intent; an empty autoID generates a new id kept in the
 * static ActionData.mNowAddAutoID, otherwise the stored record fills the form. While the floating
 * action view is shown, picked actions arrive as ActionBean events and are added to the adapter,
 * and a SendMsgGetActionListBean event returns the adapter's current list to ActionDialog's static
 * listener. saveData reads the adapter and the form, writes the record, hides the floating view
 * and closes the screen.
 */
package com.brabevel.tasktool.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionNormalSDK;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabevel.tasktool.Adapter.ActionAdapter;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.AutoUtils.ActionData;
import com.brabevel.tasktool.AutoUtils.ActionDialog;
import com.brabevel.tasktool.AutoUtils.ExecuteSDK;
import com.brabevel.tasktool.Bean.InitFloatBean;
import com.brabevel.tasktool.Bean.SQL.ActionBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.Bean.SQL.ExecuteBean;
import com.brabevel.tasktool.Bean.SendMsgGetActionListBean;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.CheckUtil;
import com.brabevel.tasktool.Util.FloatManager;
import com.brabevel.tasktool.Util.ImgUtil;
import com.brabevel.tasktool.Util.LayoutDialogUtil;
import com.brabevel.tasktool.Util.MathUtils;
import com.brabevel.tasktool.Util.PermissionUtils;
import com.brabevel.tasktool.Util.PhoneUtil;
import com.brabevel.tasktool.Util.TimeUtils;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.tasktool.inteface.OnBasicListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddTaskActivity extends BaseActivity {
    private static final String TAG = AddTaskActivity.class.getSimpleName();
    @Bind(R.id.id_title_bar)
    LmiotTitleBar mIdTitleBar;
    @Bind(R.id.id_edit_name)
    EditText mIdEditName;
    @Bind(R.id.id_edit_repeat)
    EditText mIdEditRepeat;
    @Bind(R.id.id_execute_img)
    ImageView mIdExecuteImg;
    @Bind(R.id.id_execute_name)
    TextView mIdExecuteName;
    @Bind(R.id.id_execute_detail)
    TextView mIdExecuteDetail;
    @Bind(R.id.id_execute_edit)
    ImageView mIdExecuteEdit;
    @Bind(R.id.id_execute_del)
    ImageView mIdExecuteDel;
    @Bind(R.id.id_now_execut_layout)
    LinearLayout mIdNowExecutLayout;
    @Bind(R.id.id_add_execute)
    TextView mIdAddExecute;
    @Bind(R.id.id_action_listview)
    SwipeMenuRecyclerView mIdActionListview;
    @Bind(R.id.id_add_action)
    TextView mIdAddAction;
    @Bind(R.id.auto_icon)
    RoundedImageView mAutoIcon;
    @Bind(R.id.id_full)
    ImageView mIdFull;
    @Bind(R.id.top_layout)
    LinearLayout mTopLayout;
    @Bind(R.id.id_edit_name_clear)
    ImageView mIdEditNameClear;
    /**
     * Null means no execute condition; freshExecuteView then shows the add button instead of the
     * summary layout.
     */
    private ExecuteBean mExecuteBean;
    /**
     * Created by showListView and replaced on each call; saveData and the list event both read
     * their actions from it.
     */
    private ActionAdapter mActionAdapter;
    /**
     * Taken from the intent extra and appended to "" in saveData, so a missing extra is stored as
     * the text "null".
     */
    private String mGroupID;
    /**
     * The icon as a string produced by ImgUtil.bitmapToString; an empty value means no custom icon
     * and leaves out the edit entry in setAutoIcon's menu.
     */
    private String mAutoIconString;

    /**
     * ButterKnife.bind must run before initView because initView dereferences the bound fields;
     * EventBus registration follows so events are only handled once the adapter exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_task);
        ButterKnife.bind(this);
        initView();
        EventBus.getDefault().register(this);
        mAutoIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The bitmap is decoded when the long press starts, before the permission request
                // returns, so the saved image is the icon as it was at that moment.
                Bitmap bitmap = ImgUtil.stringToBitMap(mAutoIconString);
                PermissionUtils.sd(new OnBasicListener() {
                    @Override
                    public void result(boolean result, String msg) {
                        // The picture is written only when storage permission is granted, named
                        // with a fresh action id so repeated saves do not share a name.
                        if (result) ImgUtil.saveBitmpToGallery(bitmap, TimeUtils.createActionID());
                    }
                });
                // Returning true consumes the long press, so the normal click that would open
                // setAutoIcon's menu does not also fire.
                return true;
            }
        });
    }

    private void initView() {
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {
            }

            // The title bar's menu button is the save action.
            @Override
            public void onMenuClick(View v) {
                saveData();
            }

            @Override
            public void onBackClick(View v) {
                // Leaving asks for confirmation first; only a positive result hides the floating
                // picker and finishes, and cancelling keeps the unsaved edits.
                LayoutDialogUtil.showSureDialog(AddTaskActivity.this, "温馨提示", "您是否要退出本次编辑么？", true, true,
                        "取消", "确定退出", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean result) {
                                if (result) {
                                    FloatManager.hide(InitFloatBean.FloatType.actionView);
                                    finish();
                                }
                            }
                        });
            }
        });

        mIdEditNameClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIdEditName.setText("");
            }
        });
        // The clear button tracks the text: hidden when the field is empty, visible otherwise.
        mIdEditName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                if (TextUtils.isEmpty(content)) {
                    mIdEditNameClear.setVisibility(View.GONE);
                } else {
                    mIdEditNameClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The id is kept in a static field so other classes can read which automation is being
        // built.
        ActionData.mNowAddAutoID = getIntent().getStringExtra("autoID");
        mGroupID = getIntent().getStringExtra("groupID");
        // An empty or absent autoID means a new automation: a fresh id, no execute condition, an
        // empty action list and no icon.
        if (TextUtils.isEmpty(ActionData.mNowAddAutoID)) {
            ActionData.mNowAddAutoID = TimeUtils.createAutoID();
            mExecuteBean = null;
            showListView(new ArrayList<ActionBean>());
            mAutoIconString = "";
            ImgUtil.setAutoIcon(mAutoIcon, mAutoIconString);
        } else {
            AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(ActionData.mNowAddAutoID);
            // setText fires the watcher above, so a loaded non-empty name also makes the clear
            // button visible.
            mIdEditName.setText(autoBean.getAutoName());
            // Prefixing "" turns the stored int into text, e.g. 3 becomes "3".
            mIdEditRepeat.setText("" + autoBean.getRepeatNum());
            mExecuteBean = autoBean.getExecuteBean();
            mAutoIconString = autoBean.getAutoIcon();
            ImgUtil.setAutoIcon(mAutoIcon, mAutoIconString);
            showListView(autoBean.getActionList());
        }
        // Runs after both branches so the execute area matches mExecuteBean, whether it was loaded
        // or left null.
        freshExecuteView();
    }

    /**
     * Answers a request for the current actions by passing the adapter's list to the static
     * ActionDialog listener; if either is null the request is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SendMsgGetActionListBean getActionListBean) {
        if (ActionDialog.mOnActionListenerRes != null && mActionAdapter != null) {
            ActionDialog.mOnActionListenerRes.result(mActionAdapter.getData());
        }
    }

    /**
     * Each action picked from the floating view is appended to the list; events arriving before
     * the adapter exists are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionBean actionBean) {
        if (mActionAdapter != null) {
            mActionAdapter.addBean(actionBean);
        }
    }

    /**
     * A new adapter replaces any earlier one, so actions held only by the old adapter are no
     * longer read by saveData.
     */
    private void showListView(List<ActionBean> actionBeanList) {
        mActionAdapter = new ActionAdapter(mIdActionListview, actionBeanList);
        mIdActionListview.setAdapter(mActionAdapter);
    }

    /**
     * Switches between the summary of the current execute condition and the add button; the detail
     * text is rendered as HTML, and the icon is loaded by the condition's type.
     */
    private void freshExecuteView() {
        if (mExecuteBean != null) {
            mIdNowExecutLayout.setVisibility(View.VISIBLE);
            mIdAddExecute.setVisibility(View.GONE);
            mIdExecuteName.setText(mExecuteBean.getName());
            String detail = ExecuteSDK.getInstance().getShowDetail(mExecuteBean);
            mIdExecuteDetail.setText(Html.fromHtml(detail));
            Glide.with(MyApp.getContext()).load(ExecuteSDK.getInstance().getExecuteImgByType(mExecuteBean.getType())).into(mIdExecuteImg);
        } else {
            mIdNowExecutLayout.setVisibility(View.GONE);
            mIdAddExecute.setVisibility(View.VISIBLE);
        }
    }

    private void saveData() {
        List<ActionBean> actionBeanList = mActionAdapter.getData();
        // Saving needs at least one action; with none an error toast is shown and the screen stays
        // open.
        if (actionBeanList.size() == 0) {
            ToastUtil.err("您还没添加动作哦！");
            return;
        }

        String autoName = mIdEditName.getText().toString();
        String repeatNum = mIdEditRepeat.getText().toString();
        // Blank fields get defaults: an empty name becomes a fixed prefix plus the current time,
        // and an empty repeat count becomes "1".
        if (TextUtils.isEmpty(autoName)) {
            autoName = "新自动化" + TimeUtils.getCurrentTime();
        }
        if (TextUtils.isEmpty(repeatNum)) {
            repeatNum = "1";
        }
        int repeatInt = MathUtils.getInt(repeatNum);

        // containAs is true as soon as any action reports isAs; for actions [A not as, B as] the
        // loop stops at B with true.
        boolean containAs = false;
        for (ActionBean tempBean : actionBeanList) {
            if (tempBean.isAs()) {
                containAs = true;
                break;
            }
        }
        // The record reuses ActionData.mNowAddAutoID, so editing a loaded automation keeps its
        // original id, and it takes the current mExecuteBean and the adapter's action list.
        AutoBean autoBean = new AutoBean(null, ActionData.mNowAddAutoID, "", autoName,
                mAutoIconString, "", mGroupID + "",
                "", repeatInt, containAs,
                true, false, TimeUtils.getCurrentTime(), PhoneUtil.getIMEI(MyApp.getContext())
                , "", -1, mExecuteBean
                , null, actionBeanList);
        AutoBeanSqlUtil.getInstance().add(autoBean);
        ToastUtil.success("保存成功！");
        // The floating picker is hidden before finishing so it does not stay on screen after this
        // activity closes.
        FloatManager.hide(InitFloatBean.FloatType.actionView);
        finish();
    }

    /**
     * One handler serves all six bound clicks, told apart by view id.
     */
    @OnClick({R.id.id_execute_edit, R.id.id_add_execute, R.id.id_execute_del, R.id.id_add_action
            , R.id.auto_icon, R.id.id_full})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_execute_edit:
            // Editing and adding share one flow; the current bean is passed in, and the view is
            // refreshed even when nothing was set, which keeps the previous condition.
            case R.id.id_add_execute:
                ExecuteSDK.getInstance().addExecuteMethod(MyApp.getContext(), mExecuteBean, new ExecuteSDK.OnExecuteListener() {
                    @Override
                    public void result(boolean isSetted, ExecuteBean executeBean) {
                        if (isSetted) {
                            mExecuteBean = executeBean;
                        }
                        freshExecuteView();
                    }
                });
                break;
            // Removing the condition only clears the field; the stored record changes when
            // saveData next runs.
            case R.id.id_execute_del:
                mExecuteBean = null;
                freshExecuteView();
                break;
            case R.id.id_add_action:
                // The floating action picker needs overlay permission; without it the user is sent
                // to the settings page and the picker is not shown.
                if (!CheckUtil.checkOp(MyApp.getContext())) {
                    ToastUtil.warning("请先打开悬浮权限！");
                    ActionNormalSDK.getInstance().gotoFloatPermissionSetting(MyApp.getContext());
                    return;
                }
                ToastUtil.warning("请拖动瞄准图标，然后点击并选择动作！！");
                FloatManager.show(InitFloatBean.FloatType.actionView);
                break;
            case R.id.auto_icon:
                setAutoIcon();
                break;
            // Each tap flips isFull: true rotates the arrow 180 degrees and hides the top block,
            // false restores both.
            case R.id.id_full:
                isFull = !isFull;
                if (isFull) {
                    mIdFull.setRotation(180);
                    mTopLayout.setVisibility(View.GONE);
                } else {
                    mIdFull.setRotation(0);
                    mTopLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Starts false, matching the top block being visible when the screen opens.
     */
    boolean isFull = false;

    /**
     * Builds a bottom menu of three image sources, plus a fourth edit entry only when an icon
     * exists, so the menu position 3 is reachable only then.
     */
    private void setAutoIcon() {
        List<LayoutDialogUtil.MenuBean> menuBeanList = new ArrayList<>();
        if (TextUtils.isEmpty(mAutoIconString)) {
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.p_camera, "前往拍照", null));
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.chose_pic, "选择相册", null));
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.group_app, "应用图标", null));
        } else {
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.p_camera, "前往拍照", null));
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.chose_pic, "选择相册", null));
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.group_app, "应用图标", null));
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.edit_time, "编辑图片", null));
        }
        LayoutDialogUtil.getInstance().buttomMenuDialog(MyApp.getContext(), menuBeanList, new LayoutDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int pos) {
                // Cases 0 to 2 differ only in the editType tag passed on; each first creates an
                // empty .png with a fresh id under the app's files directory as the target path.
                switch (pos) {
                    case 0:
                        try {
                            File file = new File(MyApp.getContext().getFilesDir(),
                                    TimeUtils.createID() + ".png");
                            if (!file.exists()) {
                                File pathFile = new File(file.getParent());
                                // mkdirs covers the parent directory in case it is absent, so
                                // createNewFile has somewhere to write.
                                pathFile.mkdirs();
                                file.createNewFile();
                            }
                            showNewIcon(file.getAbsolutePath(), "ImgCamera");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        try {
                            File file = new File(MyApp.getContext().getFilesDir(),
                                    TimeUtils.createID() + ".png");
                            if (!file.exists()) {
                                File pathFile = new File(file.getParent());
                                pathFile.mkdirs();
                                file.createNewFile();
                            }
                            showNewIcon(file.getAbsolutePath(), "ImgChose");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            File file = new File(MyApp.getContext().getFilesDir(),
                                    TimeUtils.createID() + ".png");
                            if (!file.exists()) {
                                File pathFile = new File(file.getParent());
                                pathFile.mkdirs();
                                file.createNewFile();
                            }
                            showNewIcon(file.getAbsolutePath(), "ImgAPP");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        // Editing starts from the current icon, decoded and written to an app file
                        // named "temp", whose path becomes the edit target.
                        Bitmap bitmap = ImgUtil.stringToBitMap(mAutoIconString);
                        String bitmapPath = ImgUtil.saveBitmpToAPPFile(bitmap, "temp");
                        showNewIcon(bitmapPath, "ImgEdit");
                        break;
                }
            }
        }, false);
    }

    /**
     * Opens the image editor for savePath; only a result that is set with a non-empty path is
     * decoded, encoded back to a string and shown, otherwise the previous icon stays.
     */
    private void showNewIcon(final String savePath, String editType) {
        ImgUtil.editImg(true, savePath, editType, new ImgUtil.OnImgResultListener() {
            @Override
            public void result(boolean isSettedImg, String imgPath) {
                if (isSettedImg && !TextUtils.isEmpty(imgPath)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                    // The new string replaces the icon in memory only; it reaches storage when
                    // saveData builds the AutoBean.
                    mAutoIconString = ImgUtil.bitmapToString(bitmap);
                    ImgUtil.setAutoIcon(mAutoIcon, mAutoIconString);
                }
            }
        });
    }
}
