// Stand-in for a class of the closed WeBank OCR SDK's camera view: scales the camera preview to the view,
// keeping its aspect ratio.
package com.webank.mbank.ocr.ui.component;

public class ScaleCalculator {

    /** The preview scaled to lie wholly inside the view. */
    public static Size scaleToFit(Size preview, Size view) {
        return scale(preview, view, false);
    }

    /** The preview scaled to cover the whole view (the overflow is cropped). */
    public static Size scaleToCrop(Size preview, Size view) {
        return scale(preview, view, true);
    }

    private static Size scale(Size preview, Size view, boolean cover) {
        if (preview.width <= 0 || preview.height <= 0) {
            return new Size(view.width, view.height);
        }
        float sx = (float) view.width / preview.width;
        float sy = (float) view.height / preview.height;
        float s = cover ? Math.max(sx, sy) : Math.min(sx, sy);
        return new Size(Math.round(preview.width * s), Math.round(preview.height * s));
    }
}
