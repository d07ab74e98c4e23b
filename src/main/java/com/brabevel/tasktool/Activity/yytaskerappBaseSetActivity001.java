/*
 * Shows the stored host in an edit box along with the app version and the debug-build flag. Save
 * trims the input, stores it through DataUtil.setHost and also writes ADSDK.HOST, so requests made
 * after saving use the new host at once, without a restart.
 */
package com.brabevel.tasktool.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevel.tasktool.AD.ADSDK;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.DebugUtli;
import com.brabevel.tasktool.Util.PhoneUtil;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

// Debug-only base settings: the server Host behind ADSDK.HOST and the build facts.
public class yytaskerappBaseSetActivity001 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_set);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        final EditText idHost = (EditText) findViewById(R.id.id_host);
        TextView idBuildInfo = (TextView) findViewById(R.id.id_build_info);
        titleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        idHost.setText(DataUtil.getHost(this));
        idBuildInfo.setText("版本：" + PhoneUtil.getAPPVersion() + "\n调试版：" + DebugUtli.isDebugVersion(this));
        findViewById(R.id.id_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host should have no trailing slash, because ADSDK appends paths that begin
                // with "/" by plain concatenation.
                String host = idHost.getText().toString().trim();
                // Both writes are needed: DataUtil keeps the host for MyApp.onCreate on the next
                // start, and ADSDK.HOST is what requests read now.
                DataUtil.setHost(yytaskerappBaseSetActivity001.this, host);
                ADSDK.HOST = host;
                ToastUtil.success("已保存");
            }
        });
    }
}
