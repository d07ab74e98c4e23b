// Stub: replacement of the unserved yyviewsdk library (called members only): hands a custom dialog's root view to its caller.
package com.brabevel.yyviewsdklibrary.Dialog.interfaces;

import android.view.View;

import com.brabevel.yyviewsdklibrary.Dialog.core.XDialog;

public interface OnViewBack {
    void result(XDialog xDialog, View view);
}
