/*
 * Holds the package's custom permission name as a constant string.
 */
package com.brabevel.tasktool;

@SuppressWarnings("unused")
public final class Manifest {

    @SuppressWarnings("unused")
    public static final class permission {
        public static final String TT_PANGOLIN = "com.brabevel.tasktool.openadsdk.permission.TT_PANGOLIN";
    }

}
