/*
 * Settings screen for the floating button. Each switch row writes its flag to a store the moment
 * it toggles, the seek bar writes the button size, and a bottom dialog picks one of eight colors.
 * showSetData reloads every control from those stores; it runs on each resume and whenever a
 * ClickNoticBean is posted over EventBus, which is registered in onCreate and unregistered in
 * onDestroy. The dialog holds its color choice in mFloatColorNum and saves it only when the sure
 * button is pressed.
 */
package com.brabevel.tasktool.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.yhao.floatwindow.FloatUtil;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.Bean.ClickNoticBean;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.ClickUtils;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.LayoutDialogUtil;
import com.brabevel.tasktool.View.MyButtomView;
import com.brabevel.tasktool.View.MyNameDetailView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatSettingActivity extends BaseActivity {

    @Bind(R.id.id_yideng168_title_bar)
    LmiotTitleBar mIdYideng168TitleBar;
    @Bind(R.id.id_jump_layout)
    MyNameDetailView mIdJumpLayout;
    @Bind(R.id.id_old_layout)
    MyNameDetailView mIdOldLayout;
    @Bind(R.id.id_notic_layout)
    MyNameDetailView mIdNoticLayout;
    @Bind(R.id.id_float_color_layout)
    MyNameDetailView mIdFloatColorLayout;
    @Bind(R.id.id_floatmenu_img)
    ImageView mIdFloatmenuImg;
    @Bind(R.id.id_floatmenu_seekbar)
    SeekBar mIdFloatmenuSeekbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_setting);
        ButterKnife.bind(this);
        initView();
        setSeekBar();
        // Registered after the views are bound because onMessageEvent touches them.
        EventBus.getDefault().register(this);
    }

    /**
     * Hooks the listeners of every control, not only the seek bar; each one persists its value at
     * once, with no separate save step.
     */
    private void setSeekBar() {
        mIdJumpLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                FloatUtil.setFloatJump(MyApp.getContext(), isChecked);
            }
        });
        mIdOldLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                YYFloatButton.setFloatMode(MyApp.getContext(), isChecked);
            }
        });
        mIdNoticLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                DataUtil.setTopNoticFloat(MyApp.getContext(), isChecked);
            }
        });
        mIdFloatmenuSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so the setProgress call in showSetData also lands here
                // and writes the size it just read back to the store.
                YYFloatButton.updateSize(MyApp.getContext(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Only the row click matters for this row; it has no switch state to store.
        mIdFloatColorLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                chosColorDialog();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
    }

    /**
     * 刷新设置显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClickNoticBean clickNoticBean) {
        // Runs on the main thread because it sets views; it rereads every setting after a
        // ClickNoticBean is posted.
        showSetData();
    }

    private void initView() {
        mIdYideng168TitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showSetData();
    }

    private void showSetData() {
        showColor();
        mIdJumpLayout.setChecked(FloatUtil.getFloatJump(this));
        mIdOldLayout.setChecked(YYFloatButton.getFloatMode(this));
        mIdNoticLayout.setChecked(DataUtil.getTopNoticFloat(this));
        // Passed straight to the seek bar as progress; SeekBar clamps a stored value outside its
        // range.
        int floatViewSize = YYFloatButton.getFloatViewSize(MyApp.getContext());
        mIdFloatmenuSeekbar.setProgress(floatViewSize);
    }

    private void showColor() {
        int floatViewColor = YYFloatButton.getFloatViewColor(MyApp.getContext());
        // Codes 1 to 7 map to fcolor1 to fcolor7 and 8 maps to translate; any other code leaves
        // the previous filter in place.
        switch (floatViewColor) {
            case 1:
                mIdFloatmenuImg.setColorFilter(getResources().getColor(R.color.fcolor1));
                break;
            case 2:
                mIdFloatmenuImg.setColorFilter(getResources().getColor(R.color.fcolor2));
                break;
            case 3:
                mIdFloatmenuImg.setColorFilter(getResources().getColor(R.color.fcolor3));
                break;
            case 4:
                mIdFloatmenuImg.setColorFilter(getResources().getColor(R.color.fcolor4));
                break;
            case 5:
                mIdFloatmenuImg.setColorFilter(getResources().getColor(R.color.fcolor5));
                break;
            case 6:
                mIdFloatmenuImg.setColorFilter(getResources().getColor(R.color.fcolor6));
                break;
            case 7:
                mIdFloatmenuImg.setColorFilter(getResources().getColor(R.color.fcolor7));
                break;
            case 8:
                mIdFloatmenuImg.setColorFilter(getResources().getColor(R.color.translate));
                break;
        }
    }

    /**
     * Pending color code while the dialog is open; the initial 1 is overwritten from the store
     * every time the dialog opens.
     */
    private int mFloatColorNum = 1;

    /**
     * 选择颜色
     */
    private void chosColorDialog() {
        // Starting from the saved code means pressing sure without a tap keeps the current color.
        mFloatColorNum = YYFloatButton.getFloatViewColor(MyApp.getContext());
        final Dialog dialog = LayoutDialogUtil.createBottomDailog(this, R.layout.dialog_change_color, false);
        dialog.setCancelable(true);
        // The eight buttons sit in two groups of four, so no single RadioGroup can keep only one
        // checked across both.
        RadioGroup group1 = (RadioGroup) dialog.findViewById(R.id.id_group1);
        RadioButton buttonWhite = (RadioButton) dialog.findViewById(R.id.id_bt1);
        RadioButton buttonYellow = (RadioButton) dialog.findViewById(R.id.id_bt2);
        RadioButton buttonPurple = (RadioButton) dialog.findViewById(R.id.id_bt3);
        RadioButton buttonBlue = (RadioButton) dialog.findViewById(R.id.id_bt4);

        RadioGroup group2 = (RadioGroup) dialog.findViewById(R.id.id_group2);
        RadioButton buttonRed = (RadioButton) dialog.findViewById(R.id.id_bt5);
        RadioButton buttonGreen = (RadioButton) dialog.findViewById(R.id.id_bt6);
        RadioButton buttonBlack = (RadioButton) dialog.findViewById(R.id.id_bt7);
        RadioButton buttonTran = (RadioButton) dialog.findViewById(R.id.id_bt8);
        // Presets the stored color before any listener is attached, so this check neither vibrates
        // nor clears the other group.
        switch (mFloatColorNum) {
            case 1:
                buttonWhite.setChecked(true);
                break;
            case 2:
                buttonYellow.setChecked(true);
                break;
            case 3:
                buttonPurple.setChecked(true);
                break;
            case 4:
                buttonBlue.setChecked(true);
                break;
            case 5:
                buttonRed.setChecked(true);
                break;
            case 6:
                buttonGreen.setChecked(true);
                break;
            case 7:
                buttonBlack.setChecked(true);
                break;
            case 8:
                buttonTran.setChecked(true);
                break;
        }
        // Checking a button in one group clears the other group. Example: with Blue (4) checked in
        // group1, tapping Red sets mFloatColorNum to 5 and clears group1, leaving Red as the only
        // checked button.
        setCheck(buttonWhite, group2, 1);
        setCheck(buttonYellow, group2, 2);
        setCheck(buttonPurple, group2, 3);
        setCheck(buttonBlue, group2, 4);

        setCheck(buttonRed, group1, 5);
        setCheck(buttonGreen, group1, 6);
        setCheck(buttonBlack, group1, 7);
        setCheck(buttonTran, group1, 8);
        MyButtomView buttomView = (MyButtomView) dialog.findViewById(R.id.id_my_buttomview);
        buttomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View v) {
                dialog.dismiss();
            }

            @Override
            public void onSureClick(View v) {
                // Only this path saves; cancel, back or an outside tap leave mFloatColorNum
                // changed but unsaved, and the next open reloads it from the store.
                dialog.dismiss();
                YYFloatButton.changeColor(MyApp.getContext(), mFloatColorNum);
                // Redraws from the store rather than from mFloatColorNum, so the preview shows
                // what changeColor kept.
                showColor();
            }
        });
    }

    void setCheck(final RadioButton button, final RadioGroup group, final int position) {
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecks are ignored, so clearing a group never resets the chosen code.
                if (isChecked) {
                    ClickUtils.onlyVibrate(FloatSettingActivity.this);
                    mFloatColorNum = position;
                    group.clearCheck();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding this destroyed activity and calling it.
        EventBus.getDefault().unregister(this);
    }
}
