/*
 * Draws a drop shadow behind its children by painting a rectangle or rounded rectangle with a
 * blurred shadow layer into a bitmap, then setting that bitmap as the layout's background. Each
 * constructor reads the ShadowLayout XML attributes and pads the content inward on each drawn side
 * by the shadow radius plus that side's offset, so children sit inside the shadow. When the view
 * gets a non-zero size, the bitmap is rebuilt at the view's full size from the same radius,
 * offsets, colour and side flags. It is also rebuilt on layout when pendingShadow is set.
 */
package cn.belvivo.customer.widget;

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
import android.widget.FrameLayout;

import cn.belvivo.vip.R;

public class ShadowLayout extends FrameLayout {

    /**
     * Redraws the shadow on the next layout when set
     */
    private boolean pendingShadow = false;

    /**
     * Invalidate the shadow, if the view has been resized, e.g. in ListView
     */
    private boolean invalidateOnSizeChanged = true;

    /**
     * shadowRadius is both the blur radius of the shadow layer and the inset of the drawn
     * rectangle from each enabled edge; cornerRadius is used only when isCircle is true.
     */
    private float shadowRadius;
    private float cornerRadius;

    /**
     * Only the absolute value of each offset is used for padding and for moving rectangle edges,
     * while the right and bottom values are also passed signed as the shadow layer's dx and dy.
     */
    private float offsetLeft;
    private float offsetRight;
    private float offsetTop;
    private float offsetBottom;
    private boolean drawLeft = true;
    private boolean drawRight = true;
    private boolean drawTop = true;
    private boolean drawBottom = true;
    /**
     * When true the shape is a rounded rectangle using cornerRadius; when false it is a plain
     * rectangle.
     */
    private boolean isCircle = true;
    private int shadowColor;

    public ShadowLayout(Context context) {
        super(context);
        applyPadding(context, null);
    }

    /**
     * Creates the background bitmap that draws the shadow.
     *
     * @return the shadow bitmap
     */
    private Bitmap createShadowBitmap(int shadowWidth, int shadowHeight, float cornerRadius, float shadowRadius,
                                      float dx, float dy, float dx2, float dy2, int shadowColor, int fillColor) {

        // Create the drawable which is our background/shadow
        Bitmap output = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ARGB_8888);
        // ARGB_8888 keeps the colour and alpha of each pixel.
        Canvas c = new Canvas(output);

        // Example: a 200x100 bitmap with shadowRadius 10, all sides drawn and no offsets gives
        // (10,10,190,90); a disabled side keeps its edge on the bitmap border.
        RectF shadowRect = new RectF(
                drawLeft ? shadowRadius : 0,
                drawTop ? shadowRadius : 0,
                shadowWidth - (drawRight ? shadowRadius : 0),
                shadowHeight - (drawBottom ? shadowRadius : 0));


        // Each edge moves by the absolute offset toward smaller coordinates: offsetTop 4 moves the
        // top from 10 to 6, enlarging the rectangle, while offsetBottom 4 moves the bottom from 90
        // to 86, shrinking it; left and right behave the same way.
        shadowRect.top -= dy > 0 ? dy : Math.abs(dy);
        shadowRect.bottom -= dy2 > 0 ? dy2 : Math.abs(dy2);
        shadowRect.left -= dx > 0 ? dx : Math.abs(dx);
        shadowRect.right -= dx2 > 0 ? dx2 : Math.abs(dx2);


        // Draw shadow
        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        // The fill colour comes from the caller; updateBackground passes Color.TRANSPARENT.
        shadowPaint.setColor(fillColor);
        shadowPaint.setStyle(Paint.Style.FILL);
        // The shadow layer is skipped in the layout editor preview, so the preview shows only the
        // fill.
        if(!isInEditMode()) {
            shadowPaint.setShadowLayer(shadowRadius, dx2, dy2, shadowColor);
        }
        if(isCircle){
            c.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
        } else {
            c.drawRect(shadowRect, shadowPaint);
        }

        return output;
    }

    private TypedArray obtainStyledAttributes(Context context, AttributeSet attrs, int[] attrId) {
        return context.obtainStyledAttributes(attrs, attrId, 0, 0);
    }

    /**
     * Read the XML attributes and apply them locally.
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = obtainStyledAttributes(context, attrs, R.styleable.ShadowLayout);

        if (a == null) {
            return;
        }

        // The TypedArray is recycled in finally so it is returned even if reading a value throws.
        try {
            // Radii and the shadow colour fall back to app resources when the attribute is absent;
            // offsets default to 0, and all side flags and isCircle default to true.
            cornerRadius = a.getDimension(R.styleable.ShadowLayout_sl_cornerRadius, getResources().getDimension(R.dimen.default_corner_radius));
            shadowRadius = a.getDimension(R.styleable.ShadowLayout_sl_shadowRadius, getResources().getDimension(R.dimen.default_shadow_radius));

            offsetLeft = a.getDimension(R.styleable.ShadowLayout_sl_dLeft, 0);
            offsetRight = a.getDimension(R.styleable.ShadowLayout_sl_dRight, 0);
            offsetTop = a.getDimension(R.styleable.ShadowLayout_sl_dTop, 0);
            offsetBottom = a.getDimension(R.styleable.ShadowLayout_sl_dBottom, 0);



            shadowColor = a.getColor(R.styleable.ShadowLayout_sl_shadowColor, getResources().getColor(R.color.default_shadow_color));

            drawLeft = a.getBoolean(R.styleable.ShadowLayout_sl_drawLeft, true);
            drawRight = a.getBoolean(R.styleable.ShadowLayout_sl_drawRight, true);
            drawTop = a.getBoolean(R.styleable.ShadowLayout_sl_drawTop, true);
            drawBottom = a.getBoolean(R.styleable.ShadowLayout_sl_drawBottom, true);
            isCircle = a.getBoolean(R.styleable.ShadowLayout_sl_isCircle, true);
        } finally {
            a.recycle();
        }
    }

    /**
     * Apply the padding to the View.
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    private void applyPadding(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);

        // Each side's padding is shadowRadius plus the absolute offset, truncated to int: radius
        // 10.6 with offsetLeft -3 gives 13. A side whose draw flag is false gets no padding, and
        // setPadding replaces any padding set from XML.
        int leftPadding = (int) (shadowRadius + Math.abs(offsetLeft));
        int bottomPadding = (int) (shadowRadius + Math.abs(offsetBottom));
        int topPadding = (int) (shadowRadius + Math.abs(offsetTop));
        int rightPadding = (int) (shadowRadius + Math.abs(offsetRight));
        setPadding(
                drawLeft ? leftPadding : 0,
                drawTop ? topPadding : 0,
                drawRight ? rightPadding : 0,
                drawBottom ? bottomPadding : 0
        );
    }

    /**
     * Updates the background bitmap.
     */
    private void updateBackground(int w, int h) {



        // The bitmap covers the full view size; the left and top offsets only move rectangle
        // edges, while the right and bottom offsets also become the shadow layer's dx and dy.
        Bitmap bitmap = createShadowBitmap(
                w, // shadow width
                h, // shadow height
                cornerRadius, // corner radius
                shadowRadius, // shadow radius
                offsetLeft, //dx
                offsetTop, //dy
                offsetRight, //dx2
                offsetBottom, //dy2
                shadowColor, // shadow color
                Color.TRANSPARENT // shape color

        );


        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // Versions up to Jelly Bean go through the deprecated setBackgroundDrawable; later ones
        // use setBackground.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
            setBackgroundDrawable(drawable);
        else
            setBackground(drawable);
    }

    /**
     * Returning 0 stops the background bitmap's intrinsic size from acting as a minimum during
     * measurement, so the view can shrink below the size its bitmap was built at.
     */
    @Override
    protected int getSuggestedMinimumWidth() {
        return 0;
    }

    @Override
    protected int getSuggestedMinimumHeight() { return 0; }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
        // The flag is cleared before rebuilding, so one request produces one bitmap at the
        // laid-out size.
        if (pendingShadow) {
            pendingShadow = false;
            updateBackground(right-left, bottom-top);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
        // The size check avoids a zero-sized bitmap, which Bitmap.createBitmap rejects. With
        // invalidateOnSizeChanged false and a background already set, the old bitmap is kept and
        // stretched to the new size.
        if (w > 0 && h > 0 && (getBackground() == null || invalidateOnSizeChanged || pendingShadow)) {
            pendingShadow = false;
            updateBackground(w, h);
        }
    }

    /**
     * Passing false keeps reusing the first shadow bitmap across resizes.
     */
    public void setInvalidateShadowOnSizeChanged(boolean invalidateShadowOnSizeChanged) {
        this.invalidateOnSizeChanged = invalidateShadowOnSizeChanged;
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyPadding(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyPadding(context, attrs);
    }
}
