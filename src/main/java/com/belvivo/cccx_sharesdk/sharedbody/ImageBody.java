/*
 * Holds an image to share for a channel, with optional text. Each constructor assigns only its own
 * image source, file or bitmap, and leaves the other null.
 */
package com.belvivo.cccx_sharesdk.sharedbody;

import android.graphics.Bitmap;

import com.belvivo.cccx_sharesdk.FlavourName;

import java.io.File;

/**
 * 图片分享，图片来自文件或位图（文件优先），可附带文字
 */
public class ImageBody extends SharedBody {
    private final String content;
    private File imageFile;
    private Bitmap imageBitmap;
    /**
     * 分享后回收位图
     */
    private boolean bitmapAutoRecycle;

    public ImageBody(FlavourName flavour, String content, File imageFile) {
        super(flavour);
        this.content = content;
        this.imageFile = imageFile;
    }

    /**
     * The bitmap is stored by reference, so recycling it elsewhere also affects this body.
     */
    public ImageBody(FlavourName flavour, String content, Bitmap imageBitmap) {
        super(flavour);
        this.content = content;
        this.imageBitmap = imageBitmap;
    }

    public String getContent() {
        return content;
    }

    public File getImageFile() {
        return imageFile;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public boolean isBitmapAutoRecycle() {
        return bitmapAutoRecycle;
    }

    /**
     * A boolean field no constructor assigns, so it is false until this setter sets it.
     */
    public void setBitmapAutoRecycle(boolean bitmapAutoRecycle) {
        this.bitmapAutoRecycle = bitmapAutoRecycle;
    }
}
