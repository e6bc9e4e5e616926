/*
 * Base dialog that builds its window and wires an optional presenter from inside the constructor,
 * so everything is ready before show() is called. init runs a fixed order: create the presenter
 * and hand it this view, style the window and set its content, then run the controller, view, key,
 * data and ready hooks. Subclasses supply only the layout id and override whichever hooks and
 * getters they need. By default the window is full width, wraps its height, has a transparent
 * background, is centred horizontally and ignores outside touches.
 */
package cn.belvivo.rideshare.base.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.belvivo.rideshare.presenter.BasePresenter;
import cn.belvivo.rideshare.contract.BaseView;

public abstract class RSBaseDialog<Controller extends BaseController, T extends BasePresenter> extends Dialog implements BaseView {

    /**
     * Null unless createPresenter is overridden to return one; it is assigned before any view hook
     * runs.
     */
    protected T presenter;

    /**
     * init runs from here, inside the superclass constructor, so overridden hooks execute before
     * the subclass's own field initialisers have run.
     */
    public RSBaseDialog(@NonNull Context context) {
        super(context);
        init();
    }

    private void initPresenter() {
        presenter = createPresenter();
        // The null check lets dialogs without a presenter skip wiring entirely.
        if (presenter != null) {
            presenter.setView(this);
        }
    }

    protected void initWindow() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
        // Content is set here, so findViewById calls in onInitView and later hooks can find the
        // layout's views.
        window.setContentView(getLayoutId());
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getWindowWidth();
        params.height = getWindowHeight();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);
        //去掉标题下面的横线
        try {
            final Context context = getContext();
            final Resources resources = context.getResources();
            //获取分割线
            final int titleDividerId = resources.getIdentifier("android:id/titleDivider", null, null);
            final View titleDivider = findViewById(titleDividerId);
            if (titleDivider != null) {
                // Colour 0 is fully transparent ARGB, which hides the divider without removing it.
                titleDivider.setBackgroundColor(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters: the presenter must exist before the hooks use it, and the window content
     * must exist before views are looked up.
     */
    protected void init() {
        initPresenter();
        initWindow();

        createController();

        onInitView();
        initKeyListener();

        onInitData();
        onViewReady();
    }

    protected Controller createController() {
        return null;
    }

    protected T createPresenter() {
        return null;
    }

    protected void onViewReady() {
    }

    protected void onInitView() {
    }

    protected void onInitData() {
    }

    /**
     * Called by initWindow during construction to inflate the dialog's content.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    protected int getWindowWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    protected int getWindowHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }


    protected int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    protected void onBackKey() {
    }

    protected void onEnterKey() {
    }

    protected void onSearchKey() {
    }

    protected void onDeleteKey() {
    }


    protected void initKeyListener() {
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only key-down events reach the hooks; key-up events fall through to return
                // false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            onBackKey();
                            // Returning true consumes the back press, so the dialog is not
                            // cancelled automatically and onBackKey alone decides what happens.
                            return true;
                        case KeyEvent.KEYCODE_ENTER:
                            onEnterKey();
                            return true;
                        case KeyEvent.KEYCODE_SEARCH:
                            onSearchKey();
                            return true;
                        case KeyEvent.KEYCODE_DEL:
                            onDeleteKey();
                            // Delete uses break rather than return, so the hook runs but the event
                            // still returns false and continues to default handling, such as
                            // deleting text.
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }
}
