/*
 * Shows or hides the app's floating windows by type. Each type pairs a saved visibility flag in
 * FloatUtil with a window tag in FloatWindow. show stores the flag, then shows the existing window
 * or, when none has been created yet, posts an InitFloatBean on the EventBus so a subscriber can
 * build it. hide clears the flag and hides the window if it exists. The extra hand-click windows
 * use the tags floatViewClickPlus0 to floatViewClickPlus9 and are handled as one group.
 */
package com.brabevel.tasktool.Util;

import com.yhao.floatwindow.FloatUtil;
import com.yhao.floatwindow.FloatWindow;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.Bean.InitFloatBean;

import org.greenrobot.eventbus.EventBus;

public class FloatManager {
    private static final String TAG = "FloatManager";

    /**
     * For each single-window type the flag is stored before the lookup, so the request is recorded
     * even when the window is built later from the posted event; show returns without waiting for
     * that.
     */
    public static void show(InitFloatBean.FloatType type) {
        switch (type) {
            case record:
                //显示录制悬浮窗
                FloatUtil.setShowRecord(true);
                if (FloatWindow.get("floatViewRecord") != null) {
                    FloatWindow.get("floatViewRecord").show();
                } else {
                    // The event carries only the type, so the subscriber decides how to build the
                    // window and must register it under the same tag for later show and hide calls
                    // to find it.
                    EventBus.getDefault().post(new InitFloatBean(type));
                }
                break;
            case hand:
                //显示手动窗
                FloatUtil.setShowFlowClick(MyApp.getContext(), true);
                if (FloatWindow.get("floatViewClick") != null) {
                    FloatWindow.get("floatViewClick").show();
                } else {
                    EventBus.getDefault().post(new InitFloatBean(type));
                }
                break;
            case handPlus:
                //显示已开启的多个手动窗
                for (int i = 0; i < 10; i++) {
                    if (FloatWindow.get("floatViewClickPlus" + i) != null
                            && FloatUtil.getShowFlowClickPlus(MyApp.getContext(), i)) {
                        FloatWindow.get("floatViewClickPlus" + i).show();
                    }
                }
                break;
            case pause:
                //显示暂停窗
                FloatUtil.setShowPause(true);
                if (FloatWindow.get("floatViewPause") != null) {
                    FloatWindow.get("floatViewPause").show();
                } else {
                    EventBus.getDefault().post(new InitFloatBean(type));
                }
                break;
            case track:
                //显示滑动窗
                FloatUtil.setShowTrackClick(MyApp.getContext(), true);
                // The track type's window tag is trackViewClick, which differs from its case name.
                if (FloatWindow.get("trackViewClick") != null) {
                    FloatWindow.get("trackViewClick").show();
                } else {
                    EventBus.getDefault().post(new InitFloatBean(type));
                }
                break;
            case pointView:
                //显示触控遮罩
                FloatUtil.setPointView(true);
                if (FloatWindow.get("pointView") != null) {
                    FloatWindow.get("pointView").show();
                } else {
                    EventBus.getDefault().post(new InitFloatBean(type));
                }
                break;
            case actionView:
                //显示动作悬浮窗
                FloatUtil.setActionView(true);
                if (FloatWindow.get("actionView") != null) {
                    FloatWindow.get("actionView").show();
                } else {
                    EventBus.getDefault().post(new InitFloatBean(type));
                }
                break;
            case pathView:
                //显示轨迹显示窗
                FloatUtil.setPathView(true);
                if (FloatWindow.get("pathView") != null) {
                    FloatWindow.get("pathView").show();
                } else {
                    EventBus.getDefault().post(new InitFloatBean(type));
                }
                break;
            case pointListView:
                //显示触控点列表
                FloatUtil.setPointListView(true);
                if (FloatWindow.get("pointListView") != null) {
                    FloatWindow.get("pointListView").show();
                } else {
                    EventBus.getDefault().post(new InitFloatBean(type));
                }
                break;
            case autoViewBig:
                //显示自动化动作详情
                FloatUtil.setAutoViewBig(true);
                if (FloatWindow.get("autoViewBig") != null) {
                    FloatWindow.get("autoViewBig").show();
                } else {
                    EventBus.getDefault().post(new InitFloatBean(type));
                }
                break;
            case swipPlus:
                //显示滑动悬浮窗
                FloatUtil.setSwipe(true);
                // The swipPlus type's window tag is swipeView.
                if (FloatWindow.get("swipeView") != null) {
                    FloatWindow.get("swipeView").show();
                } else {
                    EventBus.getDefault().post(new InitFloatBean(type));
                }
                break;
            // Any type without its own case here is ignored, with no flag stored and no event
            // posted.
            default:
                break;
        }
    }

    /**
     * Clears each saved flag and hides the window if it exists. A missing window stays uncreated.
     */
    public static void hide(InitFloatBean.FloatType type) {
        switch (type) {
            case record:
                //隐藏录制窗
                FloatUtil.setShowRecord(false);
                if (FloatWindow.get("floatViewRecord") != null) {
                    FloatWindow.get("floatViewRecord").hide();
                }
                break;
            case hand:
                //隐藏手动窗
                FloatUtil.setShowFlowClick(MyApp.getContext(), false);
                if (FloatWindow.get("floatViewClick") != null) {
                    FloatWindow.get("floatViewClick").hide();
                }
                break;
            case handPlus:
                //隐藏全部多个手动窗
                for (int i = 0; i < 10; i++) {
                    FloatUtil.setShowFlowClickPlus(MyApp.getContext(), i, false);
                    if (FloatWindow.get("floatViewClickPlus" + i) != null) {
                        FloatWindow.get("floatViewClickPlus" + i).hide();
                    }
                }
                break;
            case pause:
                //隐藏暂停窗
                FloatUtil.setShowPause(false);
                if (FloatWindow.get("floatViewPause") != null) {
                    FloatWindow.get("floatViewPause").hide();
                }
                break;
            case track:
                // Uses the same trackViewClick tag as show for this type.
                FloatUtil.setShowTrackClick(MyApp.getContext(), false);
                if (FloatWindow.get("trackViewClick") != null) {
                    FloatWindow.get("trackViewClick").hide();
                }
                break;
            case pointView:
                //隐藏触控遮罩
                FloatUtil.setPointView(false);
                if (FloatWindow.get("pointView") != null) {
                    FloatWindow.get("pointView").hide();
                }
                break;
            case actionView:
                FloatUtil.setActionView(false);
                if (FloatWindow.get("actionView") != null) {
                    FloatWindow.get("actionView").hide();
                }
                break;
            case pathView:
                FloatUtil.setPathView(false);
                if (FloatWindow.get("pathView") != null) {
                    FloatWindow.get("pathView").hide();
                }
                break;
            case pointListView:
                FloatUtil.setPointListView(false);
                if (FloatWindow.get("pointListView") != null) {
                    FloatWindow.get("pointListView").hide();
                }
                break;
            case autoViewBig:
                FloatUtil.setAutoViewBig(false);
                if (FloatWindow.get("autoViewBig") != null) {
                    FloatWindow.get("autoViewBig").hide();
                }
                break;
            case swipPlus:
                // Uses the same swipeView tag as show for this type.
                FloatUtil.setSwipe(false);
                if (FloatWindow.get("swipeView") != null) {
                    FloatWindow.get("swipeView").hide();
                }
                break;
            // Types without a case here are left untouched: no flag is cleared and no window is
            // hidden.
            default:
                break;
        }
    }
}
