/*
 * A bare browser screen: of the title bar's buttons only back does anything, and the page is
 * loaded once, in onCreate.
 */
package com.brabevel.tasktool.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brabevel.tasktool.R;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

// Shows the page of the "url" extra under a title bar carrying the "title" extra.
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        WebView webView = (WebView) findViewById(R.id.id_web_view);
        titleBar.setTitle(getIntent().getStringExtra("title"));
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
        // WebView has JavaScript off by default; pages that rely on scripts need this.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes clicked links load inside this WebView instead of being
        // passed to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
