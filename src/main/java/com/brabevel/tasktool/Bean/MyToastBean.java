/*
 * Pairs a message string with its TyEum kind (ERR, INFO, SUCCESS or WARNING). The constructor sets
 * both, setters replace them, and null is accepted.
 */
package com.brabevel.tasktool.Bean;

public class MyToastBean {
    public enum TyEum {
        ERR,INFO,SUCCESS,WARNING
    };

    public MyToastBean(TyEum mTyEum, String value) {
        this.mTyEum = mTyEum;
        this.value = value;
    }

    private TyEum mTyEum;
    private String value;

    public TyEum getTyEum() {
        return mTyEum;
    }

    public void setTyEum(TyEum mTyEum) {
        this.mTyEum = mTyEum;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
