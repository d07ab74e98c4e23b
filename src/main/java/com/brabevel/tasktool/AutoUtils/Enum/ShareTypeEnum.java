package com.brabevel.tasktool.AutoUtils.Enum;

/**
 * Share categories, one tab each; the constant's name is the file_share_type on the server. Hot
 * lists every category by download count.
 */
public enum ShareTypeEnum {
    Hot("热门"),
    Tool("工具"),
    Game("游戏"),
    Office("办公"),
    Social("社交"),
    Other("其他");

    private final String shareTypeName;

    ShareTypeEnum(String shareTypeName) {
        this.shareTypeName = shareTypeName;
    }

    public String getShareTypeName() {
        return shareTypeName;
    }
}
