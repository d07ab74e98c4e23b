package com.brabevel.tasktool.Util;

// Stop flag of the old zip backup.
public class ZipUtilOld {
    public static boolean mStopZip;

    public static void setStopZipFlag(boolean stop) {
        mStopZip = stop;
    }
}
