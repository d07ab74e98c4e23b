/*
 * Holds the settings parsed from the downloaded notice JSON: notice text and level, a set of
 * integer values, VIP prices, string identifiers and a list of denied apps. Gson fills it by
 * reflection, matching each JSON key to the field of the same name, so renaming a field silently
 * stops that key from being read. Keys that are absent leave Java defaults behind: false, 0 or
 * null. DenyListActivity reads only the deny list, and the nested DenylistBean carries each
 * entry's name, package name and time.
 */
package com.brabevel.tasktool.APPAD.Bean;

import java.util.List;

/**
 * There is no explicit constructor, so Gson and any caller use the implicit no-argument one, and
 * all state arrives through setters or reflective field writes.
 */
public class XyNoticBean {

    /**
     * Stays false when the JSON omits the key, because Gson leaves the field at its default.
     */
    private boolean freetest;
    private boolean aitalk;
    /**
     * Identifier, time and version are kept as the raw JSON strings; nothing here parses or
     * validates them, and each is null when its key is absent.
     */
    private String noticID;
    private String noticTime;
    private String uploadVersion;
    private String noticMsg;
    /**
     * Integer notice level; it reads 0 both when the key is missing and when it is sent as 0, so
     * callers cannot tell the two apart.
     */
    private int noticLevel;
    private String noticUrl;
    /**
     * Capitalised unlike its neighbours; Gson matches field names exactly by default, so the JSON
     * key must also be AdType.
     */
    private int AdType;
    /**
     * Paired values: each vNN has a matching vNN_src, set and read separately, with no check here
     * tying one to the other.
     */
    private int v01;
    private int v01_src;
    private int v02;
    private int v02_src;
    private int v03;
    private int v03_src;
    /**
     * VIP prices (now and former) shown on the purchase screen; 0 when the keys are absent.
     */
    private int vip_day;
    private int vip_month;
    private int vip_year;
    private int vip_ever;
    private int vip_day_old;
    private int vip_month_old;
    private int vip_year_old;
    private int vip_ever_old;
    /**
     * String identifiers are read as given; each stays null if its key is missing, and its getter
     * returns that null unchanged.
     */
    private String T_APPID;
    private String T_SPLASH_ID;
    private String T_FULL_VIDEO01;
    private String T_FULL_VIDEO02;
    private String T_REWARD_VIDEO_ID1;
    private String T_REWARD_VIDEO_ID2;
    private String G_APPID;
    private String G_SPLASH_ID;
    private String T_REWARD_VIDEO_ID3;
    private String T_REWARD_VIDEO_ID4;
    private String T_REWARD_VIDEO_ID5;
    private String G_REWARD_VIDEO_ID1;
    private String G_REWARD_VIDEO_ID2;
    private String G_REWARD_VIDEO_ID3;
    private String G_REWARD_VIDEO_ID4;
    private String G_REWARD_VIDEO_ID5;
    /**
     * Entries of the deny list in JSON order; null when the key is missing, which DenyListActivity
     * treats as having no list to show.
     */
    private List<DenylistBean> denylist;

    public boolean isFreetest() {
        return freetest;
    }

    public void setFreetest(boolean freetest) {
        this.freetest = freetest;
    }

    public String getNoticID() {
        return noticID;
    }

    public void setNoticID(String noticID) {
        this.noticID = noticID;
    }

    public String getNoticTime() {
        return noticTime;
    }

    public void setNoticTime(String noticTime) {
        this.noticTime = noticTime;
    }

    public String getUploadVersion() {
        return uploadVersion;
    }

    public void setUploadVersion(String uploadVersion) {
        this.uploadVersion = uploadVersion;
    }

    public int getAdType() {
        return AdType;
    }

    public void setAdType(int AdType) {
        this.AdType = AdType;
    }

    public boolean isAitalk() {
        return aitalk;
    }

    public void setAitalk(boolean aitalk) {
        this.aitalk = aitalk;
    }

    public String getT_APPID() {
        return T_APPID;
    }

    public void setT_APPID(String T_APPID) {
        this.T_APPID = T_APPID;
    }

    public String getT_SPLASH_ID() {
        return T_SPLASH_ID;
    }

    public void setT_SPLASH_ID(String T_SPLASH_ID) {
        this.T_SPLASH_ID = T_SPLASH_ID;
    }

    public String getT_FULL_VIDEO01() {
        return T_FULL_VIDEO01;
    }

    public void setT_FULL_VIDEO01(String T_FULL_VIDEO01) {
        this.T_FULL_VIDEO01 = T_FULL_VIDEO01;
    }

    public String getT_FULL_VIDEO02() {
        return T_FULL_VIDEO02;
    }

    public void setT_FULL_VIDEO02(String T_FULL_VIDEO02) {
        this.T_FULL_VIDEO02 = T_FULL_VIDEO02;
    }

    public String getT_REWARD_VIDEO_ID1() {
        return T_REWARD_VIDEO_ID1;
    }

    public void setT_REWARD_VIDEO_ID1(String T_REWARD_VIDEO_ID1) {
        this.T_REWARD_VIDEO_ID1 = T_REWARD_VIDEO_ID1;
    }

    public String getT_REWARD_VIDEO_ID2() {
        return T_REWARD_VIDEO_ID2;
    }

    public void setT_REWARD_VIDEO_ID2(String T_REWARD_VIDEO_ID2) {
        this.T_REWARD_VIDEO_ID2 = T_REWARD_VIDEO_ID2;
    }

    public String getG_APPID() {
        return G_APPID;
    }

    public void setG_APPID(String G_APPID) {
        this.G_APPID = G_APPID;
    }

    public String getG_SPLASH_ID() {
        return G_SPLASH_ID;
    }

    public void setG_SPLASH_ID(String G_SPLASH_ID) {
        this.G_SPLASH_ID = G_SPLASH_ID;
    }

    public String getT_REWARD_VIDEO_ID3() {
        return T_REWARD_VIDEO_ID3;
    }

    public void setT_REWARD_VIDEO_ID3(String T_REWARD_VIDEO_ID3) {
        this.T_REWARD_VIDEO_ID3 = T_REWARD_VIDEO_ID3;
    }

    public String getT_REWARD_VIDEO_ID4() {
        return T_REWARD_VIDEO_ID4;
    }

    public void setT_REWARD_VIDEO_ID4(String T_REWARD_VIDEO_ID4) {
        this.T_REWARD_VIDEO_ID4 = T_REWARD_VIDEO_ID4;
    }

    public String getT_REWARD_VIDEO_ID5() {
        return T_REWARD_VIDEO_ID5;
    }

    public void setT_REWARD_VIDEO_ID5(String T_REWARD_VIDEO_ID5) {
        this.T_REWARD_VIDEO_ID5 = T_REWARD_VIDEO_ID5;
    }

    public String getG_REWARD_VIDEO_ID1() {
        return G_REWARD_VIDEO_ID1;
    }

    public void setG_REWARD_VIDEO_ID1(String G_REWARD_VIDEO_ID1) {
        this.G_REWARD_VIDEO_ID1 = G_REWARD_VIDEO_ID1;
    }

    public String getG_REWARD_VIDEO_ID2() {
        return G_REWARD_VIDEO_ID2;
    }

    public void setG_REWARD_VIDEO_ID2(String G_REWARD_VIDEO_ID2) {
        this.G_REWARD_VIDEO_ID2 = G_REWARD_VIDEO_ID2;
    }

    public String getG_REWARD_VIDEO_ID3() {
        return G_REWARD_VIDEO_ID3;
    }

    public void setG_REWARD_VIDEO_ID3(String G_REWARD_VIDEO_ID3) {
        this.G_REWARD_VIDEO_ID3 = G_REWARD_VIDEO_ID3;
    }

    public String getG_REWARD_VIDEO_ID4() {
        return G_REWARD_VIDEO_ID4;
    }

    public void setG_REWARD_VIDEO_ID4(String G_REWARD_VIDEO_ID4) {
        this.G_REWARD_VIDEO_ID4 = G_REWARD_VIDEO_ID4;
    }

    public String getG_REWARD_VIDEO_ID5() {
        return G_REWARD_VIDEO_ID5;
    }

    public void setG_REWARD_VIDEO_ID5(String G_REWARD_VIDEO_ID5) {
        this.G_REWARD_VIDEO_ID5 = G_REWARD_VIDEO_ID5;
    }

    public String getNoticMsg() {
        return noticMsg;
    }

    public void setNoticMsg(String noticMsg) {
        this.noticMsg = noticMsg;
    }

    public int getNoticLevel() {
        return noticLevel;
    }

    public void setNoticLevel(int noticLevel) {
        this.noticLevel = noticLevel;
    }

    public String getNoticUrl() {
        return noticUrl;
    }

    public void setNoticUrl(String noticUrl) {
        this.noticUrl = noticUrl;
    }

    public int getV01() {
        return v01;
    }

    public void setV01(int v01) {
        this.v01 = v01;
    }

    public int getV01_src() {
        return v01_src;
    }

    public void setV01_src(int v01_src) {
        this.v01_src = v01_src;
    }

    public int getV02() {
        return v02;
    }

    public void setV02(int v02) {
        this.v02 = v02;
    }

    public int getV02_src() {
        return v02_src;
    }

    public void setV02_src(int v02_src) {
        this.v02_src = v02_src;
    }

    public int getV03() {
        return v03;
    }

    public void setV03(int v03) {
        this.v03 = v03;
    }

    public int getV03_src() {
        return v03_src;
    }

    public void setV03_src(int v03_src) {
        this.v03_src = v03_src;
    }

    /**
     * The eight VIP price fields have getters but no setters, so in the shown code only Gson's
     * reflective field writes fill them.
     */
    public int getVip_day() {
        return vip_day;
    }

    public int getVip_month() {
        return vip_month;
    }

    public int getVip_year() {
        return vip_year;
    }

    public int getVip_ever() {
        return vip_ever;
    }

    public int getVip_day_old() {
        return vip_day_old;
    }

    public int getVip_month_old() {
        return vip_month_old;
    }

    public int getVip_year_old() {
        return vip_year_old;
    }

    public int getVip_ever_old() {
        return vip_ever_old;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it reach this bean.
     */
    public List<DenylistBean> getDenylist() {
        return denylist;
    }

    /**
     * Keeps the caller's list reference as is; passing null clears the list.
     */
    public void setDenylist(List<DenylistBean> denylist) {
        this.denylist = denylist;
    }

    /**
     * Declared static so Gson can build each entry without an enclosing XyNoticBean instance; one
     * object is created per element of the denylist array.
     */
    public static class DenylistBean {

        /**
         * Shown as the row title in DenyListActivity.
         */
        private String name;
        /**
         * DenyListActivity shows this after a label and also joins all entries' values with single
         * spaces before saving them.
         */
        private String packName;
        /**
         * Kept as the JSON string; nothing here parses it as a date.
         */
        private String time;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPackName() {
            return packName;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
