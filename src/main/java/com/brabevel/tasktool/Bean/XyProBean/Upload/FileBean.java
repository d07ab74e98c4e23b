/*
 * Plain mutable record describing one uploaded file: the device it came from, the app it belongs
 * to, and the file's own metadata, counters and state. Every field is private with a matching
 * getter and setter, and there is no constructor beyond the default, so all fields start null or
 * 0. The field names are snake case; if the bean is serialized by field name, as Gson does by
 * default, renaming a field changes its key.
 */
package com.brabevel.tasktool.Bean.XyProBean.Upload;

public class FileBean {

    /**
     * dev_id, dev_phone and dev_size describe the device side of the record and are held as
     * Strings.
     */
    private String dev_id;
    /**
     * app_name, app_packname and app_version identify the app the file belongs to, all held as
     * Strings.
     */
    private String app_name;
    private String app_packname;
    private String app_version;
    private String dev_phone;
    private String dev_size;
    private String file_id;
    /**
     * file_id, file_name and file_show_name are separate Strings; this class does not keep the
     * stored name and the display name in step.
     */
    private String file_name;
    private String file_show_name;
    private String file_type;
    private String file_img_url;
    private String file_share_type;
    /**
     * The counters here and below are ints that default to 0, except file_start_num, which is a
     * String.
     */
    private int file_action_num;
    private String file_detail;
    private String file_size;
    /**
     * file_enable_down and file_check_state are int codes whose allowed values this class neither
     * defines nor checks.
     */
    private int file_enable_down;
    private int file_check_state;
    private String file_check_msg;
    private int file_down_num;
    private int file_comment_num;
    /**
     * A String, unlike the neighbouring int counters, so it must be parsed before any arithmetic.
     */
    private String file_start_num;
    private int file_point;
    private String file_password;
    /**
     * Kept as a String; this class fixes no time format.
     */
    private String file_time;

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_show_name() {
        return file_show_name;
    }

    public void setFile_show_name(String file_show_name) {
        this.file_show_name = file_show_name;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getFile_img_url() {
        return file_img_url;
    }

    public void setFile_img_url(String file_img_url) {
        this.file_img_url = file_img_url;
    }

    public String getFile_share_type() {
        return file_share_type;
    }

    public void setFile_share_type(String file_share_type) {
        this.file_share_type = file_share_type;
    }

    public int getFile_action_num() {
        return file_action_num;
    }

    public void setFile_action_num(int file_action_num) {
        this.file_action_num = file_action_num;
    }

    public String getFile_detail() {
        return file_detail;
    }

    public void setFile_detail(String file_detail) {
        this.file_detail = file_detail;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public int getFile_enable_down() {
        return file_enable_down;
    }

    public void setFile_enable_down(int file_enable_down) {
        this.file_enable_down = file_enable_down;
    }

    public int getFile_check_state() {
        return file_check_state;
    }

    public void setFile_check_state(int file_check_state) {
        this.file_check_state = file_check_state;
    }

    public String getFile_check_msg() {
        return file_check_msg;
    }

    public void setFile_check_msg(String file_check_msg) {
        this.file_check_msg = file_check_msg;
    }

    public int getFile_down_num() {
        return file_down_num;
    }

    public void setFile_down_num(int file_down_num) {
        this.file_down_num = file_down_num;
    }

    public int getFile_comment_num() {
        return file_comment_num;
    }

    public void setFile_comment_num(int file_comment_num) {
        this.file_comment_num = file_comment_num;
    }

    public String getFile_start_num() {
        return file_start_num;
    }

    public void setFile_start_num(String file_start_num) {
        this.file_start_num = file_start_num;
    }

    public int getFile_point() {
        return file_point;
    }

    public void setFile_point(int file_point) {
        this.file_point = file_point;
    }

    public String getFile_password() {
        return file_password;
    }

    public void setFile_password(String file_password) {
        this.file_password = file_password;
    }

    public String getFile_time() {
        return file_time;
    }

    public void setFile_time(String file_time) {
        this.file_time = file_time;
    }

    /**
     * Accessors for the app_ and dev_ fields come after the file_ ones, not in field order.
     */
    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_packname() {
        return app_packname;
    }

    public void setApp_packname(String app_packname) {
        this.app_packname = app_packname;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getDev_id() {
        return dev_id;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public String getDev_phone() {
        return dev_phone;
    }

    public void setDev_phone(String dev_phone) {
        this.dev_phone = dev_phone;
    }

    public String getDev_size() {
        return dev_size;
    }

    public void setDev_size(String dev_size) {
        this.dev_size = dev_size;
    }
}
