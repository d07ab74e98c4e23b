/*
 * Holds one remote device's ID, name, brand, model, time, remark and extra. Only remoteID and
 * remoteName can be read; the other fields are set only through the full constructor.
 */
package com.brabevel.tasktool.Bean.SQL;

/**
 * A device added by scanning another user's QR code.
 */
public class RemoteDevBean {
    private Long id;
    private String remoteID;
    private String remoteName;
    private String brand;
    private String model;
    private String time;
    private String remark;
    private String extra;

    public RemoteDevBean() {
    }

    public RemoteDevBean(Long id, String remoteID, String remoteName, String brand, String model, String time, String remark, String extra) {
        this.id = id;
        this.remoteID = remoteID;
        this.remoteName = remoteName;
        this.brand = brand;
        this.model = model;
        this.time = time;
        this.remark = remark;
        this.extra = extra;
    }

    public String getRemoteID() {
        return remoteID;
    }

    public String getRemoteName() {
        return remoteName;
    }
}
