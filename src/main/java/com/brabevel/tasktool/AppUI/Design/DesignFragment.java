/*
 * Shows the stored automations (AutoBean rows from AutoBeanSqlUtil) in a swipe recycler view.
 * Around the list sit a search filter, a permission tip banner and toolbar shortcuts for adding,
 * recording, QR scanning and settings. A selection mode is tracked by mShowBottom and entered when
 * the adapter reports at least one chosen id; showButtomView then swaps MainActivity's bottom bar
 * for this fragment's own bottom view and action bar. The chosen ids in mChoseSet feed the delete,
 * backup-to-folder and share actions, the last two serializing the beans to JSON with Gson. The
 * list is rebuilt on each resume, after a delete, and on ChangeAutoBean events received through
 * EventBus while the view exists.
 */
package com.brabevel.tasktool.AppUI.Design;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZxindSDK.ZxingSdk;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brabevel.tasktool.Util.CheckUtil;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.brabevel.tasktool.AD.ADSDK;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.inteface.OnBasicListener;
import com.brabevel.tasktool.Activity.RemindUserActivity;
import com.brabevel.tasktool.Adapter.AutoAdapter;
import com.brabevel.tasktool.AppUI.Base.MainActivity;
import com.brabevel.tasktool.AutoUtils.AutoUtils;
import com.brabevel.tasktool.AutoUtils.RecordSDK;
import com.brabevel.tasktool.Bean.ChangeAutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.ActivityUtil;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.DpUtil;
import com.brabevel.tasktool.Util.FileUtils;
import com.brabevel.tasktool.Util.LayoutDialogUtil;
import com.brabevel.tasktool.Util.StateBarUtil;
import com.brabevel.tasktool.Util.TimeUtils;
import com.brabevel.tasktool.AutoUtils.ZxingUtils;
import com.brabevel.tasktool.View.MyButtomView;
import com.brabevel.yyfilepickerlibrary.SDK.YYPickSDK;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.MySearchView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every toolbar and bottom-bar button itself, and dispatches on the
 * view id in onClick.
 */
public class DesignFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "DesignFragment";
    private Context mContext;
    /**
     * Holds the latest full result of searchAll, refreshed by showListView; search results skip
     * this field and go straight to the adapter.
     */
    private List<AutoBean> mAutoBeanList;
    /**
     * True while selection mode is on. Every change must be followed by showButtomView so the
     * views, the adapter's choose flag and MainActivity's bar stay in step.
     */
    private boolean mShowBottom;
    private MySearchView mIdSearchView;
    /**
     * Use this constructor; showButtomView casts the context to MainActivity.
     */
    public DesignFragment(Context context) {
        // mContext is used for dialogs, activity launches and the MainActivity cast in
        // showButtomView; the no-argument constructor leaves it unset.
        mContext = context;
    }
    public DesignFragment() {
    }

    private Activity mActivity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept apart from mContext and exposed only through getMyActivity; it is null before the
        // fragment is attached.
        this.mActivity = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    LinearLayout mButtomAll;
    ImageView mButtomAllImg;
    TextView mButtomAllText;
    LinearLayout mButtomDel;
    LinearLayout mButtomSave;
    LinearLayout mButtomShare;
    LinearLayout mIdButtomLayout;
    LinearLayout mIdRemindUser;
    LinearLayout mIdTipLayout;
    TextView mIdTipMsg;
    MyButtomView mIdMyButtomview;
    LinearLayout mTopAdd;
    LinearLayout mTopSearch;
    LinearLayout mTopSetting;
    TextView mIdAdd;
    LinearLayout mIdEmpty;
    LinearLayout mIdBgLayout;
    NestedScrollView mIdNetscrollview;
    SwipeMenuRecyclerView mRecyclerView;
    Toolbar             mToolbar;
    CollapsingToolbarLayout mCollapsingToolbar;
    AppBarLayout        mAppbarLayout;
    CoordinatorLayout mCoordinatorLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_design, null);
        mIdMyButtomview = (MyButtomView) view.findViewById(R.id.id_my_buttomview);
        mTopAdd = (LinearLayout) view.findViewById(R.id.top_add);
        mIdRemindUser = (LinearLayout) view.findViewById(R.id.id_remind_user);
        mIdRecord = (LinearLayout) view.findViewById(R.id.id_record);
        mIdZxing = (LinearLayout) view.findViewById(R.id.id_zxing);
        mTopSearch = (LinearLayout) view.findViewById(R.id.top_search);
        mTopSetting = (LinearLayout) view.findViewById(R.id.top_setting);
        mIdImgLayout = (LinearLayout) view.findViewById(R.id.id_img_layout);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mCollapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
        mAppbarLayout = (AppBarLayout) view.findViewById(R.id.appbar_layout);
        mIdTipMsg = (TextView) view.findViewById(R.id.id_tip_msg);
        mIdTipLayout = (LinearLayout) view.findViewById(R.id.id_tip_layout);
        mIdAdd = (TextView) view.findViewById(R.id.id_add);
        mIdEmpty = (LinearLayout) view.findViewById(R.id.id_empty);
        mIdSearchView = (MySearchView) view.findViewById(R.id.id_search_view);
        mRecyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.recycler_view);
        mIdBgLayout = (LinearLayout) view.findViewById(R.id.id_bg_layout);
        mIdNetscrollview = (NestedScrollView) view.findViewById(R.id.id_netscrollview);
        mCoordinatorLayout = view.findViewById(R.id.coordinator_layout);
        mButtomAll = (LinearLayout) view.findViewById(R.id.buttom_all);
        mButtomAllImg = (ImageView) view.findViewById(R.id.buttom_all_img);
        mButtomAllText = (TextView) view.findViewById(R.id.buttom_all_text);
        mButtomSave = view.findViewById(R.id.buttom_save);
        mButtomDel = view.findViewById(R.id.buttom_del);
        mButtomShare = view.findViewById(R.id.buttom_share);
        mIdButtomLayout = view.findViewById(R.id.id_buttom_layout);

        mTopAdd.setOnClickListener(this);
        mIdRemindUser.setOnClickListener(this);
        mIdRecord.setOnClickListener(this);
        mIdZxing.setOnClickListener(this);
        mTopSearch.setOnClickListener(this);
        mTopSetting.setOnClickListener(this);
        mIdTipLayout.setOnClickListener(this);
        mIdAdd.setOnClickListener(this);
        mButtomDel.setOnClickListener(this);
        mButtomShare.setOnClickListener(this);
        mButtomSave.setOnClickListener(this);
        mButtomAll.setOnClickListener(this);
        StateBarUtil.setPadding(mContext,mIdMyButtomview);
        StateBarUtil.setPadding(mContext,mCoordinatorLayout);

        // Guarded because EventBus throws if the same subscriber registers twice, which would
        // otherwise happen when the view is recreated for a surviving fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Starts outside selection mode. isVisible() is still false inside onCreateView, so here
        // showButtomView only updates an existing adapter (none on first creation) and tells
        // MainActivity to show its own bar.
        mShowBottom = false;
        showButtomView();
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // This listener can only ever show mIdImgLayout. Once it is VISIBLE the guard
                // skips every later call, so expanding the bar again never hides it. For example,
                // an offset of -2 makes it visible, and a later offset of 0 changes nothing.
                if(mIdImgLayout !=null && mIdImgLayout.getVisibility() != View.VISIBLE){

                    // verticalOffset is 0 when the bar is fully expanded and grows negative as it
                    // collapses, so anything past one pixel of collapse counts.
                    if(verticalOffset<-1){
                        mIdImgLayout.setVisibility(View.VISIBLE);
                    }else {
                        mIdImgLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The decoration's colour is transparent, so it only adds 10dp gaps between the automation
        // cards.
        DefaultItemDecoration decoration = new DefaultItemDecoration(getResources().getColor(R.color.transparent),
                DpUtil.dip2px(MyApp.getContext(), 10.0F), DpUtil.dip2px(MyApp.getContext(), 10.0F), 99);
        mRecyclerView.addItemDecoration(decoration);
        // With nested scrolling off, the list moves with the enclosing NestedScrollView and app
        // bar instead of scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        setSearchView();
        setChoseMethod();

        return view;
    }
    //返回键控制
    private void listenerBack() {
        // Runs on every resume. The root view must be focusable in touch mode and hold focus, or
        // its OnKeyListener never receives the BACK key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a BACK key-down while the bottom action layout is visible is consumed, and
                // it leaves selection mode; every other event returns false and goes on to the
                // activity.
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    if (keyCode == KeyEvent.KEYCODE_BACK)//返回键
                    {
                        if(mIdButtomLayout.getVisibility()==View.VISIBLE){
                            mShowBottom = false;
                            showButtomView();
                            return true;
                        }else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
    }
    /**
     * Public way for other code to leave selection mode.
     */
    public void hideButtomView(){
        mShowBottom = false;
        showButtomView();
    }
    /**
     * View visibility only changes while the fragment isVisible(), but the adapter flag and
     * MainActivity are updated in every case. MainActivity gets the inverse flag, so entering
     * selection hides its bar and leaving shows it again. The cast needs mContext to be a
     * MainActivity.
     */
    private void showButtomView() {
        if(isVisible()){
            mIdMyButtomview.setVisibility(mShowBottom?View.VISIBLE:View.GONE);
            mIdButtomLayout.setVisibility(!mShowBottom?View.GONE:View.VISIBLE);
            // Collapses the app bar while selecting and expands it again afterwards.
            mAppbarLayout.setExpanded(!mShowBottom);
        }
        if(mAutoAdapter !=null){
            mAutoAdapter.setChoseFlag(mShowBottom);
        }
        ((MainActivity)mContext).showButtomView(!mShowBottom);
    }

    private void checkPermission() {

        // The tip banner is hidden only when all three checks pass; if any one fails it stays
        // visible, and tapping it opens PermissionSetting.
        boolean isClick = ActionAsSDK.getInstance().checkAs(MyApp.getContext());
        boolean isOp = CheckUtil.checkOp(MyApp.getContext());
        boolean bgOp = YYPerUtils.hasBgOp();
        if(isClick && isOp && bgOp){
            mIdTipLayout.setVisibility(View.GONE);
        }else {
            mIdTipLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so returning from PermissionSetting or system settings updates
        // the banner at once.
        checkPermission();
        listenerBack();
        showListView();
        // Restores the search bar from the persisted flag that the top_search button toggles.
        if(DataUtil.getShowAutoSearch(MyApp.getContext())){
            mIdSearchView.setVisibility(View.VISIBLE);
        }else {
            mIdSearchView.setVisibility(View.GONE);
        }
        showListView();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; after this no ChangeAutoBean events reach
        // onMessageEvent.
        EventBus.getDefault().unregister(this);
    }



    private void setSearchView() {
        mIdSearchView.setOnTextChangeListener(new MySearchView.OnTextChangeListener() {
            @Override
            public void onclick(String text) {

            }
            @Override
            public void change(String text) {
                // Empty text restores the full list with an empty search key; otherwise the name
                // matches and the text go to the adapter. mAutoAdapter is null if the list has
                // never held rows, and then typing has no effect.
                if(TextUtils.isEmpty(text)){
                    if(mAutoAdapter!=null){
                        mAutoAdapter.setData(AutoBeanSqlUtil.getInstance().searchAll(), "");
                    }
                }else {
                    if(mAutoAdapter !=null){
                        mAutoAdapter.setData(AutoBeanSqlUtil.getInstance().searchByNameList( text), text);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeAutoBean bean){
        // Events that arrive while the fragment is hidden are dropped; the list is reloaded anyway
        // on the next onResume.
        if(isVisible()){
            showListView();
        }
    }
    /**
     * Null until showListView first finds at least one row, then replaced by a fresh adapter on
     * every non-empty reload.
     */
    private AutoAdapter mAutoAdapter;
    /**
     * Reloads every row and, if there are any, builds a new AutoAdapter and listener, so any
     * selection kept in the old adapter is discarded. When the table is empty only the
     * visibilities change and mAutoAdapter keeps its previous instance. Exceptions are printed and
     * leave the views as they were.
     */
    private void showListView() {
        try {
            mAutoBeanList = AutoBeanSqlUtil.getInstance().searchAll();
            if(mAutoBeanList.size()==0){
                if(mIdEmpty!=null)
                mIdEmpty.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }else {
                mIdEmpty.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mAutoAdapter = new AutoAdapter(mContext,mRecyclerView, mAutoBeanList);
                mRecyclerView.setAdapter(mAutoAdapter);
                mAutoAdapter.setOnChoseItemListener(new AutoAdapter.OnChoseItemListener() {
                    @Override
                    public void relsult(Set<String> set) {
                        // The chosen id set is stored for the bottom-bar actions. A non-empty set
                        // enters selection mode and shows the count; for example, 3 ids give the
                        // title "已选择3个项目". An empty set leaves the mode on but disables the action
                        // layout and asks the user to pick an item.
                        mChoseSet = set;
                        if(set.size()>0){
                            mShowBottom = true;
                            showButtomView();
                            mIdButtomLayout.setEnabled(true);
                            mIdMyButtomview.setTitle("已选择"+set.size()+"个项目");
                        }else {
                            mIdButtomLayout.setEnabled(false);
                            mIdMyButtomview.setTitle("请选择一个项目");
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_search:
                // The persisted flag and the visibility are flipped together, so onResume brings
                // back the same state.
                if(DataUtil.getShowAutoSearch(MyApp.getContext())){
                    DataUtil.setShowAutoSearch(MyApp.getContext(),false);
                    mIdSearchView.setVisibility(View.GONE);
                }else {
                    DataUtil.setShowAutoSearch(MyApp.getContext(),true);
                    mIdSearchView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.top_setting:
                ActivityUtil.skipActivity(mContext,DesignSettingActivity.class);
                break;
            case R.id.id_tip_layout:
                mIntent = new Intent(mContext, PermissionSetting.class);
                mIntent.putExtra("autoID","");
                mContext.startActivity(mIntent);
                break;
            case R.id.id_remind_user:
                ActivityUtil.skipActivity(mContext, RemindUserActivity.class);
                break;
            case R.id.id_record:
                recordMethod();
                break;
            case R.id.id_zxing:
                zxingMethod();
                break;
            case R.id.id_add:
            case R.id.top_add:
                // Users without the VIP flag are limited to fewer than three automations. With 3
                // stored, the VIP dialog appears and nothing is added; with 2, the add screen
                // opens with all-null arguments.
                List<AutoBean> autoBeanList = AutoBeanSqlUtil.getInstance().searchAll();
                if(autoBeanList.size()>=3 && !DataUtil.getVip(MyApp.getContext())){
                    LayoutDialogUtil.checkVIP(mContext, new OnBasicListener() {
                        @Override
                        public void result(boolean was, String msg) {

                        }
                    });
                    return;
                }else {
                    AutoUtils.gotAddActionActivity(mContext,null,null,null);
                }
                break;
            case R.id.buttom_save:
                // Save, delete and share all refuse an empty selection with the same warning; save
                // and share also need the VIP flag before doing any work.
                if(mChoseSet.size()==0) {
                    ToastUtil.warning("请至少选择一个自动化！");
                    return;
                }
                if(!DataUtil.getVip(MyApp.getContext())){
                    LayoutDialogUtil.checkVIP(mContext, new OnBasicListener() {
                        @Override
                        public void result(boolean was, String msg) {

                        }
                    });
                    return;
                }
                // The folder chooser reports back asynchronously. On success each chosen id is
                // looked up and the beans are written as one JSON array to a new .qc file in that
                // folder, which is created if missing. An IOException shows the backup-failed
                // toast, and a failed pick shows the save-failed toast.
                YYPickSDK.getInstance(mContext).choseFolder(new YYPickSDK.OnFolderListener() {
                    @Override
                    public void result(boolean success, String msg, String folderPath) {
                        if(success){
                            List<AutoBean> beanList = new ArrayList<>();
                            Iterator<String> iterator = mChoseSet.iterator();
                            while (iterator.hasNext()){
                                AutoBean bean = AutoBeanSqlUtil.getInstance().searchByID(iterator.next());
                                beanList.add(bean);
                            }

                            try {
                                File folder = new File(folderPath);
                                if (!folder.exists()) {
                                    folder.mkdirs();
                                }
                                // The name joins a fixed prefix with TimeUtils.getCurrentTime(),
                                // so two backups in one folder get distinct files only when that
                                // time string differs.
                                File file = new File(folder,"安卓Task备份文件"+ TimeUtils.getCurrentTime()+".qc");
                                if (!file.exists()) {
                                    new File(file.getParent()).mkdirs();
                                    file.createNewFile();
                                }

                                String json = new Gson().toJson(beanList);
                                FileUtils.saveStringToFile(json,file);
                                ToastUtil.success("备份成功："+file.getAbsolutePath());
                            } catch (IOException e) {
                                e.printStackTrace();
                                ToastUtil.err("备份失败！");
                            }
                        }else {
                            ToastUtil.err("保存失败！");
                        }

                    }
                });

                break;
            case R.id.buttom_del:
                if(mChoseSet.size()==0) {
                    ToastUtil.warning("请至少选择一个自动化！");
                    return;
                }
                // The confirmation text includes the count, e.g. 2 selected ids ask to delete
                // "这2个自动化".
                LayoutDialogUtil.showSureDialog(mContext, true,
                        "温馨提示",
                        "删除后，将无法恢复哦！\n" +
                                "您确定要删除这" + mChoseSet.size() + "个自动化吗？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                // Order matters: showListView builds the new adapter first, so the
                                // following showButtomView clears the choose flag on that new
                                // adapter rather than the discarded one.
                                if (isSure) {
                                    AutoBeanSqlUtil.getInstance().delByIDSet(mChoseSet);
                                    ToastUtil.success("删除成功！");
                                    showListView();
                                    mShowBottom = false;
                                    showButtomView();
                                }
                            }
                        });

                break;
            case R.id.buttom_share:
                if(mChoseSet.size()==0) {
                    ToastUtil.warning("请至少选择一个自动化！");
                    return;
                }
                if(!DataUtil.getVip(MyApp.getContext())){
                    LayoutDialogUtil.checkVIP(mContext, new OnBasicListener() {
                        @Override
                        public void result(boolean was, String msg) {

                        }
                    });
                    return;
                }
                // Share builds the same JSON array as a backup but writes it through
                // FileUtils.saveAPPFile under a fixed name instead of a chosen folder.
                List<AutoBean> beanList = new ArrayList<>();
                Iterator<String> iterator = mChoseSet.iterator();
                while (iterator.hasNext()){
                    AutoBean bean = AutoBeanSqlUtil.getInstance().searchByID(iterator.next());
                    beanList.add(bean);
                }
                String json = new Gson().toJson(beanList);
                String path = FileUtils.saveAPPFile("自动化文件.qc",json);
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(mContext, mContext.getPackageName()+".fileprovider",new File(path));
                } else {
                    uri = Uri.fromFile(new File(path));
                }
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);
                share_intent.putExtra(Intent.EXTRA_STREAM, uri);
                share_intent.setType("*/*");
                if(mContext instanceof MyApp){
                    share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                //创建分享的Dialog
                share_intent = Intent.createChooser(share_intent, "分享自动化文件");
                mContext.startActivity(share_intent);
                break;
            case R.id.buttom_all:
                // Toggles the adapter's check-all state and switches the label and icon between
                // the "全选" and "反选" states. It relies on mAutoAdapter existing, which happens only
                // after showListView has found rows.
                if(mAutoAdapter.getCheckAll()){
                    mAutoAdapter.setCheckAll(false);
                    mButtomAllText.setText("全选");
                    Glide.with(mContext).load(R.drawable.unchecked).into(mButtomAllImg);
                }else {
                    mAutoAdapter.setCheckAll(true);
                    mButtomAllText.setText("反选");
                    Glide.with(mContext).load(R.drawable.checked_01).into(mButtomAllImg);
                }
                break;
            default:
                break;
        }
    }

    private Intent mIntent;
    /**
     * Set only by the adapter's selection listener in showListView, and read by the save, delete
     * and share actions.
     */
    private Set<String> mChoseSet;
    LinearLayout mIdZxing,mIdRecord,mIdImgLayout;

    /**
     * Asks for camera permission with a stated purpose, then starts the scanner; a denial does
     * nothing.
     */
    private void zxingMethod() {
        YYPerUtils.cameraThree(mContext, "相机权限申请目的：\n" +
                "用于拍照获取图片、设置头像、扫描识别二维码等", new OnPerListener() {
            @Override
            public void result(boolean isGranted, String msg) {
                if(isGranted){
                    ZxingSdk.getInstance(MyApp.getContext()).startScan(true, new ZxingSdk.OnZxingResultListener() {
                        @Override
                        public void result(String rsult) {
                            if(!TextUtils.isEmpty(rsult)){
                                // A non-empty scan result is resolved by ZxingUtils. On success a
                                // ChangeAutoBean event is posted, which reloads the list through
                                // onMessageEvent if the fragment is visible.
                                ZxingUtils.getInstance().reslove(mContext, rsult, new OnBasicListener() {
                                    @Override
                                    public void result(boolean was, String msg) {
                                        if(was){
                                            EventBus.getDefault().post(new ChangeAutoBean(true));
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    private void setChoseMethod(){
        mIdMyButtomview.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                // Cancelling leaves selection mode and re-checks permissions, so the tip banner is
                // current when the normal header shows again; the sure action does nothing.
                mShowBottom = false;
                showButtomView();
                checkPermission();
            }

            @Override
            public void onSureClick(View view) {


            }
        });
    }

    private void recordMethod() {
        // Recording starts only after the user confirms this notice of what can be recorded and
        // which permissions it needs.
        LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "支持录制以下动作：\n" +
                "点击、滑动、长按、Home键、Back键、Menu键\n" +
                "\n" +
                "注：录制动作需要打开无障碍和悬浮权限，且录制不能太快！", true, false, "返回", "开始录制", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean isSure) {
                if(isSure){
                    // When ADSDK.mIsGDT is true, recording starts without any check; otherwise the
                    // VIP flag is required first.
                    if(ADSDK.mIsGDT){
                        RecordSDK.getInstance().startRecord();
                    }else {
                        if(!DataUtil.getVip(MyApp.getContext())){
                            LayoutDialogUtil.checkVIP(mContext, new OnBasicListener() {
                                @Override
                                public void result(boolean was, String msg) {

                                }
                            });
                            return;
                        }
                        RecordSDK.getInstance().startRecord();
                    }
                }
            }
        });
    }
}
