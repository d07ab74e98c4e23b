/*
 * A Gson target for an action's parameters: DoActionUtils.doAction parses the action's jsonDetail
 * into it, or uses a fresh instance when that JSON is empty. Each handler reads only the few
 * fields its action type needs, so most fields keep their defaults (0, false or null) for any
 * given action. The public no-argument constructor leaves every field at those defaults. The
 * nested UserNameBean and DialogBean carry list entries and dialog text.
 */
package com.brabevel.tasktool.AutoUtils.Bean;

import android.graphics.Rect;

import com.brabevel.tasktool.Bean.SQL.ActionBean;
import com.brabevel.tasktool.Bean.SQL.VibraryBean;
import com.xiaoyi.intentsdklibrary.Bean.PointBean;

import java.util.List;

/**
 * The parameters of one action, stored as JSON in ActionBean.jsonDetail. Times are in ms;
 * logLevel 0 normal, 1 warning, 2 error, else success.
 */
public class DetailBean {
    /**
     * pointX0/pointY0 always start the parameter text built by DoActionUtils.params, even when
     * both are 0 ("0,0"). pointX1/pointY1 are appended only for ACTION_SWIPE and ACTION_DRAP, so a
     * swipe from (10,20) to (300,400) is written "10,20,300,400".
     */
    private int pointX0;
    private int pointY0;
    private int pointX1;
    private int pointY1;
    /**
     * When non-null, it is appended to the parameter text in Rect.toShortString form.
     */
    private Rect rect;
    /**
     * Only the list's size reaches the parameter text, as "<n>points"; the points themselves are
     * not written out.
     */
    private List<PointBean> pointBeanList;
    /**
     * Round count for LOGIC_FOR and LOGIC_FOR_RANDOM; 0 or a negative value runs no rounds.
     */
    private int repeat;
    private int druation;
    /**
     * In ms: device actions whose type name contains WAIT sleep this long, and TIME_*_WAIT gives
     * up after sleeping this long when the target time lies further ahead.
     */
    private int timeout;
    /**
     * Its meaning depends on the action: seconds for TIP_RING, TIP_ALARM and TIP_VIBRARY, a blink
     * count for TIP_LED, the music stream index for SYSTEM_VOLUME_NUM, and the raw brightness for
     * SYSTEM_SCREEN_NUM.
     */
    private int progress;
    /**
     * minNum/maxNum bound LOGIC_DELAY in ms, both ends included: 1000 and 3000 give a delay from
     * 1000 to 3000. If maxNum is below minNum, the delay is exactly minNum.
     */
    private int minNum;
    private int maxNum;
    private int picLike;
    private int bigNum;
    private int value;
    private int logLevel;
    private int viewLimitType;
    /**
     * viewID and text are appended to the parameter text when non-empty. text also serves as a
     * URL, path, phone number, intent action or message, depending on the type.
     */
    private String viewID;
    private String viewLimitValue;
    private String text;
    private String appName;
    private String packName;
    private String autoID;
    /**
     * FILE_REPLACE hands this to String.replaceAll as a pattern, and msg becomes the replacement,
     * in which $ and \ have special meaning.
     */
    private String regex;
    /**
     * The payload: the POST, TCP or UDP data, the SMS body, the file content, or the new folder
     * name.
     */
    private String msg;
    /**
     * startTime/endTime are turned into seconds of the day by DoActionUtils.seconds. A null value
     * makes that call throw, which doAction reports as false.
     */
    private String startTime;
    private String endTime;
    private String bigSign;
    /**
     * Comparison sign for compare(); null means equality.
     */
    private String vibrarySign;
    private boolean open;
    private boolean OCR;
    private boolean cover;
    /**
     * When true, TEXT_INPUT_HTTP and VIBRARY_SET_HTTP send msg as a form-encoded POST body; when
     * false they use GET.
     */
    private boolean post;
    /**
     * The branch lists for LOGIC_IF and USER_SURE, and the loop body for WHILE and FOR.
     * LOGIC_SWITCH reads this list by the same index as stringList.
     */
    private List<ActionBean> actionBeanList;
    private List<ActionBean> elseActionBeanList;
    /**
     * Depending on the action, these are library text, menu items, switch keys, or "key=value"
     * form pairs.
     */
    private List<String> stringList;
    /**
     * TEXT_INPUT_LIBRARY_USERNAME picks one entry per round, by round modulo size.
     */
    private List<UserNameBean> userNameList;
    /**
     * Automation IDs for TOOL_AUTO_USER; IDs that have no database entry are skipped.
     */
    private List<String> autoList;
    /**
     * LOGIC_GOTO turns this into the target number through AutoUtils.getActionNum.
     */
    private ActionBean gotoAction;
    /**
     * vibrary01/vibrary02 are copies saved with the action. value() and setValue() look up the
     * database entry with the same ID first and fall back to these copies.
     */
    private VibraryBean vibrary01;
    private VibraryBean vibrary02;
    /**
     * USER_SURE takes its dialog message from here.
     */
    private DialogBean dialogBean;

    public DetailBean() {
    }

    public int getPointX0() {
        return pointX0;
    }

    public void setPointX0(int pointX0) {
        this.pointX0 = pointX0;
    }

    public int getPointY0() {
        return pointY0;
    }

    public void setPointY0(int pointY0) {
        this.pointY0 = pointY0;
    }

    public int getPointX1() {
        return pointX1;
    }

    public void setPointX1(int pointX1) {
        this.pointX1 = pointX1;
    }

    public int getPointY1() {
        return pointY1;
    }

    public void setPointY1(int pointY1) {
        this.pointY1 = pointY1;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public List<PointBean> getPointBeanList() {
        return pointBeanList;
    }

    public void setPointBeanList(List<PointBean> pointBeanList) {
        this.pointBeanList = pointBeanList;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getDruation() {
        return druation;
    }

    public void setDruation(int druation) {
        this.druation = druation;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getMinNum() {
        return minNum;
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getPicLike() {
        return picLike;
    }

    public void setPicLike(int picLike) {
        this.picLike = picLike;
    }

    public int getBigNum() {
        return bigNum;
    }

    public void setBigNum(int bigNum) {
        this.bigNum = bigNum;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public int getViewLimitType() {
        return viewLimitType;
    }

    public void setViewLimitType(int viewLimitType) {
        this.viewLimitType = viewLimitType;
    }

    public String getViewID() {
        return viewID;
    }

    public void setViewID(String viewID) {
        this.viewID = viewID;
    }

    public String getViewLimitValue() {
        return viewLimitValue;
    }

    public void setViewLimitValue(String viewLimitValue) {
        this.viewLimitValue = viewLimitValue;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getAutoID() {
        return autoID;
    }

    public void setAutoID(String autoID) {
        this.autoID = autoID;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBigSign() {
        return bigSign;
    }

    public void setBigSign(String bigSign) {
        this.bigSign = bigSign;
    }

    public String getVibrarySign() {
        return vibrarySign;
    }

    public void setVibrarySign(String vibrarySign) {
        this.vibrarySign = vibrarySign;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isOCR() {
        return OCR;
    }

    public void setOCR(boolean OCR) {
        this.OCR = OCR;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public boolean isPost() {
        return post;
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public List<ActionBean> getActionBeanList() {
        return actionBeanList;
    }

    public void setActionBeanList(List<ActionBean> actionBeanList) {
        this.actionBeanList = actionBeanList;
    }

    public List<ActionBean> getElseActionBeanList() {
        return elseActionBeanList;
    }

    public void setElseActionBeanList(List<ActionBean> elseActionBeanList) {
        this.elseActionBeanList = elseActionBeanList;
    }

    public List<String> getStringList() {
        return stringList;
    }

    public void setStringList(List<String> stringList) {
        this.stringList = stringList;
    }

    public List<UserNameBean> getUserNameList() {
        return userNameList;
    }

    public void setUserNameList(List<UserNameBean> userNameList) {
        this.userNameList = userNameList;
    }

    public List<String> getAutoList() {
        return autoList;
    }

    public void setAutoList(List<String> autoList) {
        this.autoList = autoList;
    }

    public ActionBean getGotoAction() {
        return gotoAction;
    }

    public void setGotoAction(ActionBean gotoAction) {
        this.gotoAction = gotoAction;
    }

    public VibraryBean getVibrary01() {
        return vibrary01;
    }

    public void setVibrary01(VibraryBean vibrary01) {
        this.vibrary01 = vibrary01;
    }

    public VibraryBean getVibrary02() {
        return vibrary02;
    }

    public void setVibrary02(VibraryBean vibrary02) {
        this.vibrary02 = vibrary02;
    }

    public DialogBean getDialogBean() {
        return dialogBean;
    }

    public void setDialogBean(DialogBean dialogBean) {
        this.dialogBean = dialogBean;
    }

    /**
     * TEXT_INPUT_LIBRARY_USERNAME joins the two fields as "userName,password" in the parameter
     * text.
     */
    public static class UserNameBean {
        private String userName;
        private String password;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

    /**
     * Holds the message text of the USER_SURE confirmation dialog.
     */
    public static class DialogBean {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
