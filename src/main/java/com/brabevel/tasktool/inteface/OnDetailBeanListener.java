package com.brabevel.tasktool.inteface;

import com.brabevel.tasktool.AutoUtils.Bean.DetailBean;

/**
 * Result of an action detail form: isOK false (bean null) when cancelled.
 */
public interface OnDetailBeanListener {
    void result(boolean isOK, DetailBean bean);
}
