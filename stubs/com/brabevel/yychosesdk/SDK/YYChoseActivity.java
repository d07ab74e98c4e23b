// Stub: transparent screen of the photo-picker replacement: asks the system for an image and copies it to the cache folder.
package com.brabevel.yychosesdk.SDK;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brabevel.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class YYChoseActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (Exception e) {
            answer(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            path = copyToCache(data);
        }
        answer(path);
    }

    private String copyToCache(Intent data) {
        File file = new File(getCacheDir(), "chose_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void answer(String path) {
        YYChoseSDK.OnSelectListener listener = YYChoseSDK.sOnSelectListener;
        YYChoseSDK.sOnSelectListener = null;
        finish();
        if (listener == null) {
            return;
        }
        if (path == null) {
            listener.onCancel();
        } else {
            ArrayList<Photo> list = new ArrayList<>();
            Photo photo = new Photo();
            photo.path = path;
            list.add(photo);
            // the system picker offers no original-image option
            listener.onResult(list, false);
        }
    }
}
