// Stand-in for a class of the closed WeBank OCR SDK's camera view: a width and a height in pixels.
package com.webank.mbank.ocr.ui.component;

public class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
