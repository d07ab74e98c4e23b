/*
 * Screen for building or editing an automation. It loads the name, icon, repeat count, execute
 * step and action list from static fields of AutoUtils, lets the user change each of them, and
 * writes the changes straight back to those fields. onCreate binds the views in initView before
 * init wires the listeners and fills the views, and onResume redraws the execute card and rebuilds
 * the action list from AutoUtils, so changes made to those fields while the screen was hidden
 * appear on return. Saving reads the actions from the adapter, builds an AutoBean and stores it
 * through AutoBeanSqlUtil, then closes the floating action view and opens MainActivity. Leaving
 * through the back button asks for confirmation first and also closes the floating view.
 */
package com.brabevel.tasktool.AppUI.Design;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.inteface.OnBasicListener;
import com.brabevel.tasktool.Adapter.ActionAdapter;
import com.brabevel.tasktool.Activity.BaseActivity;
import com.brabevel.tasktool.AppUI.Base.MainActivity;
import com.brabevel.tasktool.AppUI.Float.FloatEnum;
import com.brabevel.tasktool.AutoUtils.AutoUtils;
import com.brabevel.tasktool.AutoUtils.ExecuteSDK;
import com.brabevel.tasktool.Bean.SQL.ActionBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.Bean.SQL.ExecuteBean;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.ImgUtil;
import com.brabevel.tasktool.Util.LayoutDialogUtil;
import com.brabevel.tasktool.Util.MathUtils;
import com.brabevel.tasktool.Util.PhoneUtil;
import com.brabevel.tasktool.Util.StateBarUtil;
import com.brabevel.tasktool.Util.TimeUtils;
import com.brabevel.yychosesdk.SDK.YYChoseSDK;
import com.brabevel.yychosesdk.models.album.entity.Photo;
import com.brabevel.yycutsdklibrary.SDK.YYCutSDK;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.tasktool.Bean.AppBean;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every clickable view registered at the end of initView is routed to onClick in this class.
 */
public class AddDesignActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AddDesignActivity";



    TitleBarView mIdTitleBar;
    RoundedImageView mAutoIcon;
    EditText mIdEditName;
    ImageView mIdEditNameClear;
    RelativeLayout mIdEditNameLayout;
    LinearLayout mTopLayout;
    TextView mIdRepeat;
    ImageView mIdFull;
    SwipeMenuRecyclerView mIdActionListview;
    TextView mIdAddAction;
    View mIdView;
    LinearLayout mIdMain;
    /**
     * A new adapter is created on each onResume from AutoUtils.mActionBeanList; saveData reads the
     * actions from it, so saving relies on onResume having run at least once.
     */
    private ActionAdapter mActionAdapter;



    /**
     * Each click on mIdFull flips this flag, and onClick shows or hides the header parts to match
     * it.
     */
    boolean isFull = false;
    ImageView mIdExecuteImg;
    TextView mIdExecuteName;
    TextView mIdExecuteDetail;
    ImageView mIdExecuteDel;
    ImageView mIdBtcolor;
    TextView mIdAddExecute;
    LinearLayout mIdNowExecutLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa_add_design);

        // initView must run first, because init and onResume use the view fields it fills.
        initView();
        init();

        StateBarUtil.immersive(this);
        // After StateBarUtil.immersive, mIdMain gets a top margin equal to the height returned by
        // StateBarUtil.getStatusBarHeight, so its content starts below the status bar.
        setTopMargin(mIdMain,StateBarUtil.getStatusBarHeight(this));

    }

    /**
     * 设置顶部margin
     * @param view
     */
    public void setTopMargin(View view,int margin){
        // The cast needs the view to carry MarginLayoutParams from its parent; only the top margin
        // is replaced, and left, right and bottom keep their values.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        mlp.setMargins(mlp.leftMargin,
                margin,
                mlp.rightMargin,
                mlp.bottomMargin);
        // Setting the params back makes the view lay itself out again with the changed margin.
        view.setLayoutParams(mlp);
    }

    private void init() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                // Leaving needs confirmation; only a true result destroys the floating action view
                // and finishes the screen, otherwise editing continues.
                LayoutDialogUtil.showSureDialog(AddDesignActivity.this, true, "温馨提示", "您是否要退出本次编辑么？", true, true,
                        "取消", "确定退出", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean success) {


                                if(success){
                                    FloatEnum.destroy(FloatEnum.actionView);
                                    finish();
                                }


                            }
                        });
            }

            @Override
            public void onMenuClick(View view) {
                // The title bar's menu button is the save action.
                saveData();

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        mIdEditNameClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIdEditName.setText("");
            }
        });

        // The watcher is added before setText on the loaded name, so the clear icon is set for
        // that name too: hidden when the text is empty, shown otherwise.
        mIdEditName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(  CharSequence charSequence, int start, int before, int count) {
                if(TextUtils.isEmpty(charSequence.toString())){
                    mIdEditNameClear.setVisibility(View.GONE);
                }else{
                    mIdEditNameClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The name and icon come from whatever values AutoUtils holds when this screen is created.
        mIdEditName.setText(AutoUtils.mAutoName);
        ImgUtil.setAutoIcon(mAutoIcon,AutoUtils.mAutoIconString);

        // A repeat count of -1 stands for unlimited and is shown as 无限; any other value is shown
        // as the number, e.g. 5 as "5".
        if(AutoUtils.mRepeatTime==-1){
            mIdRepeat.setText("无限");
        }else{
            mIdRepeat.setText(AutoUtils.mRepeatTime+"");
        }
    }




    @Override
    public void onResume() {
        super.onResume();
        // Both parts are redrawn from AutoUtils on every resume, not only on creation.
        freshExecuteView();
        showListView(AutoUtils.mActionBeanList);
    }

    private void showListView(List<ActionBean> actionBeanList) {
        // Each call builds a new ActionAdapter and sets it on the list, replacing any earlier
        // adapter.
        mActionAdapter = new ActionAdapter( 1,mIdActionListview,actionBeanList);
        mIdActionListview.setAdapter(mActionAdapter);
    }



    /**
     * 刷新动作执行视图
     */
    private void freshExecuteView() {

        // With an execute step the card shows its name, its detail text and the image for its
        // type, and the add button is hidden; without one only the add button is visible.
        if(AutoUtils.mExecuteBean!=null){
            mIdNowExecutLayout.setVisibility(View.VISIBLE);
            mIdAddExecute.setVisibility(View.GONE);
            mIdExecuteName.setText(AutoUtils.mExecuteBean.getName());
            String executeDetailString = ExecuteSDK.getInstance().getShowDetail(AutoUtils.mExecuteBean);
            // ExecuteSDK.getShowDetail returns HTML, so Html.fromHtml turns its markup into styled
            // text.
            mIdExecuteDetail.setText(Html.fromHtml(executeDetailString));
            Glide.with(MyApp.getContext())
                    .load(ExecuteSDK.getInstance().getExecuteImgByType(AutoUtils.mExecuteBean.getType()))
                    .into(mIdExecuteImg);


        }else{
            mIdNowExecutLayout.setVisibility(View.GONE);
            mIdAddExecute.setVisibility(View.VISIBLE);
        }
    }

    private void saveData() {

        // An empty action list stops the save with an error toast, and nothing is stored.
        List<ActionBean> actionBeans = mActionAdapter.getData();

        if(actionBeans.size()==0){
            ToastUtil.err("您还没添加动作哦！");
            return;
        }

        String autoName = mIdEditName.getText().toString();
        // An empty name is replaced by 新自动化 followed by TimeUtils.getCurrentTime().
        if(TextUtils.isEmpty(autoName)){
            autoName = "新自动化"+ TimeUtils.getCurrentTime();
        }


        // isAs is true when at least one action reports isAs(); the loop stops at the first one.
        boolean isAs = false;
        for(ActionBean actionBean : actionBeans){
            if(actionBean.isAs()){
                isAs=true;
                break;
            }

        }

        // The bean takes the ID, name, icon, group and repeat count from AutoUtils, isAs from the
        // loop above, the current time, the device IMEI from PhoneUtil, the execute step and the
        // action list.
        AutoBean autoBean;
        // An empty group ID gets a fixed default, which is written back into AutoUtils.mGroupID as
        // well as into the bean.
        if(TextUtils.isEmpty(AutoUtils.mGroupID)){
            AutoUtils.mGroupID = "66666";
        }
        // The position argument keeps the stored position when editing; a new automation gets the
        // number of stored automations, e.g. 3 when three already exist.
        autoBean = new AutoBean(null,
                AutoUtils.mAutoID,
                "",
                autoName,
                AutoUtils.mAutoIconString,
                "",
                AutoUtils.mGroupID,
                "",
                AutoUtils.mRepeatTime,
                isAs,
                true,
                false,
                TimeUtils.getCurrentTime(),
                PhoneUtil.getIMEI(MyApp.getContext()),
                "",
                AutoBeanSqlUtil.getInstance().searchByID(AutoUtils.mAutoID) != null ? AutoBeanSqlUtil.getInstance().searchByID(AutoUtils.mAutoID).getSortNum() : AutoBeanSqlUtil.getInstance().searchAll().size() ,
                AutoUtils.mExecuteBean,
                null,
                actionBeans,
                true,
                "");


        AutoBeanSqlUtil.getInstance().add(autoBean);
        ToastUtil.success("保存成功！");
        // After storing, the floating action view is destroyed, MainActivity is started and this
        // screen finishes, in that order.
        FloatEnum.destroy(FloatEnum.actionView);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * 设置自动化图标
     */

    private void setAutoIcon() {
        List<LayoutDialogUtil.MenuBean> menuBeans = new ArrayList<>();
        // 编辑图片 is offered only when an icon already exists, because case 3 decodes the current
        // icon string; with no icon the menu has three entries, so index 3 cannot be chosen.
        if(TextUtils.isEmpty(AutoUtils.mAutoIconString)){

            menuBeans.add(new LayoutDialogUtil.MenuBean(R.drawable.p_camera,"前往拍照",null));
            menuBeans.add(new LayoutDialogUtil.MenuBean(R.drawable.chose_pic,"选择相册",null));
            menuBeans.add(new LayoutDialogUtil.MenuBean(R.drawable.group_app,"应用图标",null));


        }else{

            menuBeans.add(new LayoutDialogUtil.MenuBean(R.drawable.p_camera,"前往拍照",null));
            menuBeans.add(new LayoutDialogUtil.MenuBean(R.drawable.chose_pic,"选择相册",null));
            menuBeans.add(new LayoutDialogUtil.MenuBean(R.drawable.group_app, "应用图标", null));
            menuBeans.add(new LayoutDialogUtil.MenuBean(R.drawable.edit_time,"编辑图片",null));

        }



        LayoutDialogUtil.getInstance().buttomMenuDialog(this, menuBeans, new LayoutDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int index) {
                // Indexes follow the order in which the entries were added: 0 camera, 1 album, 2
                // app icon, 3 edit.
                switch (index){
                    case 0:
                        // The camera opens only after YYPerUtils.cameraThree reports success, and
                        // the photo goes to resloveIcon for square cropping.
                        YYPerUtils.cameraThree(AddDesignActivity.this, "相机权限申请目的：\n用于拍照获取图片、设置头像、扫描识别二维码等", new OnPerListener() {
                            @Override
                            public void result(boolean success, String string) {
                                if(success){
                                    //1.获取图片
                                    YYChoseSDK.getInstance(AddDesignActivity.this).camera(new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> result, boolean isOriginal) {
                                            //获取结果
                                            resloveIcon(isOriginal,result);

                                        }

                                        @Override
                                        public void onCancel() {
                                            //用户取消

                                        }
                                    });
                                }




                            }
                        });
                        break;
                    case 1:
                        // The album opens only after the storage permission succeeds, and the pick
                        // goes to resloveIcon just like a camera result.
                        YYPerUtils.sdMIThree(AddDesignActivity.this, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
                            @Override
                            public void result(boolean success, String string) {
                                if(success){
                                    //1.获取图片
                                    YYChoseSDK.getInstance(AddDesignActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> result, boolean isOriginal) {
                                            //获取结果
                                            resloveIcon(isOriginal,result);
                                        }

                                        @Override
                                        public void onCancel() {
                                            //用户取消
                                        }
                                    });
                                }
                            }
                        });

                        break;
                    case 2:
                        YYSDK.getInstance().choseAPP(AddDesignActivity.this, "请选择一个图标", new YYSDK.OnAppChoseListener() {
                            @Override
                            public void result(boolean success, AppBean appBean) {

                                if(success){
                                    // An app icon is stored without cropping or zooming:
                                    // drawableToBitamp draws it into a bitmap,
                                    // ImgUtil.bitmapToString encodes that into
                                    // AutoUtils.mAutoIconString, and the icon view is refreshed.
                                    Drawable drawable = appBean.getAppIcon();
                                    Bitmap bitmap =drawableToBitamp(drawable);
                                    AutoUtils.mAutoIconString  = ImgUtil. bitmapToString(bitmap);
                                    ImgUtil.setAutoIcon(mAutoIcon,AutoUtils.mAutoIconString);

                                }
                            }
                        });
                        break;
                    case 3:
                        // The current icon string is decoded and saved through
                        // ImgUtil.saveBitmpToAPPFileJPG with "temp", and the returned path is
                        // handed to the square cropper.
                        String path = ImgUtil.saveBitmpToAPPFileJPG(ImgUtil.stringToBitMap(AutoUtils.mAutoIconString),"temp");

                        YYCutSDK.getInstance(AddDesignActivity.this).cut(path, true, YYCutSDK.CutShape.Squar, new YYCutSDK.OnYYCutListener() {
                            @Override
                            public void result(boolean success, String path, Bitmap bitmap) {
                                if(success){
                                    // The cropped bitmap goes through ImgUtil.zoomImgWidth with
                                    // 100 before encoding, the same as camera and album icons; a
                                    // failed crop leaves the old icon in place.
                                    AutoUtils.mAutoIconString = ImgUtil.bitmapToString(ImgUtil.zoomImgWidth(bitmap,100));
                                    ImgUtil.setAutoIcon(mAutoIcon,AutoUtils.mAutoIconString);
                                }
                            }
                        });
                        break;
                }
            }
        },false);
    }



    /**
     * 处理相机相册结果
     * @param isOriginal
     * @param result
     */
    private void resloveIcon(boolean isOriginal, List<Photo> result) {
        // With or without the original-image option, the first photo is cut into the icon; the
        // album picker asks for one.
        if(result.size() > 0){
            // An empty result list skips this block and leaves the icon as it was.
            String path = result.get(0).path;
            YYCutSDK.getInstance(AddDesignActivity.this).cut(path, true, YYCutSDK.CutShape.Squar, new YYCutSDK.OnYYCutListener() {
                @Override
                public void result(boolean success, String path, Bitmap bitmap) {
                    // A failed crop keeps the old icon; on success the bitmap is zoomed with 100,
                    // encoded into AutoUtils.mAutoIconString and shown.
                    if(success){
                        AutoUtils.mAutoIconString = ImgUtil. bitmapToString(ImgUtil.zoomImgWidth(bitmap,100));
                        ImgUtil.setAutoIcon(mAutoIcon,AutoUtils.mAutoIconString);
                    }
                }
            });
        }
    }

    /**
     * Drawable转换成Bitmap
     */
    private Bitmap drawableToBitamp(Drawable drawable) {
        // The bitmap takes the drawable's intrinsic size, e.g. a 96x96 icon gives a 96x96 bitmap.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        System.out.println("Drawable转Bitmap");
        // Drawables that are not fully opaque get ARGB_8888 so their transparency survives; opaque
        // ones use RGB_565, which has no alpha and takes two bytes per pixel instead of four.
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are set to the whole bitmap, so draw fills it at full size rather than at any
        // bounds the drawable had before.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }



    /**
     * Each cast must match the view type in aa_add_design, and the listeners set at the end route
     * these views to onClick.
     */
    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mAutoIcon = (RoundedImageView) findViewById(R.id.auto_icon);
        mIdEditName = (EditText) findViewById(R.id.id_edit_name);
        mIdEditNameClear = (ImageView) findViewById(R.id.id_edit_name_clear);
        mIdEditNameLayout = (RelativeLayout) findViewById(R.id.id_edit_name_layout);
        mIdExecuteImg = (ImageView)findViewById(R.id.id_execute_img);
        mIdExecuteName = (TextView) findViewById(R.id.id_execute_name);
        mIdExecuteDetail = (TextView) findViewById(R.id.id_execute_detail);
        mIdExecuteDel = (ImageView) findViewById(R.id.id_execute_del);
        mIdNowExecutLayout = (LinearLayout) findViewById(R.id.id_now_execut_layout);
        mIdAddExecute = (TextView) findViewById(R.id.id_add_execute);
        mTopLayout = (LinearLayout) findViewById(R.id.top_layout);
        mIdRepeat = (TextView) findViewById(R.id.id_repeat);
        mIdFull = (ImageView) findViewById(R.id.id_full);
        mIdActionListview = (SwipeMenuRecyclerView) findViewById(R.id.id_action_listview);
        mIdBtcolor = findViewById(R.id.id_btcolor);
        mIdAddAction = (TextView) findViewById(R.id.id_add_action);
        mIdView = findViewById(R.id.id_view);
        mIdMain =findViewById(R.id.id_main);
        mAutoIcon.setOnClickListener(this);
        mIdExecuteDel.setOnClickListener(this);
        mIdNowExecutLayout.setOnClickListener(this);
        mIdAddExecute.setOnClickListener(this);
        mIdRepeat.setOnClickListener(this);
        mIdFull.setOnClickListener(this);
        mIdAddAction.setOnClickListener(this);
        mIdView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auto_icon:
                setAutoIcon();
                break;
            case R.id.id_add_execute:
            case R.id.id_now_execut_layout:
                //编辑执行动作
                ExecuteSDK.getInstance().addExecuteMethod(MyApp.getContext(), AutoUtils.mExecuteBean, new ExecuteSDK.OnExecuteListener() {
                    @Override
                    public void result(boolean success, ExecuteBean executeBean) {
                        if(success){
                            AutoUtils.mExecuteBean = executeBean;
                        }
                        freshExecuteView();
                    }
                });
                break;
            case R.id.id_add_action:
                // Picking actions uses the floating action view, so YYPerUtils.hasOp is checked
                // first; without it the user is warned and YYPerUtils.openOp is called instead of
                // showing the view.
                if(YYPerUtils.hasOp()){
                    //1.初始化新增动作界面
                    ToastUtil.warning("请拖动瞄准图标，然后点击并选择动作！！");
                    // The floating view stays up while the user aims and picks; this screen
                    // destroys it after a confirmed back or after saving.
                    FloatEnum.show(FloatEnum.actionView);
                    FloatEnum.choseAction();

                }else{
                    ToastUtil.warning("请先打开悬浮权限！");
                    YYPerUtils.openOp();
                }
                break;
            case R.id.id_execute_del:
                // Clearing the execute step and redrawing makes the add button visible again.
                AutoUtils.mExecuteBean = null;
                freshExecuteView();
                break;
            case R.id.id_full:
                // True hides the top layout, the icon and the name field and turns the arrow 180
                // degrees; false restores all of them and sets the rotation back to 0.
                isFull = !isFull;
                if(isFull){
                    mIdFull.setRotation(180);
                    mTopLayout.setVisibility(View.GONE);
                    mAutoIcon.setVisibility(View.GONE);
                    mIdEditNameLayout.setVisibility(View.GONE);
                }else{
                    mIdFull.setRotation(0);
                    mTopLayout.setVisibility(View.VISIBLE);
                    mAutoIcon.setVisibility(View.VISIBLE);
                    mIdEditNameLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.id_repeat:

                String repeatStrings[] = {"1次","5次","10次","100次","无限次","自定义"};
                YYSDK.getInstance().showBottomListMenu(this, null, repeatStrings, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String info) {
                        // Positions follow repeatStrings: 0 sets 1, 1 sets 5, 2 sets 10, 3 sets
                        // 100, and 4 sets -1, which is shown as 无限.
                        switch (position){
                            case 0:
                                AutoUtils.mRepeatTime = 1;
                                mIdRepeat.setText(AutoUtils.mRepeatTime+"");
                                break;
                            case 1:
                                AutoUtils.mRepeatTime = 5;
                                mIdRepeat.setText(AutoUtils.mRepeatTime+"");
                                break;
                            case 2:
                                AutoUtils.mRepeatTime = 10;
                                mIdRepeat.setText(AutoUtils.mRepeatTime+"");
                                break;
                            case 3:
                                AutoUtils.mRepeatTime = 100;
                                mIdRepeat.setText(AutoUtils.mRepeatTime+"");
                                break;
                            case 4:
                                // Unlimited and custom counts need DataUtil.getVip to be true;
                                // otherwise checkVIP is shown and the return leaves mRepeatTime
                                // and its label unchanged.
                                if(!DataUtil.getVip(MyApp.getContext())){
                                    LayoutDialogUtil.checkVIP(AddDesignActivity.this, new OnBasicListener() {
                                        @Override
                                        public void result(boolean success, String string) {

                                        }
                                    });
                                    return;
                                }
                                AutoUtils.mRepeatTime = -1;
                                mIdRepeat.setText("无限");
                                break;
                            case 5:
                                if(!DataUtil.getVip(MyApp.getContext())){
                                    LayoutDialogUtil.checkVIP(AddDesignActivity.this, new OnBasicListener() {
                                        @Override
                                        public void result(boolean success, String string) {

                                        }
                                    });
                                    return;
                                }
                                // The dialog opens with the current count as its text, e.g. "10",
                                // or "-1" when the count is unlimited.
                                LayoutDialogUtil.getInstance().edit(AddDesignActivity.this, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, "重复次数", "请输入重复次数", AutoUtils.mRepeatTime + "", new LayoutDialogUtil.EditMethod() {
                                    @Override
                                    public void edit(String text) {

                                        // The entered text goes through MathUtils.parseInt; a
                                        // result of -1 is labelled 无限 like the unlimited option,
                                        // and any other number is shown as it is.
                                        AutoUtils.mRepeatTime = MathUtils.parseInt(text);

                                        if(AutoUtils.mRepeatTime==-1){
                                            mIdRepeat.setText("无限");
                                        }else{
                                            mIdRepeat.setText(AutoUtils.mRepeatTime +"");
                                        }
                                    }
                                });
                                break;
                        }

                    }
                });
                break;



        }
    }
}
