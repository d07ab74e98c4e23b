/*
 * Callback that receives the grade entries taken from a search-message response.
 */
package com.brabevel.tasktool.Share.inteface;

import com.brabevel.tasktool.Share.Bean.SearchMsgBeanRes;

import java.util.List;

public interface OnMsgListener {
    void result(List<SearchMsgBeanRes.BodyBean.DataBean.GradeListBean> gradeList);
}
