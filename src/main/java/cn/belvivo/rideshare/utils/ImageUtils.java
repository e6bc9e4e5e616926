package cn.belvivo.rideshare.utils;

import android.content.Context;

import belvivo.sdk.uximage.UXImageView;

/**
 * Loads a picture by its address into the view (the banner's FrescoLoader calls it).
 */
public class ImageUtils {

    public static void loadImage(Context context, String url, UXImageView view) {
        view.setImageURI(url);
    }
}
