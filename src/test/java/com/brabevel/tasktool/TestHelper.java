package com.brabevel.tasktool;

import java.lang.reflect.Field;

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
    }

    private static void clear(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
