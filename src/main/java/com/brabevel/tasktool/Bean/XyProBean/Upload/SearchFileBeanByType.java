/*
 * Search request holding a share type and an app package name. Both are plain Strings, null until
 * set, with no checks on their values.
 */
package com.brabevel.tasktool.Bean.XyProBean.Upload;

public class SearchFileBeanByType {

    private String file_share_type;
    private String app_packname;

    public String getFile_share_type() {
        return file_share_type;
    }

    public void setFile_share_type(String file_share_type) {
        this.file_share_type = file_share_type;
    }

    public String getApp_packname() {
        return app_packname;
    }

    public void setApp_packname(String app_packname) {
        this.app_packname = app_packname;
    }

}
