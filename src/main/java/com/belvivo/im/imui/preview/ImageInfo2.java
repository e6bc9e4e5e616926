/*
 * Describes one picture for the preview. Its fields are set only by the constructors and there are
 * no setters, so an instance does not change after it is built. It is Serializable, so
 * ImagePreviewBuilder can pass a list of them in an Intent extra.
 */
package com.belvivo.im.imui.preview;

import java.io.Serializable;

/**
 * A picture to preview: its full-size address, the local or thumbnail path, and its size.
 */
public class ImageInfo2 implements Serializable {

    private String originUrl;
    private String thumbnailUrl;
    private int width;
    private int height;
    private boolean local;

    /**
     * Used for remote pictures with a known size; local stays false.
     */
    public ImageInfo2(String originUrl, String thumbnailUrl, int width, int height) {
        this.originUrl = originUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.width = width;
        this.height = height;
    }

    /**
     * Used when the size is unknown; width and height stay 0, so getWidth and getHeight return 0
     * for pictures built this way.
     */
    public ImageInfo2(String originUrl, String thumbnailUrl, boolean local) {
        this.originUrl = originUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.local = local;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isLocal() {
        return local;
    }
}
