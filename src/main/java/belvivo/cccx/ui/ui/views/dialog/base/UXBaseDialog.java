/*
 * The base for the project's dialogs: it creates the content view, places the window with the
 * chosen gravity and makes the window full width.
 */
package belvivo.cccx.ui.ui.views.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import belvivo.sdk.track.TrackDialog;

/**
 * Dialog基类
 */
public abstract class UXBaseDialog extends TrackDialog {
    protected Context mContext;
    protected View mContentView;
    /**
     * A Gravity value passed to the window in onCreate, for example BOTTOM | CENTER_HORIZONTAL.
     */
    protected int mGravity;
    public UXBaseDialog(@NonNull Context context, int gravity) {
        this(context, android.R.style.Theme_Holo_Dialog, gravity);
    }

    public UXBaseDialog(@NonNull Context context, int theme, int gravity) {
        super(context, theme);
        this.mContext = context;
        mGravity = gravity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses build their content here, so any field they read in createContentView must
        // already be set by their constructor.
        mContentView = createContentView();

        Window window = getWindow();
        window.setGravity(mGravity);
        setContentView(mContentView);

        // The size is set after setContentView, overriding the theme's window size so the dialog
        // spans the screen width and is only as tall as its content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    protected abstract View createContentView();
}
