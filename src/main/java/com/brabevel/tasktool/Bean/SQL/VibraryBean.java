/*
 * Plain data holder for one user variable, which VibraryBeanSqlUtil stores whole as Gson JSON; id
 * mirrors the database row and is refilled from the _id column on every read.
 */
package com.brabevel.tasktool.Bean.SQL;

/**
 * A user variable; type is "string", "int", "float" or "boolean", value is kept as text.
 */
public class VibraryBean {
    /**
     * Row id, set by setId after each query; a non-null id is also written into the JSON by Gson,
     * but on load the _id column overrides it.
     */
    private Long id;
    /**
     * Key of the variable table: add replaces the row with an equal vibraryID, and searchByID and
     * delByID match on it. It has no setter, so only the full constructor or Gson sets it.
     */
    private String vibraryID;
    private String vibraryName;
    private String type;
    /**
     * Kept as text for every type, so a reader needs to parse it to use it as a number or a
     * boolean.
     */
    private String value;
    private String time;
    private String remark;

    public VibraryBean() {
    }

    public VibraryBean(Long id, String vibraryID, String vibraryName, String type, String value, String time, String remark) {
        this.id = id;
        this.vibraryID = vibraryID;
        this.vibraryName = vibraryName;
        this.type = type;
        this.value = value;
        this.time = time;
        this.remark = remark;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVibraryID() {
        return vibraryID;
    }

    public String getVibraryName() {
        return vibraryName;
    }

    public void setVibraryName(String vibraryName) {
        this.vibraryName = vibraryName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
