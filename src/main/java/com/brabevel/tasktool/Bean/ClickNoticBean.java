package com.brabevel.tasktool.Bean;

/**
 * Event: the float button was shown or hidden elsewhere.
 */
public class ClickNoticBean {
}
