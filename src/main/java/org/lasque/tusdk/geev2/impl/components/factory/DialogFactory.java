/*
 * Builds a configured Dialog for an Activity through chained setters. Theme, window animation,
 * gravity, cancelability, explicit pixel size, content wrapping and status bar visibility are
 * stored first; createDialog then applies them and forwards show, cancel, dismiss and key events
 * to an optional Listener. setSize sets the window size at most once per factory, either right
 * away when the status bar is hidden or when the dialog is first shown. Any size not given
 * explicitly comes from calculateWidth and calculateHeight, which choose between full screen, the
 * content view's measured size and the display size.
 */
package org.lasque.tusdk.geev2.impl.components.factory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.lasque.tusdk.R;

/**
 *  Dialog 工厂类
 */
public class DialogFactory {

    private Activity mActivity;
    private int mThemeStyle = R.style.tusdk_blank_dialog;
    private int mAnimationStyle = R.style.tusdkDialogFromInsideToOuter;
    private boolean mWrapContent;
    private boolean mCancelable = true;
    private boolean mStatusBarVisible = true;

    private Dialog mDialog;

    private int mGravity = Gravity.CENTER;
    /**
     * A value of 0 means not set, so setSize computes that dimension instead.
     */
    private int mHeight, mWidth;
    private Listener mListener;

    /**
     * Set after the first sizing and never cleared, so a factory sizes only the first window it
     * handles.
     */
    private boolean mIsInit;

    /**
     * 构造函数
     *
     * @param activity
     */
    public DialogFactory(Activity activity) {
        mActivity = activity;
    }

    /**
     * 创建工厂实例
     *
     * @param activity
     */
    public static DialogFactory build(Activity activity) {
        return new DialogFactory(activity);
    }

    /**
     * 设置窗口动画样式
     *
     * @param animationStyle 动画样式资源ID，例如 DialogFactory.ANIMATION_NONE（无动画）
     * @return DialogFactory
     */
    public DialogFactory animation(int animationStyle) {
        mAnimationStyle = animationStyle;
        return this;
    }

    /**
     * 设置对话框主题样式
     *
     * @param themeStyle 主题样式资源ID
     * @return DialogFactory
     */
    public DialogFactory theme(int themeStyle) {
        mThemeStyle = themeStyle;
        return this;
    }

    /**
     * 是否包装时Window size
     *
     * @param value 是否包装
     * @return DialogFactory
     */
    public DialogFactory wrapContent(boolean value) {
        mWrapContent = value;
        return this;
    }

    /**
     * 是否可以取消弹窗
     *
     * @param value 是否取消
     * @return DialogFactory
     */
    public DialogFactory cancelable(boolean value) {
        mCancelable = value;
        return this;
    }

    /**
     * 状态栏是否显示
     *
     * @param value 是否显示
     * @return DialogFactory
     */
    public DialogFactory statusBar(boolean value) {
        mStatusBarVisible = value;
        return this;
    }

    /**
     * 设置窗口大小 单位px
     *
     * @param width 宽度
     * @param height 高度
     * @return DialogFactory
     */
    public DialogFactory size(int width, int height) {
        // Either value may be 0 to keep it computed; size(600, 0), for example, gives a 600 px
        // wide window whose height comes from calculateHeight.
        mWidth = width;
        mHeight = height;
        return this;
    }

    /**
     * 设置窗口位置
     *
     * @param gravity 设置位置
     * @return DialogFactory
     */
    public DialogFactory gravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    /**
     * 设置弹窗监听
     *
     * @param listener 监听
     * @return DialogFactory
     */
    public DialogFactory listener(Listener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 创建窗口
     *
     * @param contentView 窗口视图
     * @return Dialog
     */
    public Dialog createDialog(final View contentView) {
        Rect rect = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        mDialog = new Dialog(mActivity, mThemeStyle);
        mDialog.setCancelable(mCancelable);
        final Window window = mDialog.getWindow();
        window.setGravity(mGravity);
        mDialog.setContentView(contentView);

        window.setWindowAnimations(mAnimationStyle);

        // With the status bar hidden the size is applied before showing. Otherwise sizing waits
        // for onShow, by which point the content view can report a measured size for the
        // wrap-content case.
        if (!mStatusBarVisible) {
            setSize(window, contentView);
        }

        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Runs on every show but only takes effect the first time, because setSize checks
                // mIsInit; when the status bar is hidden, sizing already happened above and this
                // call does nothing.
                setSize(window, contentView);

                if (mListener != null) {
                    mListener.onShow(dialog);
                }
            }
        });

        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onCancel(dialog);
                }
            }
        });

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onDismiss(dialog);
                }
            }
        });
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (mListener != null) {
                    // The listener's return value decides whether the key is consumed; with no
                    // listener, false leaves the dialog's default key handling in place.
                    return mListener.onKey(dialog, keyCode, event);
                }
                return false;
            }
        });

        return mDialog;
    }

    /**
     * 设置窗口大小
     *
     * @param window Window
     * @param contentView View
     */
    private void setSize(Window window, View contentView) {
        if (!mIsInit) {
            // 设置窗口样式
            WindowManager.LayoutParams attributes = window.getAttributes();
            // An explicit non-zero size wins over the computed one; size(0, 800), for example,
            // yields a computed width and an 800 px height.
            attributes.width = mWidth != 0 ? mWidth : calculateWidth(contentView);
            attributes.height = mHeight != 0 ? mHeight : calculateHeight(contentView);
            window.setAttributes(attributes);
            mIsInit = true;
        }
    }

    /**
     * 计算窗口宽度
     *
     * @param contentView View
     * @return 宽度
     */
    private int calculateWidth(View contentView) {
        int width;

        // A hidden status bar gives MATCH_PARENT. With the bar visible, wrap content uses the
        // view's measured width, and otherwise the full display width is used, e.g. 1080 on a
        // 1080-pixel-wide display.
        if (!mStatusBarVisible) {
            width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            if (mWrapContent) {
                width = contentView.getMeasuredWidth();
            } else {
                width = mActivity.getResources().getDisplayMetrics().widthPixels;
            }
        }

        return width;
    }

    /**
     * 计算窗口高度
     * 未显示状态栏的情况下，设置为全屏的高度
     * 显示状态栏且包装内容时，使用视图测量高度
     * 显示状态栏且不包装内容时，使用屏幕高度减去状态栏高度
     *
     * @param contentView View
     * @return 高度
     */
    private int calculateHeight(View contentView) {
        int height;

        if (!mStatusBarVisible) {
            // Worked case for the display branch: with heightPixels 1920 and a 72 px status bar,
            // the window is 1848 px high, leaving room for the bar.
            height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            if (mWrapContent) {
                height = contentView.getMeasuredHeight();
            } else {
                DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
                if (mStatusBarVisible) {
                    height = dm.heightPixels - getStatusBarHeight(mActivity);
                } else {
                    height = dm.heightPixels;
                }
            }
        }

        return height;
    }

    /**
     * 获取状态栏高度，单位px
     *
     * @param context Context
     * @return 状态栏高度 px
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it is absent, so the height falls back to 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Style that turns off the window animation when passed to animation().
     */
    public static final int ANIMATION_NONE = R.style.tusdkDialogWithoutAnimation;

    /** 弹窗监听 */
    public static abstract class Listener {
        /**
         * Every callback has an empty default, so subclasses override only the events they need;
         * the default onKey returns false, leaving the key unhandled.
         */
        public void onShow(DialogInterface dialog) {
        }

        public void onCancel(DialogInterface dialog) {
        }

        public void onDismiss(DialogInterface dialog) {
        }

        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return false;
        }
    }
}
