/*
 * Shows the stored automations (AutoBean rows) in a single-column grid and drives its multi-select
 * mode, the header actions and the results of scan and pick screens. onCreateView binds the views,
 * registers with EventBus and sets up the item decoration and the app-bar scroll listener.
 * onResume then rechecks permissions, leaves selection mode and reloads the list. showListView
 * runs again after a ChangeAutoBean event, a delete, an activity result, a cancel or a group pick.
 * Selection state lives in mAutoAdapter, whose chosen id set the delete, QR and file-share buttons
 * read. mGroupIDChose filters the list when group display is on.
 */
package com.brabevel.tasktool.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabevel.yyviewsdklibrary.LoadingDialog;
import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.brabevel.tasktool.Util.CheckUtil;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.brabevel.tasktool.AD.ADSDK;
import com.brabevel.tasktool.Activity.AutoSettingActivity;
import com.brabevel.tasktool.Activity.MainActivity;
import com.brabevel.tasktool.Activity.PermissionSetting;
import com.brabevel.tasktool.Activity.ReadAtFileActivity;
import com.brabevel.tasktool.Activity.ReadFolderActivity;
import com.brabevel.tasktool.Activity.RemindUserActivity;
import com.brabevel.tasktool.Adapter.AutoAdapter;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.AutoUtils.AutoUtils;
import com.brabevel.tasktool.AutoUtils.RecordSDK;
import com.brabevel.tasktool.AutoUtils.ZxingUtils;
import com.brabevel.tasktool.Bean.ChangeAutoBean;
import com.brabevel.tasktool.Bean.InitFloatBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.Bean.SQL.GroupBean;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.ActivityUtil;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.DpUtil;
import com.brabevel.tasktool.Util.FileUtils;
import com.brabevel.tasktool.Util.FloatManager;
import com.brabevel.tasktool.Util.HttpUtilXYPro;
import com.brabevel.tasktool.Util.LayoutDialogUtil;
import com.brabevel.tasktool.Util.PermissionUtils;
import com.brabevel.tasktool.Util.PhoneUtil;
import com.brabevel.tasktool.Util.StateBarUtil;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.tasktool.View.MyButtomView;
import com.brabevel.tasktool.inteface.OnBasicListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class DesignFragment extends Fragment {
    private static final String TAG = "DesignFragment";
    /**
     * These views are package-visible because the binder assigns them directly; they are non-null
     * only between onCreateView and onDestroyView.
     */
    @Bind(R.id.id_title_add)
    LinearLayout mIdTitleAdd;
    @Bind(R.id.id_zxing)
    LinearLayout mIdZxing;
    @Bind(R.id.id_show_yun)
    LinearLayout mIdShowYun;
    @Bind(R.id.id_title_setting)
    LinearLayout mIdTitleSetting;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @Bind(R.id.id_tip_layout)
    LinearLayout mIdTipLayout;
    @Bind(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @Bind(R.id.id_my_buttomview)
    MyButtomView mIdMyButtomview;
    @Bind(R.id.id_add)
    TextView mIdAdd;
    @Bind(R.id.id_empty)
    LinearLayout mIdEmpty;
    @Bind(R.id.id_gridview)
    SwipeMenuRecyclerView mIdGridview;
    @Bind(R.id.buttom_del)
    LinearLayout mButtomDel;
    @Bind(R.id.buttom_zxing)
    LinearLayout mButtomZxing;
    @Bind(R.id.buttom_share)
    LinearLayout mButtomShare;
    @Bind(R.id.id_buttom_layout)
    LinearLayout mIdButtomLayout;
    @Bind(R.id.id_netscrollview)
    NestedScrollView mIdNetscrollview;
    @Bind(R.id.id_img_layout)
    LinearLayout mIdImgLayout;
    @Bind(R.id.id_bg_layout)
    LinearLayout mIdBgLayout;
    @Bind(R.id.id_remind_user)
    LinearLayout mIdRemindUser;
    @Bind(R.id.id_zan)
    LinearLayout mIdZan;
    /**
     * Set in onAttach and read only through getMyActivity; the rest of the class works through
     * mContext instead.
     */
    private Activity mActivity;
    /**
     * Holds the context from the one-argument constructor and stays null with the no-argument one.
     * It must be a MainActivity, because reSetButtomLayout and the selection callbacks cast it to
     * call hideButtom.
     */
    private Context mContext;
    /**
     * A scratch intent reused by several handlers; each handler builds a new one before using it.
     */
    private Intent mIntent;
    /**
     * The group whose automations are listed when group display is on. It starts as null and is
     * set only by a GroupAdaper row click. It is also passed to the add screen as the group for a
     * new automation.
     */
    private String mGroupIDChose;
    private List<AutoBean> mAutoBeanList;
    /**
     * Rebuilt on every non-empty showListView. It holds the multi-select state (the chosen id set
     * and the select-all flag) that the bottom buttons read.
     */
    private AutoAdapter mAutoAdapter;

    @SuppressLint("ValidFragment")
    public DesignFragment() {
    }

    @SuppressLint("ValidFragment")
    public DesignFragment(Context context) {
        mContext = context;
    }

    /**
     * Keeps the host activity for getMyActivity; it is separate from mContext.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with a null parent, so the layout root's params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_design_old, null);
        ButterKnife.bind(this, view);
        // EventBus rejects registering the same subscriber twice, so registration is guarded.
        // onDestroyView unregisters, which lets a re-created view register again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        StateBarUtil.setPadding(mContext, mIdMyButtomview);
        try {
            // Decoration, visibility and scroll-listener setup share one try block. An exception
            // stops every later step in it, but the inflated view is still returned.
            DefaultItemDecoration mDivider = new DefaultItemDecoration(mContext.getResources().getColor(R.color.translate),
                    DpUtil.dip2px(MyApp.getContext(), 10), DpUtil.dip2px(MyApp.getContext(), 10), 99);
            mIdGridview.addItemDecoration(mDivider);
            // When ADSDK.mIsGDT is set, both header actions are hidden; otherwise both are shown.
            if (ADSDK.mIsGDT) {
                mIdShowYun.setVisibility(View.GONE);
                mIdZan.setVisibility(View.GONE);
            } else {
                mIdShowYun.setVisibility(View.VISIBLE);
                mIdZan.setVisibility(View.VISIBLE);
            }
            // verticalOffset is 0 when the app bar is fully expanded and goes negative as it
            // collapses. The check runs only while the image layout is not visible, so once it
            // appears it stays. For example, an offset of -5 shows it, and a later offset of 0 is
            // skipped by the outer check.
            mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (mIdImgLayout.getVisibility() != View.VISIBLE) {
                        //初始坐标位置为 “0”，如果是往上滑，就显示小标题
                        if (verticalOffset < -1) {
                            mIdImgLayout.setVisibility(View.VISIBLE);
                        } else {
                            mIdImgLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Runs on each return to the fragment, so permission changes made in system settings and
     * automations added in other screens appear without any event.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkPermission();
        reSetButtomLayout();
        showListView();
    }

    /**
     * Leaves selection mode. It shows MainActivity's bottom navigation again, hides the selection
     * bar and the action row, and restores the collapsing header and its background. It is called
     * from onResume and after a delete.
     */
    public void reSetButtomLayout() {
        ((MainActivity) mContext).hideButtom(false);
        mIdMyButtomview.setVisibility(View.GONE);
        mIdButtomLayout.setVisibility(View.GONE);
        mCollapsingToolbar.setVisibility(View.VISIBLE);
        mIdBgLayout.setBackgroundResource(R.drawable.maincolor20top);
    }

    /**
     * Hides the permission tip only when both the accessibility check and the overlay check pass.
     * When getPhoneCompany returns exactly "xiaomi", a third check also runs.
     */
    private void checkPermission() {
        //检测无障碍和悬浮窗权限
        boolean mCheckAs = ActionAsSDK.getInstance().checkAs(MyApp.getContext());
        boolean mCheckOp = CheckUtil.checkOp(MyApp.getContext());
        if (PhoneUtil.getPhoneCompany().equals("xiaomi")) {
            //小米的权限，在上面的权限基础上，还需要加入
            boolean mXiaoMi = CheckUtil.checkXiaoMiOP(MyApp.getContext());
            if (mXiaoMi) {
                // With the extra check true, the result is the same as on other phones.
                if (mCheckAs && mCheckOp) {
                    mIdTipLayout.setVisibility(View.GONE);
                } else {
                    mIdTipLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // This branch is reached only when mXiaoMi is false, so the condition fails and
                // the tip is shown whatever the other two checks say.
                if (mCheckAs && mCheckOp && mXiaoMi) {
                    mIdTipLayout.setVisibility(View.GONE);
                } else {
                    mIdTipLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (mCheckAs && mCheckOp) {
                mIdTipLayout.setVisibility(View.GONE);
            } else {
                mIdTipLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 自动化列表改变的监听
     *
     * @param auto
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeAutoBean auto) {
        // Delivered on the main thread (ThreadMode.MAIN), so touching views is allowed here.
        // Events arrive only while the fragment is registered, that is, between onCreateView and
        // onDestroyView.
        showListView();
    }

    /**
     * Loads every automation, or only the rows of mGroupIDChose when the group-display setting is
     * on; in that case the first query's result is discarded. Each non-empty load builds a new
     * adapter, which drops any selection made in the old one. Any exception in the load is printed
     * and stops the rest of the update.
     */
    private void showListView() {
        try {
            mAutoBeanList = AutoBeanSqlUtil.getInstance().searchAll();
            if (DataUtil.getShowGroup(MyApp.getContext())) {
                mAutoBeanList = AutoBeanSqlUtil.getInstance().searchAllByGroup(mGroupIDChose);
            }
            // When the list is empty, the grid loses its adapter and the empty view is shown.
            if (mAutoBeanList.size() == 0) {
                mIdEmpty.setVisibility(View.VISIBLE);
                mIdGridview.setAdapter(null);
            } else {
                if (mIdEmpty != null) {
                    mIdEmpty.setVisibility(View.GONE);
                    mAutoAdapter = new AutoAdapter(mContext, mIdGridview, mAutoBeanList);
                    // A span count of 1 makes the grid lay out as a single-column list.
                    GridLayoutManager manager = new GridLayoutManager(mContext, 1);
                    mIdGridview.setLayoutManager(manager);
                    mIdGridview.setAdapter(mAutoAdapter);
                    // Receives the adapter's current chosen id set. A non-empty set enters
                    // selection mode: bottom navigation and tip hidden, selection bar and action
                    // row shown, header collapsed, and the title carrying the count, so three
                    // chosen ids give "已选择3个项目". An empty set leaves the bars as they are but
                    // disables the action row and asks for a choice.
                    mAutoAdapter.setOnChoseItemListener(new AutoAdapter.OnChoseItemListener() {
                        @Override
                        public void relsult(Set<String> set) {
                            if (set.size() > 0) {
                                mIdMyButtomview.setVisibility(View.VISIBLE);
                                mIdButtomLayout.setVisibility(View.VISIBLE);
                                mCollapsingToolbar.setVisibility(View.GONE);
                                mIdBgLayout.setBackgroundResource(R.color.maincolor);
                                ((MainActivity) mContext).hideButtom(true);
                                mIdTipLayout.setVisibility(View.GONE);
                                mIdEmpty.setVisibility(View.GONE);
                                mIdButtomLayout.setEnabled(true);
                                mIdMyButtomview.setTitle("已选择" + set.size() + "个项目");
                            } else {
                                mIdButtomLayout.setEnabled(false);
                                mIdMyButtomview.setTitle("请选择一个项目");
                            }
                        }
                    });
                    // Set again on every reload because the callbacks reference the newest
                    // mAutoAdapter.
                    mIdMyButtomview.setOnItemClickListener(new MyButtomView.onItemClickListener() {
                        @Override
                        public void onCancelClick(View v) {
                            // Clears the adapter's choice flag and restores the normal layout. It
                            // then reloads, which builds a fresh adapter with nothing chosen.
                            // checkPermission runs again because entering selection mode hid the
                            // tip row.
                            mAutoAdapter.setChoseFlag(false);
                            mIdMyButtomview.setVisibility(View.GONE);
                            mIdButtomLayout.setVisibility(View.GONE);
                            mCollapsingToolbar.setVisibility(View.VISIBLE);

                            mIdBgLayout.setBackgroundResource(R.drawable.maincolor20top);
                            ((MainActivity) mContext).hideButtom(false);
                            showListView();
                            checkPermission();
                        }

                        @Override
                        public void onSureClick(View v) {
                            // Toggles select-all on the adapter, and the button label flips
                            // between 全选 and 反选 to match the state just set.
                            if (mAutoAdapter.getCheckAll()) {
                                mAutoAdapter.setCheckAll(false);
                                mIdMyButtomview.setTvSure("全选");
                            } else {
                                mAutoAdapter.setCheckAll(true);
                                mIdMyButtomview.setTvSure("反选");
                            }
                        }
                    });

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts an activity by action string in a new task with CLEAR_TOP. A failure such as no
     * matching activity is printed rather than thrown.
     */
    public void openIntent(Context context, String action) {
        try {
            mIntent = new Intent();
            mIntent.setAction(action);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.id_remind_user, R.id.id_title_add, R.id.id_tip_layout, R.id.id_add, R.id.id_zxing,
            R.id.buttom_share, R.id.buttom_zxing, R.id.buttom_del, R.id.id_zan, R.id.id_show_yun, R.id.id_title_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_remind_user:
                //通知我们
                ActivityUtil.skipActivity(mContext, RemindUserActivity.class);
                break;
            case R.id.id_title_add:
            case R.id.id_add:
                // The header add and the empty-state add open the same screen, passing the current
                // group id, which may be null.
                AutoUtils.gotAddActionActivity(mContext, null, mGroupIDChose);
                break;
            case R.id.id_tip_layout://有权限没给到时的提示
                mIntent = new Intent(mContext, PermissionSetting.class);
                mIntent.putExtra("autoID", "");
                mContext.startActivity(mIntent);
                break;
            case R.id.id_zxing://二维码扫描
                zxingMethod();
                break;
            case R.id.id_show_yun://备份与恢复
                choseMenu();
                break;
            case R.id.id_zan://广告
                // Passes false as the second argument to showAD. Only a successful result shows
                // the thanks toast; a failure shows nothing.
                ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean success) {
                        if (success)
                            ToastUtil.success("感谢支持！");
                    }
                });
                break;
            case R.id.id_title_setting:
                ActivityUtil.skipActivity(mContext, AutoSettingActivity.class);
                break;
            case R.id.buttom_del:
                if (mAutoAdapter.getChoseSet().size() == 0) {
                    ToastUtil.warning("请至少选择一个自动化！");
                    return;
                }
                // Deletes only when the user confirms, and the dialog text includes the count, so
                // two chosen ids ask about "这2个自动化". After the delete, the list reloads first,
                // which builds a fresh adapter, and then reSetButtomLayout leaves selection mode.
                LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "删除后，将无法恢复哦！\n您确定要删除这" + mAutoAdapter.getChoseSet().size() + "个自动化吗？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean success) {
                        if (success) {
                            AutoBeanSqlUtil.getInstance().delByIDSet(mAutoAdapter.getChoseSet());
                            ToastUtil.success("删除成功！");
                            showListView();
                            reSetButtomLayout();
                        }
                    }
                });
                break;
            case R.id.buttom_zxing://二维码分享
                if (mAutoAdapter.getChoseSet().size() == 0) {
                    ToastUtil.warning("请至少选择一个自动化！");
                    return;
                }
                // Each chosen id is looked up again in the database, in the set's iteration order,
                // to build the upload list.
                Set<String> set = mAutoAdapter.getChoseSet();
                List<AutoBean> autoList = new ArrayList<>();
                for (String id : set) {
                    AutoBean bean = AutoBeanSqlUtil.getInstance().searchByID(id);
                    autoList.add(bean);
                }
                // The loading dialog stays up until the upload callback, which hides it before
                // checking success.
                LoadingDialog.show(mContext);
                // The name is computed before the upload so the callback can show it with the
                // result. On success, the server's qcData goes to showAutoZxing under the
                // "autolist" type; on failure, its message is shown as a warning.
                final String name = AutoUtils.findName(autoList);
                HttpUtilXYPro.getInstance().uploadAutoList(autoList, "autolist", new HttpUtilXYPro.OnUploadListener() {
                    @Override
                    public void result(boolean success, String msg, String qcData) {
                        LoadingDialog.hidden();
                        if (success) {
                            AutoUtils.showAutoZxing(mContext, "分享多个自动化", name, "autolist", qcData);
                        } else {
                            ToastUtil.warning(msg);
                        }
                    }
                });
                break;
            case R.id.buttom_share://分享到文件
                if (mAutoAdapter.getChoseSet().size() == 0) {
                    ToastUtil.warning("请至少选择一个自动化！");
                    return;
                }
                Set<String> choseSet = mAutoAdapter.getChoseSet();
                List<AutoBean> shareList = new ArrayList<>();
                for (String id : choseSet) {
                    AutoBean bean = AutoBeanSqlUtil.getInstance().searchByID(id);
                    shareList.add(bean);
                }
                //保存到文件中
                String sharePath = FileUtils.saveAPPFile("自动化文件.qc", new Gson().toJson(shareList));
                Uri shareUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(sharePath));
                } else {
                    shareUri = Uri.fromFile(new File(sharePath));
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                shareIntent.setType("*/*");
                // NEW_TASK is needed only when starting an activity from an application context
                // rather than an activity.
                if (mContext instanceof MyApp) {
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(Intent.createChooser(shareIntent, "分享自动化文件"));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with onCreateView: unbind nulls the bound fields, and unregistering stops
        // ChangeAutoBean delivery so the next onCreateView can register again.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    // 点击编辑框获取焦点，并显示软键盘
    public void showInput(EditText inputServer) {
        // Focus comes first because the input method is shown for the focused view; SHOW_IMPLICIT
        // marks the request as not made explicitly by the user.
        inputServer.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputServer, InputMethodManager.SHOW_IMPLICIT);
    }

    // 隐藏输入法
    protected void hideInput(EditText inputServer) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so the EditText must be attached to a window for this to
        // hide anything.
        imm.hideSoftInputFromWindow(inputServer.getWindowToken(), 0);
    }

    /**
     * Offers two menu entries. Position 0 opens the camera scanner after the camera-permission
     * check, and position 1 picks an image. Both start for a result from this fragment, so this
     * fragment's onActivityResult receives ZxingUtils.REQUEST_CODE or REQUEST_IMAGE.
     */
    private void zxingMethod() {
        List<LayoutDialogUtil.MenuBean> mList = new ArrayList<>();
        mList.add(new LayoutDialogUtil.MenuBean(R.drawable.p_camera, "拍照扫描", null));
        mList.add(new LayoutDialogUtil.MenuBean(R.drawable.chose_pic, "选择相册", null));
        LayoutDialogUtil.getInstance().buttomMenuDialog(mContext, mList, new LayoutDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int position) {
                switch (position) {
                    case 0:
                        //拍照扫描
                        PermissionUtils.camera(new OnBasicListener() {
                            @Override
                            public void result(boolean success, String msg) {
                                if (success) {
                                    Intent intent = new Intent(mContext, CaptureActivity.class);
                                    startActivityForResult(intent, ZxingUtils.REQUEST_CODE);
                                } else {
                                    //尝试设置
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                                    startActivity(intent);
                                }
                            }
                        });
                        break;
                    case 1:
                        //选择相册
                        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
                        innerIntent.setType("image/*");
                        startActivityForResult(innerIntent, ZxingUtils.REQUEST_IMAGE);
                        break;
                }
            }
        }, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to ZxingUtils.resloveZxing whatever its request code, and the
        // list is reloaded whatever isZxing and the type report.
        ZxingUtils.resloveZxing(mContext, requestCode, resultCode, data, new ZxingUtils.OnZxingListener() {
            @Override
            public void result(boolean isZxing, ZxingUtils.OnZxingType mType, String msg) {
                showListView();
            }
        });
    }

    /**
     * Needs the accessibility service. If it is off, this warns and opens accessibility settings.
     * If RecordSDK.mIsRecord is already set, it only warns. Otherwise it shows the recording float
     * window.
     */
    private void recordMethod() {
        if (!ActionAsSDK.getInstance().checkAs(MyApp.getContext())) {
            ToastUtil.warning("请先开启无障碍权限！");
            mIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mIntent);
            return;
        } else {
            if (RecordSDK.mIsRecord) {
                ToastUtil.warning("已经中录制中");
                return;
            } else {
                FloatManager.show(InitFloatBean.FloatType.record);
            }
        }
    }

    /**
     * Both entries first pass the storage-permission check; position 0 opens ReadFolderActivity
     * and position 1 opens ReadAtFileActivity. They are started from the application context,
     * which is why NEW_TASK is added.
     */
    private void choseMenu() {
        List<LayoutDialogUtil.MenuBean> mList = new ArrayList<>();
        mList.add(new LayoutDialogUtil.MenuBean(R.drawable.back_save, "备份到文件夹", null));
        mList.add(new LayoutDialogUtil.MenuBean(R.drawable.back_reset, "恢复指定备份", null));
        LayoutDialogUtil.getInstance().buttomMenuDialog(mContext, mList, new LayoutDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int position) {
                switch (position) {
                    case 0:
                        PermissionUtils.sd(new OnBasicListener() {
                            @Override
                            public void result(boolean success, String msg) {
                                if (success) {
                                    //选择任意文件备份
                                    mIntent = new Intent(MyApp.getContext(), ReadFolderActivity.class);
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    MyApp.getContext().startActivity(mIntent);
                                }
                            }
                        });
                        break;
                    case 1:
                        PermissionUtils.sd(new OnBasicListener() {
                            @Override
                            public void result(boolean success, String msg) {
                                if (success) {
                                    //从备份中恢复
                                    mIntent = new Intent(MyApp.getContext(), ReadAtFileActivity.class);
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    MyApp.getContext().startActivity(mIntent);
                                }
                            }
                        });
                        break;
                }
            }
        }, false);
    }

    /**
     * An inner, non-static adapter for group rows using item_h_item. It reads and writes the
     * fragment's mGroupIDChose and calls showListView, so it is tied to this fragment instance.
     */
    public class GroupAdaper extends BaseQuickAdapter<GroupBean, BaseViewHolder> {
        public GroupAdaper() {
            super(R.layout.item_h_item);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final GroupBean item) {

            // A row whose group id is "999" gets a different background and hides its image view.
            if (item.getGroupID().equals("999")) {
                helper.setBackgroundRes(R.id.id_group_name, R.drawable.group_select_bg_un);
                helper.setVisible(R.id.id_img, false);
            }
            // The chosen group is drawn in the accent color with its marker shown; all other rows
            // use the normal text color and hide the marker.
            if (item.getGroupID().equals(mGroupIDChose)) {
                helper.setTextColor(R.id.id_group_name, getResources().getColor(R.color.colorAccent));
                helper.setVisible(R.id.id_chose_view, true);
            } else {
                helper.setTextColor(R.id.id_group_name, getResources().getColor(R.color.text_color));
                helper.setVisible(R.id.id_chose_view, false);
            }
            helper.setText(R.id.id_group_name, item.getGroupName());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Makes this row the chosen group and redraws every row so only this one is
                    // highlighted. It then reloads the automation list, which is filtered by the
                    // new group when group display is on.
                    mGroupIDChose = item.getGroupID();
                    notifyDataSetChanged();
                    showListView();
                }
            });
        }
    }
}
