/*
 * Plain mutable holder for one recording: its RecordSDK.RecordType, a list of PointBean values and
 * an integer duration, each stored as given without checks.
 */
package com.brabevel.tasktool.AutoUtils.Bean;

import com.xiaoyi.intentsdklibrary.Bean.PointBean;
import com.brabevel.tasktool.AutoUtils.RecordSDK;

import java.util.List;

public class RecordBean {
    private RecordSDK.RecordType mRecordType;
    private List<PointBean> mPointBeanList;
    /**
     * Stays 0 until setDuration is called; this class fixes no unit for it.
     */
    private int mDuration;

    public RecordSDK.RecordType getRecordType() {
        return mRecordType;
    }

    public void setRecordType(RecordSDK.RecordType mRecordType) {
        this.mRecordType = mRecordType;
    }

    public List<PointBean> getPointBeanList() {
        return mPointBeanList;
    }

    public void setPointBeanList(List<PointBean> mPointBeanList) {
        this.mPointBeanList = mPointBeanList;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int mDuration) {
        this.mDuration = mDuration;
    }
}
