/*
 * Shows a reminder screen whose deny section leads to DenyListActivity. Views are bound in
 * onCreate, and the only title bar action handled there is the back button, which closes the
 * screen.
 */
package com.brabevel.tasktool.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.brabevel.tasktool.R;

public class RemindUserActivity extends BaseActivity {

    @Bind(R.id.id_title_bar)
    LmiotTitleBar mIdTitleBar;
    @Bind(R.id.id_img)
    ImageView mIdImg;
    @Bind(R.id.id_name)
    TextView mIdName;
    @Bind(R.id.id_deny_layout)
    LinearLayout mIdDenyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_user);
        ButterKnife.bind(this);
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {

            }
        });

    }


    /**
     * Reached through the click listener attached in RemindUserActivity$$ViewBinder. Opens the
     * deny list as a new screen on top of this one, and this activity stays open.
     */
    @OnClick(R.id.id_deny_layout)
    public void onViewClicked() {
        startActivity(new Intent(this, DenyListActivity.class));
    }
}
