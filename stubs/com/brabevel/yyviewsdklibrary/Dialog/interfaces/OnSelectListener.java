// Stub: replacement of the unserved yyviewsdk library (called members only): answer of a list menu.
package com.brabevel.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
