package cn.belvivo.rideshare.service;

import android.content.Context;

import java.io.File;

import belvivo.sdk.basis.tool.utils.CommonUtil;

/**
 * The driver recruiting picture the driver audit home shows, when one has been saved to a file:
 * its path is kept under "rs_publicity_image_path" in the ride-share preferences.
 */
public class PublicityCache {

    static final String KEY_IMAGE_PATH = "rs_publicity_image_path";

    /** The saved picture's path, or null when none is saved or its file is gone. */
    public static String getImagePath() {
        String path = CommonUtil.getContext().getSharedPreferences("ride_share", Context.MODE_PRIVATE)
                .getString(KEY_IMAGE_PATH, null);
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return path;
    }
}
