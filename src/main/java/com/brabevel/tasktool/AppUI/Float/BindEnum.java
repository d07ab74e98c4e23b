/*
 * Each constant describes one trigger an action can be bound to: its display name, help text, help
 * image resource, whether help is shown, and an icon drawable. Every constant passes 0 as helpImg
 * and true for showHelp.
 */
package com.brabevel.tasktool.AppUI.Float;

import com.brabevel.tasktool.R;

/**
 * Slots an action can be bound to; the constant name is the DataUtil.DirectData key.
 */
public enum BindEnum {
    B_FLOAT_CLICK("悬浮球单击", "轻触一下悬浮球，即可执行绑定的动作", 0, true, R.drawable.float_icon),
    B_FLOAT_LEFT("悬浮球左滑", "按住悬浮球向左滑动后松开，即可执行绑定的动作", 0, true, R.drawable.swipe_to),
    B_FLOAT_RIGHT("悬浮球右滑", "按住悬浮球向右滑动后松开，即可执行绑定的动作", 0, true, R.drawable.swipe_to),
    B_FLOAT_UP("悬浮球上滑", "按住悬浮球向上滑动后松开，即可执行绑定的动作", 0, true, R.drawable.notic_up),
    B_FLOAT_DOWN("悬浮球下滑", "按住悬浮球向下滑动后松开，即可执行绑定的动作", 0, true, R.drawable.notic_down),
    B_VOLUME_DES_LONG("长按音量减", "长按音量减键，即可执行绑定的动作（需开启无障碍服务）", 0, true, R.drawable.set_volume),
    B_SHORTCUT("快捷方式", "点击桌面快捷方式，即可执行绑定的动作", 0, true, R.drawable.icon_shortcut_app);

    private String bindName;
    private String helpText;
    private int helpImg;
    private boolean showHelp;
    private int bindImg;

    /**
     * Values are fixed per constant and the enum has no setters, so the getters return exactly
     * what the constant list passes.
     */
    BindEnum(String bindName, String helpText, int helpImg, boolean showHelp, int bindImg) {
        this.bindName = bindName;
        this.helpText = helpText;
        this.helpImg = helpImg;
        this.showHelp = showHelp;
        this.bindImg = bindImg;
    }

    public String getBindName() {
        return bindName;
    }

    public String getHelpText() {
        return helpText;
    }

    public int getHelpImg() {
        return helpImg;
    }

    public boolean isShowHelp() {
        return showHelp;
    }

    public int getBindImg() {
        return bindImg;
    }
}
