package com.brabevel.tasktool;

import android.support.v7.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void runs() {
        assertNotNull(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        assertTrue(R.string.app_name != 0);
    }
}
