/*
 * Hosts the share screen: a search bar, a settings button and a tab strip over a ViewPager with
 * one ShareFragment_Detail page per ShareTypeEnum value. onCreateView inflates the layout and
 * wires the three buttons to onClick. It then calls setEdit and setViewPager, which need the view
 * fields already found. Searching hands the trimmed keyword to SearchShareActivity. The settings
 * button runs showMenu, which checks login, refreshes points from the server and then opens a
 * bottom menu leading to uploading, the user's own uploads, or addPoint, which spends one of the
 * day's free chances after an ad and asks the server for 100 points.
 */
package com.brabevel.tasktool.Share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.brabevel.tasktool.AD.ADSDK;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.AutoUtils.Enum.ShareTypeEnum;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.ActivityUtil;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.HttpUtilXYPro;
import com.brabevel.tasktool.Util.LayoutDialogUtil;
import com.brabevel.tasktool.Util.LogUtil;
import com.brabevel.tasktool.Util.StateBarUtil;
import com.brabevel.tasktool.Util.TimeUtils;
import com.brabevel.tasktool.inteface.OnBasicListener;
import com.brabevel.tasktool.Util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends Fragment implements View.OnClickListener
{
    private static final String TAG = "ShareFragment";
    
    /**
     * Root view from the latest onCreateView call; each call inflates a fresh layout and replaces
     * this.
     */
    private View mView;
    /**
     * Set by the one-argument constructor; when the no-argument constructor made this instance it
     * stays null until onCreateView falls back to the attached activity.
     */
    private Context mContext;
    Activity mActivity;

    LinearLayout mIdRemain;
    EditText mBtSearchEdit;
    ImageView mBtSearchClear;
    TextView mBtSearch;
    ImageView mBtShareSetting;
    SlidingTabLayout mIdTablayout;
    ViewPager mIdViewpager;

    /**
     * Shared by the search and upload paths; each builds a fresh Intent here just before starting
     * an activity.
     */
    private Intent mIntent;

    public ShareFragment() {
    }

    /**
     * Stores the context used for inflation and for starting activities; the lint suppression
     * covers a fragment constructor that takes arguments.
     */
    @SuppressLint("ValidFragment")
    public ShareFragment(Context context) {
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        mActivity = activity;
    }

    public Activity getMyActivity()
    {
        return mActivity;
    }
    
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // If a view from an earlier call is still attached to a parent, it is removed there first
        // so the old view does not remain in that tree while a new one is built.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            mView = null;
        }

        // Fallback for instances made through the no-argument constructor; onAttach has already
        // stored the activity before onCreateView runs.
        if (mContext == null) {
            mContext = getMyActivity();
        }

        mView = View.inflate(mContext, R.layout.fragment_share, null);
        mIdRemain = (LinearLayout) mView.findViewById(R.id.id_remain);
        mBtSearchEdit = (EditText) mView.findViewById(R.id.bt_search_edit);
        mBtSearchClear = (ImageView) mView.findViewById(R.id.bt_search_clear);
        mBtSearch = (TextView) mView.findViewById(R.id.bt_search);
        mBtShareSetting = (ImageView) mView.findViewById(R.id.bt_share_setting);
        mIdTablayout = (SlidingTabLayout) mView.findViewById(R.id.id_tablayout);
        mIdViewpager = (ViewPager) mView.findViewById(R.id.id_viewpager);

        mBtSearch.setOnClickListener(this);
        mBtSearchClear.setOnClickListener(this);
        mBtShareSetting.setOnClickListener(this);

        StateBarUtil.setPadding(mContext, mIdRemain);

        // Both helpers use the fields found above, so they must run after the findViewById calls.
        setEdit();
        setViewPager();
    
        return mView;
    }

    /**
     * 设置viewpager
     */
    private void setViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();

        // One page per enum constant, in declaration order; each title is added at the same index
        // as its page, so tab i labels page i. An enum with three constants gives three pages and
        // three tabs.
        for (ShareTypeEnum shareTypeEnum : ShareTypeEnum.values())
        {
            ShareFragment_Detail shareFragment_detail = new ShareFragment_Detail(mContext, shareTypeEnum);
            fragmentList.add(shareFragment_detail);
            titleList.add(shareTypeEnum.getShareTypeName());
        }

        String[] mTitles = titleList.toArray(new String[titleList.size()]);
        // The child fragment manager is used because the pages live inside this fragment; the
        // adapter serves these prebuilt instances rather than creating pages on demand.
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragmentList);
        mIdViewpager.setAdapter(pagerAdapter);
        // The titles array is passed explicitly, so its length matches the adapter's count only
        // because both lists were filled in the same loop.
        mIdTablayout.setViewPager(mIdViewpager, mTitles);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.bt_search_clear: //清空输入框
                mBtSearchEdit.setText("");
                break;
            case R.id.bt_share_setting: //设置
                showMenu();
                break;
            case R.id.bt_search: //搜索
                // The input is trimmed, so "  abc " becomes "abc". Blank input such as "   " puts
                // no keyword extra, and SearchShareActivity opens without one.
                String keyWord = mBtSearchEdit.getText().toString().trim();
                mIntent = new Intent(mContext, SearchShareActivity.class);
                if (!TextUtils.isEmpty(keyWord)) {
                    mIntent.putExtra("keyword", keyWord);
                }
                mContext.startActivity(mIntent);
                break;
        }
    }

    /**
     * 搜索框监听
     */
    private void setEdit()
    {
        // Shows the clear button only while the box has text: typing the first character makes it
        // visible and deleting the last one hides it.
        mBtSearchEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (TextUtils.isEmpty(s.toString())) {
                    mBtSearchClear.setVisibility(View.GONE);
                } else {
                    mBtSearchClear.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    /**
     * 弹出功能菜单
     */
    private void showMenu()
    {
        // When checkLogin returns true, the method stops here and no menu is requested or shown.
        boolean needLogin = MyApp.getInstance().checkLogin(mContext);
        if (needLogin) {
            return;
        }
        
        // The menu is built inside the freshPoint callback, so it appears only after the server
        // responds. It is built whether that result is true or false.
        HttpUtilXYPro.getInstance().freshPoint(mContext, new OnBasicListener()
        {
            @Override
            public void result(boolean result, String data)
            {
                List<LayoutDialogUtil.MenuBean> dataList = new ArrayList<>();
                dataList.add(new LayoutDialogUtil.MenuBean(R.drawable.share_up, "上传动作", null));
                dataList.add(new LayoutDialogUtil.MenuBean(R.drawable.share_my, "我的上传", null));
                // The points item is added only when ADSDK.mIsGDT is false. Its subtitle shows the
                // stored point count as read at the moment the menu is built.
                if (!ADSDK.mIsGDT)
                {
                    dataList.add(new LayoutDialogUtil.MenuBean(R.drawable.share_fen, "赚取积分", "当前积分:" + DataUtil.getShareFen(MyApp.getContext())));
                }
                
                LayoutDialogUtil.getInstance().buttomMenuDialog(mContext, dataList, new LayoutDialogUtil.OnMenuClickListener()
                {
                    @Override
                    public void click(int position)
                    {
                        // Positions follow the order the items were added: 0 upload, 1 my uploads,
                        // 2 earn points. When only two items were added, position 2 cannot arrive.
                        switch (position)
                        {
                            case 0: //上传动作
                                ShareUtils.getInstance().uploadTipDialog(mContext, new OnBasicListener()
                                {
                                    @Override
                                    public void result(boolean result, String data)
                                    {
                                        // Only a true result from the tip dialog starts uploading.
                                        // The empty autoID extra and the nulled
                                        // DataUtil.scriptBean are both set before
                                        // ShareUploadActivity starts.
                                        if (result)
                                        {
                                            mIntent = new Intent(mContext, ShareUploadActivity.class);
                                            mIntent.putExtra("autoID", "");
                                            DataUtil.scriptBean = null;
                                            mContext.startActivity(mIntent);
                                        }
                                    }
                                });
                                break;
                            case 1: //我的上传
                                ActivityUtil.skipActivity(mContext, ShareSelfActivity.class);
                                break;
                            case 2: //赚取积分
                                addPoint();
                                break;
                        }
                    }
                }, false);
            }
        });
    }

    /**
     * The code in the ad callback runs whatever the show flag is.
     */
    private void addPoint()
    {
        //显示广告
        ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener()
        {
            @Override
            public void result(boolean show)
            {
                // Free chances are counted per day, keyed by TimeUtils.getAlarmTimeDay(). With 3
                // left, the success path stores 2; at 0, the warning toast is shown instead.
                int freeNum = DataUtil.getFreePoint(TimeUtils.getAlarmTimeDay());
                LogUtil.d(TAG, "freeNum:" + freeNum);
                if (freeNum > 0)
                {
                    // The success toast and the local decrement happen before the server call, so
                    // neither depends on addPoint's result.
                    ToastUtil.success("赚取积分成功！");
                    freeNum--;
                    DataUtil.setFreePoint(TimeUtils.getAlarmTimeDay(), freeNum);
                    // Asks the server to add 100 points, then refreshes points; both callbacks
                    // ignore their result.
                    HttpUtilXYPro.getInstance().addPoint(mContext, 100, new OnBasicListener()
                    {
                        @Override
                        public void result(boolean result, String data)
                        {
                            HttpUtilXYPro.getInstance().freshPoint(mContext, new OnBasicListener()
                            {
                                @Override
                                public void result(boolean result, String data)
                                {

                                }
                            });
                        }
                    });
                } else {
                    ToastUtil.warning("今天赚积分次数已超，请明天再试！");
                }
            }
        });
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }
    
    /**
     * Fixed-list pager adapter: getItem returns the prebuilt page at that index and getCount is
     * the list size.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter
    {
        private List<Fragment> mList;
        
        public MyPagerAdapter(FragmentManager fm, List<Fragment> list)
        {
            super(fm);
            mList = list;
        }
        
        @Override
        public Fragment getItem(int position)
        {
            return mList.get(position);
        }
        
        @Override
        public int getCount()
        {
            return mList.size();
        }
    }
}
