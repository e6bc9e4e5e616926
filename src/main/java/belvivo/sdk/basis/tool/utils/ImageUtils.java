/*
 * Computes a power-of-two sample size for decoding large images, and rescales a Bitmap to a target
 * width while keeping its aspect ratio.
 */
package belvivo.sdk.basis.tool.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片采样与缩放
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * options 中为原图宽高，返回不小于目标宽高的最大 2 的幂采样率
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Doubles the factor while half the image, divided by it, still covers the request, so
            // both decoded sides stay at least the requested size. Example: 4000x3000 with a
            // request of 1000x750 gives 2, then 4, then stops, so the result is 4. A zero or
            // negative request skips the loop, since any quotient would satisfy it.
            while (reqHeight > 0 && reqWidth > 0 && (halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 按目标宽度等比缩放，宽度一致时返回原图
     */
    public static Bitmap decodeSampledBitmapFromBitmap(Bitmap bitmap, int reqWidth) {
        if (bitmap == null || reqWidth <= 0 || bitmap.getWidth() <= 0) {
            return bitmap;
        }
        if (bitmap.getWidth() == reqWidth) {
            return bitmap;
        }
        // The height keeps the aspect ratio and is at least 1. Example: 1080x1920 scaled to 540
        // wide gives 960, and 1000x1 scaled to 100 gives 1. The source bitmap is left as it is.
        int reqHeight = Math.max(1, Math.round(bitmap.getHeight() * (reqWidth / (float) bitmap.getWidth())));
        return Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
    }
}
