// Stand-in for the closed WeBank (Tencent Cloud) OCR SDK's entry, WbCloudOcrSDK: the real one opens the
// camera and reports its preview's size, place on screen and orientation. This host has no camera,
// so no preview is open: its size is 0 x 0, its place an empty rectangle, its orientation 0.
package com.webank.mbank.ocr;

import android.graphics.Rect;

public class WbCloudOcrSDK {

    private static final WbCloudOcrSDK INSTANCE = new WbCloudOcrSDK();

    public static WbCloudOcrSDK getInstance() {
        return INSTANCE;
    }

    public int getOrientation() {
        return 0;
    }

    public int getPreviwWidth() {
        return 0;
    }

    public int getPreviewHeight() {
        return 0;
    }

    public Rect getPreviewRectOnScreen() {
        return new Rect();
    }
}
