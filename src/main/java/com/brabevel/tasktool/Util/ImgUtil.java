/*
 * Converts bitmaps to and from Base64 PNG text so icons can be stored as strings. It also draws
 * views into bitmaps, scales them to a width, and writes them as PNG or JPEG into the app's img
 * folder or the system gallery. editImg passes its arguments to EditImgActivity through static
 * fields in DataUtil and the static mOnImgResultListener, so a second call before the first result
 * comes back replaces them.
 */
package com.brabevel.tasktool.Util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.Activity.EditImgActivity;
import com.brabevel.tasktool.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

// Bitmaps: icon strings (Base64 PNG), view captures, saved image files and the image editor.
public class ImgUtil {
    /**
     * Static, so it keeps the last listener given to editImg until the next call replaces it.
     */
    public static OnImgResultListener mOnImgResultListener;

    public static String bitmapToString(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // DEFAULT inserts line breaks into long output; decoding with DEFAULT accepts them.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    public static Bitmap stringToBitMap(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(text, Base64.DEFAULT);
            // Bad Base64 throws and is caught, and bytes that are not an image make
            // decodeByteArray return null; either way setAutoIcon falls back to the default icon.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setAutoIcon(ImageView imageView, String iconString) {
        Bitmap bitmap = stringToBitMap(iconString);
        if (bitmap == null) {
            imageView.setImageResource(R.drawable.icon);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    public static Bitmap viewToBitmap(View view) {
        // A view that was never laid out has zero size, so it is measured unconstrained and laid
        // out at its natural size to give it something to draw.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // createBitmap throws on a zero dimension, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap zoomImgWidth(Bitmap bitmap, int width) {
        if (bitmap == null || bitmap.getWidth() == 0) {
            return bitmap;
        }
        // Keeps the aspect ratio by multiplying before dividing, so integer division loses little:
        // 400x300 scaled to width 200 gives 300*200/400 = 150.
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static String saveBitmpToAPPFile(Bitmap bitmap, String name) {
        return saveBitmpToAPPFilePng(bitmap, name);
    }

    public static String saveBitmpToAPPFilePng(Bitmap bitmap, String name) {
        return save(bitmap, name + ".png", Bitmap.CompressFormat.PNG);
    }

    public static String saveBitmpToAPPFileJPG(Bitmap bitmap, String name) {
        return save(bitmap, name + ".jpg", Bitmap.CompressFormat.JPEG);
    }

    private static String save(Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return "";
        }
        // A file with the same name in the img folder is overwritten.
        File file = new File(FileUtils.getAPPFolder("img"), fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static String saveBitmpToGallery(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return "";
        }
        try {
            String uri = MediaStore.Images.Media.insertImage(MyApp.getContext().getContentResolver(), bitmap, name, name);
            // insertImage returns null when the insert fails, which is turned into "".
            return uri == null ? "" : uri;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void editImg(boolean isAutoIcon, String path, String type, OnImgResultListener listener) {
        // These statics must be set before the activity starts, since it reads them instead of
        // Intent extras.
        DataUtil.mIsAutoIcon = isAutoIcon;
        DataUtil.editImgPath = path;
        DataUtil.editImgType = type;
        mOnImgResultListener = listener;
        Context context = MyApp.getContext();
        Intent intent = new Intent(context, EditImgActivity.class);
        // The application context has no task of its own, so starting an Activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public interface OnImgResultListener {
        void result(boolean isSettedImg, String imgPath);
    }
}
