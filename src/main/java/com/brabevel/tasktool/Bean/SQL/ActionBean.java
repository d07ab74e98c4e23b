/*
 * Plain mutable bean for one action step: each field has a getter and a setter, and the class has
 * no logic. Gson writes and reads it as part of the enclosing AutoBean's JSON, so the field names
 * are the JSON keys. Renaming a field makes values stored under the old key come back as defaults.
 */
package com.brabevel.tasktool.Bean.SQL;

/**
 * One step of an automation (or a bound action). Stored as JSON inside AutoBean and under the
 * BindEnum keys; actionType is an ActionEnum constant name, jsonDetail a DetailBean as JSON.
 */
public class ActionBean {
    private String actionID;
    private String autoID;
    private String actionName;
    private String actionType;
    private String actionRemark;
    private String jsonDetail;
    private int delayTime;
    private boolean enable;
    /**
     * The JSON keys are the field names isAs and isMsUnit, even though the accessors are named
     * isAs/setAs and isMsUnit/setMsUnit.
     */
    private boolean isAs;
    private boolean isMsUnit;
    private int sortNum;

    /**
     * Gson can build instances through this constructor; any key missing from the JSON keeps the
     * Java default (null, 0 or false).
     */
    public ActionBean() {
    }

    public String getActionID() {
        return actionID;
    }

    public void setActionID(String actionID) {
        this.actionID = actionID;
    }

    public String getAutoID() {
        return autoID;
    }

    public void setAutoID(String autoID) {
        this.autoID = autoID;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionRemark() {
        return actionRemark;
    }

    public void setActionRemark(String actionRemark) {
        this.actionRemark = actionRemark;
    }

    public String getJsonDetail() {
        return jsonDetail;
    }

    public void setJsonDetail(String jsonDetail) {
        this.jsonDetail = jsonDetail;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isAs() {
        return isAs;
    }

    public void setAs(boolean as) {
        isAs = as;
    }

    public boolean isMsUnit() {
        return isMsUnit;
    }

    public void setMsUnit(boolean msUnit) {
        isMsUnit = msUnit;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
