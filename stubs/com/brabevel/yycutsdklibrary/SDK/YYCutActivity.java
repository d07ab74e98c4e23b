// Stub: transparent screen of the image-cut replacement: runs uCrop on the given file and answers with the cut file and its bitmap.
package com.brabevel.yycutsdklibrary.SDK;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.yalantis.ucrop.UCrop;

import java.io.File;

public class YYCutActivity extends Activity {
    private String mOutPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOutPath = new File(getCacheDir(), "cut_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        if (savedInstanceState != null) {
            mOutPath = savedInstanceState.getString("out");
            return;
        }
        String path = getIntent().getStringExtra("path");
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            answer(false);
            return;
        }
        UCrop uCrop = UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(mOutPath)));
        if (getIntent().getBooleanExtra("square", true)) {
            uCrop.withAspectRatio(1, 1);
        }
        uCrop.start(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("out", mOutPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        answer(requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK);
    }

    private void answer(boolean ok) {
        YYCutSDK.OnYYCutListener listener = YYCutSDK.sOnYYCutListener;
        YYCutSDK.sOnYYCutListener = null;
        finish();
        if (listener == null) {
            return;
        }
        Bitmap bitmap = ok ? BitmapFactory.decodeFile(mOutPath) : null;
        if (bitmap == null) {
            listener.result(false, null, null);
        } else {
            listener.result(true, mOutPath, bitmap);
        }
    }
}
