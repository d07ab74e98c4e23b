/*
 * Shows a list of selectable actions and saves the one the user taps as a JSON ActionBean, under a
 * key passed in at construction. The constructor reads any action already stored under that key.
 * onCreateView inflates the layout, binds the views and calls initView, which fills
 * mChoseActionBeanList according to mState and installs ObjAdapter over it. Typing in the search
 * box filters that list by name and highlights the matches. Tapping a row either opens a detail
 * dialog or saves at once, then finishes the hosting Activity.
 */
package com.brabevel.tasktool.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.xiaoyi.intentsdklibrary.Utils.ArrayGson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.AutoUtils.Enum.ActionEnum;
import com.brabevel.tasktool.AutoUtils.Enum.GroupEnum;
import com.brabevel.tasktool.AutoUtils.ActionDialog;
import com.brabevel.tasktool.AutoUtils.AutoUtils;
import com.brabevel.tasktool.AutoUtils.Bean.ChoseActionBean;
import com.brabevel.tasktool.AutoUtils.Bean.DetailBean;
import com.brabevel.tasktool.Bean.AppBean;
import com.brabevel.tasktool.Bean.SQL.ActionBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.ImgUtil;
import com.brabevel.tasktool.Util.LogUtil;
import com.brabevel.tasktool.Util.LoopUtils;
import com.brabevel.tasktool.inteface.OnDetailBeanListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers the three-argument constructor. If the fragment is built through the
 * empty constructor, mBindEnumString stays null and mState stays 0, and mContext is later taken
 * from the attached Activity.
 */
@SuppressLint("ValidFragment")
public class BindFragment extends Fragment {


    private static final String TAG = "BindFragment";


    /**
     * Chooses which list initView builds: 0, 3, 4 and 5 each add a fixed set of ActionEnum values,
     * 1 loads saved AutoBean rows, and 2 loads installed apps. Any other value leaves the list
     * empty.
     */
    private int mState = 0;
    @Bind(R.id.id_add_bt)
    TextView mIdAddBt;
    /**
     * Click handlers cast it to Activity, so it must be an Activity here.
     */
    private Context mContext;


    /**
     * Set in onAttach and used as the context in onCreateView when the empty constructor left
     * mContext null.
     */
    Activity mActivity;

    @Bind(R.id.id_detail)
    TextView mIdDetail;
    @Bind(R.id.id_empty_layout)
    LinearLayout mIdEmptyLayout;
    @Bind(R.id.id_search_edit)
    EditText mIdSearchEdit;
    @Bind(R.id.id_clear)
    ImageView mIdClear;
    @Bind(R.id.id_search_layout)
    LinearLayout mIdSearchLayout;
    @Bind(R.id.id_listview)
    ListView mIdListview;

    private ObjAdapter mObjAdapter;
    /**
     * The full, unfiltered rows for the current mState; search builds new sublists from it and
     * never changes it.
     */
    private List<ChoseActionBean> mChoseActionBeanList;
    /**
     * Shared by the TextWatcher and ObjAdapter.getView: when null or empty, names show plainly;
     * otherwise each occurrence is wrapped in red font markup.
     */
    private String mSearchName;//搜索关键字
    /**
     * Key under which DataUtil stores the chosen action; it is read in the constructor and written
     * when a row is picked.
     */
    private String mBindEnumString;
    private Handler mHandler;
    private List<AppBean> mAppList;
    /**
     * The choice previously stored under mBindEnumString, or null if none; getView compares its
     * name with each row to decide which row shows the checked mark.
     */
    private ActionBean mActionBean;

    public BindFragment() {

    }

    @SuppressLint("ValidFragment")
    public BindFragment(Context context, String bindEnumString, int state) {
        mContext = context;
        mBindEnumString = bindEnumString;
        mState = state;


        String directData = DataUtil.getDirectData(mContext, mBindEnumString);
        // Only non-empty stored JSON is parsed, so with nothing stored mActionBean stays null and
        // every row shows unchecked.
        if (!TextUtils.isEmpty(directData) && directData != null) {
            ArrayGson arrayGson = new ArrayGson();
            mActionBean = arrayGson.fromJson(directData, ActionBean.class);
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // mContext is still null here only when the empty constructor was used; the Activity
        // captured in onAttach, which runs before onCreateView, takes its place.
        if (mContext == null) {
            mContext = getMyActivity();
        }
        // ButterKnife.bind must come before initView, because initView and setFind use the bound
        // fields at once.
        View inflate = View.inflate(mContext, R.layout.fragment_bind_action, null);
        ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Must run after binding. It rebuilds mChoseActionBeanList from scratch for mState and then
     * creates the adapter over that same list object.
     */
    public void initView() {


        // The search listeners are attached before the list and adapter exist; the null check on
        // mObjAdapter in onTextChanged covers a text change arriving before the adapter is created
        // below.
        setFind();

        mChoseActionBeanList = new ArrayList<>();

        switch (mState) {
            case 0:

                mIdEmptyLayout.setVisibility(View.GONE);
                mIdSearchLayout.setVisibility(View.GONE);

                add(ActionEnum.TOOL_AUTOLIST, ActionEnum.LOGIC_PAUSE, ActionEnum.LOGIC_RESUME, ActionEnum.LOGIC_STOP, ActionEnum.TOOL_VIEW);


                break;
            case 1:

                mIdSearchLayout.setVisibility(View.VISIBLE);

                List<AutoBean> autoBeens = AutoBeanSqlUtil.getInstance().searchAll();
                if (autoBeens.size() > 0) {

                    for (AutoBean autoBean : autoBeens) {

                        // Arguments follow add()'s order: group, type, name, remark, image,
                        // as-flag, vip-flag, OS level and has-detail. The automation ID fills the
                        // remark slot, which the click handler copies into DetailBean.setAutoID.
                        // Has-detail is false, so a tap saves at once.
                        ChoseActionBean choseActionBean = new ChoseActionBean(GroupEnum.AUTO, ActionEnum.AUTO_NAME, autoBean.getAutoName(), autoBean.getAutoID(), R.drawable.auto_play, false, true, 26, false);
                        choseActionBean.setAutoIconString(autoBean.getAutoIcon());
                        mChoseActionBeanList.add(choseActionBean);
                    }

                }
                break;
            case 2:
                mIdEmptyLayout.setVisibility(View.GONE);
                mIdSearchLayout.setVisibility(View.VISIBLE);

                // If the callback runs after the adapter below exists, setData pushes the growing
                // list. Because it is called inside the loop, the list refreshes once per app, and
                // the empty search string drops any highlight.
                LoopUtils.getAllAPP(new LoopUtils.OnAppListListener() {
                    @Override
                    public void result(List<AppBean> list) {
                        if (list.size() > 0) {
                            for (AppBean appBean : list) {
                                Drawable drawable = appBean.getAppIcon();
                                // The package name fills the remark slot; on tap it is stored as
                                // DetailBean's package name, with the app name beside it.
                                ChoseActionBean choseActionBean = new ChoseActionBean(GroupEnum.APP, ActionEnum.APP_OPEN, appBean.getAppName(), appBean.getPackageName(), R.drawable.app_open, false, false, 26, false);
                                choseActionBean.setDrawable(drawable);
                                mChoseActionBeanList.add(choseActionBean);

                                if(mObjAdapter !=null){
                                    mObjAdapter.setData(mChoseActionBeanList, "");
                                }

                            }

                        }
                    }
                });

                break;
            case 3:
                mIdEmptyLayout.setVisibility(View.GONE);
                mIdSearchLayout.setVisibility(View.GONE);
                add(ActionEnum.SYSTEM_WIFI,
                        ActionEnum.TOOL_SHORTCUT_SYSTEM,
                        ActionEnum.TOOL_SHORTCUT_APP,
                        ActionEnum.TOOL_SHORTCUT_APP_SHARE,
                        ActionEnum.TOOL_COPY_RECT,
                        ActionEnum.TOOL_COPY_FULL,

                        ActionEnum.TOOL_QQ,
                        ActionEnum.TOOL_CALL,
                        ActionEnum.TOOL_MSG,
                        ActionEnum.TOOL_URL_SCHEME,
                        ActionEnum.TOOL_SYS_INTENT,
                        ActionEnum.TOOL_WEB,

                        ActionEnum.TOOL_AUTOLIST,

                        ActionEnum.TOOL_ZXING_RESLOVE,

                        ActionEnum.TOOL_WX_SAO,


                        ActionEnum.TOOL_WX_SHOU,

                        ActionEnum.TOOL_WX_FU,

                        ActionEnum.TOOL_ZFB_SAO,

                        ActionEnum.TOOL_ZFB_SHOU,

                        ActionEnum.TOOL_ZFB_FU,

                        ActionEnum.TOOL_MUSIC_PLAY,

                        ActionEnum.TOOL_MUSIC_PAUSE,

                        ActionEnum.TOOL_MUSIC_PRE,


                        ActionEnum.TOOL_MUSIC_NEXT

                );

                break;
            case 4:
                mIdEmptyLayout.setVisibility(View.GONE);
                mIdSearchLayout.setVisibility(View.GONE);

                add(ActionEnum.ACTION_CLICK_NORMAL, ActionEnum.ACTION_CLICK_PLUS, ActionEnum.ACTION_LONG_CLICK,
                        ActionEnum.ACTION_SWIPE, ActionEnum.ACTION_DRAP, ActionEnum.ACTION_VOLUME_ADD,
                        ActionEnum.ACTION_VOLUME_DES, ActionEnum.ACTION_BACK, ActionEnum.ACTION_HOME,
                        ActionEnum.ACTION_RECENT, ActionEnum.ACTION_POWER, ActionEnum.ACTION_NOTIC_DOWN,
                        ActionEnum.ACTION_NOTIC_UP, ActionEnum.ACTION_CLEAR, ActionEnum.ACTION_SCREEN_ON,
                        ActionEnum.ACTION_SCREEN_LOCK,
                        ActionEnum.ACTION_CLICK_RECT,
                        ActionEnum.ACTION_CLICK_POINTS,
                        ActionEnum.ACTION_SWIPE_PATH,
                        ActionEnum.ACTION_SWIPE_BIG,
                        ActionEnum.ACTION_SWIPE_SMALL

                );

                break;
            case 5:
                mIdEmptyLayout.setVisibility(View.GONE);
                mIdSearchLayout.setVisibility(View.GONE);

                add(ActionEnum.SYSTEM_WIFI, ActionEnum.SYSTEM_BLUE, ActionEnum.SYSTEM_LIGHT,
                        ActionEnum.SYSTEM_GPS, ActionEnum.SYSTEM_GPRS, ActionEnum.SYSTEM_FLY,
                        ActionEnum.SYSTEM_NFC, ActionEnum.SYSTEM_NOTC, ActionEnum.SYSTEM_VOLUME_NUM,
                        ActionEnum.SYSTEM_SCREEN_NUM, ActionEnum.SYSTEM_MODEL_QUEIT, ActionEnum.SYSTEM_MODEL_VIBRARY,
                        ActionEnum.SYSTEM_MODEL_STANDER, ActionEnum.SYSTEM_GOTO_SETTING, ActionEnum.SYSTEM_GOTO_WIFI,
                        ActionEnum.SYSTEM_GOTO_FLY, ActionEnum.SYSTEM_GOTO_DEV, ActionEnum.SYSTEM_GOTO_TF,
                        ActionEnum.SYSTEM_GOTO_APP, ActionEnum.SYSTEM_GOTO_AS
                );

                break;
        }
        // The adapter keeps a reference to mChoseActionBeanList, not a copy, so app rows added to
        // it later appear once the adapter is notified.
        mObjAdapter = new ObjAdapter(mChoseActionBeanList);
        mIdListview.setAdapter(mObjAdapter);

    }


    //添加事件动作
    private void add(ActionEnum... actionEnums) {
        // Each enum value gives one row, and every field comes from the enum's own getters, in the
        // order ChoseActionBean's constructor takes them.
        for (ActionEnum actionEnum : actionEnums) {
            mChoseActionBeanList.add(new ChoseActionBean(actionEnum.getGroupType(), actionEnum, actionEnum.getActionName(), actionEnum.getActionRemark(),
                    actionEnum.getActionImg(), actionEnum.isAs(), actionEnum.isVip(), actionEnum.getAndroidOS(), actionEnum.isHasDetail()));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, because the fragment can outlive its view and would
        // otherwise keep the destroyed views.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.id_add_bt)
    public void onViewClicked() {

        // Uses the application context, so this click does not depend on mContext being set.
        AutoUtils.gotAddActionActivity(MyApp.getContext(), null, null);
    }

    /**
     * Renders whichever list it was last given. getItem and getItemId return placeholders, so row
     * data is reached only through mList inside getView.
     */
    private class ObjAdapter extends BaseAdapter {
        private List<ChoseActionBean> mList;


        public ObjAdapter(List<ChoseActionBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return mList == null ? 0 : mList.size();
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
            // Each call inflates a new row and ignores the recycled view argument, so every row
            // and its click listener are rebuilt on each call.
            View inflate = View.inflate(mContext, R.layout.item_chose, null);
            final ImageView img = (ImageView) inflate.findViewById(R.id.id_img);
            RoundedImageView autoIcon = (RoundedImageView) inflate.findViewById(R.id.auto_icon);
            ImageView checked = (ImageView) inflate.findViewById(R.id.id_checked);
            ImageView unChecked = (ImageView) inflate.findViewById(R.id.id_unchecked);
            TextView name = (TextView) inflate.findViewById(R.id.id_name);

            final ChoseActionBean choseActionBean = mList.get(position);
            // AUTO_NAME and APP_OPEN rows show the rounded icon, loaded from a stored string or an
            // app drawable. Every other type shows its drawable resource in the plain image view.
            switch (choseActionBean.getActionType()) {
                case AUTO_NAME:
                    img.setVisibility(View.GONE);
                    autoIcon.setVisibility(View.VISIBLE);
                    String autoIconString = choseActionBean.getAutoIconString();
                    // An automation with no stored icon string gets the small app icon; otherwise
                    // ImgUtil turns the string into a bitmap for Glide.
                    if (TextUtils.isEmpty(autoIconString)) {
                        Glide.with(mContext).load(R.drawable.icon_small).into(autoIcon);
                    } else {
                        Glide.with(mContext).load(ImgUtil.stringToBitMap(autoIconString)).into(autoIcon);

                    }

                    break;
                case APP_OPEN:
                    img.setVisibility(View.GONE);
                    autoIcon.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(choseActionBean.getDrawable()).into(autoIcon);
                    break;
                default:
                    img.setVisibility(View.VISIBLE);
                    autoIcon.setVisibility(View.GONE);
                    // An exception thrown while starting the load is printed, and the row is still
                    // returned without its image.
                    try {
                        Glide.with(mContext).load(choseActionBean.getActionImg()).into(img);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    break;
            }

            String actionName = choseActionBean.getActionName();
            if (TextUtils.isEmpty(mSearchName)) {
                name.setText(actionName);
            } else {
                // String.replace wraps every exact, case-sensitive occurrence. For example,
                // searching "Wi" in "WiFi" gives <font color='#FF0000'>Wi</font>Fi, which
                // Html.fromHtml renders with "Wi" in red.
                String markedName = actionName.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>");
                name.setText(Html.fromHtml(markedName));
            }

            //检测选中状态
            if(mActionBean == null){
                checked.setVisibility(View.GONE);
                unChecked.setVisibility(View.VISIBLE);
            }else{
                // Rows are matched to the stored choice by display name alone, not by action type,
                // so any row with the same name also shows as checked.
                if(mActionBean.getActionName().equals(choseActionBean.getActionName())){
                    checked.setVisibility(View.VISIBLE);
                    unChecked.setVisibility(View.GONE);
                }else{

                    checked.setVisibility(View.GONE);
                    unChecked.setVisibility(View.VISIBLE);
                }
            }


            // Captures this row's bean. Both branches build an ActionBean from the row's type name
            // and display name with enabled set to true, store it as JSON under mBindEnumString,
            // and finish the host Activity.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    boolean hasDetail = choseActionBean.isHasDetail();
                    if (hasDetail) {

                        // Rows that need details open ActionDialog first. Nothing is saved when it
                        // reports isOK false; otherwise the DetailBean it returns becomes the
                        // action's JSON detail.
                        ActionDialog.getInstance().choseActionType(choseActionBean.getActionType(), null, 1, new OnDetailBeanListener() {
                            @Override
                            public void result(boolean isOK, DetailBean bean) {
                                if (!isOK) return;

                                ActionBean actionBean = new ActionBean();
                                actionBean.setActionType(choseActionBean.getActionType().toString());
                                actionBean.setActionName(choseActionBean.getActionName());
                                actionBean.setEnable(true);
                                actionBean.setJsonDetail(new Gson().toJson(bean));
                                DataUtil.setDirectData(mContext, mBindEnumString, new Gson().toJson(actionBean));

                                notifyDataSetChanged();
                                ((Activity) mContext).finish();


                            }
                        });
                    } else {
                        ActionBean actionBean = new ActionBean();
                        actionBean.setActionType(choseActionBean.getActionType().toString());
                        actionBean.setActionName(choseActionBean.getActionName());
                        actionBean.setEnable(true);
                        // On this path only AUTO_NAME and APP_OPEN rows get a detail JSON; other
                        // actions without details are saved without one.
                        if (choseActionBean.getActionType() == ActionEnum.AUTO_NAME) {

                            DetailBean detailBean = new DetailBean();

                            // For automation rows, the remark holds the automation ID placed there
                            // in initView.
                            detailBean.setAutoID(choseActionBean.getActionRemark());
                            String detailjson = new Gson().toJson(detailBean);
                            actionBean.setJsonDetail(detailjson);
                            LogUtil.d(TAG, "绑定动作：" + detailjson);

                        }

                        if (choseActionBean.getActionType() == ActionEnum.APP_OPEN) {
                            DetailBean detailBean = new DetailBean();
                            detailBean.setAppName(choseActionBean.getActionName());
                            detailBean.setPackName(choseActionBean.getActionRemark());
                            String detailjson = new Gson().toJson(detailBean);
                            actionBean.setJsonDetail(detailjson);
                            LogUtil.d(TAG, "绑定动作：" + detailjson);
                        }
                        // Overwrites any action stored earlier under the same key.
                        DataUtil.setDirectData(mContext, mBindEnumString, new Gson().toJson(actionBean));

                        notifyDataSetChanged();
                        ((Activity) mContext).finish();
                    }


                }
            });


            return inflate;
        }

        /**
         * Replaces the shown list and the highlight term together. Null or an empty string turns
         * highlighting off, because getView tests mSearchName with TextUtils.isEmpty.
         */
        public void setData(List<ChoseActionBean> list, String searchName) {
            mList = list;
            mSearchName = searchName;

            notifyDataSetChanged();
        }
    }


    /**
     * Connects the clear button and the search box; all filtering happens in onTextChanged on each
     * edit.
     */
    private void setFind() {

        mIdClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing the text fires onTextChanged with an empty string, which hides the
                // clear button and restores the full list.
                mIdSearchEdit.setText("");

            }
        });


        mIdSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The new text also goes into the shared mSearchName that getView reads for
                // highlighting.
                mSearchName = charSequence.toString();
                if (TextUtils.isEmpty(mSearchName)) {
                    mIdClear.setVisibility(View.GONE);
                    if (mObjAdapter != null) {
                        mObjAdapter.setData(mChoseActionBeanList, null);
                    }
                } else {
                    mIdClear.setVisibility(View.VISIBLE);
                    List<ChoseActionBean> searchList = new ArrayList<>();
                    if (mChoseActionBeanList != null && mChoseActionBeanList.size() > 0) {

                        for (ChoseActionBean bean : mChoseActionBeanList) {

                            // Matching is a case-sensitive substring test on the display name, so
                            // "wi" would not match a row named "WiFi".
                            if (bean.getActionName().contains(mSearchName) || bean.getActionName().equals(mSearchName)) {
                                searchList.add(bean);
                            }

                        }


                        if (mObjAdapter != null) {
                            // A new sublist is built on each edit, so mChoseActionBeanList stays
                            // whole for when the search is cleared.
                            mObjAdapter.setData(searchList, mSearchName);
                        }


                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }
}
