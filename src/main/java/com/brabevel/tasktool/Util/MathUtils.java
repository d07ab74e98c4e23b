package com.brabevel.tasktool.Util;

// Lenient number parsing: trims, cuts decimals ("1.5" gives 1), bad input gives 0.
public class MathUtils {
    public static int parseInt(String text) {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getInt(String text) {
        return parseInt(text);
    }
}
