/*
 * Screen that shows a fixed layout with a title bar; the bar's back button closes the screen, and
 * its menu and title taps do nothing.
 */
package com.brabevel.tasktool.Share;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.brabevel.tasktool.Activity.BaseActivity;
import com.brabevel.tasktool.R;

public class ShareKnowActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate through the generated binder, so it is null until
     * that call.
     */
    @Bind(R.id.id_title_bar)
    LmiotTitleBar mIdTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_know);
        // Must come after setContentView, because binding looks the title bar up in the inflated
        // layout.
        ButterKnife.bind(this);
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                ShareKnowActivity.this.finish();
            }

            @Override
            public void onMenuClick(View view) {
            }

            @Override
            public void onTitleClick(View view) {
            }
        });


    }
}
