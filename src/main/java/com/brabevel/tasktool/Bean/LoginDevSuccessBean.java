package com.brabevel.tasktool.Bean;

/**
 * Event: signed in with the device account.
 */
public class LoginDevSuccessBean {
}
