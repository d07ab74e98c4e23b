// Stub: replacement of the unserved float-button library (called members only): a draggable overlay button built on WindowManager.
package com.lmiot.floatviewsdklibrary.SDK;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.yhao.floatwindow.FloatUtil;

public class YYFloatButton {
    public interface OnGestureListener {
        void onGesture(String gesture);
    }

    // Colour indices 1..8: white, yellow, purple, blue, red, green, black, see-through.
    private static final int[] COLORS = {0xFFFFFFFF, 0xFFFFC107, 0xFF9C27B0, 0xFF2196F3, 0xFFF44336, 0xFF4CAF50, 0xFF333333, 0x55888888};
    private static OnGestureListener sOnGestureListener;
    private static Context sContext;
    private static WindowManager sWindowManager;
    private static WindowManager.LayoutParams sParams;
    private static View sView;

    public static void setOnGestureListener(OnGestureListener listener) {
        sOnGestureListener = listener;
    }

    public static void show(Context context) {
        if (sView != null) {
            return;
        }
        sContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(sContext)) {
            return;
        }
        sWindowManager = (WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE);
        sParams = new WindowManager.LayoutParams();
        sParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        sParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        sParams.format = PixelFormat.TRANSLUCENT;
        sParams.gravity = Gravity.TOP | Gravity.START;
        sParams.x = prefs(sContext).getInt("x", 0);
        sParams.y = prefs(sContext).getInt("y", sContext.getResources().getDisplayMetrics().heightPixels / 3);
        sView = new View(sContext);
        sView.setOnTouchListener(new TouchListener());
        applyStyle();
        sWindowManager.addView(sView, sParams);
    }

    public static void hide() {
        if (sView != null) {
            sWindowManager.removeView(sView);
            sView = null;
        }
    }

    public static boolean isShowing() {
        return sView != null;
    }

    public static void setFloatViewSize(Context context, int size) {
        prefs(context).edit().putInt("size", size).apply();
    }

    public static void updateSize(Context context, int size) {
        setFloatViewSize(context, size);
        update();
    }

    public static int getFloatViewSize(Context context) {
        return prefs(context).getInt("size", 30);
    }

    // Mode true = solid disc, false = ring with a see-through centre.
    public static void setFloatMode(Context context, boolean mode) {
        prefs(context).edit().putBoolean("mode", mode).apply();
        update();
    }

    public static boolean getFloatMode(Context context) {
        return prefs(context).getBoolean("mode", false);
    }

    public static int getFloatViewColor(Context context) {
        return prefs(context).getInt("color", 1);
    }

    public static void changeColor(Context context, int index) {
        prefs(context).edit().putInt("color", index).apply();
        update();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("YYFloatButton", Context.MODE_PRIVATE);
    }

    private static void update() {
        if (sView != null) {
            applyStyle();
            sWindowManager.updateViewLayout(sView, sParams);
        }
    }

    private static void applyStyle() {
        int px = (int) ((getFloatViewSize(sContext) + 20) * sContext.getResources().getDisplayMetrics().density);
        sParams.width = px;
        sParams.height = px;
        int color = COLORS[Math.max(1, Math.min(COLORS.length, getFloatViewColor(sContext))) - 1];
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        if (getFloatMode(sContext)) {
            drawable.setColor(color);
            drawable.setStroke(px / 20 + 1, 0x55000000);
        } else {
            drawable.setColor(color & 0x66FFFFFF);
            drawable.setStroke(px / 8, color);
        }
        sView.setBackground(drawable);
    }

    // Tap = click, quick swipe = direction, long press then move = drag (snaps to the edge when FloatJump is on).
    private static class TouchListener implements View.OnTouchListener {
        private float mDownX;
        private float mDownY;
        private int mStartX;
        private int mStartY;
        private boolean mDrag;
        private View mView;
        private final Runnable mLongPress = new Runnable() {
            @Override
            public void run() {
                mDrag = true;
                mView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
        };

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v != sView) {
                return false;
            }
            mView = v;
            float dx = event.getRawX() - mDownX;
            float dy = event.getRawY() - mDownY;
            int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    mStartX = sParams.x;
                    mStartY = sParams.y;
                    mDrag = false;
                    v.postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mDrag) {
                        sParams.x = mStartX + (int) dx;
                        sParams.y = mStartY + (int) dy;
                        sWindowManager.updateViewLayout(v, sParams);
                    } else if (Math.abs(dx) > slop || Math.abs(dy) > slop) {
                        v.removeCallbacks(mLongPress);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    v.removeCallbacks(mLongPress);
                    if (mDrag) {
                        drop(v);
                    } else if (Math.abs(dx) <= slop && Math.abs(dy) <= slop) {
                        report("click");
                    } else if (Math.abs(dx) > Math.abs(dy)) {
                        report(dx < 0 ? "left" : "right");
                    } else {
                        report(dy < 0 ? "up" : "down");
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    v.removeCallbacks(mLongPress);
                    break;
            }
            return true;
        }

        private void drop(View v) {
            if (FloatUtil.getFloatJump(sContext)) {
                int width = sContext.getResources().getDisplayMetrics().widthPixels;
                sParams.x = sParams.x + sParams.width / 2 < width / 2 ? 0 : width - sParams.width;
                sWindowManager.updateViewLayout(v, sParams);
            }
            prefs(sContext).edit().putInt("x", sParams.x).putInt("y", sParams.y).apply();
        }

        private void report(String gesture) {
            if (sOnGestureListener != null) {
                sOnGestureListener.onGesture(gesture);
            }
        }
    }
}
