package com.brabevel.tasktool.Bean;

/**
 * Event: asks the old editor for its current action list.
 */
public class SendMsgGetActionListBean {
}
