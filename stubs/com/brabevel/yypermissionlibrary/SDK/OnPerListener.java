// Stub: replacement of the unserved yypermission library (called members only): answer of a permission request.
package com.brabevel.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean granted, String msg);
}
