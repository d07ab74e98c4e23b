package com.brabevel.tasktool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.brabevel.tasktool.AD.ADSDK;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.yychosesdk.SDK.YYChoseActivity;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric keeps static fields between tests while each test gets a new Application and a new
 * data folder: singletons that hold a Context or a database are dropped before each test.
 */
public class TestHelper {

    public static void reset() {
        clear("com.brabevel.tasktool.Bean.SQL.DbHelper", "mDbHelper");
        clear("com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil", "mInstance");
        clear("com.brabevel.tasktool.Bean.SQL.VibraryBeanSqlUtil", "mInstance");
        clear("com.brabevel.tasktool.Bean.SQL.RemoteDevBeanSqlUtil", "mInstance");
        // the Applications of earlier tests stay registered on the default EventBus: only this test's one may answer
        clear("org.greenrobot.eventbus.EventBus", "defaultInstance");
        EventBus.getDefault().register(RuntimeEnvironment.getApplication());
        clear("com.lmiot.floatviewsdklibrary.SDK.YYFloatButton", "sView");
        clear("com.yhao.floatwindow.FloatWindow", "sWindows");
        clear("android.support.v4.content.FileProvider", "sCache");
        // ButterKnife's click debounce is static; a re-enable posted in an earlier test never runs
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the server replacement of stubs/server on a free loopback port with an empty data
     * folder and points the app's Host setting at it, as a user does. Stop it with server.stop(0).
     */
    public static HttpServer startServer() throws IOException {
        File data = Files.createTempDirectory("server").toFile();
        HttpServer httpServer = server.Main.start(0, data);
        String host = "http://127.0.0.1:" + httpServer.getAddress().getPort();
        DataUtil.setHost(RuntimeEnvironment.getApplication(), host);
        ADSDK.HOST = host;
        return httpServer;
    }

    private static void clear(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            if (field.get(null) instanceof java.util.Map) ((java.util.Map<?, ?>) field.get(null)).clear();
            else field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Opens the photo picker's screen that the app started and picks the picture in the system's image picker. */
    public static void pickPicture(Intent started, byte[] picture) {
        Activity chose = Robolectric.buildActivity(YYChoseActivity.class, started).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(chose).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/" + picture.length);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(picture));
        shadowOf(chose).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }
}
