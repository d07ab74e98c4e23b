/*
 * Shows a three-page full-screen guide in a ViewPager with a SpringIndicator. The start button on
 * the last page records that the guide has been shown, opens FirstActivity and closes the guide.
 * The page views are inflated once in setViewpager and kept in mViewList, which the adapter adds
 * to and removes from the pager by position. Back never closes the guide on the first press: it
 * shows a toast, and only a second press within two seconds finishes the activity.
 */
package com.brabevel.tasktool.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabevel.tasktool.AD.FirstActivity;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.ToastUtil;

import github.chenupt.springindicator.SpringIndicator;

import java.util.ArrayList;
import java.util.List;

public class FirstGuideActivity extends BaseActivity {

    @Bind(R.id.id_viewpager)
    ViewPager mIdViewpager;
    @Bind(R.id.indicator)
    SpringIndicator mIndicator;
    private List<View> mViewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first_guide);
        ButterKnife.bind(this);

        setViewpager();
    }

    private void setViewpager() {
        mViewList = new ArrayList<>();

        mViewList.add(View.inflate(this, R.layout.activity_help01, null));
        mViewList.add(View.inflate(this, R.layout.activity_help02, null));

        View view3 = View.inflate(this, R.layout.activity_help03, null);
        TextView mIdStart = (TextView) view3.findViewById(R.id.id_start);

        //点击进入
        mIdStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //保存显示引导
                DataUtil.setHasShowGuide(FirstGuideActivity.this, true);

                //进入主页
                startActivity(new Intent(FirstGuideActivity.this, FirstActivity.class));
                finish();
            }
        });

        mViewList.add(view3);

        // mViewList must be filled before the adapter is set, and the indicator is attached
        // afterwards, once the pager has its adapter.
        mIdViewpager.setAdapter(new MyApdapter());

        mIndicator.setViewPager(mIdViewpager);
    }

    private class MyApdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the view itself, since instantiateItem returns the same view it
            // added.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = mViewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Removes the cached view for the position, which is the same instance as the object
            // returned by instantiateItem.
            container.removeView(mViewList.get(position));
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are page numbers counted from 1; for example, position 2 gives "3".
            return "" + (position + 1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handed to exit. super is not called for this key, so the default back handling
        // does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //点击两次退出
            exit();

            //直接返回
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last back press that showed the toast. Starting at 0 means the first press
     * always shows it.
     */
    private long exitTime = 0;

    public void exit() {
        try {
            // A second press within 2000 ms finishes the activity. For example, presses at t and
            // t+1500 ms exit, while presses at t and t+2500 ms show the toast again and reset the
            // timer.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.info("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
