/*
 * Shows a share sheet as its own window, added through the activity's WindowManager. After the
 * first layout it slides the bottom container in, and before removing the window it slides the
 * container out again. Taps on the four items report an item code to SharePanelListener and close
 * the panel; for the three platform items this happens only when the target app is installed. The
 * cancel button, the background and the back key report onCancel and close the panel. The static
 * sAnimating flag, shared with dismissPanel, blocks item clicks and the back key while the closing
 * animation runs.
 */
package cn.belvivo.common.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import belvivo.cccx.ui.ui.views.views.UXSpringAnimationUtils;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.common.R;

import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.ShareHelper;

/**
 * 显示分享面板页面
 */
public class SharePanel {
    /**
     * Set while the dismiss animation runs, and cleared in onAnimationEnd. It is static, so every
     * panel shares it.
     */
    private static boolean sAnimating;

    private static void dismissPanel(final WindowManager windowManager, final View panelView) {
        // Slides the container from its top edge to its bottom edge over 200 ms, a drop of exactly
        // its own height. For example, top 800 and bottom 1200 move it down 400 px; the whole
        // panel is then hidden and removed.
        sAnimating = true;
        View container = panelView.findViewById(com.belvivo.cccx_sharesdk.R.id.share_panel_line_container);
        int top = container.getTop();
        int bottom = container.getBottom();
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(container, "y", top, bottom).setDuration(200);
        transAnim.setInterpolator(new AccelerateInterpolator());
        transAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The window is removed only after the animation ends. Exceptions from removeView
                // are printed, not thrown, so sAnimating is reset either way.
                panelView.setVisibility(View.GONE);
                try {
                    windowManager.removeView(panelView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        transAnim.start();
    }

    private static void shareTo(WindowManager windowManager, View panelView, FlavourName platform) {
        // The panel closes only when the target app is installed; otherwise it stays open, though
        // the listener still receives the item code.
        if (ShareHelper.isAppInstalled(CommonUtil.getContext(), platform)) {
            dismissPanel(windowManager, panelView);
        }
    }

    /**
     * 打开分享面板
     */
    public static void showSharePanel(Activity activity, final SharePanelListener listener) {
        final WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Inflated with a null parent because the view becomes its own window root through addView
        // below.
        final View panelView = LayoutInflater.from(activity).inflate(R.layout.common_share_panel, null);
        final View btnWechat = panelView.findViewById(R.id.share_panel_item_wechat);
        final View btnMoment = panelView.findViewById(R.id.share_panel_item_moment);
        final View btnSina = panelView.findViewById(R.id.share_panel_item_sina);
        final View btnOther = panelView.findViewById(R.id.share_panel_item_other);
        final View btnCancel = panelView.findViewById(R.id.share_panel_tv_cancel);
        final View container = panelView.findViewById(R.id.share_panel_line_container);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sAnimating) {
                    return;
                }
                // item: 2 wechat, 3 moment, 1 sina, 5 other, 0 none
                int item = 0;
                FlavourName platform = null;
                if (v == btnWechat) {
                    item = 2;
                    platform = FlavourName.WX_SESSION;
                } else if (v == btnMoment) {
                    item = 3;
                    platform = FlavourName.WX_MOMENT;
                } else if (v == btnSina) {
                    item = 1;
                    platform = FlavourName.SINA;
                } else if (v == btnOther) {
                    item = 5;
                    platform = null;
                }

                // The "other" item closes the panel directly, with no install check.
                if (item == 5) {
                    dismissPanel(windowManager, panelView);
                } else {
                    shareTo(windowManager, panelView, platform);
                }

                // The listener hears the item after the close has started, whether or not the
                // panel actually closed.
                if (listener != null) {
                    listener.onItemClick(item);
                }

            }
        };

        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the cancel button and the panel background close the panel; clicks on the
                // container match neither.
                if (v == btnCancel || v == panelView) {
                    dismissPanel(windowManager, panelView);
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            }
        };

        btnWechat.setOnClickListener(clickListener);
        btnMoment.setOnClickListener(clickListener);
        btnSina.setOnClickListener(clickListener);
        btnOther.setOnClickListener(clickListener);
        panelView.setOnClickListener(dismissListener);
        btnCancel.setOnClickListener(dismissListener);
        // Giving the container a click listener makes it clickable, so taps inside it are consumed
        // there. Otherwise they would fall through to the panel background, whose click closes the
        // panel.
        container.setOnClickListener(dismissListener);

        // Lets the panel hold focus in touch mode, which key events need in order to reach the
        // OnKeyListener below.
        panelView.setFocusableInTouchMode(true);

        panelView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (sAnimating) {
                    // Returning false while animating leaves the back key unhandled by the panel.
                    return false;
                }

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Here onCancel runs before the dismiss starts, the reverse of the order in
                    // dismissListener.
                    if (listener != null) {
                        listener.onCancel();
                    }
                    dismissPanel(windowManager, panelView);
                    return true;
                }
                return false;
            }

        });

        // The default LayoutParams fill the window with MATCH_PARENT in both directions, so taps
        // outside the container land on the panel background.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.BOTTOM;
        params.format = PixelFormat.TRANSPARENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;

        windowManager.addView(panelView, params);
        final View bottomView = container;
        // The entry animation waits for the first layout so the container has a measured position.
        // The listener then removes itself so it runs only once.
        panelView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                UXSpringAnimationUtils.startBottomAnim(bottomView);
                panelView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // onShow fires right after addView, before the entry animation has begun.
        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * onItemClick receives the codes assigned in clickListener. onCancel follows the cancel
     * button, a background tap or the back key.
     */
    public interface SharePanelListener {
        void onShow();

        void onCancel();

        void onItemClick(int itemType);
    }
}
