/*
 * Draws the guide frame over a camera preview, highlights the edges a detector reports, and
 * animates a scan-line bitmap moving down the guide. A RefreshThread started in the constructor
 * adds scrollStep to scanLineY about every 16 ms under the view's monitor until stop() clears
 * running. advanceScan, called from onDraw, wraps the line back to the guide top and, while
 * scanning, posts the next delayed redraw. setCameraPreviewRect must come before
 * setGuideAndRotation, because the gradient and path that version 1001 draws are built only when
 * the preview rect is already set. Version 1001 draws the gradient, border, highlights and laser;
 * version 1002 draws only the laser.
 */
package com.lorritor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import androidx.core.app.ActivityCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lorritor.R;
import com.lorritor.util.LogUtil;
import com.garlevel.face.DetectionInfo;

import java.lang.ref.WeakReference;

public class OverlayView extends View {
    private static final String TAG = OverlayView.class.getSimpleName();
    /**
     * Shared by the border, the edge highlights and the laser bitmap and set up again at each
     * step; drawBitmap takes its alpha from whatever colour was set last.
     */
    private final Paint borderPaint;
    private final Paint fillPaint;
    private final Paint dimPaint;
    private DetectionInfo detectionInfo;
    private Rect guideRect;
    private RectF guideRectF;
    private boolean[] cornerEdges;
    private boolean[] sideEdges;
    private boolean needsPathFill;

    private Path path;
    private GradientDrawable gradientDrawable;
    /**
     * Indexed by rotation / 90, so the entries match 0, 90, 180 and 270 degrees.
     */
    private static final GradientDrawable.Orientation[] orientations = {
            GradientDrawable.Orientation.TOP_BOTTOM, GradientDrawable.Orientation.LEFT_RIGHT,
            GradientDrawable.Orientation.BOTTOM_TOP, GradientDrawable.Orientation.RIGHT_LEFT
    };
    private Rect cameraPreviewRect;
    private float cornerRadius;

    private boolean laserLine = false;
    private boolean scanning = false;
    /**
     * Computed once from the first guide height; 0 means not computed yet.
     */
    private long frameDelay;//界面刷新延时
    /**
     * Pixels added to scanLineY on each RefreshThread tick.
     */
    private long scrollStep;
    /**
     * Top of the laser in view pixels, where 0 means not yet placed; RefreshThread and advanceScan
     * change it under the view's monitor.
     */
    private int scanLineY;
    /**
     * Starts at 5dp and becomes 1.3 times the bitmap height once a laser bitmap is drawn.
     */
    private int laserHeight;
    private Bitmap laserBitmap;
    private Rect laserRect;
    private RefreshThread refreshThread;
    /**
     * Volatile so the refresh thread sees the false written by stop().
     */
    private volatile boolean running;
    private int version = 1001;
    private int laserLineResId;
    private LinearGradient gradient;

    //构造函数
    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        guideColor = ActivityCompat.getColor(context, R.color.ocr_guideLayer_color);
        highlightColor = ActivityCompat.getColor(context, R.color.ocr_guideLayer_highlight_color);
        int backgroundColor = ActivityCompat.getColor(context, R.color.ocr_video_backgroundColor);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.clearShadowLayer();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(backgroundColor);
        dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dimPaint.clearShadowLayer();
        dimPaint.setStyle(Paint.Style.FILL);
        dimPaint.setColor(backgroundColor);
        cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());

        scrollStep = dpToPx(context, 3.5f);
        laserHeight = dpToPx(context, 5.0f);
        laserRect = new Rect();

        // The thread runs from construction, so scanLineY moves even before scanning starts; the
        // wrap in advanceScan brings it back inside the guide.
        running = true;
        refreshThread = new RefreshThread(this);
        refreshThread.setName("MoveThread");
        refreshThread.start();
        LogUtil.debug(TAG, "init view");
    }


    public void setDetectionInfo(DetectionInfo info) {
        // A null argument is ignored, and the previous info and flags stay in place.
        if (info != null) {
            detectionInfo = info;
            if (cornerEdges == null) {
                cornerEdges = new boolean[4];
            }
            // A corner flag is true only when both of its edges are detected; both arrays are
            // allocated once and then reused.
            cornerEdges[0] = detectionInfo.leftEdge && detectionInfo.topEdge;
            cornerEdges[1] = detectionInfo.topEdge && detectionInfo.rightEdge;
            cornerEdges[2] = detectionInfo.rightEdge && detectionInfo.bottomEdge;
            cornerEdges[3] = detectionInfo.bottomEdge && detectionInfo.leftEdge;
            if (sideEdges == null) {
                sideEdges = new boolean[4];
            }
            sideEdges[0] = detectionInfo.topEdge;
            sideEdges[1] = detectionInfo.rightEdge;
            sideEdges[2] = detectionInfo.bottomEdge;
            sideEdges[3] = detectionInfo.leftEdge;
            invalidate();
        }
    }

    public void setCameraPreviewRect(Rect cameraPreviewRect) {
        this.cameraPreviewRect = cameraPreviewRect;//相机预览区域
    }

    public void setGuideAndRotation(Rect guideRect, int rotation) {
        this.guideRect = guideRect;
        // A copy taken now, used for the rounded border.
        guideRectF = new RectF(this.guideRect.left, this.guideRect.top, this.guideRect.right, this.guideRect.bottom);

        if (cameraPreviewRect != null) {
            // rotation should be a non-negative multiple of 90: 270 gives index 3 and RIGHT_LEFT,
            // 360 wraps to 0 and TOP_BOTTOM.
            GradientDrawable.Orientation orientation = orientations[(rotation / 90) % orientations.length];
            gradientDrawable = new GradientDrawable(orientation, new int[]{0xffffffff,
                    0xff000000});
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            // Limited to the guide bounds and drawn at alpha 80 out of 255.
            gradientDrawable.setBounds(this.guideRect);
            gradientDrawable.setCornerRadius(cornerRadius);
            gradientDrawable.setAlpha(80);//透明度
            path = new Path();
        }

        // Built only once, across the first guide's width; later calls keep it.
        if (gradient == null) {
            gradient = new LinearGradient(0, 0, this.guideRect.width(), 0, new int[]{Color.parseColor("#b4b4b6"),
                    Color.parseColor("#ffffff"), Color.parseColor("#b4b4b6")}, new float[]{0f, 0.5f,
                    1f}, Shader.TileMode.CLAMP);
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (guideRect == null || cameraPreviewRect == null) {
            return;
        }

        if (version == 1001) {
            gradientDrawable.draw(canvas);
            if (detectionInfo != null && needsPathFill) {
                canvas.drawPath(path, fillPaint);
                needsPathFill = false;
            } else {
                canvas.drawPath(path, dimPaint);
            }

            // The full rounded border goes down first in guideColor, and the highlights are drawn
            // over it.
            borderPaint.clearShadowLayer();
            borderPaint.setStrokeWidth(4);
            borderPaint.setColor(guideColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(this.guideRectF, cornerRadius, cornerRadius, borderPaint);

            borderPaint.clearShadowLayer();
            borderPaint.setStrokeWidth(4);
            borderPaint.setColor(highlightColor);
            // Each detected edge gets its straight run between the corners plus half of each
            // adjoining corner arc. The top-left arc from 180 to 270 splits into 180–225 for the
            // left edge and 225–270 for the top, so a corner is fully lit only when both its edges
            // are.
            if (detectionInfo != null) {
                if (detectionInfo.topEdge) {
                    canvas.drawLine(guideRect.left + cornerRadius, guideRect.top, guideRect.right - cornerRadius, guideRect.top, borderPaint);
                    // The cast applies before the multiply: a radius of 31.5 gives a 62px arc box,
                    // while the straight lines use the unrounded 31.5.
                    canvas.drawArc(makeRect(guideRect.left, guideRect.top,
                            guideRect.left + (int) cornerRadius * 2, guideRect.top + (int) cornerRadius * 2),
                            225, 45, false, borderPaint);
                    canvas.drawArc(makeRect(guideRect.right - (int) cornerRadius * 2, guideRect.top,
                            guideRect.right, guideRect.top + (int) cornerRadius * 2),
                            270, 45, false, borderPaint);
                }
                if (detectionInfo.bottomEdge) {
                    canvas.drawLine(guideRect.left + cornerRadius, guideRect.bottom, guideRect.right - cornerRadius, guideRect.bottom, borderPaint);
                    canvas.drawArc(makeRect(guideRect.left, guideRect.bottom - (int) cornerRadius * 2,
                            guideRect.left + (int) cornerRadius * 2, guideRect.bottom),
                            90, 45, false, borderPaint);
                    canvas.drawArc(makeRect(guideRect.right - (int) cornerRadius * 2, guideRect.bottom - (int) cornerRadius * 2,
                            guideRect.right, guideRect.bottom),
                            45, 45, false, borderPaint);
                }
                if (detectionInfo.leftEdge) {
                    canvas.drawLine(guideRect.left, guideRect.top + cornerRadius, guideRect.left, guideRect.bottom - cornerRadius, borderPaint);
                    canvas.drawArc(makeRect(guideRect.left, guideRect.top,
                            guideRect.left + (int) cornerRadius * 2, guideRect.top + (int) cornerRadius * 2),
                            180, 45, false, borderPaint);
                    canvas.drawArc(makeRect(guideRect.left, guideRect.bottom - (int) cornerRadius * 2,
                            guideRect.left + (int) cornerRadius * 2, guideRect.bottom),
                            135, 45, false, borderPaint);
                }
                if (detectionInfo.rightEdge) {
                    canvas.drawLine(guideRect.right, guideRect.top + cornerRadius, guideRect.right, guideRect.bottom - cornerRadius, borderPaint);
                    canvas.drawArc(makeRect(guideRect.right - (int) cornerRadius * 2, guideRect.top,
                            guideRect.right, guideRect.top + (int) cornerRadius * 2),
                            315, 45, false, borderPaint);
                    canvas.drawArc(makeRect(guideRect.right - (int) cornerRadius * 2, guideRect.bottom - (int) cornerRadius * 2,
                            guideRect.right, guideRect.bottom),
                            0, 45, false, borderPaint);
                }
            }
            // Drawing the laser and then calling advanceScan keeps the animation going, but only
            // while both laserLine and scanning are true.
            if (laserLine) {
                drawLaser(canvas);
                advanceScan();
            }
        }
        if (version == 1002) {
            borderPaint.setStrokeWidth(4);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(0xffffffff);

            if (laserLine) {
                drawLaser(canvas);
                advanceScan();
            }
        }

    }

    /**
     * Synchronized on the view, the same monitor RefreshThread uses to advance scanLineY.
     */
    private synchronized void advanceScan() {
        if (scanLineY == 0) {
            scanLineY = guideRect.top;
        }
        // Wraps once the laser's bottom would go past the guide's bottom edge.
        if (scanLineY >= guideRect.bottom - laserHeight) {
            scanLineY = guideRect.top;
        }
        if (frameDelay == 0) {
            // E.g. a scrollStep of 7px and a guide height of 400 give 7000 / 400 = 17 ms.
            frameDelay = (int) ((1000.0f * scrollStep) / (guideRect.bottom - guideRect.top));
        }
        if (scanning) {
            // Redraws only the guide plus a 6px margin; each redraw calls onDraw and then this
            // method again, which forms the loop until scanning turns false.
            this.postInvalidateDelayed(frameDelay, guideRect.left - 6, guideRect.top - 6, guideRect.right + 6, guideRect.bottom + 6);
        }
    }

    private int guideColor;
    private int highlightColor;


    private void drawLaser(Canvas canvas) {
        if (scanning) {
            // Inset on each side by 1/25 of the guide height, e.g. 20px for a 500px guide.
            int padding = guideRect.height() / 25;
            // A non-zero resource id is decoded again on every call; with none, the earlier bitmap
            // is reused, or the default drawable is loaded if none has been loaded yet.
            if (laserLineResId != 0) {
                laserBitmap = BitmapFactory.decodeResource(getResources(), laserLineResId);
            }
            if (laserBitmap == null) {
                laserBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.udcredit_scan_line);
            }
            if (laserBitmap != null) {
                // Updating laserHeight here makes advanceScan's wrap test use the real bitmap
                // height from the next frame on.
                laserHeight = (int) (laserBitmap.getHeight() * 1.3f);
                laserRect.left = guideRect.left + padding;
                laserRect.top = scanLineY;
                laserRect.right = guideRect.right - padding;
                laserRect.bottom = scanLineY + laserHeight;
                // A null source rectangle draws the whole bitmap, stretched to fit laserRect.
                canvas.drawBitmap(laserBitmap, null, laserRect, borderPaint);
            }
        } else {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(0x00000000);
            canvas.drawRect(guideRect.left, scanLineY, guideRect.right, scanLineY + laserHeight, borderPaint);
        }
    }

    /**
     * Does not invalidate, so the change shows on the next redraw.
     */
    public void setLaserLine(boolean laserLine) {
        LogUtil.debug(TAG, "laserLine " + laserLine);
        this.laserLine = laserLine;
    }

    public void setScanning(boolean scanning) {
        LogUtil.debug(TAG, "isScanning " + this.scanning + " isRunning " + running);
        this.scanning = scanning;
        // This redraw starts the advanceScan loop when the laser is on.
        invalidate();
    }

    public void setLaserLineResId(int resId) {
        this.laserLineResId = resId;
    }

    public void setVersion(int version) {
        // Does not invalidate, so the new style appears on the next redraw.
        this.version = version;
    }

    private RectF makeRect(int left, int top, int right, int bottom) {
        RectF rectF = new RectF();
        rectF.left = left;
        rectF.top = top;
        rectF.right = right;
        rectF.bottom = bottom;
        return rectF;
    }

    public static int dpToPx(Context context, float dp) {
        // Truncates toward zero: 3.5dp at density 1.5 is 5.25, which becomes 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    static class RefreshThread extends Thread {
        /**
         * Holds the view only weakly until run starts; run then keeps a strong local reference for
         * the whole loop.
         */
        private WeakReference<OverlayView> viewRef;

        RefreshThread(OverlayView overlayView) {
            this.viewRef = new WeakReference<>(overlayView);
        }

        @Override
        public void run() {
            super.run();
            // Ends at once if the view was collected before the thread ran.
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            OverlayView view = viewRef.get();
            while (view.running) {
                try {
                    // An interrupt is caught and printed and the loop carries on; only running
                    // turning false ends it.
                    Thread.sleep(16);//延时
                    synchronized (view) {
                        // The compound assignment narrows the long step back to int.
                        view.scanLineY += view.scrollStep;//移动步距
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public void stop() {
        // The thread leaves its loop after the current sleep; it is not joined, and only this
        // view's reference to it is cleared.
        running = false;
        refreshThread = null;
        LogUtil.info(TAG, "overlayView stop ");
    }

}
