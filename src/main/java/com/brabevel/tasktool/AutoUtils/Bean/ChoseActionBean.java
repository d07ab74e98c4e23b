/*
 * Holds one entry of an action picker. The nine constructor arguments fix the entry's group,
 * action type, label, remark, image, flags and OS number, and they are only read back afterwards.
 * Only autoIconString and drawable have setters, so an icon can be attached after the entry is
 * built.
 */
package com.brabevel.tasktool.AutoUtils.Bean;

import android.graphics.drawable.Drawable;

import com.brabevel.tasktool.AutoUtils.Enum.ActionEnum;
import com.brabevel.tasktool.AutoUtils.Enum.GroupEnum;

/**
 * One row of the action choosers; actionRemark carries the autoID / package for AUTO_NAME /
 * APP_OPEN rows.
 */
public class ChoseActionBean {
    private GroupEnum groupType;
    private ActionEnum actionType;
    private String actionName;
    private String actionRemark;
    private int actionImg;
    private boolean isAs;
    private boolean isVip;
    /**
     * Stored as passed in; nothing in this class compares it with the running system's version.
     */
    private int androidOS;
    private boolean hasDetail;
    /**
     * This and drawable stay null until their setters are called, because the constructor does not
     * set them; readers must allow for null.
     */
    private String autoIconString;
    private Drawable drawable;

    public ChoseActionBean(GroupEnum groupType, ActionEnum actionType, String actionName, String actionRemark, int actionImg, boolean isAs, boolean isVip, int androidOS, boolean hasDetail) {
        this.groupType = groupType;
        this.actionType = actionType;
        this.actionName = actionName;
        this.actionRemark = actionRemark;
        this.actionImg = actionImg;
        this.isAs = isAs;
        this.isVip = isVip;
        this.androidOS = androidOS;
        this.hasDetail = hasDetail;
    }

    public GroupEnum getGroupType() {
        return groupType;
    }

    public ActionEnum getActionType() {
        return actionType;
    }

    public String getActionName() {
        return actionName;
    }

    public String getActionRemark() {
        return actionRemark;
    }

    public int getActionImg() {
        return actionImg;
    }

    public boolean isAs() {
        return isAs;
    }

    public boolean isVip() {
        return isVip;
    }

    public int getAndroidOS() {
        return androidOS;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }

    public String getAutoIconString() {
        return autoIconString;
    }

    public void setAutoIconString(String autoIconString) {
        this.autoIconString = autoIconString;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
