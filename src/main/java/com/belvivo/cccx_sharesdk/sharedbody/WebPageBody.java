/*
 * Carries a web-link share: page url, title, description, extra text and a thumbnail. The text
 * fields are final. Each constructor assigns only its own thumbnail field, file or bitmap, and the
 * other stays null.
 */
package com.belvivo.cccx_sharesdk.sharedbody;

import android.graphics.Bitmap;

import com.belvivo.cccx_sharesdk.FlavourName;

import java.io.File;

/**
 * 网页链接分享：标题、描述、链接和缩略图（文件优先于位图）
 */
public class WebPageBody extends SharedBody {
    private final String content;
    private final String url;
    private final String title;
    private final String description;
    /**
     * Not final but without setters, so after construction neither thumbnail field changes.
     */
    private File imageFile;
    private Bitmap imageBitmap;

    /**
     * content is not copied into the base summary here, unlike the text-only body, so getSummary
     * stays null unless set.
     */
    public WebPageBody(FlavourName flavour, String content, String url, String title, String description, File imageFile) {
        super(flavour);
        this.content = content;
        this.url = url;
        this.title = title;
        this.description = description;
        this.imageFile = imageFile;
    }

    public WebPageBody(FlavourName flavour, String content, String url, String title, String description, Bitmap imageBitmap) {
        super(flavour);
        this.content = content;
        this.url = url;
        this.title = title;
        this.description = description;
        this.imageBitmap = imageBitmap;
    }

    public String getContent() {
        return content;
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

    public File getImageFile() {
        return imageFile;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }
}
