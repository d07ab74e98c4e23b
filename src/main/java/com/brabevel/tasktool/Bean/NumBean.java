/*
 * Holds TotalNum and VipNum as Strings rather than numbers, so callers must parse them; the
 * constructor and setters store values unchecked.
 */
package com.brabevel.tasktool.Bean;

public class NumBean {

    private String TotalNum;
    private String VipNum;

    public NumBean(String totalNum, String vipNum) {
        TotalNum = totalNum;
        VipNum = vipNum;
    }

    public String getTotalNum() {
        return TotalNum;
    }

    public void setTotalNum(String TotalNum) {
        this.TotalNum = TotalNum;
    }

    public String getVipNum() {
        return VipNum;
    }

    public void setVipNum(String VipNum) {
        this.VipNum = VipNum;
    }
}
