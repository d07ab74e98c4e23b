// Stub: replacement of the unserved intentsdk library (called members only): the run state shared by the engine.
package com.xiaoyi.intentsdklibrary.SDK;

public class SDK {
    public static String nowAutoID = "";
    public static volatile boolean isRunning;
    public static int allActionNum;
    public static int nowActionNum;
    public static int repeatTime;
    public static volatile boolean gotoFlag;
}
