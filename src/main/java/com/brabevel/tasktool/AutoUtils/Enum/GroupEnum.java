package com.brabevel.tasktool.AutoUtils.Enum;

/**
 * Groups of ActionEnum, in the order the action chooser shows them.
 */
public enum GroupEnum {
    LOVE, AUTO, ACTION, APP, VIEW, TEXT, IMG, TIME, LOGIC, VIBRARY, TOOL, SYSTEM, TIP, USER, WEB, AI, FILE
}
