/*
 * One automation held as a single Gson object: its trigger bean and its list of ActionBean steps
 * are nested inside the same JSON. AutoBeanSqlUtil stores that JSON whole and copies only autoID,
 * autoName, groupID and sortNum into their own columns. Fields without getters are still written
 * and read, because Gson works on fields. The id is not trusted from the JSON; each read puts the
 * row's _id back into it.
 */
package com.brabevel.tasktool.Bean.SQL;

import java.util.List;

/**
 * One automation: its trigger and its actions. Stored whole as JSON by AutoBeanSqlUtil.
 */
public class AutoBean {
    /**
     * The row's _id; query sets it after parsing, so the value inside the stored JSON does not
     * matter.
     */
    private Long id;
    /**
     * The key add updates by and the value NoticUtil.getNoticSet maps keywords to.
     */
    private String autoID;
    private String autoType;
    private String autoName;
    private String autoIcon;
    private String autoRemark;
    private String groupID;
    private String groupName;
    private int repeatNum;
    private boolean isAs;
    private boolean enable;
    private boolean love;
    private String createTime;
    private String userID;
    private String password;
    private int sortNum;
    /**
     * When null, NoticUtil.getNoticSet skips this automation.
     */
    private ExecuteBean executeBean;
    private String extra;
    private List<ActionBean> actionList;
    private boolean visible;
    private String tag;

    /**
     * Gson builds instances through this constructor, so a stored JSON without a visible key reads
     * back as false and one without tag reads back as null, not the true and "" the shorter full
     * constructor uses.
     */
    public AutoBean() {
    }

    public AutoBean(Long id, String autoID, String autoType, String autoName, String autoIcon, String autoRemark, String groupID, String groupName, int repeatNum, boolean isAs, boolean enable, boolean love, String createTime, String userID, String password, int sortNum, ExecuteBean executeBean, String extra, List<ActionBean> actionList) {
        // Fills the two newer fields with visible true and an empty tag.
        this(id, autoID, autoType, autoName, autoIcon, autoRemark, groupID, groupName, repeatNum, isAs, enable, love, createTime, userID, password, sortNum, executeBean, extra, actionList, true, "");
    }

    public AutoBean(Long id, String autoID, String autoType, String autoName, String autoIcon, String autoRemark, String groupID, String groupName, int repeatNum, boolean isAs, boolean enable, boolean love, String createTime, String userID, String password, int sortNum, ExecuteBean executeBean, String extra, List<ActionBean> actionList, boolean visible, String tag) {
        this.id = id;
        this.autoID = autoID;
        this.autoType = autoType;
        this.autoName = autoName;
        this.autoIcon = autoIcon;
        this.autoRemark = autoRemark;
        this.groupID = groupID;
        this.groupName = groupName;
        this.repeatNum = repeatNum;
        this.isAs = isAs;
        this.enable = enable;
        this.love = love;
        this.createTime = createTime;
        this.userID = userID;
        this.password = password;
        this.sortNum = sortNum;
        this.executeBean = executeBean;
        this.extra = extra;
        this.actionList = actionList;
        this.visible = visible;
        this.tag = tag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAutoID() {
        return autoID;
    }

    public String getAutoName() {
        return autoName;
    }

    public void setAutoName(String autoName) {
        this.autoName = autoName;
    }

    public String getAutoIcon() {
        return autoIcon;
    }

    public String getGroupID() {
        return groupID;
    }

    public int getRepeatNum() {
        return repeatNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserID() {
        return userID;
    }

    public String getPassword() {
        return password;
    }

    public int getSortNum() {
        return sortNum;
    }

    /**
     * Changes only this object; the stored order, which ORDER BY reads from the sort_num column,
     * changes once the bean is passed to AutoBeanSqlUtil.add.
     */
    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public ExecuteBean getExecuteBean() {
        return executeBean;
    }

    public void setExecuteBean(ExecuteBean executeBean) {
        this.executeBean = executeBean;
    }

    /**
     * Returns the list held by this bean, so changes made through it are saved on the next add.
     */
    public List<ActionBean> getActionList() {
        return actionList;
    }
}
