/*
 * Holder for the callback interface that receives a decoded bitmap, which may be null.
 */
package app.melrevan.image;

import android.graphics.Bitmap;

public final class BitmapCallbacks {

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
