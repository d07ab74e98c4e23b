// Stub: replacement of the unserved photo-picker library's result entry (called members only).
package com.brabevel.yychosesdk.models.album.entity;

public class Photo {
    public String path;
}
