package com.brabevel.tasktool.Bean;

/**
 * Event: the settings of a float view changed (viewName e.g. "actionView").
 */
public class ChangViewBean {
    private String viewName;

    public ChangViewBean(String viewName) {
        this.viewName = viewName;
    }

    public String getViewName() {
        return viewName;
    }
}
