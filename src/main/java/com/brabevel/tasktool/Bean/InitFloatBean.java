/*
 * Wraps one FloatType value naming a kind of floating view, from twelve listed kinds. The
 * constructor and setter store it without checks, so null is accepted.
 */
package com.brabevel.tasktool.Bean;

public class InitFloatBean {
    public enum FloatType {
        actionView,
        pointView,
        pointListView,
        pathView,
        autoViewBig,
        swipPlus,
        hand,
        handPlus,
        track,
        record,
        pause,
        menu
    }

    public InitFloatBean(FloatType mFloatType) {
        this.mFloatType = mFloatType;
    }

    private FloatType mFloatType;

    public FloatType getFloatType() {
        return mFloatType;
    }

    public void setFloatType(FloatType mFloatType) {
        this.mFloatType = mFloatType;
    }
}
