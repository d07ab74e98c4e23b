/*
 * Holds the fields of the JSON carried by the app's QR codes, with plain getters and setters and
 * no checks. userBrand, userModel and userID describe a user and device, while downType and
 * fileName describe a shared automation to download.
 */
package com.brabevel.tasktool.Bean;

/**
 * Payload of the app's QR codes (as JSON): a user/device or a shared automation to download.
 */
public class ZxingBean {
    /**
     * Free text; nothing in this class limits its values or ties it to the other fields.
     */
    private String type;
    private String downType;
    private String fileName;
    private String userBrand;
    private String userModel;
    private String userID;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDownType() {
        return downType;
    }

    public void setDownType(String downType) {
        this.downType = downType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUserBrand() {
        return userBrand;
    }

    public void setUserBrand(String userBrand) {
        this.userBrand = userBrand;
    }

    public String getUserModel() {
        return userModel;
    }

    public void setUserModel(String userModel) {
        this.userModel = userModel;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
