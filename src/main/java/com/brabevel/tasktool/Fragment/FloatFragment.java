/*
 * Screen that turns a floating button on and off and lists five float gestures, each with the
 * action currently bound to it. onCreateView binds the views and registers on EventBus, and
 * onDestroyView unregisters before unbinding, so events resync the switch only while the views
 * exist. onResume reloads the stored show flag and rebuilds the list, so edits made in
 * FloatEditActivity appear on return. Turning the button on goes through an overlay-permission
 * check, and each change is stored with DataUtil.setShowFlow and mirrored by YYFloatButton.show or
 * hide.
 */
package com.brabevel.tasktool.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.xiaoyi.intentsdklibrary.Utils.ArrayGson;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionNormalSDK;
import com.yhao.floatwindow.FloatUtil;
import com.brabevel.tasktool.AD.ADSDK;
import com.brabevel.tasktool.Activity.FloatEditActivity;
import com.brabevel.tasktool.Activity.FloatHelpActivity;
import com.brabevel.tasktool.Activity.FloatSettingActivity;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.AutoUtils.ActionData;
import com.brabevel.tasktool.AutoUtils.Enum.ActionEnum;
import com.brabevel.tasktool.AppUI.Float.BindEnum;
import com.brabevel.tasktool.AutoUtils.AutoUtils;
import com.brabevel.tasktool.Bean.ClickNoticBean;
import com.brabevel.tasktool.Bean.SQL.ActionBean;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.ActivityUtil;
import com.brabevel.tasktool.Util.CheckUtil;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.LayoutDialogUtil;
import com.brabevel.tasktool.Util.StateBarUtil;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.tasktool.View.MyButtomView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class FloatFragment extends Fragment {


    /**
     * Rebuilt on every setListView call; the order of adds is the row order.
     */
    private List<BindEnum> mBindEnums_Float;
    private Context mContext;
    private Dialog mDialog;
    /**
     * Shared by every launch in this fragment and overwritten each time.
     */
    private Intent mIntent;
    /**
     * These fields are filled by the generated ViewBinder and set back to null in onDestroyView.
     */
    @Bind(R.id.id_title_bar)
    LmiotTitleBar mIdTitleBar;
    @Bind(R.id.id_remain)
    RelativeLayout mIdRemain;
    @Bind(R.id.id_float_switch)
    SwitchCompat mIdFloatSwitch;
    @Bind(R.id.id_float_layout)
    LinearLayout mIdFloatLayout;
    @Bind(R.id.id_float_listview)
    ListView mIdFloatListview;

    @SuppressLint("ValidFragment")
    public FloatFragment() {

    }

    /**
     * mContext is set only here and is used for stored settings, dialogs, intents and image
     * loading.
     */
    @SuppressLint("ValidFragment")
    public FloatFragment(Context context) {
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_float, null);
        ButterKnife.bind(this, view);
        // Pads the top container for the status bar.
        StateBarUtil.setPadding(mContext, mIdRemain);
        setTitle();
        // EventBus throws if the same subscriber registers twice, so the check covers onCreateView
        // running again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClickNoticBean bean) {
        mIdFloatSwitch.setChecked(DataUtil.getShowFlow(mContext));
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                // The help screen opens once the ad flow finishes, whatever value success has.
                ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean success) {
                        mIntent = new Intent(mContext, FloatHelpActivity.class);
                        startActivity(mIntent);
                    }
                });
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                // The menu button opens the float settings screen.
                ActivityUtil.skipActivity(mContext, FloatSettingActivity.class);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resyncs the switch in case the stored flag changed while this screen was hidden.
        mIdFloatSwitch.setChecked(DataUtil.getShowFlow(mContext));
        mIdFloatListview.setFocusable(false);

        for (int i = 0; i < 10; i++) {
            if (FloatUtil.getShowFlowClickPlus(MyApp.getContext(), i)) {
                break;
            }
        }

        // A new adapter each time makes every row reread its stored binding.
        setListView();

    }

    private void setListView() {
        mBindEnums_Float = new ArrayList<BindEnum>();
        mBindEnums_Float.add(BindEnum.B_FLOAT_CLICK);
        mBindEnums_Float.add(BindEnum.B_FLOAT_LEFT);
        mBindEnums_Float.add(BindEnum.B_FLOAT_RIGHT);
        mBindEnums_Float.add(BindEnum.B_FLOAT_UP);
        mBindEnums_Float.add(BindEnum.B_FLOAT_DOWN);
        FlaotAdapter floatEditAdapter = new FlaotAdapter(mBindEnums_Float);
        mIdFloatListview.setAdapter(floatEditAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views are gone, so stop receiving events that touch them
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ButterKnife.unbind(this);
    }

    //======================绑定区方法=============================//

    @OnClick({R.id.id_float_layout, R.id.id_float_switch})
    public void onViewClicked(View view) {
        // The row and the switch reach different states at this point, so they are handled apart.
        switch (view.getId()) {
            case R.id.id_float_layout:
                // A tap on the row leaves the switch unchanged, so its current state is the old
                // one and the code flips it by hand.
                if (mIdFloatSwitch.isChecked()) {
                    mIdFloatSwitch.setChecked(false);
                    DataUtil.setShowFlow(mContext, false);
                    YYFloatButton.hide();
                } else {
                    // Without overlay permission the user is sent to the permission settings and
                    // the switch stays off.
                    if (!CheckUtil.checkOp(MyApp.getContext())) {
                        ActionNormalSDK.getInstance().gotoFloatPermissionSetting(MyApp.getContext());
                        mIdFloatSwitch.setChecked(false);
                        return;
                    }

                    mIdFloatSwitch.setChecked(true);
                    DataUtil.setShowFlow(mContext, true);
                    YYFloatButton.show(MyApp.getContext());
                }
                break;
            case R.id.id_float_switch:
                // SwitchCompat toggles itself before its click listener runs, so isChecked here is
                // already the new state.
                if (mIdFloatSwitch.isChecked()) {
                    if (!CheckUtil.checkOp(MyApp.getContext())) {
                        ActionNormalSDK.getInstance().gotoFloatPermissionSetting(MyApp.getContext());
                        // Reverts the toggle the switch already made, since the button cannot be
                        // shown yet.
                        mIdFloatSwitch.setChecked(false);
                        return;
                    }
                    DataUtil.setShowFlow(mContext, true);
                    YYFloatButton.show(MyApp.getContext());
                } else {
                    DataUtil.setShowFlow(mContext, false);
                    YYFloatButton.hide();
                    // After hiding the button, a notification is shown only when the stored
                    // top-notice setting is on.
                    if (DataUtil.getTopNoticFloat(MyApp.getContext())) {
                        MyApp.getInstance().showNotic(ActionData.NoticEnum.FloatNotic);
                    }

                }
                break;
        }
    }

    /**
     * Builds one row per gesture from the stored binding for that gesture; row taps open the
     * editor and the clear icon removes the binding.
     */
    private class FlaotAdapter extends BaseAdapter {

        private List<BindEnum> mBindEnums;

        public FlaotAdapter(List<BindEnum> bindEnums) {
            this.mBindEnums = bindEnums;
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
        public View getView(int position, View view, ViewGroup viewGroup) {

            // A fresh row is inflated on every call, so no listener or visibility set for another
            // position carries over.
            view = View.inflate(mContext, R.layout.item_float_edit, null);

            LinearLayout idPressMain = (LinearLayout) view.findViewById(R.id.id_press_main);
            ImageView img = (ImageView) view.findViewById(R.id.id_img);
            TextView name = (TextView) view.findViewById(R.id.id_name);
            TextView action_name = (TextView) view.findViewById(R.id.id_action_name);
            TextView id_action_detail = (TextView) view.findViewById(R.id.id_action_detail);
            ImageView id_action_clear = (ImageView) view.findViewById(R.id.id_action_clear);
            ImageView id_help = (ImageView) view.findViewById(R.id.id_help);
            final BindEnum bindEnum = mBindEnums.get(position);
            name.setText(bindEnum.getBindName());

            // The help listener is attached to every row, but the icon is visible only in the
            // unbound branch below.
            id_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showHelp(bindEnum.getBindName(), bindEnum.getHelpText(), bindEnum.getHelpImg());
                }
            });

            // Bindings are stored as JSON under the enum constant's name; null or empty text means
            // the gesture has no action.
            String directData = DataUtil.getDirectData(mContext, bindEnum.toString());
            if (TextUtils.isEmpty(directData)) {
                action_name.setText(R.string.not_edit);
                action_name.setTextColor(Color.RED);
                id_action_detail.setVisibility(View.GONE);
                id_action_clear.setVisibility(View.GONE);
                // An unbound row shows the help icon only when its enum allows it.
                if (bindEnum.isShowHelp()) {
                    id_help.setVisibility(View.VISIBLE);
                } else {
                    id_help.setVisibility(View.GONE);
                }

            } else {
                id_help.setVisibility(View.GONE);
                id_action_clear.setVisibility(View.VISIBLE);
                id_action_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing stores an empty string, which the isEmpty check above treats as
                        // unbound; notifyDataSetChanged then redraws the row in its red not-edited
                        // state.
                        DataUtil.setDirectData(mContext, bindEnum.toString(), "");
                        notifyDataSetChanged();
                        ToastUtil.success("删除成功！");
                    }
                });

                ArrayGson arrayGson = new ArrayGson();
                // The stored JSON is read back as an ActionBean to show the action's name and,
                // when present, its detail.
                ActionBean actionBean = arrayGson.fromJson(directData, ActionBean.class);
                action_name.setText(actionBean.getActionName());
                action_name.setTextColor(getResources().getColor(R.color.colorAccent));
                // valueOf needs actionType to match an ActionEnum constant name exactly, or it
                // throws IllegalArgumentException.
                if (ActionEnum.valueOf(actionBean.getActionType()).isHasDetail()) {
                    id_action_detail.setVisibility(View.VISIBLE);
                    // The detail line is shown only for action types marked as having detail, and
                    // its text comes from AutoUtils.getRemark.
                    id_action_detail.setText(AutoUtils.getRemark(actionBean));
                } else {
                    id_action_detail.setVisibility(View.GONE);
                }
            }


            Glide.with(mContext).load(bindEnum.getBindImg()).into(img);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The editor receives the display title and the enum name, the same key used
                    // for the stored binding above.
                    mIntent = new Intent(mContext, FloatEditActivity.class);
                    mIntent.putExtra("title", bindEnum.getBindName());
                    mIntent.putExtra("bindEnum", bindEnum.toString());
                    startActivity(mIntent);
                }
            });

            return view;
        }
    }

    /**
     * Fills a bottom dialog with the gesture's title, help text and image; both of its buttons
     * only dismiss it.
     */
    private void showHelp(String title, String helpText, int imgID) {

        // The last argument is true only when mContext is a MyApp instance.
        final Dialog dialog = LayoutDialogUtil.createBottomDailog(mContext, R.layout.dialog_buttom_bind_help_old,
                mContext instanceof MyApp);
        MyButtomView id_my_buttomview = (MyButtomView) dialog.findViewById(R.id.id_my_buttomview);
        ImageView img = (ImageView) dialog.findViewById(R.id.id_img);
        TextView id_help_text = (TextView) dialog.findViewById(R.id.id_help_text);
        id_my_buttomview.setTitle(title);
        id_help_text.setText(helpText);
        // imgID is a resource id, which Glide loads like any other model.
        Glide.with(mContext).load(imgID).into(img);
        id_my_buttomview.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onSureClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
