/*
 * Holds a music share: the track's url, title, description and a thumbnail, all final and set once
 * by the single constructor.
 */
package com.belvivo.cccx_sharesdk.sharedbody;

import com.belvivo.cccx_sharesdk.FlavourName;

import java.io.File;

/**
 * 音乐分享：音乐链接、标题、描述和缩略图文件
 */
public class MusicBody extends SharedBody {
    private final String url;
    private final String title;
    private final String description;
    /**
     * Typed File, not Bitmap; the getter returns this same File object, or null if the constructor
     * got null.
     */
    private final File thumbBitmap;

    public MusicBody(FlavourName flavour, String url, String title, String description, File thumbBitmap) {
        super(flavour);
        this.url = url;
        this.title = title;
        this.description = description;
        this.thumbBitmap = thumbBitmap;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * 缩略图文件
     */
    public File getThumbBitmap() {
        return thumbBitmap;
    }
}
