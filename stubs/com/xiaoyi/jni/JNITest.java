// Stand-in: the host's native start-up library cannot exist here; its init does nothing.
package com.xiaoyi.jni;

import android.content.Context;

public class JNITest {
    public static void xyInit(Context context) {
    }
}
