package cn.belvivo.appwidget.widget.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Bitmap helpers of the home-screen widgets. Widget backgrounds are set as bitmaps through
 * RemoteViews, which cannot clip, so their corners are rounded here. Used as
 * BitmapHelper.Companion.x(...) (static, so Kotlin, which reads Companion as the nested class, calls them too).
 */
public class BitmapHelper {

    public static final Companion Companion = new Companion();

    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 1 << 1;
    public static final int CORNER_BOTTOM_LEFT = 1 << 2;
    public static final int CORNER_BOTTOM_RIGHT = 1 << 3;
    public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;

    public static final class Companion {

        private Companion() {
        }

        /**
         * The corners the widget backgrounds round: the widget card is rounded on all four.
         */
        public static int cornerType() {
            return CORNER_ALL;
        }

        /**
         * A copy of bitmap whose corners named in cornerType are rounded with radius px; the
         * others stay square. Returns null for a null or recycled bitmap, and the bitmap itself
         * when the radius is not positive.
         */
        public static Bitmap roundCorners(Bitmap bitmap, int radius, int cornerType) {
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }
            if (radius <= 0) {
                return bitmap;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float r = Math.min(radius, Math.min(width, height) / 2f);
            float tl = (cornerType & CORNER_TOP_LEFT) != 0 ? r : 0;
            float tr = (cornerType & CORNER_TOP_RIGHT) != 0 ? r : 0;
            float br = (cornerType & CORNER_BOTTOM_RIGHT) != 0 ? r : 0;
            float bl = (cornerType & CORNER_BOTTOM_LEFT) != 0 ? r : 0;

            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, width, height),
                    new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
            canvas.drawPath(path, paint);
            return output;
        }
    }
}
