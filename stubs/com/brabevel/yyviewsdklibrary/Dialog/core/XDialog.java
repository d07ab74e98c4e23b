// Stub: replacement of the unserved yyviewsdk library (called members only): a handle on an android.app.Dialog.
package com.brabevel.yyviewsdklibrary.Dialog.core;

import android.app.Dialog;

public class XDialog {
    private final Dialog mDialog;

    public XDialog(Dialog dialog) {
        mDialog = dialog;
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
