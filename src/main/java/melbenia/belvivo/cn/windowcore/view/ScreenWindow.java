/*
 * Shows a floating overlay at the top of the screen with a screenshot preview and a row of action
 * buttons built from JSON. setJson comes first: it parses the button list and computes each
 * button's width, and realShow puts nothing on screen without buttons. show checks overlay
 * permission by API level. It then either shows the callback's permission dialog or, after 100 ms
 * on the main handler, adds the view to the window manager of the current top activity. The window
 * hides itself after five seconds, on a vertical swipe or on a button tap, which reports the
 * button type and image path to OnClickCallBack.
 */
package melbenia.belvivo.cn.windowcore.view;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;

import belvivo.sdk.log.LogUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import melbenia.belvivo.cn.windowcore.R;
import melbenia.belvivo.cn.windowcore.MelbeNia;
import melbenia.belvivo.cn.windowcore.bridge.WindowType;
import melbenia.belvivo.cn.windowcore.util.ActivityUtil;
import melbenia.belvivo.cn.windowcore.util.DensityUtil;
import melbenia.belvivo.cn.windowcore.util.DeviceUtil2;
import melbenia.belvivo.cn.windowcore.util.WindowJsonParser;
import melbenia.belvivo.cn.windowcore.util.WindowLifecycle;

public class ScreenWindow implements OnTouchListener {
    private static final String TAG = "ScreenWindow";
    /**
     * How long the window stays up without a touch before DismissRunner hides it; the timer
     * restarts on redisplay and when a longer press ends.
     */
    private static final long DELAY_TIME_MS = 5000;
    private Context context;
    private WindowManager mWindowManager;
    private WindowLifecycle lifecycle;
    /**
     * True from addView until dismiss; volatile because DismissRunner and the public isWindowShow
     * read it.
     */
    private volatile boolean isShow;
    private Handler handler;
    private OnClickCallBack clickCallBack;
    private LayoutParams mLayoutParams;
    /**
     * Y at ACTION_DOWN, compared with later Y values to detect a swipe.
     */
    private float downY;
    private float indexY;
    private View root;
    /**
     * One shared instance, so removeCallbacks cancels exactly the pending auto-dismiss.
     */
    private DismissRunner dismissRunner = new DismissRunner();
    private ArrayList<WindowType> windowJson = new ArrayList<>();
    private LinearLayout linearLayout;
    /**
     * Pixel width of each button, set by fillJsonData and applied in showButton.
     */
    private float itemWidth;
    /**
     * URL of the last image that opened the window; an equal URL, ignoring case, does not open it
     * again.
     */
    private String showImage = "";
    private ImageView imageView;
    private String json;
    /**
     * Path of the image currently displayed, passed to click callbacks; it changes only when a
     * decode succeeds.
     */
    private String imagePath;
    private MelbeNia.LifecycleCallBack callBack;
    /**
     * Vertical movement in pixels beyond which a touch counts as a swipe that dismisses.
     */
    private static final long SLIDING_DISTANCE_PX = 30;
    private long downTimestamps;

    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    public ScreenWindow(Context context) {
        // Every post, delay and auto-dismiss runs on the main thread, where views can be added and
        // removed.
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.lifecycle = new WindowLifecycle(context);
    }

    public ScreenWindow(OnClickCallBack callBack, Context context) {
        this(context);
        this.clickCallBack = callBack;
    }

    public ScreenWindow(MelbeNia.LifecycleCallBack callBack, Context context) {
        this(context);
        this.callBack = callBack;
    }

    public void setClickCallBack(OnClickCallBack callBack) {
        this.clickCallBack = callBack;
    }

    public void setWindowLifeCycleCallBack(MelbeNia.LifecycleCallBack callBack) {
        this.callBack = callBack;
    }

    public boolean isWindowShow() {
        return isShow;
    }

    /**
     * An empty string, or JSON that parses to no entries, clears the buttons, so later shows
     * return early in realShow.
     */
    public void setJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            this.json = json;
            ArrayList<WindowType> list = WindowJsonParser.parse(json);
            if (list != null && list.size() > 0) {
                fillJsonData(list);
            } else {
                windowJson.clear();
            }
        } else {
            windowJson.clear();
        }
    }

    private void fillJsonData(ArrayList<WindowType> list) {
        windowJson.clear();
        windowJson.addAll(list);
        // Width is split evenly: screen width minus 16 dp on each side and 8 dp between
        // neighbours, divided by the count. Example: width 1080 px and 3 buttons; if 32 dp is 96
        // px and 8 dp is 24 px, then (1080 - 48 - 96) / 3 = 312 px. The division is on ints, so a
        // remainder is dropped.
        int defaultDis = (int) DensityUtil.dp2px(16 * 2, context);
        int index = windowJson.size() - 1;
        int disSize = (int) DensityUtil.dp2px(8, context);
        int disAll = disSize * index;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        itemWidth = (width - disAll - defaultDis) / windowJson.size();
    }

    /**
     * Every path that shows the window waits 100 ms first; without permission the callback's
     * dialog is shown instead and nothing is queued.
     */
    public void show(String url) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(context)) {
                delayShow(100, url);
            } else {
                if (clickCallBack != null && clickCallBack.overLaysDialog() != null) {
                    Activity activity = MelbeNia.getInstance().getTopActivity();
                    // The dialog is shown when there is no top activity at all, or when that
                    // activity is neither destroyed nor finishing.
                    if (activity == null || !activity.isDestroyed() && !activity.isFinishing()) {
                        clickCallBack.overLaysDialog().show();
                    }
                }
            }
        } else {
            // canDrawOverlays needs API 23. From API 19 the app-op is queried instead, and below
            // 19 the window is shown without a check.
            if (Build.VERSION.SDK_INT >= 19) {
                if (checkOp(context, OP_SYSTEM_ALERT_WINDOW)) {
                    delayShow(100, url);
                } else {
                    if (clickCallBack != null && clickCallBack.overLaysDialog() != null) {
                        clickCallBack.overLaysDialog().show();
                    }
                }
            } else {
                delayShow(100, url);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private boolean checkOp(Context context, int op) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Class clazz = AppOpsManager.class;
            Method method = clazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            return AppOpsManager.MODE_ALLOWED == (int) method.invoke(manager, op, Binder.getCallingUid(),
                    context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void callNotSameBack() {
        if (clickCallBack != null) {
            clickCallBack.screenShotNotSame();
        }
    }

    class DismissRunner implements Runnable {
        @Override
        public void run() {
            // A touch or click may already have closed the window, so only a showing window is
            // dismissed.
            if (isShow) {
                dismiss();
            }
        }
    }

    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the button's type int, set in showButton.
            LogUtil.e(TAG, "click:" + ((int) v.getTag()));
            if (clickCallBack != null) {
                // The window is dismissed only when a callback is set; otherwise a tap leaves it
                // up.
                clickCallBack.click((int) v.getTag(), imagePath);
                dismiss();
            }
        }
    };

    public interface OnClickCallBack {
        public Dialog overLaysDialog();

        public void click(int type, String json);

        public void screenShotNotSame();
    }

    /**
     * Rebuilds the button row from scratch each time the window opens, so a changed JSON list
     * takes effect on the next show.
     */
    private void showButton() {
        int padding = (int) DensityUtil.dp2px(4, context);
        linearLayout.removeAllViews();
        linearLayout.setPadding(padding, 0, padding, 0);
        if (windowJson != null && windowJson.size() > 0) {
            for (int i = 0; i < windowJson.size(); i++) {
                int type = windowJson.get(i).getType();
                // This local shadows the field, and this.linearLayout is the container. Inflating
                // with a LinearLayout as root without attaching gives the view
                // LinearLayout.LayoutParams, which the cast below relies on.
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).
                        inflate(R.layout.window_textview, new LinearLayout(context), false);
                TextView textView = linearLayout.findViewById(R.id.window_include_tv);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundColor(context.getResources().getColor(R.color.window_plugin_button_color));
                textView.setTextColor(context.getResources().getColor(R.color.window_plugin_white));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setText(windowJson.get(i).getName());
                textView.setWidth((int) itemWidth);
                textView.setTag(type);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                textView.setOnClickListener(clickListener);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                layoutParams.height = LayoutParams.MATCH_PARENT;
                layoutParams.width = (int) itemWidth;
                linearLayout.setLayoutParams(layoutParams);
                this.linearLayout.addView(linearLayout);
            }
        }
    }

    // Reads the local image file through a file:/// URL
    private Bitmap loadImageFromUrl(String url) {
        URL m;
        InputStream i = null;
        BufferedInputStream in = null;
        ByteArrayOutputStream out = null;
        url = "file:///" + url;
        try {
            m = new URL(url);
            i = (InputStream) m.getContent();
            in = new BufferedInputStream(i, 1024 * 8);
            // The whole file is buffered in memory before decoding, 1 KB per read.
            out = new ByteArrayOutputStream();
            int len = 0;
            byte[] buffer = new byte[1024];
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (i != null) {
                try {
                    i.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Bitmap bitmap = null;
        // out stays null only when building or opening the URL fails before the buffer exists;
        // that case reports screenShotNotSame and returns null.
        if (out == null) {
            callNotSameBack();
        } else {
            byte[] data = out.toByteArray();
            // decodeByteArray returns null for bytes it cannot decode as an image.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return bitmap;
    }

    //图片延迟显示
    private void delayShow(long timer, final String url) {
        // A zero delay runs realShow on the calling thread. Any other delay posts to the main
        // handler, and removeCallbacksAndMessages(null) in realShow's redisplay branch or in
        // destroy clears such posts.
        if (timer == 0) {
            realShow(url);
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                realShow(url);
            }
        }, timer);
    }

    private void showImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // First treats the string as a file path; if that decodes nothing, reads it again
            // through a file URL.
            Bitmap bitmap = BitmapFactory.decodeFile(Uri.parse(url).toString());
            if (bitmap == null) {
                bitmap = loadImageFromUrl(Uri.parse(url).toString());
            }
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                // On a failed decode the previous image and path stay in place.
                imagePath = url;
            }
        }
    }

    /**
     * Prefers the top activity tracked by WindowLifecycle and falls back to ActivityUtil when that
     * is null or lifecycle was released.
     */
    public Activity getCurrentActivity() {
        Activity current;
        if (lifecycle == null) {
            current = ActivityUtil.getTopActivity();
        } else {
            current = lifecycle.getTopActivity();
            if (current == null) {
                current = ActivityUtil.getTopActivity();
            }
        }
        return current;
    }

    private void realShow(String url) {
        // No buttons means no window. A live, non-finishing activity is needed because its
        // WindowManager hosts the overlay.
        if (windowJson == null || windowJson.size() < 1) {
            return;
        }
        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // The view is inflated once and reused across shows; onWindowCreate fires only on this
        // first inflation.
        if (root == null) {
            root = LayoutInflater.from(activity).inflate(R.layout.window_plugin_screen, new FrameLayout(activity), false);
            if (callBack != null) {
                callBack.onWindowCreate();
            }
            imageView = root.findViewById(R.id.window_plugin_pic);
            linearLayout = root.findViewById(R.id.window_plugin_tv_ll);
            root.setOnTouchListener(this);
        }
        if (root != null) {
            // Already visible: drop every pending post, including the dismiss timer and any queued
            // delayShow, swap the image and restart the five-second timer.
            if (isShow) {
                LogUtil.log(TAG, "重复显示dialog");
                handler.removeCallbacksAndMessages(null);
                showImage(url);
                handler.postDelayed(dismissRunner, DELAY_TIME_MS);
            } else {
                // The same image is not shown twice in a row
                if (!TextUtils.isEmpty(showImage) && showImage.equalsIgnoreCase(url)) {
                    LogUtil.log(TAG, "重复显示image");
                } else {
                    // The URL is recorded as the window opens, so the same URL does not open it
                    // again.
                    isShow = true;
                    showImage = url;
                    showImage(url);
                    showButton();
                    mLayoutParams = new LayoutParams();
                    mLayoutParams.height = LayoutParams.WRAP_CONTENT;
                    mLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mLayoutParams.format = PixelFormat.RGBA_8888;
                    mLayoutParams.windowAnimations = R.style.wp_anim_toast;
                    // From API 26, apps draw overlays with TYPE_APPLICATION_OVERLAY.
                    if (Build.VERSION.SDK_INT <= 24) {
                        if (DeviceUtil2.isSpecialRom()) {
                            mLayoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
                        } else {
                            mLayoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= 26) {
                            mLayoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
                        }
                    }
                    // NOT_TOUCH_MODAL passes touches outside the window to what lies behind it,
                    // and NOT_FOCUSABLE leaves key input with the app underneath.
                    mLayoutParams.flags =
                            LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
                    // Pinned to the top edge and stretched across the full width.
                    mLayoutParams.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
                    mLayoutParams.y = 0;
                    mLayoutParams.x = 0;
                    mWindowManager.addView(root, mLayoutParams);
                    if (callBack != null) {
                        callBack.onWindowShow();
                    }
                    handler.postDelayed(dismissRunner, DELAY_TIME_MS);
                }
            }
        }
    }

    /**
     * onWindowDismiss is reported on every call, even when nothing is showing. The view is removed
     * only while isShow is set and the view is still attached.
     */
    public void dismiss() {
        if (callBack != null) {
            callBack.onWindowDismiss();
        }
        if (isShow) {
            isShow = false;
            handler.removeCallbacks(dismissRunner);
            if (ViewCompat.isAttachedToWindow(root)) {
                mWindowManager.removeViewImmediate(root);
            }
        }
    }

    /**
     * Afterwards handler, context and root are null, so the instance must not be shown or touched
     * again; lifecycle.release runs unconditionally, so destroy is called once.
     */
    public void destroy() {
        if (isShow) {
            dismiss();
        }
        if (callBack != null) {
            callBack.onWindowDestroy();
        }
        this.lifecycle.release();
        this.lifecycle = null;
        handler.removeCallbacksAndMessages(null);
        handler = null;
        root = null;
        context = null;
        isShow = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A finger held on the window stops the auto-dismiss until it lifts.
                handler.removeCallbacks(dismissRunner);
                downY = event.getY();
                downTimestamps = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                indexY = event.getY();
                // More than 30 px in either vertical direction counts as a swipe and closes the
                // window at once, before the finger lifts.
                if (Math.abs(downY - indexY) > SLIDING_DISTANCE_PX) {
                    dismiss();
                }
                break;
            case MotionEvent.ACTION_UP:
                indexY = event.getY();
                if (Math.abs(downY - indexY) > SLIDING_DISTANCE_PX) {
                    dismiss();
                } else if ((System.currentTimeMillis() - downTimestamps < 200)) {
                    root.performClick();
                    dismiss();
                } else {
                    // A longer press that did not move far restarts the five-second timer.
                    handler.postDelayed(dismissRunner, DELAY_TIME_MS);
                }
                break;
        }
        // Returning true consumes each event that reaches the root, so the rest of the gesture
        // after ACTION_DOWN keeps coming here.
        return true;
    }
}
