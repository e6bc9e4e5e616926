/*
 * Sizes and positions a camera SurfaceView inside this FrameLayout so the camera preview, scaled
 * by ScaleCalculator according to a scale type, lines up with the view. Until updateColorRotate
 * supplies a rotation, onLayout falls back to the normal FrameLayout layout. After that, each
 * layout pass runs layoutPreview, which works out a border rect and a preview rect, passes both to
 * the registered callback and then lays every child out over the preview rect.
 */
package com.webank.mbank.ocr.ui.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.webank.mbank.ocr.WbCloudOcrSDK;

public class WeCameraView extends FrameLayout {

    private SurfaceView surfaceView;
    private Rect previewRect;
    private Rect borderRect;
    /**
     * Rotation in degrees, with -1 meaning not yet set; while it is -1, onLayout skips the custom
     * preview layout.
     */
    private int rotation;


    public WeCameraView(Context context) {
        super(context);
        initView(context);
    }

    public WeCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WeCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void layoutPreview() {

        Log.d("CameraSurfaceView", " layoutSurfaceView");
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        int viewleft = this.getLeft();
        int viewtop = this.getTop();
        // getLeft and getTop are measured from the parent, so borderRect is in the parent's
        // coordinates rather than this view's.
        borderRect = new Rect(viewleft, viewtop, viewleft + viewWidth, viewtop + viewHeight);
        Log.d("CameraSurfaceView", " layoutSurfaceView borderRect :" + borderRect.toString());
        Size ds = new Size(viewWidth, viewHeight);
        Size ps = new Size(WbCloudOcrSDK.getInstance().getPreviwWidth(), WbCloudOcrSDK.getInstance().getPreviewHeight());
        // At 90 or 270 degrees the preview's width and height are swapped before scaling, so a
        // 1920x1080 preview is treated as 1080x1920.
        if (rotation == 90 || rotation == 270)
        {
            ps = new Size(WbCloudOcrSDK.getInstance().getPreviewHeight(), WbCloudOcrSDK.getInstance().getPreviwWidth());
            Log.d("CameraSurfaceView", " ps :" + ps.toString() + " rotate:" + rotation);
        }
        Size prs;
        // Types whose names start with FIT are scaled with scaleToFit, and all other types with
        // scaleToCrop.
        if (scaleType.name().startsWith("FIT")) {
            prs = ScaleCalculator.scaleToFit(ps, ds);
        } else {
            prs = ScaleCalculator.scaleToCrop(ps, ds);
        }


        Log.d("CameraSurfaceView", " 预览数据流缩放后prs :" + prs.toString());


        // Offsets of the scaled preview relative to the view bounds
        int offsetX = (prs.width - viewWidth) / 2;
        // Each offset is half of the gap between the scaled preview and the view, and integer
        // division drops an odd pixel. For example, prs 1200x1600 in a 1080x1600 view gives
        // offsetX 60, so CROP_CENTER lays out from -60 to 1140. A smaller preview gives negative
        // offsets: prs 1080x1440 gives offsetY -80, so FIT_CENTER lays out from 80 to 1520.
        int offsetY = (prs.height - viewHeight) / 2;
        int l, t, r, b;
        switch (scaleType) {
            case CROP_CENTER: {
                l = -offsetX;
                t = -offsetY;
                r = viewWidth + offsetX;
                b = viewHeight + offsetY;
                break;
            }
            // START types pin the top at 0 and push the whole vertical gap (twice offsetY) to the
            // bottom. END types do the reverse. Every type centres horizontally.
            case CROP_START: {
                l = -offsetX;
                t = 0;
                r = viewWidth + offsetX;
                b = viewHeight + offsetY * 2;
                break;
            }
            case CROP_END: {
                l = -offsetX;
                t = -offsetY * 2;
                r = viewWidth + offsetX;
                b = viewHeight;
                break;
            }
            case FIT_START: {
                l = -offsetX;
                t = 0;
                r = viewWidth + offsetX;
                b = viewHeight + offsetY * 2;
                break;
            }
            case FIT_END: {
                l = -offsetX;
                t = -offsetY * 2;
                r = viewWidth + offsetX;
                b = viewHeight;
                break;
            }
            case FIT_CENTER: {
                l = -offsetX;
                t = -offsetY;
                r = viewWidth + offsetX;
                b = viewHeight + offsetY;
                break;
            }
            // Any other value gives an empty rect at the origin.
            default: {
                l = 0;
                t = 0;
                r = 0;
                b = 0;
                break;
            }
        }
        Rect previreRect = new Rect(l, t, r, b);
        Log.d("CameraSurfaceView", " mPreviewRect:" + previreRect.toString());

        // The rect is shifted by the border's origin so the callback receives parent coordinates.
        // The children are still laid out with the unshifted rect, which is in this view's own
        // coordinates.
        previewRect = new Rect(previreRect.left + borderRect.left, previreRect.top + borderRect.top, previreRect.right + borderRect.left, previreRect.bottom + borderRect.top);

        if (rectCallback != null) {
            Log.d("CameraSurfaceView", " getPreviewRectCallback !=null----------" + borderRect.toString());
            Log.d("CameraSurfaceView", " getPreviewRectCallback !=null----------" + previewRect.toString());
            // The border is reported before the preview, on every layout pass that reaches this
            // point.
            rectCallback.onBorderRectChanged(borderRect);
            rectCallback.onPreviewRectChanged(previewRect);
        }


        layoutChildren(previreRect);
    }


    private PreviewRectCallback rectCallback;

    public interface PreviewRectCallback {
        void onBorderRectChanged(Rect borderRect);

        void onPreviewRectChanged(Rect previewRect);
    }


    private void initView(Context context) {
        Log.d(TAG, "initView START" + java.lang.Thread.currentThread().getName());
        surfaceView = new SurfaceView(context);
        // The scale type starts as CROP_CENTER, so the custom layout depends only on the rotation
        // being set.
        scaleType = ScaleType.CROP_CENTER;
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rotation = -1;
        Log.d(TAG, "initView END" + java.lang.Thread.currentThread().getName());

    }

    private void layoutChildren(Rect previewRect) {
        // Every child, not only the SurfaceView, is given the same preview bounds.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.layout(previewRect.left, previewRect.top, previewRect.right, previewRect.bottom);
        }
    }


    /**
     * The rotation and callback are stored at once, but the relayout is posted to the view's
     * message queue. layoutPreview therefore runs on a later layout pass that reads these new
     * values.
     */
    public void updateColorRotate(int colorRotate, final PreviewRectCallback previewRectCallback) {
        this.rotation = colorRotate;
        Log.d(TAG, " this.colorRotateForAI  :" + colorRotate);
        this.rectCallback = previewRectCallback;

        post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, " updateColorRotateForAI");
                requestLayout();
            }
        });

    }


    public SurfaceView getmSurfaceView() {
        return surfaceView;
    }


    private static final String TAG = "CameraSurfaceView";


    /**
     * Layout views for proper scale type.
     */
    @Override
    protected void onLayout(boolean changed, final int left, final int top, final int right, final int bottom) {
        Log.d(TAG, " ScreenRect onLayout()" + changed);
        Log.d(TAG, "ScreenRect onLayout() left:" + left + "  top=" + top + "  right=" + right + "  bottom=" + bottom);
        // Setting the scale type to null also brings back the default FrameLayout layout.
        if (rotation != -1 && scaleType != null) {
            Log.d(TAG, " ScreenRect before" + java.lang.Thread.currentThread().getName());
            layoutPreview();
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    private ScaleType scaleType;

    /**
     * Takes effect on the next layout pass; it has no custom effect until a rotation is set.
     */
    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        // Request a new layout pass so the preview is laid out with the new type.
        requestLayout();
    }


}
