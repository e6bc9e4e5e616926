package com.app.common.map.bubble.core.model;

import java.util.ArrayList;

/**
 * What a map bubble shows: its markers, the texts over the start (title, sub title, an error that
 * replaces them, a description line), the room the page's panel takes at the bottom, and whether
 * the camera moves to fit the markers.
 */
public class BubbleParams {

    private ArrayList<BubbleMarker> markers = new ArrayList<>();
    private int bottomPadding;
    private boolean showLoading;
    private String title;
    private String subTitle;
    private String errorText;
    private String description;
    private boolean moveCenter;

    private BubbleParams() {
    }

    public static BubbleParams create() {
        return new BubbleParams();
    }

    public ArrayList<BubbleMarker> getMarkers() {
        return markers;
    }

    public void setMarkers(ArrayList<BubbleMarker> markers) {
        this.markers = markers == null ? new ArrayList<BubbleMarker>() : markers;
    }

    public int getBottomPadding() {
        return bottomPadding;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isMoveCenter() {
        return moveCenter;
    }

    public void setMoveCenter(boolean moveCenter) {
        this.moveCenter = moveCenter;
    }
}
