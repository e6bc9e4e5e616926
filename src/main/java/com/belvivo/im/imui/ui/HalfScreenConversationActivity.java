/*
 * Shows a web page in a container that covers only part of the screen, over a dimmed background.
 * The injected ratio sets the container's top margin. A touch outside the container closes the
 * activity, and an ExpandWebViewEvent from EventBus animates the container up to the top and
 * removes its rounded corners. onCreate runs the orientation reset and analysisIntentParams before
 * super.onCreate, then hides the web header, registers with EventBus and builds the views.
 * onDestroy undoes the EventBus registration and the ImmersionBar setup.
 */
package com.belvivo.im.imui.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.webview.ui.UXWebviewActivity;

import com.belvivo.im.R;
import com.belvivo.im.event.web.ExpandWebViewEvent;
import com.gyf.barlibrary.ImmersionBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/im/half_screen_conversation")
public class HalfScreenConversationActivity extends UXWebviewActivity {
    /**
     * Fraction of screen height for the web container; only values strictly between 0 and 1 are
     * used, and anything else, including the default 0, leaves a 15% top margin.
     */
    @Autowired
    float ratio; // 页面高度比例
    private RelativeLayout rootLayout; // 根布局
    private View dragWebContentView; // 可拖拽的 WebView 容器，用于圆角显示、手势区

    @Override
    protected int getContentViewLayout() {
        return R.layout.im_activity_half_screen_conversation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // fix Android 8.0 问题：Only fullscreen activities can request orientation
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentActivity()) {
            // Runs only on API 26 and only for translucent or floating windows, and it has to come
            // before super.onCreate, where the platform makes its orientation check.
            resetScreenOrientation(this);
        }

        analysisIntentParams();

        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true, R.color.sdk_im_transparent)
                .init();

        // 隐藏 web 内部自带的顶部
        findViewById(R.id.sdk_webview_activity_top_mantel).setVisibility(View.GONE);
        mWebFragment.setTopMantleVisibility(false);
        // The isRegistered guard avoids a second registration, and onDestroy uses the same check
        // before unregistering.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setProgressBgDrawable(0);
    }

    private void initView() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims what lies behind the window to half strength; the flag below turns the dim on,
        // giving the shaded area that outside touches close.
        lp.dimAmount = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        rootLayout = findViewById(R.id.root_layout);
        dragWebContentView = findViewById(R.id.drag_web_content_view);

        setupDragView();
        setProgressBgDrawable(R.drawable.sdk_im_half_screen_web_progress_bg);
    }

    private void setupDragView() {
        // 设置圆角
        dragWebContentView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Corners are rounded by a radius of 20dp converted to pixels, and
                // setClipToOutline makes the content clip to this shape.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        SizeUtil.dpToPx(20.0f));
            }
        });
        dragWebContentView.setClipToOutline(true);

        // 按高度比例设置顶部 margin
        int TopMargin;
        // For example, with a screen height of 2000px, ratio 0.6 gives a top margin of 800, while
        // ratio 0 or 1 falls back to the 15% margin of 300.
        if (ratio > 0 && ratio < 1) {//0-1之间有效
            TopMargin = (int) ((1 - ratio) * DeviceUtil.getHeight());
        } else {
            TopMargin = (int) (DeviceUtil.getHeight() * 0.15);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dragWebContentView.getLayoutParams();
        layoutParams.topMargin = TopMargin;
        dragWebContentView.setLayoutParams(layoutParams);

        // 全屏点击，点到阴影背景，结束页面
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the down event is checked, and false is returned so the touch is not
                // consumed here.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 点击区域判断
                    handleOutsideTouch(event);
                }
                return false;
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, so the bottom_in/bottom_out transition replaces the default
        // exit animation on every close, including outside touches.
        overridePendingTransition(R.anim.sdk_im_bottom_in, R.anim.sdk_im_bottom_out);
    }

    /**
     * animate to expand,,全屏展示
     *
     * @param topMargin target margin
     */
    private void animateTopMargin(int topMargin) {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) dragWebContentView.getLayoutParams();
        ValueAnimator animator =
                ValueAnimator.ofInt(params.topMargin, topMargin);
        // Each frame writes the animated value into the same params object and applies it again,
        // which triggers a new layout.
        animator.addUpdateListener(animation -> {
            params.topMargin = (int) animation.getAnimatedValue();
            dragWebContentView.setLayoutParams(params);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also fires after a cancel, so setting the target here leaves the
                // margin at topMargin either way.
                params.topMargin = topMargin;
                dragWebContentView.setLayoutParams(params);
            }
        });
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Reset screen orientation for Activity .
     */
    private static void resetScreenOrientation(Activity activity) {
        try {
            // Reaches the private mActivityInfo field by reflection and clears its requested
            // orientation; any failure, such as a missing field, is swallowed and the orientation
            // stays as declared.
            Field f = Activity.class.getDeclaredField("mActivityInfo");
            f.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) f.get(activity);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception ignored) {
        }
    }

    /**
     * check translucent activity
     *
     * @return translucent or not
     */
    private boolean isTranslucentActivity() {
        boolean result = false;
        try {
            // Reads the internal Window styleable array and calls the non-public
            // ActivityInfo.isTranslucentOrFloating on this activity's theme attributes; any
            // reflection failure leaves the result false, so the reset is skipped.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            result = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
        }
        return result;
    }

    // 判断点击点是否在 WebView 上，如果不是则关闭页面
    private void handleOutsideTouch(MotionEvent event) {
        if (event == null) {
            return;
        }

        if (dragWebContentView == null) {
            return;
        }

        Rect rect = new Rect();
        // The global visible rect is in screen coordinates, the same as getRawX and getRawY, so a
        // touch on the visible container keeps the page open and any other touch, such as one on
        // the dimmed area, finishes it.
        dragWebContentView.getGlobalVisibleRect(rect);

        int[] dragWebLoc = new int[2];
        dragWebContentView.getLocationOnScreen(dragWebLoc);

        // 判断点击点是否在 WebView 上
        boolean contains =
                rect.contains((int) event.getRawX(), (int) event.getRawY());

        if (!contains) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up in onCreate and again on expansion.
        ImmersionBar.with(this).destroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExpandWebViewEvent(ExpandWebViewEvent event) {
        if (event == null) {
            return;
        }
        // 动画变全区
        animateTopMargin(0);
        // Once the margin animates to zero, the status bar area gets a white fill instead of a
        // transparent one, and the outline drops to a zero radius with clipping off, so the page
        // fills the screen.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true, R.color.sdk_im_white)
                .init();
        dragWebContentView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // 参数含义：左边界、上边界、右边界、下边界、圆角半径
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 0.0f);
            }
        });
        dragWebContentView.setClipToOutline(false);
    }
}
