// Stub: replacement of the unserved lmiot title bar library (called members only); the same widget as TitleBarView.
package com.lmiot.tiblebarlibrary;

import android.content.Context;
import android.util.AttributeSet;

import com.brabevel.yyviewsdklibrary.View.TitleBarView;

public class LmiotTitleBar extends TitleBarView {

    public LmiotTitleBar(Context context) {
        super(context);
    }

    public LmiotTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
