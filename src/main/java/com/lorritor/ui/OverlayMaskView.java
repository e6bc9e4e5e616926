/*
 * Draws a mask over a camera preview with a rounded guide area, a prompt text while not agreed,
 * and an optional front or back card image. The host must call setGuideAndRotation after layout
 * before anything appears, because onDraw returns while the guide is unset and the background
 * rectangle takes the view's size at that call. The version field picks one of two styles: 1001
 * fills the background and uses an XOR paint to cut or mark the rounded guide, and 1002 strokes
 * four rounded corner brackets. The setters store state, and all but setIDCard also invalidate so
 * the next onDraw reflects the change.
 */
package com.lorritor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import androidx.core.app.ActivityCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lorritor.R;

public class OverlayMaskView extends View {
    private static final String TAG = OverlayMaskView.class.getSimpleName();
    private String noAgreeText;
    private Rect guideRect;
    private RectF guideRectF;
    private int guideColor;
    private int videoBgColor;
    private int streamBgColor;
    /**
     * The 12dp value converted to pixels, used for the rounded guide corners and, through
     * cornerSize and cornerOffset, for the 1002 corner brackets.
     */
    private float cornerRadius;
    private boolean overlayShown;
    private Rect viewRect;
    private Paint guidePaint;
    private Paint bgPaint;
    private Paint streamPaint;
    private Paint textPaint;
    private boolean agreed = false;
    private boolean idCard;
    private Rect textBounds;

    private Bitmap idCardBackBitmap;
    private Bitmap idCardFrontBitmap;
    private int frontX;
    private int frontY;
    private int backX;
    private int backY;
    public int cardType = -1;//0正面 1背面

    /**
     * Chooses the drawing style in onDraw; any value other than 1001 or 1002 draws only the card
     * image.
     */
    private int version = 1001;
    private RectF arcRect;
    private Path cornerPath;
    private float cornerSize;
    private float cornerOffset;


    public OverlayMaskView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setLayerType(LAYER_TYPE_SOFTWARE, null); //draw this view in software
        noAgreeText = getResources().getString(R.string.super_no_agree);
        guideColor = ActivityCompat.getColor(context, R.color.ocr_guideLayer_color);
        videoBgColor = ActivityCompat.getColor(context, R.color.ocr_video_backgroundColor);
        streamBgColor = ActivityCompat.getColor(context, R.color.ocr_videoStream_backgroundColor);
        cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()
        );

        viewRect = new Rect();

        guidePaint = new Paint();
        guidePaint.setAntiAlias(true);
        guidePaint.setColor(guideColor);
        // With XOR over an opaque fill, the result alpha is one minus the source alpha, so an
        // opaque guideColor leaves a transparent hole in the shape of the guide.
        guidePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(videoBgColor);
        bgPaint.setStyle(Paint.Style.FILL);

        streamPaint = new Paint();
        streamPaint.setAntiAlias(true);
        streamPaint.setColor(streamBgColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        int titleColor = ActivityCompat.getColor(context, R.color.ocr_needtoagree_titleColor);
        textPaint.setColor(titleColor);
        float titleFontSize = context.getResources().getDimension(R.dimen.ocr_needtoagree_fontSize);
        textPaint.setTextSize(titleFontSize);
        idCard = false;
        textBounds = new Rect();

        arcRect = new RectF();
        cornerPath = new Path();
        // With a 24px radius, cornerSize is 48 (the square holding each quarter arc) and
        // cornerOffset is 36 (how far each bracket reaches along an edge).
        cornerSize = cornerRadius * 2;
        cornerOffset = cornerRadius * 1.5f;

        // Decoded once here; setGuideAndRotation reads their sizes to place them, so they must
        // exist before that call.
        idCardBackBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.udcredit_img_idcard_back);
        idCardFrontBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.udcredit_img_idcard_front);
    }

    public void showMask() {
        overlayShown = true;
        invalidate();
    }

    /**
     * Does not invalidate, so the change shows only on the next redraw.
     */
    public void setIDCard(boolean idCard) {
        this.idCard = idCard;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
        invalidate();
    }

    public void setVersion(int version) {
        this.version = version;
        invalidate();
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
        invalidate();
    }

    public void setGuideAndRotation(Rect guideRect) {
        this.guideRect = guideRect;
        // guideRectF is a copy made now, while guideRect keeps the caller's Rect object, so later
        // changes to that Rect move the bitmaps and text but not the rounded shapes.
        this.guideRectF = new RectF(this.guideRect.left, this.guideRect.top, this.guideRect.right, this.guideRect.bottom);

        // Uses the current view size; before layout getWidth and getHeight are 0, which leaves an
        // empty rectangle and no background fill in the 1001 layer.
        viewRect.left = 0;
        viewRect.top = 0;
        viewRect.right = getWidth();
        viewRect.bottom = getHeight();

        // The back image is inset from the guide's top-left corner by a third of its own size; a
        // 300x180 bitmap lands 100px right and 60px down.
        backY = guideRect.top + (idCardBackBitmap.getHeight() / 3);
        backX = guideRect.left + (idCardBackBitmap.getWidth() / 3);
        frontY = guideRect.top + (idCardFrontBitmap.getHeight() / 3);
        // The front image's right edge sits 0.15 of its width inside the guide's right edge: for a
        // width of 200 it spans right-230 to right-30.
        frontX = (int) (guideRect.right - idCardFrontBitmap.getWidth() * 1.15);
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until a guide has been set.
        if (guideRect == null) {
            return;
        }
        if (version == 1001) {
            canvas.drawColor(videoBgColor);
            if (overlayShown) {
                // The offscreen layer keeps the XOR limited to the bgPaint fill inside it, not the
                // colour already on the canvas; restoreToCount then composites the result back.
                int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
                canvas.drawRect(viewRect, bgPaint);
                canvas.drawRoundRect(this.guideRectF, cornerRadius, cornerRadius, guidePaint);
                canvas.restoreToCount(saved);
            }
            // Not agreed: the guide is filled with the stream colour and the prompt is centred in
            // it.
            if (!agreed) {
                streamPaint.setColor(streamBgColor);
                streamPaint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(this.guideRectF, cornerRadius, cornerRadius, streamPaint);
                textPaint.getTextBounds(noAgreeText, 0, noAgreeText.length(), textBounds);
                // Horizontal centring, e.g. left 100, width 600 and text width 200 give x = 100 +
                // 300 - 100 = 300.
                int x = guideRect.left + guideRect.width() / 2 - textBounds.width() / 2;
                // drawText takes a baseline, so placing the baseline half the text height below
                // centre makes the text sit visually about centred.
                int y = guideRect.top + guideRect.height() / 2 + textBounds.height() / 2;
                canvas.drawText(noAgreeText, x, y, textPaint);

            } else {
                // Agreed: the XOR guide is drawn straight onto the canvas with no layer, so it
                // combines with the videoBgColor just drawn.
                canvas.drawRoundRect(this.guideRectF, cornerRadius, cornerRadius, guidePaint);
            }

        }

        // A card image needs idCard true and cardType 0 or 1; with the default -1 neither is
        // drawn, in any version.
        if (idCard && (cardType == 1)) {
            canvas.drawBitmap(idCardBackBitmap, backX, backY, streamPaint);
        } else if (idCard && (cardType == 0)) {
            canvas.drawBitmap(idCardFrontBitmap, frontX, frontY, streamPaint);
        }

        if (version == 1002) {
            // Not agreed fills the whole canvas with the stream colour; otherwise drawColor is
            // given a fully transparent colour.
            if (!agreed) {
                canvas.drawColor(streamBgColor);
            } else {
                canvas.drawColor(0);
            }
            // reset changes the shared guidePaint, so its constructor setup (guide colour and XOR
            // mode) is replaced from this point on.
            guidePaint.reset();
            guidePaint.setAntiAlias(true);
            guidePaint.setColor(0xffffffff);
            guidePaint.setStyle(Paint.Style.STROKE);
            guidePaint.setStrokeCap(Paint.Cap.ROUND);
            // Width is in raw pixels, not dp.
            guidePaint.setStrokeWidth(5);
            //左上角弧线
            arcRect.left = guideRect.left;
            arcRect.top = guideRect.top;
            arcRect.right = guideRect.left + cornerSize;
            arcRect.bottom = guideRect.top + cornerSize;
            cornerPath.reset();
            // Each bracket starts cornerOffset along one edge; arcTo with forceMoveTo false adds a
            // line to the arc's start, then draws the quarter arc, and lineTo runs cornerOffset
            // along the other edge. With radius 24 this gives top+36 to top+24, an arc to left+24,
            // then a line to left+36.
            cornerPath.moveTo(guideRect.left, guideRect.top + cornerOffset);
            cornerPath.arcTo(arcRect, 180, 90, false);
            cornerPath.lineTo(guideRect.left + cornerOffset, guideRect.top);
            //右上角弧线
            arcRect.left = guideRect.right - cornerSize;
            arcRect.top = guideRect.top;
            arcRect.right = guideRect.right;
            arcRect.bottom = guideRect.top + cornerSize;
            // moveTo starts a new contour, so the four brackets stay separate instead of being
            // joined across the edges.
            cornerPath.moveTo(guideRect.right - cornerOffset, guideRect.top);
            // Angles run clockwise from three o'clock because y grows downward, so 270 is the top
            // of the arc box.
            cornerPath.arcTo(arcRect, 270, 90, false);
            cornerPath.lineTo(guideRect.right, guideRect.top + cornerOffset);
            //右下角弧线
            arcRect.left = guideRect.right - cornerSize;
            arcRect.top = guideRect.bottom - cornerSize;
            arcRect.right = guideRect.right;
            arcRect.bottom = guideRect.bottom;
            cornerPath.moveTo(guideRect.right, guideRect.bottom - cornerOffset);
            cornerPath.arcTo(arcRect, 0, 90, false);
            cornerPath.lineTo(guideRect.right - cornerOffset, guideRect.bottom);
            //左下角弧线
            arcRect.left = guideRect.left;
            arcRect.top = guideRect.bottom - cornerSize;
            arcRect.right = guideRect.left + cornerSize;
            arcRect.bottom = guideRect.bottom;
            cornerPath.moveTo(guideRect.left + cornerOffset, guideRect.bottom);
            cornerPath.arcTo(arcRect, 90, 90, false);
            cornerPath.lineTo(guideRect.left, guideRect.bottom - cornerOffset);
            // A single drawPath strokes all four contours.
            canvas.drawPath(cornerPath, guidePaint);
            if (!agreed) {
                textPaint.getTextBounds(noAgreeText, 0, noAgreeText.length(), textBounds);
                int x = guideRect.left + guideRect.width() / 2 - textBounds.width() / 2;
                // Here the baseline is at the centre, so the text sits above centre, unlike the
                // 1001 layout.
                int y = guideRect.top + guideRect.height() / 2;
                canvas.drawText(noAgreeText, x, y, textPaint);
            }

        }
    }

}
