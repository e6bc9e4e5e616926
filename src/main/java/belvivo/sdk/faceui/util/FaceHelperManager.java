/*
 * Keeps one process-wide FaceHelper that the app sets and the face screens read.
 */
package belvivo.sdk.faceui.util;

import belvivo.sdk.faceui.base.FaceHelper;

/**
 * Holds the app's FaceHelper for the face-recognition module.
 */
public class FaceHelperManager {

    private static final FaceHelperManager INSTANCE = new FaceHelperManager();

    /**
     * Null until setHelper runs, so getHelper returns null before then.
     */
    private FaceHelper helper;

    public static FaceHelperManager getInstance() {
        return INSTANCE;
    }

    public void setHelper(FaceHelper helper) {
        this.helper = helper;
    }

    public FaceHelper getHelper() {
        return helper;
    }
}
