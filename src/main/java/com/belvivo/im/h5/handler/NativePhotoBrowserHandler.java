/*
 * Handles the nativePhotoBrowser bridge call by opening the native image preview over the given
 * URL list, starting at the given index. It checks the params, the list and the index first, and
 * returns silently if any check fails. No path in this handler calls the callback.
 */
package com.belvivo.im.h5.handler;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;

import com.belvivo.im.h5.entity.NativePhotoBrowserParams;
import com.belvivo.im.imui.preview.ImageInfo2;
import com.belvivo.im.imui.preview.ImagePreviewBuilder;

import java.util.ArrayList;
import java.util.List;

@JsBridgeHandler
public class NativePhotoBrowserHandler extends JSBHandler<NativePhotoBrowserParams> {
    @Override
    protected void handle(NativePhotoBrowserParams nativePhotoBrowserParams, CallBackFunction callback) {
        if (nativePhotoBrowserParams == null) {
            return;
        }
        List<String> urls = nativePhotoBrowserParams.getUrls();
        if (urls == null) {
            return;
        }
        if (urls.isEmpty()) {
            return;
        }
        int index = nativePhotoBrowserParams.getIndex();
        // The index must lie between 0 and the list size minus 1. With three urls, index 2 opens
        // the third image, while index 3 or -1 does nothing.
        if (index < 0) {
            return;
        }
        if (index <= urls.size() - 1) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            List<ImageInfo2> imageInfoList = new ArrayList<>();
            for (String url : urls) {
                // Null or empty URLs become entries with an empty string instead of being dropped,
                // so positions in the preview still match the index.
                imageInfoList.add(TextUtils.isEmpty(url) ? new ImageInfo2("", "", false) : new ImageInfo2(url, "", false));
            }
            // The preview shows a position indicator and has saving turned off.
            ImagePreviewBuilder.create()
                    .from(activity)
                    .setImageInfos(imageInfoList)
                    .setShowIndicator(true)
                    .setSaveEnabled(false)
                    .setStartPosition(index)
                    .show();
        }
    }
    @Override
    public String getMethodName() {
        return "nativePhotoBrowser";
    }
}
