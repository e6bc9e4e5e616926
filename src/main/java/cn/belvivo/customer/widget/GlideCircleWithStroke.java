/*
 * A Glide bitmap transformation that center-crops an image to a square, draws it as an
 * anti-aliased filled circle and adds a 1dp ring in a fixed colour at its edge. The output size
 * follows the source's shorter side, not the requested size.
 */
package cn.belvivo.customer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import belvivo.sdk.ui.common.util.DensityUtils;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideCircleWithStroke extends BitmapTransformation {

    public GlideCircleWithStroke(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so the result's size is always the source's shorter
        // side.
        return createCircleStrokeBitmap(pool, toTransform);
    }

    protected Bitmap createCircleStrokeBitmap(BitmapPool pool, Bitmap source) {

        if (source == null) {
            return null;
        }
        // The image is center-cropped to a square of the shorter side. A 200x100 image
        // becomes its middle 100x100.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap squaredBitmap = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);

        // A pooled bitmap of the right size is reused when the pool returns one; otherwise a new
        // bitmap is created.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        // The shader maps the cropped square from the canvas origin at full size, so the circle
        // shows the crop with no scaling.
        paint.setShader(new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        Paint paint_stroke = new Paint();
        paint_stroke.setDither(true);
        paint_stroke.setAntiAlias(true);
        //设置画笔颜色
        paint_stroke.setColor(Color.parseColor("#EBECF0"));
        //设置画笔风格
        paint_stroke.setStyle(Paint.Style.STROKE);

        paint_stroke.setStrokeWidth(DensityUtils.dpToPx(1f));
        // 绘制圆形描边
        canvas.drawCircle(r, r, r - DensityUtils.dpToPx(1f) / 2f, paint_stroke);
        return result;
    }

    @Override
    public String getId() {
        // The class name serves as this transformation's identity, which Glide uses when building
        // cache keys.
        return getClass().getName();
    }
}
