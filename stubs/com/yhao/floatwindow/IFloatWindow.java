// Stub: replacement of the unserved FloatWindow library's window handle (called members only).
package com.yhao.floatwindow;

public interface IFloatWindow {
    void show();

    void hide();
}
