/*
 * Builds a settings page for floating tools: a switch for the floating button, two hand-click
 * overlay switches that require VIP, and a list with one row per BindEnum constant showing the
 * action stored for it. onCreateView inflates the layout and registers for EventBus. Each onResume
 * re-reads the flags through DataUtil and rebuilds the list. Taps on a switch or its surrounding
 * row go through one onClick dispatcher, which checks VIP and YYPerUtils.hasOp before storing a
 * flag and showing or destroying the matching FloatEnum overlay. Row taps open FloatEditActivity,
 * and two dialogs collect help display and hand-plus settings.
 */
package com.brabevel.tasktool.AppUI.Float;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.brabevel.tasktool.Util.MathUtils;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.inteface.OnBasicListener;
import com.brabevel.tasktool.Activity.FloatHelpActivity;
import com.brabevel.tasktool.Activity.FloatEditActivity;
import com.brabevel.tasktool.Activity.FloatSettingActivity;
import com.brabevel.tasktool.AutoUtils.AutoUtils;
import com.brabevel.tasktool.AutoUtils.Enum.ActionEnum;
import com.brabevel.tasktool.Bean.ClickNoticBean;
import com.brabevel.tasktool.Bean.SQL.ActionBean;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.ActivityUtil;
import com.brabevel.tasktool.Util.ClickUtils;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.LayoutDialogUtil;
import com.brabevel.tasktool.Util.StateBarUtil;
import com.brabevel.tasktool.View.MyListView;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.xiaoyi.intentsdklibrary.Utils.ArrayGson;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds views and state for a single page; all listeners registered here run on the main thread
 * and write through DataUtil, so the stored flags, not the widgets, are what onResume trusts.
 */
public class BindFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "BindFragment";

    /**
     * Set in onAttach and used as the context fallback when the fragment was created through the
     * no-argument constructor.
     */
    Activity mActivity;
    ImageView mIdBindBg;
    TextView mIdBindName;
    TextView mIdBindDetail;
    ImageView mIdImg;
    SwitchCompat mIdToolHandSwitch;
    LinearLayout mIdToolHandLayout;
    SwitchCompat mIdToolHand10Switch;
    LinearLayout mIdToolHand10Layout;
    LinearLayout mIdFloatOtherLayout;
    SwitchCompat mIdFloatSwitch;
    LinearLayout mIdFloatLayout;
    MyListView mIdFloatListview;
    ScrollView mIdScrollview;
    /**
     * Root view of the page; replaced on every onCreateView call.
     */
    private View mView;
    /**
     * Rebuilt in setListView from BindEnum.values(), so its order is the enum's declaration order.
     */
    private List<BindEnum> mBindList;
    private Intent mIntent;
    /**
     * Filled by the one-argument constructor, or from mActivity in onCreateView; every DataUtil,
     * dialog and Glide call here uses it, so it must be set before any view work.
     */
    private Context mContext;
    LinearLayout mIdRemain;
    TitleBarView mIdTitleBar;

    /**
     * Public no-argument constructor, which the fragment framework needs to re-create the
     * fragment; on that path mContext starts null.
     */
    public BindFragment(){

    }

    /**
     * The passed context is only held in a field, so it does not survive re-creation; onCreateView
     * then falls back to the attached activity.
     */
    public BindFragment(Context context){
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    public Activity getMyActivity(){
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view left from an earlier call is detached from its parent and dropped, so each call
        // inflates a fresh layout instead of reusing the old one.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            mView = null;
        }
        // Covers the no-argument constructor path; onAttach has already run by now, so mActivity
        // is available.
        if (mContext == null){
            mContext = getMyActivity();
        }
        mView = View.inflate(mContext, R.layout.fragment_bind, null);
        mIdRemain = mView.findViewById(R.id.id_remain);
        mIdTitleBar =mView.findViewById(R.id.id_title_bar);
        mIdBindBg = mView.findViewById(R.id.id_bind_bg);
        mIdBindName = mView.findViewById(R.id.id_bind_name);
        mIdBindDetail = mView.findViewById(R.id.id_bind_detail);
        mIdImg = mView.findViewById(R.id.id_img);
        mIdToolHandSwitch = mView.findViewById(R.id.id_tool_hand_switch);
        mIdToolHandLayout = mView.findViewById(R.id.id_tool_hand_layout);
        mIdToolHand10Switch = mView.findViewById(R.id.id_tool_hand10_switch);
        mIdToolHand10Layout = mView.findViewById(R.id.id_tool_hand10_layout);
        mIdFloatOtherLayout = mView.findViewById(R.id.id_float_other_layout);
        mIdFloatSwitch = mView.findViewById(R.id.id_float_switch);
        mIdFloatLayout = mView.findViewById(R.id.id_float_layout);
        mIdFloatListview = mView.findViewById(R.id.id_float_listview);
        mIdScrollview = mView.findViewById(R.id.id_scrollview);
        // The switch and its row both route to onClick. A tap on the switch has already flipped
        // its checked state when onClick runs, but a tap on the row has not, which is why the row
        // cases branch the opposite way.
        mIdToolHandSwitch.setOnClickListener(this);
        mIdToolHandLayout.setOnClickListener(this);
        mIdToolHand10Switch.setOnClickListener(this);
        mIdToolHand10Layout.setOnClickListener(this);
        mIdFloatSwitch.setOnClickListener(this);
        mIdFloatLayout.setOnClickListener(this);
        StateBarUtil.setPadding(mContext,mIdRemain);
        setTitle();
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroyView unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return mView;
    }


//设置标题信息
    private void setTitle(){
        // The back button opens the help page and the menu button opens the settings page; tapping
        // the title does nothing.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                ActivityUtil.skipActivity(mContext,FloatHelpActivity.class);
            }

            @Override
            public void onMenuClick(View v) {
                ActivityUtil.skipActivity(mContext,FloatSettingActivity.class);
            }

            @Override
            public void onTitleClick(View v) {

            }
        });
    }
    /**
     * Runs on the main thread because it changes a view; any posted ClickNoticBean makes the float
     * switch match the stored flag again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClickNoticBean event) {
        mIdFloatSwitch.setChecked(DataUtil.getShowFloatButton(mContext));
    }

    @Override
    public void onResume() {
        super.onResume();

        mIdFloatSwitch.setChecked(DataUtil.getShowFloatButton(mContext));
        mIdToolHandSwitch.setChecked(DataUtil.getFloatEnumShow(MyApp.getContext(),FloatEnum.HandClickNormal));
        mIdToolHand10Switch.setChecked(DataUtil.getShowHandPlus(MyApp.getContext()));
        // Besides the checked state, the binding list is visible only while the floating button is
        // enabled.
        if (DataUtil.getShowFloatButton(mContext)){
            mIdFloatSwitch.setChecked(true);
            mIdFloatListview.setVisibility(View.VISIBLE);
        }else {
            mIdFloatSwitch.setChecked(false);
            mIdFloatListview.setVisibility(View.GONE);
        }
        setListView();
    }

    /**
     * Creates a new adapter on every call, so rows are redrawn from stored data each time the page
     * resumes.
     */
    private void setListView() {

        mBindList = new ArrayList<>();
        for (BindEnum bind : BindEnum.values()) {
            mBindList.add(bind);
        }
        FlaotAdapter adapter = new FlaotAdapter(mBindList);
        mIdFloatListview.setAdapter(adapter);
    }

    /**
     * Rows are looked up only by position in mBindEnums; getItem and getItemId are not used by
     * this page.
     */
    private class FlaotAdapter extends BaseAdapter {

        private List<BindEnum> mBindEnums;

        public FlaotAdapter(List<BindEnum> bindEnums) {
            mBindEnums = bindEnums;
        }

        @Override
        public int getCount() {
            return mBindEnums.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a fresh row on each call and ignores convertView, so nothing from a
            // previous row carries over.
            View view = View.inflate(mContext, R.layout.item_float_edit, null);
            LinearLayout id_press_main = view.findViewById(R.id.id_press_main);
            ImageView img = view.findViewById(R.id.id_img);
            TextView id_name = view.findViewById(R.id.id_name);
            TextView id_action_name = view.findViewById(R.id.id_action_name);
            TextView id_action_detail = view.findViewById(R.id.id_action_detail);
            ImageView id_action_clear = view.findViewById(R.id.id_action_clear);
            ImageView id_help = view.findViewById(R.id.id_help);
            final BindEnum bindEnum = mBindEnums.get(position);

            id_name.setText(bindEnum.getBindName());
            id_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHelp(bindEnum.getBindName(),bindEnum.getHelpText(),bindEnum.getHelpImg());
                }
            });

            // Bindings are stored under the enum constant's name; an empty or missing value means
            // no action is bound.
            String json = DataUtil.getDirectData(mContext, bindEnum.toString());
            // Unbound state: red "not set" label, no detail or clear icon, and the help icon only
            // when the constant asks for it.
            if (TextUtils.isEmpty(json)) {
                id_action_name.setText(R.string.not_edit);
                id_action_name.setTextColor(Color.RED);
                id_action_detail.setVisibility(View.GONE);
                id_action_clear.setVisibility(View.GONE);
                if (bindEnum.isShowHelp()){
                    id_help.setVisibility(View.VISIBLE);
                }else {
                    id_help.setVisibility(View.GONE);
                }
            } else {
                id_help.setVisibility(View.GONE);
                id_action_clear.setVisibility(View.VISIBLE);
                id_action_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      // Clearing stores an empty string, which the isEmpty check above then treats
                      // as unbound; notifyDataSetChanged redraws the rows at once.
                      DataUtil.setDirectData(mContext,bindEnum.toString(),"");
                        notifyDataSetChanged();
                        ToastUtil.success("删除成功！");
                    }
                });

                // The stored JSON is parsed into an ActionBean; its actionType must be the exact
                // name of an ActionEnum constant, or valueOf throws IllegalArgumentException.
                ActionBean actionBean = new ArrayGson().fromJson(json, ActionBean.class);
                id_action_name.setText(actionBean.getActionName());
                id_action_name.setTextColor(getResources().getColor(R.color.colorAccent));
                // Only action types flagged by isHasDetail get a second line, whose text comes
                // from AutoUtils.getRemark.
                if (ActionEnum.valueOf(actionBean.getActionType()).isHasDetail()){
                    id_action_detail.setVisibility(View.VISIBLE);
                    id_action_detail.setText(AutoUtils.getRemark(actionBean));
                }else {
                    id_action_detail.setVisibility(View.GONE);
                }
            }

            Glide.with(mContext).load(bindEnum.getBindImg()).into(img);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the display name and the constant's name, which is the same key the
                    // binding is stored under above.
                    mIntent = new Intent(mContext,FloatEditActivity.class);
                    mIntent.putExtra("title",bindEnum.getBindName());
                    mIntent.putExtra("bindEnum",bindEnum.toString());
                    startActivity(mIntent);
                }
            });
            return view;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps on the three switches and their rows; each case checks its preconditions
        // first and returns early, leaving stored state unchanged, when one fails.
        switch (v.getId()){

            case R.id.id_float_switch:
                // Without the permission the switch is forced back off, the permission request is
                // opened and the method returns before anything is stored.
                if (!YYPerUtils.hasOp()){
                    mIdFloatSwitch.setChecked(false);
                    YYPerUtils.openOp();
                    ToastUtil.warning("请先打开悬浮球权限！'");
                    return;
                }
                // isChecked already holds the state the user just chose by tapping the switch.
                if (mIdFloatSwitch.isChecked()){
                    DataUtil.setShowFloatButton(mContext,true);
                    YYFloatButton.show(MyApp.getContext());
                    mIdFloatListview.setVisibility(View.VISIBLE);
                }else {
                    DataUtil.setShowFloatButton(mContext,false);
                    YYFloatButton.hide();
                    mIdFloatListview.setVisibility(View.GONE);
                }
                break;
            case R.id.id_float_layout:
                // A row tap does not toggle the switch, so the old state decides: checked turns
                // everything off, unchecked turns it on.
                if (mIdFloatSwitch.isChecked()){
                    mIdFloatSwitch.setChecked(false);
                    DataUtil.setShowFloatButton(mContext,false);
                    YYFloatButton.hide();
                    mIdFloatListview.setVisibility(View.GONE);
                }else {
                    mIdFloatSwitch.setChecked(true);
                    DataUtil.setShowFloatButton(mContext,true);
                    YYFloatButton.show(MyApp.getContext());
                    mIdFloatListview.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.id_tool_hand_switch:
                // Non-VIP users get the VIP dialog with an empty callback, and the switch the tap
                // just turned on is forced off again.
                if (!DataUtil.getVip(MyApp.getContext())){
                    LayoutDialogUtil.checkVIP(mContext, new OnBasicListener() {
                        @Override
                        public void result(boolean isTure, String info) {
                        }
                    });
                    mIdToolHandSwitch.setChecked(false);
                    return;
                }
                clickSwitch(mIdToolHandSwitch, FloatEnum.HandClickNormal);
                break;
            case R.id.id_tool_hand_layout:
                // The row tap did not change the switch, so only the VIP dialog is shown.
                if (!DataUtil.getVip(MyApp.getContext())){
                    LayoutDialogUtil.checkVIP(mContext, new OnBasicListener() {
                        @Override
                        public void result(boolean isTure, String info) {

                        }
                    });
                    return;
                }
                clickLayout(mIdToolHandSwitch, FloatEnum.HandClickNormal);
                break;
            case R.id.id_tool_hand10_switch:
                if (!DataUtil.getVip(MyApp.getContext())){
                    LayoutDialogUtil.checkVIP(mContext, new OnBasicListener() {
                        @Override
                        public void result(boolean isTure, String info) {

                        }
                    });
                    mIdToolHand10Switch.setChecked(false);
                    return;
                }

                // The permission check comes after the VIP check, so a non-VIP user never reaches
                // the permission request.
                if (!YYPerUtils.hasOp()){
                    mIdToolHand10Switch.setChecked(false);
                    YYPerUtils.openOp();
                    ToastUtil.warning("请先打开悬浮球权限！'");
                    return;
                }
                // Turning on stores nothing here; showHandDialog saves the flag only on confirm,
                // and its cancel button turns the switch back off.
                if (mIdToolHand10Switch.isChecked()){
                    showHandDialog();
                }else {
                    DataUtil.setShowHandPlus(mContext,false);
                    FloatEnum.destroy(FloatEnum.HandClickPlus);
                }
                break;
            case R.id.id_tool_hand10_layout:
                if (!DataUtil.getVip(MyApp.getContext())){
                    LayoutDialogUtil.checkVIP(mContext, new OnBasicListener() {
                        @Override
                        public void result(boolean isTure, String info) {
                        }
                    });
                    return;
                }

                if (!YYPerUtils.hasOp()){
                    mIdToolHand10Switch.setChecked(false);
                    YYPerUtils.openOp();
                    ToastUtil.warning("请先打开悬浮球权限！'");
                    return;
                }
                // Row tap with the switch already on turns the hand-plus overlay off; otherwise
                // the same dialog path as the switch is used.
                if (mIdToolHand10Switch.isChecked()){
                    DataUtil.setShowHandPlus(mContext,false);
                    FloatEnum.destroy(FloatEnum.HandClickPlus);
                }else {
                    showHandDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called after the VIP check. It stores the switch's new state and then shows or destroys the
     * overlay to match, so the stored flag and the overlay stay in step.
     */
    private void clickSwitch(SwitchCompat switchCompat,FloatEnum floatEnum){
        if (!YYPerUtils.hasOp()){
            switchCompat.setChecked(false);
            YYPerUtils.openOp();
            ToastUtil.warning("请先打开悬浮球权限！'");
            return;
        }

        DataUtil.setFloatEnumShow(mContext,floatEnum,switchCompat.isChecked());
        if (switchCompat.isChecked()){
            FloatEnum.show(floatEnum);
        }else {
            FloatEnum.destroy(floatEnum);
        }
    }

    /**
     * Same permission check as clickSwitch, but it toggles the switch itself, since a row tap
     * leaves the switch unchanged.
     */
    private void clickLayout(SwitchCompat switchCompat,FloatEnum floatEnum){
        if (!YYPerUtils.hasOp()){
            switchCompat.setChecked(false);
            YYPerUtils.openOp();
            ToastUtil.warning("请先打开悬浮球权限！'");
            return;
        }

        if (switchCompat.isChecked()){
            switchCompat.setChecked(false);
            DataUtil.setFloatEnumShow(mContext,floatEnum,false);
            FloatEnum.destroy(floatEnum);
        }else {
            switchCompat.setChecked(true);
            DataUtil.setFloatEnumShow(mContext,floatEnum,true);
            FloatEnum.show(floatEnum);
        }
    }

    /**
     * Opens a bottom dialog whose last argument is true only when mContext is the MyApp instance.
     * An image id of 0, which is never a valid resource id, hides the image.
     */
    private void showHelp(String title, String text, int img){
        //显示帮助
        Dialog dialog = LayoutDialogUtil.createBottomDailog(mContext,R.layout.dialog_buttom_bind_help,mContext instanceof MyApp);
        TextView bt_knnow = dialog.findViewById(R.id.bt_knnow);
        ImageView id_img = dialog.findViewById(R.id.id_img);
        TextView id_text = dialog.findViewById(R.id.id_help_text);
        TextView id_title = dialog.findViewById(R.id.id_help_title);
        id_title.setText(title);
        id_text.setText(text);
        if (img != 0){
            id_img.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(img).into(id_img);
        }else {
            id_img.setVisibility(View.GONE);
        }

        bt_knnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Prefills the dialog with the stored point count and interval, and moves the cursor to the
     * end of the count.
     */
    private void showHandDialog() {

        Dialog dialog = LayoutDialogUtil.createDailog(mContext, R.layout.dialog_random_click);
        EditText id_number = dialog.findViewById(R.id.hand_num);
        EditText id_millisecond = dialog.findViewById(R.id.hand_delay);
        String number = DataUtil.getNowHandPlusNum(MyApp.getContext()) + "";
        id_number.setText(number);
        id_number.setSelection(number.length());
        id_millisecond.setText(DataUtil.getHandClickTimePlus(MyApp.getContext()) + "");

        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_sure = dialog.findViewById(R.id.tv_sure);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(id_number.getWindowToken(),0);
                // Cancelling closes the dialog and turns the switch off, so the overlay stays off
                // and nothing is stored.
                dialog.dismiss();
                mIdToolHand10Switch.setChecked(false);
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(id_number.getWindowToken(),0);
                // Both fields must be non-empty and the count at most 10; each failure vibrates,
                // warns and keeps the dialog open so the user can correct it.
                String num = id_number.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    ClickUtils.onlyVibrate(MyApp.getContext());
                    ToastUtil.warning("内容不能为空！");
                    return;
                }
                String time = id_millisecond.getText().toString().trim();
                if (TextUtils.isEmpty(time)) {
                    ClickUtils.onlyVibrate(MyApp.getContext());
                    ToastUtil.warning("间隔不能为空！");
                    return;
                }
                int numTo = MathUtils.parseInt(num);
                if (numTo > 10) {
                    ClickUtils.onlyVibrate(MyApp.getContext());
                    ToastUtil.warning("最多10个点击位置！");
                    return;
                }
                // The dialog closes only after every check has passed.
                dialog.dismiss();

                DataUtil.setHandClickTimePlus(MyApp.getContext(), MathUtils.parseInt(time));
                // Reset all ten click points, then enable only the requested number
                for (int i = 0; i < 10; i++) {
                    DataUtil.setShowFlowClickPlus(MyApp.getContext(), i, false);
                }
                DataUtil.setNowHandPlusNum(MyApp.getContext(), numTo);
                // Enables points 0 to numTo-1, so entering 3 ends with points 0, 1 and 2 on and 3
                // to 9 off. A count of zero or less leaves every point off.
                for (int i = 0; i < numTo; i++) {
                    DataUtil.setShowFlowClickPlus(MyApp.getContext(), i, true);
                }
                // The switch and the stored flag are updated before the overlay is shown, so a
                // later onResume reads them as on.
                mIdToolHand10Switch.setChecked(true);
                DataUtil.setShowHandPlus(mContext, true);
                FloatEnum.show(FloatEnum.HandClickPlus);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView, so no events reach the page after its views
        // are gone.
        EventBus.getDefault().unregister(this);
    }
}
