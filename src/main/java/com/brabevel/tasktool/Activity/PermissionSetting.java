/*
 * Shows a permission status screen: each row shows whether one permission or setting is granted
 * and, when tapped, opens a settings page or requests the permission. All checks run in onResume,
 * so returning from a settings page or a request redraws every row with the current state. Three
 * rows use a YES/NO state and act only on NO. One optional row appears only for a single
 * phone-maker value. Six runtime-permission rows show a granted or not-granted label and act only
 * when the view reports NORMAL.
 */
package com.brabevel.tasktool.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.brabevel.tasktool.Util.CheckUtil;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionNormalSDK;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.AutoUtils.NoticUtil;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.PermissionUtils;
import com.brabevel.tasktool.Util.PhoneUtil;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.tasktool.View.MyPerssionView;
import com.brabevel.tasktool.inteface.OnBasicListener;

public class PermissionSetting extends AppCompatActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; none of these fields may be read before that call.
     */
    @Bind(R.id.id_title_bar)
    LmiotTitleBar mIdTitleBar;
    @Bind(R.id.id_per_as)
    MyPerssionView mIdPerAs;
    @Bind(R.id.id_per_float)
    MyPerssionView mIdPerFloat;
    @Bind(R.id.id_per_notic)
    MyPerssionView mIdPerNotic;
    @Bind(R.id.id_per_hou)
    MyPerssionView mIdPerHou;
    @Bind(R.id.id_per_sd)
    MyPerssionView mIdPerSd;
    @Bind(R.id.id_per_camera)
    MyPerssionView mIdPerCamera;
    @Bind(R.id.id_per_call)
    MyPerssionView mIdPerCall;
    @Bind(R.id.id_per_msg)
    MyPerssionView mIdPerMsg;
    @Bind(R.id.id_per_record)
    MyPerssionView mIdPerRecord;
    @Bind(R.id.id_per_location)
    MyPerssionView mIdPerLocation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        ButterKnife.bind(this);
        // Only the back button does anything, closing the screen; menu and title taps are ignored.
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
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
    protected void onResume() {
        super.onResume();
        // checkAs picks the row state; the click below opens a settings page only when the row
        // shows NO, so tapping a granted row does nothing.
        if (ActionAsSDK.getInstance().checkAs(MyApp.getContext())) {
            mIdPerAs.showType(MyPerssionView.ShowType.YES);
        } else {
            mIdPerAs.showType(MyPerssionView.ShowType.NO);
        }
        // The listener receives the row's own type, so it decides from what the row currently
        // shows rather than running the check again.
        mIdPerAs.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType type) {
                if (type == MyPerssionView.ShowType.NO) {
                    ActionNormalSDK.getInstance().gotoAsSetting(MyApp.getContext());
                }
            }
        });

        // Same YES/NO pattern for overlay permission, using the same CheckUtil.checkOp test as
        // MainActivity's onResume.
        if (CheckUtil.checkOp(MyApp.getContext())) {
            mIdPerFloat.showType(MyPerssionView.ShowType.YES);
        } else {
            mIdPerFloat.showType(MyPerssionView.ShowType.NO);
        }
        mIdPerFloat.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType type) {
                if (type == MyPerssionView.ShowType.NO) {
                    ActionNormalSDK.getInstance().gotoFloatPermissionSetting(MyApp.getContext());
                }
            }
        });


        // Notification listener access: when the row shows NO, a tap calls
        // NoticUtil.gotoNotificationAccessSetting.
        if (NoticUtil.notificationListenerEnable(MyApp.getContext())) {
            mIdPerNotic.showType(MyPerssionView.ShowType.YES);
        } else {
            mIdPerNotic.showType(MyPerssionView.ShowType.NO);
        }
        mIdPerNotic.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType type) {
                if (type == MyPerssionView.ShowType.NO) {
                    NoticUtil.gotoNotificationAccessSetting(MyApp.getContext());
                }
            }
        });


        // The row is shown and wired only when getPhoneCompany returns exactly the lowercase
        // string compared here. For any other value it is GONE and gets no listener on this pass.
        String phoneCompany = PhoneUtil.getPhoneCompany();
        if (phoneCompany.equals("xiaomi")) {
            mIdPerHou.setVisibility(View.VISIBLE);
            if (CheckUtil.checkXiaoMiOP(MyApp.getContext())) {
                mIdPerHou.showType(MyPerssionView.ShowType.YES);
            } else {
                mIdPerHou.showType(MyPerssionView.ShowType.NO);
            }
            mIdPerHou.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
                @Override
                public void onItemClick(MyPerssionView.ShowType type) {
                    if (type == MyPerssionView.ShowType.NO) {
                        ActionNormalSDK.getInstance().gotoSelfSetting(MyApp.getContext());
                    }
                }
            });
        } else {
            mIdPerHou.setVisibility(View.GONE);
        }
        // Runtime-permission rows show only a granted or not-granted label text, with no YES/NO
        // state; the label is set from the check on every resume.
        if (PermissionUtils.hasSD()) {
            mIdPerSd.setNorMalName("已授权");
        } else {
            mIdPerSd.setNorMalName("未授权");
        }

        // The request is made whenever the view reports NORMAL; the label text is not consulted,
        // so a tap on a row already marked granted makes the request call again.
        mIdPerSd.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType type) {
                if (type == MyPerssionView.ShowType.NORMAL) {
                    // PermissionUtils.sd reports through the callback; its msg argument is not
                    // used here.
                    PermissionUtils.sd(new OnBasicListener() {
                        @Override
                        public void result(boolean granted, String msg) {
                            // Only a grant is handled: a toast appears and the label switches at
                            // once without waiting for the next resume. A refusal leaves the label
                            // unchanged and shows nothing.
                            if (granted) {
                                ToastUtil.success("申请成功！");
                                mIdPerSd.setNorMalName("已授权");
                            }
                        }
                    });
                }
            }
        });

        // Camera row, with the same label-and-request pattern as the SD row.
        if (PermissionUtils.hasCamera()) {
            mIdPerCamera.setNorMalName("已授权");
        } else {
            mIdPerCamera.setNorMalName("未授权");
        }
        mIdPerCamera.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType type) {
                if (type == MyPerssionView.ShowType.NORMAL) {
                    PermissionUtils.camera(new OnBasicListener() {
                        @Override
                        public void result(boolean granted, String msg) {
                            if (granted) {
                                ToastUtil.success("申请成功！");
                                mIdPerCamera.setNorMalName("已授权");
                            }
                        }
                    });
                }
            }
        });


        // Phone-call row, same pattern.
        if (PermissionUtils.hasCall()) {
            mIdPerCall.setNorMalName("已授权");
        } else {
            mIdPerCall.setNorMalName("未授权");
        }
        mIdPerCall.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType type) {
                if (type == MyPerssionView.ShowType.NORMAL) {
                    PermissionUtils.call(new OnBasicListener() {
                        @Override
                        public void result(boolean granted, String msg) {
                            if (granted) {
                                ToastUtil.success("申请成功！");
                                mIdPerCall.setNorMalName("已授权");
                            }
                        }
                    });
                }
            }
        });


        // Message-sending row, same pattern.
        if (PermissionUtils.hasSendMsg()) {
            mIdPerMsg.setNorMalName("已授权");
        } else {
            mIdPerMsg.setNorMalName("未授权");
        }
        mIdPerMsg.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType type) {
                if (type == MyPerssionView.ShowType.NORMAL) {
                    PermissionUtils.sendMsg(new OnBasicListener() {
                        @Override
                        public void result(boolean granted, String msg) {
                            if (granted) {
                                ToastUtil.success("申请成功！");
                                mIdPerMsg.setNorMalName("已授权");
                            }
                        }
                    });
                }
            }
        });

        // Audio-recording row; hasRecord decides the starting label.
        if (PermissionUtils.hasRecord()) {
            mIdPerRecord.setNorMalName("已授权");
        } else {
            mIdPerRecord.setNorMalName("未授权");
        }
        mIdPerRecord.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType type) {
                if (type == MyPerssionView.ShowType.NORMAL) {
                    PermissionUtils.record(new OnBasicListener() {
                        @Override
                        public void result(boolean granted, String msg) {
                            if (granted) {
                                ToastUtil.success("申请成功！");
                                mIdPerRecord.setNorMalName("已授权");
                            }
                        }
                    });
                }
            }
        });

        // Location row, the last one; hasLocaton decides the starting label, and a grant updates
        // it in place.
        if (PermissionUtils.hasLocaton()) {
            mIdPerLocation.setNorMalName("已授权");
        } else {
            mIdPerLocation.setNorMalName("未授权");
        }
        mIdPerLocation.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType type) {
                if (type == MyPerssionView.ShowType.NORMAL) {
                    PermissionUtils.location(new OnBasicListener() {
                        @Override
                        public void result(boolean granted, String msg) {
                            if (granted) {
                                ToastUtil.success("申请成功！");
                                mIdPerLocation.setNorMalName("已授权");
                            }
                        }
                    });
                }
            }
        });
    }
}
