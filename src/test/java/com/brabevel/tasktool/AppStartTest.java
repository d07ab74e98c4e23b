/*
 * Robolectric checks that the app's screens start. One test switches the main screen's bottom tabs
 * and asserts that each tab's views are shown while it is selected and gone from the hierarchy
 * afterwards. The other builds every activity the manifest declares, with the extras its callers
 * pass, and uses lifecycle callbacks to confirm each one reached onResume. Failures are collected
 * before asserting, so one run reports every broken screen.
 */
package com.brabevel.tasktool;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.brabevel.tasktool.AppUI.Base.MainActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        TestHelper.reset();
    }

    @Test
    public void launcherShowsEachTabsOwnViews() {
        // setup drives create, start, post-create and resume, then makes the window visible, so
        // isShown can be true.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.top_add).isShown());
        activity.findViewById(R.id.id_menu_bind).performClick();
        // Runs posted main-thread work, such as pending fragment transactions, before the next
        // assertions.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.id_bind_name).isShown());
        // Null rather than hidden: the previous tab's views are removed from the hierarchy.
        assertNull(activity.findViewById(R.id.top_add));
        activity.findViewById(R.id.id_menu_setting).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.img_user_logo).isShown());
        assertNull(activity.findViewById(R.id.id_bind_name));
        activity.findViewById(R.id.id_menu_auto).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.top_add).isShown());
        assertNull(activity.findViewById(R.id.img_user_logo));
    }

    @Test
    public void everyRegisteredActivityResumes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final Set<String> resumed = new HashSet<>();
        // Registered on the application, so it sees activities built later in this test. A Set
        // records each class once, however often it resumes.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityResumed(Activity a) {
                resumed.add(a.getClass().getName());
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
            }
        });
        // GET_ACTIVITIES fills the activities array from the merged manifest, so library screens
        // declared there are included.
        ActivityInfo[] activities = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            Intent intent = callersIntent(app, info.name);
            try {
                // A Throwable is caught, so class-loading errors and crashes in one activity are
                // recorded and the loop goes on.
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup();
                ShadowLooper.idleMainLooper();
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
                continue;
            }
            // info.name is the fully qualified class name, which matches the getClass().getName()
            // value stored by the callback.
            if (!resumed.contains(info.name)) {
                failed.add(info.name + ": not resumed");
            }
        }
        // Guards against the loop passing because no activities were found.
        assertTrue(activities.length > 30);
        // The message lists every failure with its cause.
        assertTrue(failed.toString(), failed.isEmpty());
    }

    // The extras each screen's callers pass.
    private static Intent callersIntent(Application app, String name) throws Exception {
        Intent intent = new Intent().setClassName(app, name);
        // Chooses by simple class name, meaning everything after the last dot.
        switch (name.substring(name.lastIndexOf('.') + 1)) {
            case "WebViewActivity":
                return intent.putExtra("title", "用户协议").putExtra("url", "file:///android_asset/none.html");
            case "FloatEditActivity":
                return intent.putExtra("title", "单击").putExtra("bindEnum", "B_FLOAT_CLICK");
            case "AddTaskActivity":
                // Both keys are present with null values, so hasExtra is true while getStringExtra
                // returns null.
                return intent.putExtra("autoID", (String) null).putExtra("groupID", (String) null);
            case "UCropActivity":
                // UCrop needs a readable source image, so a 10×10 PNG is written to the cache
                // directory and UCrop.of builds the intent with source and output URIs.
                File src = new File(app.getCacheDir(), "src.png");
                android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(src));
                return UCrop.of(Uri.fromFile(src), Uri.fromFile(new File(app.getCacheDir(), "out.png"))).getIntent(app);
            default:
                return intent;
        }
    }
}
