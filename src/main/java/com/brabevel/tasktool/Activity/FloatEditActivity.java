/*
 * Shows a tabbed screen whose pages are BindFragment instances, one per entry in the tabs array.
 * onCreate reads the title and the bindEnum key from the launching intent and binds the views. It
 * then attaches the pager adapter and links the tab strip to the pager. Each page gets the same
 * key plus its own position, and both tab labels and the page count come from tabs, so adding an
 * entry adds a page.
 */
package com.brabevel.tasktool.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.brabevel.tasktool.Fragment.BindFragment;
import com.brabevel.tasktool.R;

public class FloatEditActivity extends BaseActivity {

    @Bind(R.id.id_title_bar)
    LmiotTitleBar mIdTitleBar;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.id_viewpager)
    ViewPager mIdViewpager;
    /**
     * Six labels give six pages, and a label's index is the position handed to that page's
     * BindFragment.
     */
    private int[] tabs = {R.string.sys_control, R.string.sys_user, R.string.user_app, R.string.kuai,R.string.action,
            R.string.sys_set};
    private String mBindEnumString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are made anew (getItem); restored ones would have no binding key or list.
        super.onCreate(null);
        setContentView(R.layout.activity_float_edit);
        // Must follow setContentView so the ids exist, and precede every use of the bound fields
        // below.
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        // Stays null if the intent lacks the extra; it is passed to every page as is.
        mBindEnumString = getIntent().getStringExtra("bindEnum");
        mIdTitleBar.setTitle(title);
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
        adpater = new MyPagerAdpater(getSupportFragmentManager());
        // Keeps pages within four positions of the current one attached; with six tabs only the
        // first and last pages can be apart by five and so be detached.
        mIdViewpager.setOffscreenPageLimit(4);
        mIdViewpager.setAdapter(adpater);
        // setupWithViewPager builds the tabs from the adapter's titles, so the adapter must be set
        // first.
        mTabLayout.setupWithViewPager(mIdViewpager);
        mTabLayout.setTabTextColors(getResources().getColor(R.color.text_gray), getResources().getColor(R.color.colorAccent));
        mIdViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private MyPagerAdpater adpater;

    class MyPagerAdpater extends FragmentPagerAdapter {

        public MyPagerAdpater(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment for the position yet.
            return new BindFragment(FloatEditActivity.this, mBindEnumString, position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getCount bounds position to 0..tabs.length-1, so this index stays in range.
            return getString(tabs[position]);
        }

        @Override
        public int getCount() {
            return tabs.length;
        }
    }
}
