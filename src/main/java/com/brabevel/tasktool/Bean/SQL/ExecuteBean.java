package com.brabevel.tasktool.Bean.SQL;

/**
 * The trigger of an automation: type is an ExecuteSDK.GroupExecuteType name, name its label,
 * param the trigger's parameter (e.g. a notification keyword).
 */
public class ExecuteBean {
    private String type;
    private String name;
    private String param;
    private String extra;
    private boolean enable;

    public ExecuteBean() {
    }

    public ExecuteBean(String type, String name, String param, String extra, boolean enable) {
        this.type = type;
        this.name = name;
        this.param = param;
        this.extra = extra;
        this.enable = enable;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getParam() {
        return param;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
