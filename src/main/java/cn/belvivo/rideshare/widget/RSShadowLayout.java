/*
 * LinearLayout that paints its own card with a drop shadow as a bitmap background, fitted to its
 * current size. During construction it reads the custom attributes and pads each enabled side by
 * the shadow radius plus the size of that side's offset, so children sit on the card. Each size
 * change with positive dimensions redraws a full-size bitmap in which the card rectangle is inset
 * by those same amounts and filled with a shadow layer. The public setters only change fields:
 * they take effect at the next redraw and never change the padding.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.rideshare.R;

/**
 * 带阴影的容器，自适应宽高
 */
public class RSShadowLayout extends LinearLayout {

    private float cornerRadius;
    private float shadowRadius;
    private float dLeft, dRight, dTop, dBottom;
    private int shadowColor;
    /**
     * Never changed after declaration, so every positive size change redraws the background.
     */
    private boolean redrawOnResize = true;
    private boolean drawLeft = true, drawRight = true, drawTop = true, drawBottom = true;
    /**
     * true draws a rounded rectangle with cornerRadius; false draws a plain rectangle.
     */
    private boolean isCircle = true;
    private int bgColor;


    public RSShadowLayout(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * 获取背景图片，形状，颜色，阴影半径由什么决定
     *
     * @param width        宽度
     * @param height       高度
     * @param cornerRadius 圆角
     * @param shadowRadius 阴影半径
     * @param dLeft        阴影左偏移
     * @param dTop         阴影上偏移
     * @param dRight       阴影右偏移
     * @param dBottom      阴影下偏移
     * @param shadowColor  阴影颜色
     * @param bgColor      背景颜色
     */
    private Bitmap createShadowBitmap(int width, int height, float cornerRadius, float shadowRadius,
                                      float dLeft, float dTop, float dRight, float dBottom, int shadowColor, int bgColor) {

        //新建一个bitmap 宽高就是布局的宽高
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // 然后在该Bitmap绘制阴影效果
        final Canvas canvas = new Canvas(output);

        // Inset per side matches the padding set in init. Example: with shadowRadius 12 and no
        // offsets, a 300 px wide view gets a card from 12 to 288.
        final RectF shadowRect = new RectF(
                drawLeft ? shadowRadius + Math.abs(dLeft) : 0,
                drawTop ? shadowRadius + Math.abs(dTop) : 0,
                width - (drawRight ? shadowRadius + Math.abs(dRight) : 0),
                height - (drawBottom ? shadowRadius + Math.abs(dBottom) : 0)
        );

        //设置画笔
        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(bgColor);
        shadowPaint.setStyle(Paint.Style.FILL);

        // The shadow layer is left out in the layout editor preview, which shows the card without
        // its shadow.
        if (!isInEditMode()) {
            //设置阴影的画笔
            shadowPaint.setShadowLayer(shadowRadius, dRight - dLeft,
                    DensityUtil.dpToPx(1.0F) + dBottom - dTop, shadowColor);
        }

        if (isCircle) {
            canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
        } else {
            canvas.drawRect(shadowRect, shadowPaint);
        }
        return output;
    }

    /**
     * The bitmap background's intrinsic size equals the view's previous size; returning 0 keeps
     * that size from acting as a minimum.
     */
    @Override
    protected int getSuggestedMinimumHeight() {
        return 0;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return 0;
    }

    /**
     * 读自定义属性
     */
    private TypedArray obtainAttributes(Context context, AttributeSet attrs, int[] attrsId) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, attrsId, 0, 0);
        return typedArray;
    }

    /**
     * Defaults are 4 dp for both radii, zero offsets, a fixed shadow color, all four sides
     * enabled, rounded corners and a white card. The array is recycled even if a read throws.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = obtainAttributes(context, attrs, R.styleable.RSShadowLayout);
        if (typedArray == null) {
            return;
        }
        try {
            cornerRadius = typedArray.getDimension(R.styleable.RSShadowLayout_rs_sl_cornerRadius, DensityUtil.dpToPx(4.0F));
            shadowRadius = typedArray.getDimension(R.styleable.RSShadowLayout_rs_sl_shadowRadius, DensityUtil.dpToPx(4.0F));

            dLeft = typedArray.getDimension(R.styleable.RSShadowLayout_rs_sl_dLeft, 0f);
            dRight = typedArray.getDimension(R.styleable.RSShadowLayout_rs_sl_dRight, 0f);
            dTop = typedArray.getDimension(R.styleable.RSShadowLayout_rs_sl_dTop, 0f);
            dBottom = typedArray.getDimension(R.styleable.RSShadowLayout_rs_sl_dBottom, 0f);

            shadowColor = typedArray.getColor(R.styleable.RSShadowLayout_rs_sl_shadowColor, Color.parseColor("#88757575"));

            drawLeft = typedArray.getBoolean(R.styleable.RSShadowLayout_rs_sl_drawLeft, true);
            drawRight = typedArray.getBoolean(R.styleable.RSShadowLayout_rs_sl_drawRight, true);
            drawTop = typedArray.getBoolean(R.styleable.RSShadowLayout_rs_sl_drawTop, true);
            drawBottom = typedArray.getBoolean(R.styleable.RSShadowLayout_rs_sl_drawBottom, true);
            isCircle = typedArray.getBoolean(R.styleable.RSShadowLayout_rs_sl_isCircle, true);
            bgColor = typedArray.getColor(R.styleable.RSShadowLayout_rs_sl_bgColor, Color.WHITE);

        } finally {
            typedArray.recycle();
        }
    }

    private void init(Context context, AttributeSet attrs) {
        //读取自定义属性
        readAttributes(context, attrs);
        // Insets are truncated to ints. Example: a shadowRadius of 12 and a dTop of −3 pad the top
        // by 15.
        int left = (int) (shadowRadius + Math.abs(dLeft));
        int right = (int) (shadowRadius + Math.abs(dRight));
        int top = (int) (shadowRadius + Math.abs(dTop));
        int bottom = (int) (shadowRadius + Math.abs(dBottom));
        setPadding(
                drawLeft ? left : 0,
                drawTop ? top : 0,
                drawRight ? right : 0,
                drawBottom ? bottom : 0);
    }

    /**
     * 绘制背景
     */
    private void updateBackground(int width, int height) {
        // Allocates a new bitmap the size of the view on every call.
        Bitmap bitmap = createShadowBitmap(width, height,
                cornerRadius, shadowRadius,
                dLeft, dTop, dRight, dBottom, shadowColor, bgColor);

        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // setBackground exists from API 16 on; this branch uses the older setter up to and
        // including API 16.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(drawable);
        } else {
            setBackground(drawable);
        }
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Zero-sized layouts are skipped because a bitmap needs positive dimensions.
        if (w > 0 && h > 0 && (getBackground() == null || redrawOnResize)) {
            updateBackground(w, h);
        }
    }


    /**
     * Changes only the next bitmap's insets; the padding from init keeps its old value.
     */
    public void setDrawBottom(boolean condition) {

        this.drawBottom = condition;

    }

    public void setDrawLeft(boolean condition) {
        this.drawLeft = condition;
    }

    public void setDrawRight(boolean condition) {
        this.drawRight = condition;
    }

    public void setDrawTop(boolean condition) {
        this.drawTop = condition;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public RSShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RSShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
}
