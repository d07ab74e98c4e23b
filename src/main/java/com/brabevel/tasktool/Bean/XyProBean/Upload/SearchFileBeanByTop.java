/*
 * Search request holding only an app package name, null until it is set.
 */
package com.brabevel.tasktool.Bean.XyProBean.Upload;

public class SearchFileBeanByTop {

    private String app_packname;

    public String getApp_packname() {
        return app_packname;
    }

    public void setApp_packname(String app_packname) {
        this.app_packname = app_packname;
    }

}
