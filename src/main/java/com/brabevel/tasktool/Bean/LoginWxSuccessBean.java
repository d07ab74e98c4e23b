package com.brabevel.tasktool.Bean;

/**
 * Event: signed in through wx.
 */
public class LoginWxSuccessBean {
}
