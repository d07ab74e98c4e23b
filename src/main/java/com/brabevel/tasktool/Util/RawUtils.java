/*
 * Copies each raw resource into the app's files directory on a background thread. The generated
 * R$raw class is read by reflection to list every raw resource ID. The packaged path of each ID
 * gives the target file name, and the bytes are streamed across in 8 KB chunks, replacing any file
 * of that name. Without an R$raw class the task ends quietly; a failure on one resource is printed
 * and the loop moves on.
 */
package com.brabevel.tasktool.Util;

import android.content.Context;
import android.util.TypedValue;

import com.brabevel.tasktool.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;

// Copies every res/raw file into the app files folder (none in the app: nothing to do).
public class RawUtils {

    public static void getAllRawFile() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Field[] fields;
                try {
                    fields = Class.forName("com.brabevel.tasktool.R$raw").getFields();
                } catch (ClassNotFoundException e) {
                    return;
                }
                Context context = MyApp.getContext();
                for (Field field : fields) {
                    try {
                        int id = field.getInt(null);
                        TypedValue value = new TypedValue();
                        context.getResources().getValue(id, value, true);
                        // With resolveRefs true, value.string holds the packaged path, e.g.
                        // res/raw/a.txt, and getName keeps only a.txt, so resources are stored
                        // flat under their file names.
                        String name = new File(String.valueOf(value.string)).getName();
                        InputStream in = context.getResources().openRawResource(id);
                        FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name));
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        out.close();
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
