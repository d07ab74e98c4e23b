package com.brabevel.tasktool.Bean.SQL;

/**
 * A group of automations (the old main screen's group strip).
 */
public class GroupBean {
    private String groupID;
    private String groupName;

    public String getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }
}
