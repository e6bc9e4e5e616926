/*
 * Renders a short code string into a noisy bitmap and shows it as the image. createCodeBitmap
 * fills a white canvas of the size set by initConfig, scatters 15 random outlined circles, draws
 * each character in its own slot with random boldness, skew and baseline, and strokes a wavy line
 * across everything. setCode builds that bitmap and sets it on the view. Size, text size and color
 * are static, so all instances share the values written by the most recently constructed one.
 */
package cn.belvivo.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.common.R;
import cn.belvivo.common.utils.DensityUtil;

import java.util.Random;

public class CodeView extends AppCompatImageView {
    private  Context context;
    private Random random = new Random();
    private static int width = 300;
    private static int height = 100;
    private static int textSize = 60;
    private static int textColor;
    private int baselineY;
    private int startX;
    /**
     * Width of one character slot, set in initConfig.
     */
    private int charSpacing;

    public CodeView(Context context) {
        super(context);
        this.context = context;
        initConfig();
    }

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initConfig();
    }

    private void drawNoiseCircles(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < 15; i++) {
            // OR-ing in 0xff000000 makes the random RGB color fully opaque.
            int color = 0xff000000 | random.nextInt(0xffffff);
            paint.setColor(color);
            int x = random.nextInt(width);
            int y = random.nextInt(height);
            // Radius 0 to 14 px, centered anywhere inside the bitmap.
            int r = random.nextInt(15);
            canvas.drawCircle(x, y, r, paint);
        }
    }

    private void initConfig(){
        width = SizeUtil.dpToPx(210,context);
        height = SizeUtil.dpToPx(60,context);
        textSize = SizeUtil.sp2px(40, context);
        // Leaves 40 px at each side and splits the rest into four slots, e.g. a 630 px wide bitmap
        // gives (630 - 80) / 4 = 137 px per slot.
        charSpacing = (width - 80) / 4;
        textColor = context.getResources().getColor(R.color.login_green);
    }

    private void randomizeBaseline() {
        // DensityUtil.dpToPx(50) plus 0 to 14 px, so each character sits at a slightly different
        // height.
        baselineY = DensityUtil.dpToPx(50) + random.nextInt(15);
    }

    private void stylePaint(Paint paint) {
        paint.setColor(textColor);
        paint.setFakeBoldText(random.nextBoolean());
        float skewX = random.nextInt(11) / 10;
        // Flips the sign half the time, so the skew can lean either way.
        skewX = !random.nextBoolean() ? -skewX : skewX;
        paint.setTextSkewX(skewX);
    }

    public Bitmap createCodeBitmap(String code) {
        baselineY = 0;
        startX = 40;
        // Uses the shared static size, which every constructor sets through initConfig before this
        // can be called.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        drawNoiseCircles(canvas);
        for (int i = 0; i < code.length(); i++) {
            stylePaint(paint);
            randomizeBaseline();
            // Character i starts a quarter slot into slot i: x = 40 + charSpacing * i +
            // charSpacing / 4, e.g. 40 + 137 + 34 = 211 for i = 1.
            canvas.drawText("" + code.charAt(i), startX + charSpacing * i + charSpacing / 4, baselineY, paint);
        }
        drawWavyLine(canvas);
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    protected void drawWavyLine(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        //Y轴--随机波动大小得随机数
        path.moveTo(40, height / 2);
        // Three quadratic segments from (40, height / 2) to (width, height / 2), each with a
        // control point at a random height, give the line its random bends.
        path.quadTo(charSpacing, random.nextInt(height), width / 3, height / 2);
        path.quadTo(charSpacing * 2, random.nextInt(height), charSpacing * 3,
                height / 2);
        path.quadTo(charSpacing * 4, random.nextInt(height), width, height / 2);
        canvas.drawPath(path, paint);
    }

    /**
     * Builds a fresh bitmap on every call, so noise and character styles differ each time even for
     * the same code.
     */
    public void setCode(String code){
        Bitmap bitmap = createCodeBitmap(code);
        setImageBitmap(bitmap);
    }

}
