/*
 * Supplies drawables for images in HTML-rendered text, loading them asynchronously. getDrawable
 * returns an empty placeholder at once and starts the image load. On success, or with a bundled
 * fallback image on failure, applyDrawable posts work to the TextView that fits the bitmap to the
 * view width. That work sets the placeholder's bounds and bitmap and then resets the text, so the
 * layout takes up the new size. The placeholder draws the bitmap itself, centred and shifted, not
 * as the BitmapDrawable's own bitmap.
 */
package com.belvivo.im.imui.util.richtext;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import belvivo.sdk.uximage.ImageLoader;

import com.belvivo.im.R;

/**
 * 根据URL获取imageView资源
 */

public class TextViewImageGetter implements HtmlParser.RichTextImageGetter {
    /**
     * The view that hosts the images; its width limits image size, and its text is reset to
     * re-layout once an image arrives.
     */
    private TextView textView;

    public TextViewImageGetter(TextView textView) {
        this.textView = textView;
    }

    /**
     * 缩放bitmap图片
     */
    private Bitmap scaleBitmap(Bitmap newbm, int width, int height) {
        // Null input returns null. Otherwise the method returns a copy scaled by separate x and y
        // factors and recycles the source, so callers must not reuse the bitmap they passed. If
        // createBitmap throws, the source is returned unchanged and not recycled.
        if (newbm == null) {
            return null;
        }
        Bitmap temp = newbm;
        try {
            int h = newbm.getHeight();
            int w = newbm.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale((float) width / (float) w, (float) height / (float) h);
            newbm = Bitmap.createBitmap(newbm, 0, 0, w, h, matrix, false);
            if (!temp.isRecycled()) {
                temp.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newbm;
    }

    /**
     * Created with no bitmap of its own, so super.draw paints nothing; the visible image is the
     * separate bitmap field, drawn in draw().
     */
    private class ScaledBitmapDrawable extends BitmapDrawable {
        private Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (bitmap != null) {
                // Centres horizontally and then adds 12dp. For example, with a 1080px canvas and a
                // 600px bitmap, x = 240px + 12dp.
                int w = canvas.getWidth() - bitmap.getWidth();
                canvas.drawBitmap(bitmap, w / 2 + SizeUtil.dpToPx(12f), 0f, getPaint());
            }
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    private void applyDrawable(TextView textView, ScaledBitmapDrawable scaledBitmapDrawable, Bitmap bitmap) {
        textView.post(new Runnable() {

            @Override
            public void run() {
                // This runs in post so the TextView has had a chance to be measured before its
                // width is read.
                float windowWidth = textView.getWidth();

                // A width under 20dp, for example 0 before layout, falls back to screen width
                // minus 140dp and fixes the TextView to that width. On a 1080px screen at density
                // 3, that is 1080 - 420 = 660px.
                if (windowWidth < SizeUtil.dpToPx(20f)) {
                    windowWidth = DeviceUtil.getWidth() - SizeUtil.dpToPx(140f);
                    ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                    layoutParams.width = (int) windowWidth;
                    textView.setLayoutParams(layoutParams);
                }
                // Only downscales, keeping the aspect ratio. A 1320x880 bitmap at width 660 gets
                // scale 0.5, giving 660x440. Narrower bitmaps keep their natural size.
                if (bitmap.getWidth() > windowWidth) {
                    float scale = windowWidth / (float) bitmap.getWidth();
                    int targetWidth = (int) (bitmap.getWidth() * scale);
                    int targetHeight = (int) (bitmap.getHeight() * scale);
                    scaledBitmapDrawable.setBounds(0, 0, targetWidth, targetHeight);
                    scaledBitmapDrawable.setBitmap(scaleBitmap(bitmap, targetWidth, targetHeight));
                } else {
                    scaledBitmapDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    scaledBitmapDrawable.setBitmap(bitmap);
                }
                textView.invalidate();
                // Setting the same text again makes the TextView lay out its spans again, so the
                // new bounds take effect; invalidate alone only redraws.
                textView.setText(textView.getText());
            }

        });
    }

    /**
     * 获取图片
     */
    @Override
    public Drawable getDrawable(String url) {
        // Returned with empty bounds, so the image takes no space in the text until the load
        // callback sizes it.
        final ScaledBitmapDrawable scaledBitmapDrawable = new ScaledBitmapDrawable();
        ImageLoader.loadUrl(CommonUtil.getContext(), url, new ImageLoader.LoadCallback() {

            @Override
            public void onSuccess(Bitmap bitmap) {
                applyDrawable(textView, scaledBitmapDrawable, bitmap);
            }

            // An empty result leaves the placeholder empty and zero-sized.
            @Override
            public void onSuccessWithEmptyBitmap() {

            }

            @Override
            public void onFailure(String message) {
                // 加载失败，更换为默认图片
                Bitmap errorBitmap = BitmapFactory.decodeResource(
                        CommonUtil.getContext().getResources(),
                        R.drawable.sdk_im_icon_imgsbro);
                // The fallback image goes through the same width-fitting path as a loaded one.
                applyDrawable(textView, scaledBitmapDrawable, errorBitmap);
            }

            @Override
            public void onProgress(int progress) {

            }
        });
        return scaledBitmapDrawable;
    }
}
