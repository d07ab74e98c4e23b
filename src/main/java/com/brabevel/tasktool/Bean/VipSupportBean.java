package com.brabevel.tasktool.Bean;

/**
 * One perk tile of the purchase screen.
 */
public class VipSupportBean {
    private String name;
    private int img;

    public VipSupportBean(String name, int img) {
        this.name = name;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }
}
