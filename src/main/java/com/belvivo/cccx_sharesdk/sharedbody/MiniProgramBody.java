/*
 * Carries a WeChat mini-program share: the program's id and page path, its version type, a
 * web-page url, title, description, text and a thumbnail. Every text field and the type are final
 * and set once. The two constructors differ only in the image, filling either the file or the
 * bitmap and leaving the other null.
 */
package com.belvivo.cccx_sharesdk.sharedbody;

import android.graphics.Bitmap;

import com.belvivo.cccx_sharesdk.FlavourName;

import java.io.File;

/**
 * 微信小程序分享：小程序原始id、页面路径、版本类型，以及低版本微信打开的网页链接
 */
public class MiniProgramBody extends SharedBody {
    private final String id;
    private final String path;
    private final Type miniprogramType;
    private final String content;
    private final String url;
    private final String title;
    private final String description;
    /**
     * Not final yet without setters, so which of imageFile and imageBitmap is set depends only on
     * the constructor that ran.
     */
    private File imageFile;
    private Bitmap imageBitmap;

    /**
     * No argument is checked, so a null type or an empty id or path is stored as given and reaches
     * whatever reads this body.
     */
    public MiniProgramBody(FlavourName flavour, String id, String path, Type miniprogramType, String content,
                           String url, String title, String description, File imageFile) {
        super(flavour);
        this.id = id;
        this.path = path;
        this.miniprogramType = miniprogramType;
        this.content = content;
        this.url = url;
        this.title = title;
        this.description = description;
        this.imageFile = imageFile;
    }

    public MiniProgramBody(FlavourName flavour, String id, String path, Type miniprogramType, String content,
                           String url, String title, String description, Bitmap imageBitmap) {
        super(flavour);
        this.id = id;
        this.path = path;
        this.miniprogramType = miniprogramType;
        this.content = content;
        this.url = url;
        this.title = title;
        this.description = description;
        this.imageBitmap = imageBitmap;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    /**
     * Can be null, since neither constructor checks it.
     */
    public Type getMiniprogramType() {
        return miniprogramType;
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

    /**
     * 小程序版本
     */
    public enum Type {
        /**
         * Declared order makes ordinal() return 0, 1 and 2 for release, test and preview, so
         * reordering the constants changes those values.
         */
        WX_RELEASE,
        WX_TEST,
        WX_PREVIEW
    }
}
