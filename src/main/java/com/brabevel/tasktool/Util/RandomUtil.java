/*
 * Returns a random integer from min to max inclusive as text: for (1000, 9999), nextInt(9000)
 * gives 0 to 8999, which shifts to 1000 to 9999.
 */
package com.brabevel.tasktool.Util;

import java.util.Random;

// Random numbers as text.
public class RandomUtil {
    public static String getRandomNum(int min, int max) {
        return String.valueOf(min + new Random().nextInt(max - min + 1));
    }
}
