/*
 * Base for LoadCallback users that handle only onSuccess and onFailure; empty results and progress
 * are ignored.
 */
package belvivo.sdk.uximage.g;

import belvivo.sdk.uximage.ImageLoader;

public abstract class SimpleLoadCallback implements ImageLoader.LoadCallback {

    @Override
    public void onSuccessWithEmptyBitmap() {

    }

    @Override
    public void onProgress(int progress) {

    }
}
