package com.brabevel.tasktool.Bean;

import com.brabevel.tasktool.Bean.SQL.AutoBean;

/**
 * Event for the run of an automation: 101 run, 102 pause, 103 resume, 104 finished, 105 stop.
 */
public class DoAutoBean {
    private int code;
    private AutoBean autoBean;

    public DoAutoBean(int code, AutoBean autoBean) {
        this.code = code;
        this.autoBean = autoBean;
    }

    public int getCode() {
        return code;
    }

    public AutoBean getAutoBean() {
        return autoBean;
    }
}
