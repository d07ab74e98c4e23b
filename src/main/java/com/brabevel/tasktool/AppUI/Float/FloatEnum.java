/*
 * Builds, shows, hides and removes the app's overlay windows, registering each with FloatWindow
 * under its tag, with HandClickPlus using tag0 to tag9 for its numbered targets. create builds a
 * hidden Win whose view depends on the type, show adds it to the WindowManager, destroy hides and
 * unregisters it, and refresh rebuilds it while keeping its visibility. Small windows move with
 * Drag, which turns a still touch into a click; full-screen pickers use Capture to collect points
 * and hand them to the shared mOnPointListener after hiding through FloatManager.
 */
package com.brabevel.tasktool.AppUI.Float;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.AutoUtils.ActionDialog;
import com.brabevel.tasktool.AutoUtils.AutoUtils;
import com.brabevel.tasktool.Bean.DoAutoBean;
import com.brabevel.tasktool.Bean.InitFloatBean;
import com.brabevel.tasktool.Bean.SQL.ActionBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.DpUtil;
import com.brabevel.tasktool.Util.FloatManager;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.xiaoyi.intentsdklibrary.SDK.SDK;
import com.yhao.floatwindow.FloatUtil;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The float windows, each with the tag FloatManager looks it up by.
 */
public enum FloatEnum {
    actionView("actionView"),
    HandClickNormal("floatViewClick"),
    HandClickPlus("floatViewClickPlus"),
    TrackImgNormal("trackViewClick"),
    TrackImgPlus("trackViewClickPlus"),
    pause("floatViewPause"),
    autoViewBig("autoViewBig"),
    record("floatViewRecord"),
    pointView("pointView"),
    pointListView("pointListView"),
    pathView("pathView"),
    swipPlus("swipeView"),
    menu("menu");

    // Told what a picker captured: pointView one point, pointListView the taps, pathView the path,
    // swipPlus start and end of finger 1, then of finger 2.
    public interface OnPointListener {
        void result(FloatEnum floatEnum, List<Point> points);
    }

    /**
     * One listener shared by every picker; a picker's result is dropped when this is null.
     */
    public static OnPointListener mOnPointListener;
    /**
     * Main-looper Handler, so the progress refresh in autoViewBig runs on the UI thread that owns
     * the views.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    private String tag;

    FloatEnum(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public static void show(FloatEnum floatEnum) {
        // Other types have a single window: create it if absent (it can still be missing without
        // overlay permission), then show it.
        if (floatEnum != HandClickPlus) {
            create(floatEnum);
            if (FloatWindow.get(floatEnum.tag) != null) {
                FloatWindow.get(floatEnum.tag).show();
            }
            return;
        }
        Context context = MyApp.getContext();
        // Slot i is shown when i is below the configured count and its own show flag is set,
        // otherwise an existing slot is hidden; e.g. with a count of 3, slots 0 to 2 can show and
        // 3 to 9 are hidden.
        for (int i = 0; i < 10; i++) {
            if (i < DataUtil.getNowHandPlusNum(context) && FloatUtil.getShowFlowClickPlus(context, i)) {
                create(floatEnum, i);
                if (FloatWindow.get(floatEnum.tag + i) != null) {
                    FloatWindow.get(floatEnum.tag + i).show();
                }
            } else if (FloatWindow.get(floatEnum.tag + i) != null) {
                FloatWindow.get(floatEnum.tag + i).hide();
            }
        }
    }

    /**
     * Creates the hidden window(s) of the type when absent; nothing without the overlay permission.
     */
    public static void create(FloatEnum floatEnum) {
        if (floatEnum != HandClickPlus) {
            create(floatEnum, -1);
            return;
        }
        // Both bounds apply, so a configured count above 10 still creates only tag0 to tag9.
        for (int i = 0; i < DataUtil.getNowHandPlusNum(MyApp.getContext()) && i < 10; i++) {
            create(floatEnum, i);
        }
    }

    public static void destroy(FloatEnum floatEnum) {
        // The tag itself, and tag0..tag9 for the HandClickPlus targets.
        for (int i = -1; i < 10; i++) {
            String tag = i < 0 ? floatEnum.tag : floatEnum.tag + i;
            if (FloatWindow.get(tag) != null) {
                FloatWindow.get(tag).hide();
                FloatWindow.remove(tag);
            }
        }
    }

    /**
     * Builds the window again (e.g. after its size setting changed), keeping it shown or hidden.
     */
    public static void refresh(FloatEnum floatEnum) {
        // Does nothing when no window is registered under the plain tag.
        Win win = (Win) FloatWindow.get(floatEnum.tag);
        if (win != null) {
            // Visibility must be read before destroy, which hides and unregisters the window;
            // create then builds a hidden one.
            boolean shown = win.mAdded;
            destroy(floatEnum);
            create(floatEnum);
            if (shown) {
                show(floatEnum);
            }
        }
    }

    public static void choseAction() {
        ActionDialog.getInstance().choseAction(MyApp.getContext());
    }

    private static void create(FloatEnum floatEnum, int index) {
        String tag = index < 0 ? floatEnum.tag : floatEnum.tag + index;
        // menu never gets a window here, and an existing window under the tag is kept, so repeated
        // calls do not stack windows.
        if (floatEnum == menu || !YYPerUtils.hasOp() || FloatWindow.get(tag) != null) {
            return;
        }
        Context context = MyApp.getContext();
        // Full-screen windows are the two track types and every constant from pointView on in
        // declaration order, so constants added after pointView become full-screen too. The track
        // windows are the only ones created without touch, so every touch passes through them.
        boolean full = floatEnum == TrackImgNormal || floatEnum == TrackImgPlus || floatEnum.ordinal() >= pointView.ordinal();
        Win win = new Win(full, floatEnum != TrackImgNormal && floatEnum != TrackImgPlus);
        // Small windows start a third of the way across and down the screen, offset on a 5-column
        // grid of 48 dp by index; e.g. index 7 is column 2, row 1, so x = width/3 + 96 dp and y =
        // height/3 + 48 dp. A single window (index -1) counts as index 0.
        win.mParams.x = full ? 0 : context.getResources().getDisplayMetrics().widthPixels / 3 + Math.max(index, 0) % 5 * dp(48);
        win.mParams.y = full ? 0 : context.getResources().getDisplayMetrics().heightPixels / 3 + Math.max(index, 0) / 5 * dp(48);
        switch (floatEnum) {
            case actionView:
                LinearLayout box = new LinearLayout(context);
                box.setOrientation(LinearLayout.VERTICAL);
                box.setGravity(Gravity.CENTER_HORIZONTAL);
                ImageView aim = new ImageView(context);
                aim.setImageResource(R.drawable.click01);
                // Target size grows with the float-size setting: dp(20 + 30 * p / 100) with
                // integer division, e.g. p = 50 gives 35 dp and p = 33 gives 29 dp.
                int size = dp(20 + (30 * DataUtil.getFloatPoint(context)) / 100);
                aim.setOnTouchListener(new Drag(win));
                box.addView(aim, new LinearLayout.LayoutParams(size, size));
                TextView chose = text("选择动作", win, null);
                chose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choseAction();
                    }
                });
                box.addView(chose);
                win.mView = box;
                break;
            case HandClickNormal:
            case HandClickPlus:
                // Numbered targets show index + 1, so tag0 is labelled 1; the single
                // HandClickNormal target has no label.
                final TextView target = text(index < 0 ? "" : String.valueOf(index + 1), win, null);
                target.setBackgroundResource(R.drawable.click02);
                target.setGravity(Gravity.CENTER);
                win.mParams.width = dp(40);
                win.mParams.height = dp(40);
                target.setAlpha(0.6f);
                target.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tap = start / stop; each start is one click on the target's centre (the device stand-in records it).
                        v.setSelected(!v.isSelected());
                        v.setAlpha(v.isSelected() ? 1f : 0.6f);
                        if (v.isSelected()) {
                            // The recorded point is the view's screen position plus half its size,
                            // e.g. a 120 px square at (300, 500) records HAND_CLICK 360,560.
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            ActionAsSDK.record("HAND_CLICK " + (location[0] + v.getWidth() / 2) + "," + (location[1] + v.getHeight() / 2));
                        }
                    }
                });
                win.mView = target;
                break;
            case pause:
                LinearLayout bar = new LinearLayout(context);
                // Each button only posts its DoAutoBean on EventBus; the window itself does not
                // act on the running task.
                bar.addView(text("暂停", win, new DoAutoBean(102, null)));
                bar.addView(text("继续", win, new DoAutoBean(103, null)));
                bar.addView(text("停止", win, new DoAutoBean(105, null)));
                win.mView = bar;
                break;
            case autoViewBig:
                final TextView progress = text("", win, null);
                win.mView = progress;
                // Runs on every show: it sets the text, drops any pending copy of itself so only
                // one loop exists, and reposts after 1000 ms while a task is running and the
                // window is still added, so hiding or the end of the task ends the loop at the
                // next tick.
                win.mOnShow = new Runnable() {
                    @Override
                    public void run() {
                        progress.setText(progress());
                        mHandler.removeCallbacks(this);
                        if (SDK.isRunning && win.mAdded) {
                            mHandler.postDelayed(this, 1000);
                        }
                    }
                };
                break;
            case record:
                TextView recording = text("录制中…", win, null);
                recording.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FloatManager.hide(InitFloatBean.FloatType.record);
                    }
                });
                win.mView = recording;
                break;
            default:
                FrameLayout frame = new FrameLayout(context);
                win.mView = frame;
                // Track windows are not touchable, so they stay an empty full-screen frame with no
                // tip or capture.
                if (!win.mTouch) {
                    break;
                }
                frame.setBackgroundColor(0x33000000);
                final Capture capture = new Capture(floatEnum);
                frame.setOnTouchListener(capture);
                TextView tip = text(floatEnum == pointView ? "点击屏幕选择位置" : floatEnum == pointListView ? "依次点击各位置，点此完成"
                        : floatEnum == pathView ? "在屏幕上画出轨迹" : "用两指同时滑动", win, null);
                // Removing the Drag listener stops the tip from moving the full-screen window and
                // lets its click listener fire the usual way.
                tip.setOnTouchListener(null);
                frame.addView(tip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
                // pointListView collects taps until the tip is tapped; every other picker finishes
                // on its last finger lift.
                if (floatEnum == pointListView) {
                    tip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            capture.done();
                        }
                    });
                }
                break;
        }
        // Registered hidden; nothing is added to the WindowManager until show().
        FloatWindow.put(tag, win);
    }

    private static String progress() {
        // Reads the running task's counters, e.g. repeatTime 2, nowActionNum 0 and allActionNum 5
        // give round 2 and action 1/5; nowActionNum is zero-based, hence the + 1.
        String text = "第" + SDK.repeatTime + "次  动作 " + (SDK.nowActionNum + 1) + "/" + SDK.allActionNum;
        AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(SDK.nowAutoID);
        // The action list is sorted with AutoUtils.sortList before indexing, and the bounds check
        // skips the detail line when nowActionNum is past its end.
        if (autoBean != null && autoBean.getActionList() != null && SDK.nowActionNum < autoBean.getActionList().size()) {
            List<ActionBean> list = autoBean.getActionList();
            AutoUtils.sortList(list);
            text += "\n" + list.get(SDK.nowActionNum).getActionName() + " " + AutoUtils.getRemark(list.get(SDK.nowActionNum));
        }
        return text;
    }

    // A small label on a dark rounded card, draggable with its window; with a bean, a tap posts it.
    private static TextView text(String text, Win win, final DoAutoBean bean) {
        TextView view = new TextView(MyApp.getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundResource(R.drawable.bg_button);
        view.setPadding(dp(10), dp(6), dp(10), dp(6));
        view.setOnTouchListener(new Drag(win));
        if (bean != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(bean);
                }
            });
        }
        return view;
    }

    private static int dp(int dp) {
        return DpUtil.dip2px(MyApp.getContext(), dp);
    }

    // One overlay window; show() adds its view to the WindowManager, hide() removes it.
    private static class Win implements IFloatWindow {
        final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        final boolean mTouch;
        View mView;
        Runnable mOnShow;
        boolean mAdded;

        Win(boolean full, boolean touch) {
            mTouch = touch;
            // TYPE_APPLICATION_OVERLAY is required for overlays from API 26 on; older releases use
            // TYPE_PHONE.
            mParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            // FLAG_NOT_TOUCHABLE lets touches pass through to what is below, and
            // FLAG_NOT_FOCUSABLE keeps key input with the app underneath.
            mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | (touch ? 0 : WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mParams.format = PixelFormat.TRANSLUCENT;
            mParams.gravity = Gravity.TOP | Gravity.START;
            mParams.width = full ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            // Height copies width, so a window is either full-screen in both directions or sized
            // to its content; HandClick targets override both to 40 dp afterwards.
            mParams.height = mParams.width;
        }

        static WindowManager wm() {
            return (WindowManager) MyApp.getContext().getSystemService(Context.WINDOW_SERVICE);
        }

        @Override
        public void show() {
            if (!mAdded) {
                // mAdded guards addView and removeView, so repeated show or hide calls never add a
                // view twice or remove one that is absent; mOnShow still runs on every show.
                wm().addView(mView, mParams);
                mAdded = true;
            }
            if (mOnShow != null) {
                mOnShow.run();
            }
        }

        @Override
        public void hide() {
            if (mAdded) {
                wm().removeView(mView);
                mAdded = false;
            }
        }
    }

    // Moves the window with the finger; a touch that does not move is a click.
    private static class Drag implements View.OnTouchListener {
        private final Win mWin;
        private float mDownX;
        private float mDownY;
        private int mX;
        private int mY;
        private boolean mMoved;

        Drag(Win win) {
            mWin = win;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int dx = (int) (event.getRawX() - mDownX);
            int dy = (int) (event.getRawY() - mDownY);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    mX = mWin.mParams.x;
                    mY = mWin.mParams.y;
                    mMoved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Movement starts only once the summed distance exceeds the touch slop, then
                    // follows the finger until the next ACTION_DOWN; e.g. with a slop of 24 px,
                    // moving 10 px right and 10 px down does not move the window yet.
                    if (mMoved || Math.abs(dx) + Math.abs(dy) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                        mMoved = true;
                        // Position is the window's x,y at ACTION_DOWN plus the finger's total
                        // offset, so the window keeps its grip point.
                        mWin.mParams.x = mX + dx;
                        mWin.mParams.y = mY + dy;
                        Win.wm().updateViewLayout(mWin.mView, mWin.mParams);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!mMoved) {
                        // Because onTouch consumes every event, a click listener would never fire
                        // without this call.
                        v.performClick();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    // Screen coordinates of the touches on a full-screen picker (window at 0,0).
    private static class Capture implements View.OnTouchListener {
        private final FloatEnum mType;
        private final List<Point> mPoints = new ArrayList<>();
        private final Point[] mSwipe = new Point[4];

        Capture(FloatEnum type) {
            mType = type;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The point comes from the pointer that changed; on ACTION_MOVE that index is 0, so a
            // path follows the first finger.
            int index = event.getActionIndex();
            int id = event.getPointerId(index);
            Point point = new Point((int) event.getX(index), (int) event.getY(index));
            switch (event.getActionMasked()) {
                // ACTION_DOWN has no break and falls through, so the first finger is also recorded
                // as a swipe start and a path point; a new gesture clears earlier points except on
                // pointListView, which keeps adding.
                case MotionEvent.ACTION_DOWN:
                    if (mType != pointListView) {
                        mPoints.clear();
                    }
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Only pointer ids 0 and 1 are tracked: id 0 fills slots 0 (start) and 1
                    // (end), id 1 fills 2 and 3; extra fingers are ignored.
                    if (id < 2) {
                        mSwipe[id * 2] = point;
                    }
                    if (mType == pathView) {
                        mPoints.add(point);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mType == pathView) {
                        mPoints.add(point);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    if (id < 2) {
                        mSwipe[id * 2 + 1] = point;
                    }
                    // A lifted second finger only records its end point; the gesture finishes on
                    // the last ACTION_UP.
                    if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                        break;
                    }
                    if (mType == swipPlus) {
                        // swipPlus reports the non-null slots in order, so a two-finger swipe
                        // gives four points and a one-finger swipe gives two.
                        for (Point p : mSwipe) {
                            if (p != null) {
                                mPoints.add(p);
                            }
                        }
                    } else {
                        mPoints.add(point);
                    }
                    if (mType != pointListView) {
                        done();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        void done() {
            // Points are copied and the buffers cleared before the callback, so the listener gets
            // a list that later touches do not change.
            List<Point> points = new ArrayList<>(mPoints);
            mPoints.clear();
            Arrays.fill(mSwipe, null);
            // valueOf needs an InitFloatBean.FloatType constant with this enum's name, otherwise
            // it throws IllegalArgumentException.
            FloatManager.hide(InitFloatBean.FloatType.valueOf(mType.name()));
            if (mOnPointListener != null) {
                mOnPointListener.result(mType, points);
            }
        }
    }
}
