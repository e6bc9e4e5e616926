/*
 * A process-wide singleton holds the application context and caches the real display size plus
 * framing rectangles for bank-card and ID-card capture. Framing rectangles are built in screen
 * pixels from the display size. yt2ScreenRectCommon then maps them into the camera preview's pixel
 * space, using the preview geometry that the WbCloudOcrSDK singleton reports. When no framing rect
 * is cached, getRealDisplaySize must run before the getPreviewCaptureRectFor methods, because they
 * pass the cached size on. The display size and framing rectangles are computed once and never
 * reset, so later display changes or point arguments have no effect.
 */
package com.webank.mbank.ocr.tools;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.normal.tools.WLogger;

public class CameraGlobalDataUtils {
    private static CameraGlobalDataUtils instance;
    private static final String logTag = CameraGlobalDataUtils.class.getName();
    private Context appContext;
    private Point cachedRealDisplaySize;
    private Point cameraResolution;
    private Rect bankCaptureRect;
    private Rect bankFramingRect;
    private Rect idCardCaptureRect;
    private Rect idCardFramingRect;

    private CameraGlobalDataUtils(Context context) {
        // Only the application context is kept, so the static instance holds no Activity.
        this.appContext = context.getApplicationContext();
    }

    // Divides top/bottom by scaleY and left/right by scaleX, swapping the axes of the result
    private Rect scaleRect(Rect rect, float scaleY, float scaleX) {
        return new Rect((int) (rect.top / scaleY), (int) (rect.left / scaleX), (int) (rect.bottom / scaleY), (int) (rect.right / scaleX));
    }

    /**
     * The first caller's context is the one kept, and later context arguments are ignored.
     */
    public static synchronized CameraGlobalDataUtils getInstance(Context context) {
        if (instance == null) {
            instance = new CameraGlobalDataUtils(context);
        }
        return instance;
    }

    /**
     * Shifts a screen rect so it is relative to the preview's on-screen bounds, scales it by
     * preview frame size over on-screen size, then swaps axes for 90 and 270. Example: a 1280x720
     * preview at orientation 90 on screen bounds 1080x1920 at 0,0 gives both scales 0.667. The
     * ytRect (108,192,972,768) scales to (72,128,648,512) and swaps to Rect(128,72,512,648).
     */
    public static Rect yt2ScreenRectCommon(Rect ytRect, Rect previewRectOnScreen, int previewWidth, int previewHeight) {
        WLogger.d(logTag, "yt2ScreenRect ytRect " + ytRect.toString());
        WLogger.d(logTag, "yt2ScreenRect previewRectOnScreen " + previewRectOnScreen.toString());
        int offsetLeft = ytRect.left - previewRectOnScreen.left;
        int offsetTop = ytRect.top - previewRectOnScreen.top;
        Rect captureRectInPreview = new Rect(offsetLeft, offsetTop, ytRect.width() + offsetLeft, ytRect.height() + offsetTop);
        WLogger.d(logTag, "captureRectInPreviewScale" + captureRectInPreview.toString());
        int orientation = WbCloudOcrSDK.getInstance().getOrientation();
        int colorWidth;
        int colorHeight;
        // For 90 and 270, the preview width and height swap before the scale factors are taken.
        if (orientation != 90 && orientation != 270) {
            colorWidth = previewWidth;
            colorHeight = previewHeight;
        } else {
            colorWidth = previewHeight;
            colorHeight = previewWidth;
        }
        WLogger.d(logTag, "colorWidth" + colorWidth);
        WLogger.d(logTag, "colorHeight" + colorHeight);
        // An on-screen preview of zero width or height yields an infinite or NaN scale.
        float scaleWidth = colorWidth / (previewRectOnScreen.width() * 1.0f);
        WLogger.d(logTag, "scaleWidth" + scaleWidth);
        float scaleHeight = colorHeight / (previewRectOnScreen.height() * 1.0f);
        WLogger.d(logTag, "scaleHeight" + scaleHeight);
        RectF rectF = new RectF(captureRectInPreview);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        matrix.mapRect(rectF);
        WLogger.d(logTag, "yt2ScreenRect rectF=" + rectF.toString());
        float height;
        float width;
        float top;
        float left;
        switch (WbCloudOcrSDK.getInstance().getOrientation()) {
            case 0:
            case 180:
                left = rectF.left;
                top = rectF.top;
                width = rectF.width();
                height = rectF.height();
                break;
            case 90:
            case 270:
                left = rectF.top;
                top = rectF.left;
                width = rectF.height();
                height = rectF.width();
                break;
            // Any orientation other than the four right angles yields an empty Rect at the origin.
            default:
                height = 0.0f;
                width = 0.0f;
                top = 0.0f;
                left = 0.0f;
                break;
        }
        return new Rect((int) left, (int) top, (int) (width + left), (int) (height + top));
    }

    public Rect getBankFramingRect(Point point) {
        // Cached after the first call, so a later point argument is ignored.
        if (this.bankFramingRect != null) {
            return this.bankFramingRect;
        }
        WLogger.d(logTag, "getBankFramingRect is null");
        int screenWidth = point.x;
        int margin = Utils.dp2px(this.appContext, 14.0f);
        int top = Utils.dp2px(this.appContext, 126.0f);
        int frameWidth = screenWidth - (margin * 2);
        // The height keeps 54:86 of the frame width. At density 3 on a 1080-wide screen, margin is
        // 42, top 378 and width 996, and height is 54*996/86 = 625, giving Rect(42,378,1038,1003).
        this.bankFramingRect = new Rect(margin, top, frameWidth + margin, ((int) (54.0 * frameWidth / 86.0)) + top);
        return this.bankFramingRect;
    }

    public Point getCameraResolution() {
        return this.cameraResolution;
    }

    public Rect getIDCardFramingRect(Point point) {
        if (this.idCardFramingRect != null) {
            return this.idCardFramingRect;
        }
        int screenWidth = point.x;
        int screenHeight = point.y;
        int left = Utils.dp2px(this.appContext, 30.0f);
        int frameWidth = screenWidth - left - Utils.dp2px(this.appContext, 55.0f);
        int frameHeight = (int) (86.0 * frameWidth / 54.0);
        // Capping the frame at screen height breaks the 86:54 shape but keeps the centring offset
        // below non-negative.
        if (frameHeight > screenHeight) {
            frameHeight = screenHeight;
        }
        int top = (screenHeight - frameHeight) / 2;
        // At density 3 on 1080x1920: left 90, width 1080-90-165 = 825, height 1313 and top
        // (1920-1313)/2 = 303, giving Rect(90,303,915,1616).
        this.idCardFramingRect = new Rect(left, top, frameWidth + left, frameHeight + top);
        return this.idCardFramingRect;
    }

    public Rect getPreviewCaptureRect(Rect rect, float scaleY, float scaleX) {
        // Example: Rect(10,20,30,40) with scaleY 2 and scaleX 5 becomes Rect(10,2,20,6), because
        // 20/2 and 40/2 become left and right.
        return scaleRect(rect, scaleY, scaleX);
    }

    public Rect getPreviewCaptureRect(Rect ytRect, Rect previewRectOnScreen, int previewWidth, int previewHeight) {
        WLogger.d(logTag, "---getPreviewCaptureRect-----");
        return yt2ScreenRectCommon(ytRect, previewRectOnScreen, previewWidth, previewHeight);
    }

    public Rect getPreviewCaptureRectForBankCard(float scaleY, float scaleX) {
        WLogger.d(logTag, "---getPreviewCaptureRectForBankCard----");
        // Uses the cached display size. If getRealDisplaySize has not run, that size is null and
        // getBankFramingRect fails on point.x.
        if (this.bankFramingRect == null) {
            this.bankFramingRect = getBankFramingRect(this.cachedRealDisplaySize);
        }
        // The result is also kept in bankCaptureRect, which is replaced on each call.
        this.bankCaptureRect = yt2ScreenRectCommon(this.bankFramingRect, WbCloudOcrSDK.getInstance().getPreviewRectOnScreen(), WbCloudOcrSDK.getInstance().getPreviwWidth(), WbCloudOcrSDK.getInstance().getPreviewHeight());
        return this.bankCaptureRect;
    }

    public Rect getPreviewCaptureRectForIdCard(float scaleY, float scaleX) {
        // The same precondition holds here: getRealDisplaySize must already have filled the cached
        // size.
        if (this.idCardFramingRect == null) {
            this.idCardFramingRect = getIDCardFramingRect(this.cachedRealDisplaySize);
        }
        this.idCardCaptureRect = yt2ScreenRectCommon(this.idCardFramingRect, WbCloudOcrSDK.getInstance().getPreviewRectOnScreen(), WbCloudOcrSDK.getInstance().getPreviwWidth(), WbCloudOcrSDK.getInstance().getPreviewHeight());
        return this.idCardCaptureRect;
    }

    public Point getRealDisplaySize() {
        if (this.cachedRealDisplaySize != null) {
            return this.cachedRealDisplaySize;
        }
        // getMetrics supplies the size that is kept if the reflective calls below fail or the SDK
        // level is below 14.
        Display defaultDisplay = ((WindowManager) this.appContext.getApplicationContext().getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;
        // Levels 14 to 16 read the raw size through getRawHeight and getRawWidth. Level 17 and up
        // calls getRealSize, also by reflection, which fills a Point.
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
            try {
                heightPixels = (Integer) Display.class.getMethod("getRawHeight").invoke(defaultDisplay);
                widthPixels = (Integer) Display.class.getMethod("getRawWidth").invoke(defaultDisplay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point point = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(defaultDisplay, point);
                heightPixels = point.y;
                widthPixels = point.x;
            } catch (Exception ignored) {
            }
        }
        // Cached for the life of the singleton, so a rotation after this call is not reflected.
        this.cachedRealDisplaySize = new Point(widthPixels, heightPixels);
        return this.cachedRealDisplaySize;
    }

    public void setCameraResolution(Point point) {
        this.cameraResolution = point;
    }
}
