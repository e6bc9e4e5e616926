/*
 * Glide transformation that crops an image to its centered square and draws that square as an
 * anti-aliased circle. It reuses a pooled bitmap when the pool has one of the right size. The
 * requested output size is ignored, and the result's side is always the source's shorter side.
 */
package cn.belvivo.taxi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideCircle extends BitmapTransformation {

    public GlideCircle(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropCircle(pool, toTransform);

    }

    private static Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The square's side is the shorter dimension. For example, 200x300 gives size 200, x = 0
        // and y = 50, which trims 50 pixels from the top and from the bottom.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        // crop the centered square
        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        // draw the square as a circle onto the result bitmap
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        BitmapShader bitmapShader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(bitmapShader);
        paint.setAntiAlias(true);
        // The circle fills the square, so its center and radius are half the side: 100 for a
        // 200-pixel side.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        return getClass().getName();
    }

}
