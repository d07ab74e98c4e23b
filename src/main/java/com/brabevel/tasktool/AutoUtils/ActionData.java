package com.brabevel.tasktool.AutoUtils;

/**
 * Notification kinds and the old editor's automation id.
 */
public class ActionData {

    public static String mNowAddAutoID;

    public enum NoticEnum {
        FrontNotic, FloatNotic
    }
}
