// Stub: replacement of the unserved FlycoTabLayout library (called members only), built on the design library's TabLayout.
package com.flyco.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SlidingTabLayout extends TabLayout {
    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        setTabMode(MODE_SCROLLABLE);
        setupWithViewPager(viewPager);
        for (int i = 0; i < getTabCount() && i < titles.length; i++) {
            getTabAt(i).setText(titles[i]);
        }
    }
}
