/*
 * Permission status screen in which each MyPerssionView row shows whether one capability is
 * granted. Tapping a row either opens the matching system settings page or runs a runtime
 * permission request. onCreate binds the views and attaches handlers for the As, float, Hou, SD
 * and call rows. onResume checks every status again, so the rows show changes made in system
 * settings, and it also attaches the camera row's handler. Rows in state NO open settings, while
 * rows in state NORMAL trigger a request and change their label to granted when it succeeds.
 */
package com.brabevel.tasktool.AppUI.Design;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.brabevel.tasktool.Util.CheckUtil;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionNormalSDK;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.View.MyPerssionView;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

public class PermissionSetting extends AppCompatActivity {

    TitleBarView mIdTitleBar;
    MyPerssionView mIdPerAs;
    MyPerssionView mIdPerFloat;
    MyPerssionView mIdPerHou;
    MyPerssionView mIdPerSd;
    MyPerssionView mIdPerCamera;
    MyPerssionView mIdPerCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa_permission);
        initView();
        // Only back does anything here; the menu and title callbacks are left empty.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });

        setClick();
    }

    private void setClick() {
        // The As, float and Hou rows act only in state NO; tapping a row shown as YES does
        // nothing.
        mIdPerAs.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType showType) {
                if (showType== MyPerssionView.ShowType.NO){
                    ActionNormalSDK.getInstance().gotoAsSetting(MyApp.getContext());
                }
            }
        });

        mIdPerFloat.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType showType) {
                if (showType== MyPerssionView.ShowType.NO){
                    ActionNormalSDK.getInstance().gotoFloatPermissionSetting(MyApp.getContext());
                }
            }
        });
        mIdPerHou.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType showType) {
                if (showType== MyPerssionView.ShowType.NO){
                    ActionNormalSDK.getInstance().gotoSelfSetting(MyApp.getContext());
                }
            }
        });

        mIdPerSd.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType showType) {
                // The SD, camera and call rows act only in state NORMAL. The text passed to the
                // request explains to the user why the permission is needed.
                if (showType== MyPerssionView.ShowType.NORMAL){
                    YYPerUtils.sdThree(PermissionSetting.this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
                        @Override
                        public void result(boolean success, String err) {
                            if (success){
                                ToastUtil.success("申请成功！");
                                // The label is updated as soon as the permission is granted. A
                                // denial leaves the label unchanged until the next onResume check.
                                mIdPerSd.setNorMalName("已授权");
                            }
                        }
                    });
                }
            }
        });

        mIdPerCall.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType showType) {
                if (showType== MyPerssionView.ShowType.NORMAL){
                    YYPerUtils.callThree(PermissionSetting.this, "电话权限申请目的：\n用于快速拨打指定号码，提高手机使用效率", new OnPerListener() {
                        @Override
                        public void result(boolean success, String err) {
                            if (success){
                                ToastUtil.success("申请成功！");
                                mIdPerCall.setNorMalName("已授权");
                            }
                        }
                    });
                }
            }
        });





    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on each resume, so returning from a system settings page updates the row.
        // The As, float and Hou rows switch between YES and NO, while the SD, camera and call rows
        // only change their label text.
        if (ActionAsSDK.getInstance().checkAs(MyApp.getContext())){
            mIdPerAs.showType(MyPerssionView.ShowType.YES);
        }else {
            mIdPerAs.showType(MyPerssionView.ShowType.NO);
        }

        if (CheckUtil.checkOp(MyApp.getContext())){
            mIdPerFloat.showType(MyPerssionView.ShowType.YES);
        }else {
            mIdPerFloat.showType(MyPerssionView.ShowType.NO);
        }

        if (YYPerUtils.hasBgOp()){
            mIdPerHou.showType(MyPerssionView.ShowType.YES);
        }else {
            mIdPerHou.showType(MyPerssionView.ShowType.NO);
        }

        if (YYPerUtils.hasSD()){
            mIdPerSd.setNorMalName("已授权");
        }else {
            mIdPerSd.setNorMalName("未授权");
        }

        if (YYPerUtils.hasCamera()){
            mIdPerCamera.setNorMalName("已授权");
        }else {
            mIdPerCamera.setNorMalName("未授权");
        }

        // Registered in onResume rather than in setClick, so this handler is set again every time
        // the screen resumes; it behaves like the SD and call handlers.
        mIdPerCamera.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType showType) {
                if (showType== MyPerssionView.ShowType.NORMAL){
                    YYPerUtils.cameraThree(PermissionSetting.this, "相机权限申请目的：\n用于拍照获取图片、设置头像、扫描识别二维码等", new OnPerListener() {
                        @Override
                        public void result(boolean success, String err) {
                            if (success){
                                ToastUtil.success("申请成功！");
                                mIdPerCamera.setNorMalName("已授权");
                            }
                        }
                    });
                }
            }
        });

        if (YYPerUtils.hasCall()){
            mIdPerCall.setNorMalName("已授权");
        }else {
            mIdPerCall.setNorMalName("未授权");
        }

    }

    /**
     * Binds the title bar and the six permission rows. This must run before onCreate and onResume
     * use these fields.
     */
    private void initView() {
        mIdTitleBar=findViewById(R.id.id_title_bar);
        mIdPerAs=findViewById(R.id.id_per_as);
        mIdPerFloat=findViewById(R.id.id_per_float);
        mIdPerHou=findViewById(R.id.id_per_hou);
        mIdPerSd=findViewById(R.id.id_per_sd);
        mIdPerCamera=findViewById(R.id.id_per_camera);
        mIdPerCall=findViewById(R.id.id_per_call);
    }



}
