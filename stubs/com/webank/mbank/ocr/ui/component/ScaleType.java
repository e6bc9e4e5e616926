// Stand-in for a type of the closed WeBank OCR SDK's camera view: how the preview is fitted into the view.
package com.webank.mbank.ocr.ui.component;

public enum ScaleType {
    CROP_CENTER, CROP_START, CROP_END, FIT_START, FIT_END, FIT_CENTER
}
