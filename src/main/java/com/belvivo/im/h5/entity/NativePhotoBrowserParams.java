/*
 * Request parameters for a JS bridge call that add a list of image URLs and an int index to
 * JSBRequestParams. NativePhotoBrowserHandler reads both and opens the preview at that index in
 * the list.
 */
package com.belvivo.im.h5.entity;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

import java.util.List;

public class NativePhotoBrowserParams extends JSBRequestParams {
    private int index;
    private List<String> urls;

    public int getIndex() {
        return index;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
