/*
 * Worker thread that runs an automation's sorted actions round after round, or a single action
 * when no automation is given. Progress lives in static SDK fields (action count, current index,
 * round, automation ID, jump flag) that are reset before running and read back after each action,
 * so an action can redirect the loop. Other threads steer it with pauseThread, resumeThread and
 * stopThread; the flags are checked only between actions, so an action in progress always
 * finishes. Unless stopped by hand, it posts event 104 when done.
 */
package com.brabevel.tasktool.Thread;

import com.xiaoyi.intentsdklibrary.SDK.SDK;
import com.brabevel.tasktool.AutoUtils.AutoUtils;
import com.brabevel.tasktool.AutoUtils.DoActionUtils;
import com.brabevel.tasktool.Bean.DoAutoBean;
import com.brabevel.tasktool.Bean.SQL.ActionBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Util.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AutoThread extends Thread {

    //暂停控制
    private final Object lock = new Object();
    /**
     * Volatile so a flag written by the controlling thread is seen by the worker at its next
     * check.
     */
    public volatile boolean pause = false;
    //停止控制
    public volatile boolean exit = false;

    private AutoBean mAutoBean;
    private ActionBean mActionBean;

    public AutoThread(AutoBean autoBean, ActionBean actionBean) {
        this.mAutoBean = autoBean;
        this.mActionBean = actionBean;
    }

    /**
     * 停止线程
     */
    public void stopThread() {
        LogUtil.d("BaseThread", this.getName() + ":暂停");
        // Only sets the flag; it does not notify the lock, so a worker waiting in onPause stays
        // blocked until resumeThread.
        exit = true;
    }

    /**
     * 暂停线程
     */
    public void pauseThread() {
        LogUtil.d("BaseThread", this.getName() + ":暂停");
        pause = true;
    }

    /**
     * 恢复线程
     */
    public void resumeThread() {
        LogUtil.d("BaseThread", this.getName() + ":恢复");
        pause = false;
        // 唤醒线程
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * 暂停逻辑块
     */
    public void onPause() {
        // 线程暂停
        synchronized (lock) {
            // Runs on the worker thread; the while re-waits after a spurious wakeup, and an
            // interrupt ends the wait early even if pause is still set.
            try {
                // 挂起当前线程
                while (pause) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void run() {
        super.run();
        /*
        autoBean不为空时，按自动化的动作列表和重复次数循环执行；
        autoBean为空时，只执行传入的单个动作。
         */
        if (mAutoBean != null) {
            int repeatNum = mAutoBean.getRepeatNum();
            //repeatNum=0默认为只执行1次
            if (repeatNum == 0) {
                repeatNum = 1;
            }
            List<ActionBean> list = mAutoBean.getActionList();
            AutoUtils.sortList(list);
            //按次数循环
            SDK.allActionNum = list.size();
            SDK.nowActionNum = 0;
            SDK.nowAutoID = mAutoBean.getAutoID();
            // Rounds count from 1; the finally blocks in doAutoBean add one after every round,
            // including one cut short by an exception.
            SDK.repeatTime = 1;
            SDK.gotoFlag = false;
            doAutoBean(repeatNum, list);
        } else {
            SDK.nowActionNum = 0;
            SDK.repeatTime = 1;
            SDK.gotoFlag = false;
            //只有一个动作
            DoActionUtils.doAction(this, mActionBean);
        }
        // Only stopThread sets exit, so a manual stop suppresses the completion event while an end
        // caused by SDK.isRunning still posts it.
        if (!exit) {
            //如果没有手动点击停止
            EventBus.getDefault().post(new DoAutoBean(104, null));
        }

    }

    private void doAutoBean(int repeatNum, List<ActionBean> list) {
        // -1 repeats until exit is set or SDK.isRunning turns false, both checked at the top of
        // each round.
        if (repeatNum == -1) {
            //无限循环到用户手动停止
            do {
                if (!SDK.isRunning) {
                    break;
                }
                if (exit) {
                    break;
                }
                if (pause) {
                    onPause();
                }
                try {
                    for (int i = 0; i < list.size(); i++) {
                        SDK.nowActionNum = i;
                        if (exit) {
                            break;
                        }
                        if (pause) {
                            onPause();
                        }
                        try {
                            ActionBean bean = list.get(i);
                            if (!SDK.isRunning) {
                                break;
                            }
                            DoActionUtils.doAction(this, bean);
                            if (SDK.gotoFlag) {
                                SDK.gotoFlag = false;
                                // If the action set gotoFlag with a target in SDK.nowActionNum, i
                                // is set one lower so the loop's i++ lands on it: target 2 gives i
                                // = 1, then action 2 runs.
                                i = SDK.nowActionNum - 1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                } finally {
                    SDK.repeatTime++;
                }
            } while (true);
        } else {
            for (int round = 0; round < repeatNum; round++) {
                if (exit) {
                    break;
                }
                if (pause) {
                    onPause();
                }
                try {
                    for (int i = 0; i < list.size(); i++) {
                        SDK.nowActionNum = i;
                        if (exit) {
                            break;
                        }
                        if (pause) {
                            onPause();
                        }
                        try {
                            ActionBean bean = list.get(i);
                            // In the counted branch SDK.isRunning is checked only here, so once it
                            // is false each remaining round ends at once without running an
                            // action.
                            if (!SDK.isRunning) {
                                break;
                            }
                            DoActionUtils.doAction(this, bean);
                            if (SDK.gotoFlag) {
                                SDK.gotoFlag = false;
                                i = SDK.nowActionNum - 1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                } finally {
                    SDK.repeatTime++;
                }
            }
        }
    }
}
