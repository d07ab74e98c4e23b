package com.brabevel.tasktool.AppUI.Float;

/**
 * The float windows, each with the tag FloatManager looks it up by.
 */
public enum FloatEnum {
    actionView("actionView"),
    HandClickNormal("floatViewClick"),
    HandClickPlus("floatViewClickPlus"),
    TrackImgNormal("trackViewClick"),
    TrackImgPlus("trackViewClickPlus"),
    pause("floatViewPause"),
    autoViewBig("autoViewBig"),
    record("floatViewRecord"),
    pointView("pointView"),
    pointListView("pointListView"),
    pathView("pathView"),
    swipPlus("swipeView"),
    menu("menu");

    private String tag;

    FloatEnum(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public static void show(FloatEnum floatEnum) {
        throw new UnsupportedOperationException("area F");
    }

    public static void destroy(FloatEnum floatEnum) {
        throw new UnsupportedOperationException("area F");
    }

    public static void choseAction() {
        throw new UnsupportedOperationException("area F");
    }
}
