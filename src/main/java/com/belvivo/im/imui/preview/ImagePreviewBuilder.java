/*
 * Collects the settings for one preview through chained calls, then starts ImagePreviewActivity
 * with them as Intent extras. Several method names are aliases that forward to one setter each
 * (with, images, downloadEnabled, indicatorEnabled, position), so whichever of an alias group is
 * called last wins. The builder keeps its state after show(), so it can be shown again.
 */
package com.belvivo.im.imui.preview;

import android.app.Activity;
import android.content.Intent;

import com.belvivo.im.animation.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the chat's picture preview (ImagePreviewActivity) on a list of pictures at one of them,
 * with or without the download button and the page indicator.
 */
public class ImagePreviewBuilder {

    /**
     * Extra keys the preview activity reads; changing any value means changing the reader too.
     */
    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_DOWNLOAD = "download";
    public static final String EXTRA_INDICATOR = "indicator";

    private Activity activity;
    /**
     * Own list, so a later change to the caller's list does not affect a preview that has not been
     * shown yet.
     */
    private final ArrayList<ImageInfo2> images = new ArrayList<>();
    private int index;
    private boolean download;
    private boolean indicator;

    public static ImagePreviewBuilder create() {
        return new ImagePreviewBuilder();
    }

    public ImagePreviewBuilder with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public ImagePreviewBuilder from(Activity activity) {
        return with(activity);
    }

    public ImagePreviewBuilder setActivity(Activity activity) {
        return with(activity);
    }

    /**
     * Replaces rather than appends, so each call discards earlier pictures; a null list leaves the
     * builder empty, and show() then does nothing.
     */
    public ImagePreviewBuilder images(List<ImageInfo2> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        return this;
    }

    public ImagePreviewBuilder setImageInfos(List<ImageInfo2> list) {
        return images(list);
    }

    public ImagePreviewBuilder setImageList(List<ImageInfo2> list) {
        return images(list);
    }

    public ImagePreviewBuilder downloadEnabled(boolean download) {
        this.download = download;
        return this;
    }

    public ImagePreviewBuilder setSaveEnabled(boolean download) {
        return downloadEnabled(download);
    }

    public ImagePreviewBuilder setShowDownload(boolean download) {
        return downloadEnabled(download);
    }

    public ImagePreviewBuilder indicatorEnabled(boolean indicator) {
        this.indicator = indicator;
        return this;
    }

    public ImagePreviewBuilder showIndicator(boolean indicator) {
        return indicatorEnabled(indicator);
    }

    public ImagePreviewBuilder setShowIndicator(boolean indicator) {
        return indicatorEnabled(indicator);
    }

    /**
     * Not checked here; show() clamps it to the list's range.
     */
    public ImagePreviewBuilder position(int index) {
        this.index = index;
        return this;
    }

    public ImagePreviewBuilder currentIndex(int index) {
        return position(index);
    }

    public ImagePreviewBuilder setStartPosition(int index) {
        return position(index);
    }

    public ImagePreviewBuilder setCurrentIndex(int index) {
        return position(index);
    }

    /**
     * Opens the preview; nothing happens without an activity or a picture.
     */
    public void show() {
        if (activity == null || images.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        // The whole ArrayList goes in as one Serializable extra, which works because ImageInfo2 is
        // Serializable.
        intent.putExtra(EXTRA_IMAGES, images);
        // Clamps the start index to the valid range. With 3 pictures, index 5 becomes min(5, 2) =
        // 2 and index -1 becomes max(0, -1) = 0.
        intent.putExtra(EXTRA_INDEX, Math.max(0, Math.min(index, images.size() - 1)));
        intent.putExtra(EXTRA_DOWNLOAD, download);
        intent.putExtra(EXTRA_INDICATOR, indicator);
        activity.startActivity(intent);
    }
}
