/*
 * Callback that reports whether an operation succeeded, along with a result string.
 */
package com.brabevel.tasktool.inteface;

public interface OnBasicListener {
    void result(boolean isSuccess, String result);
}
