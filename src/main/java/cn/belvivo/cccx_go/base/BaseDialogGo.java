/*
 * Dialog base that wires a presenter, the window and key handling from its constructor in a fixed
 * order. init runs attachPresenter, setupWindow, createController, onInitViews, setKeyListener,
 * onInitData and onPostInit. These subclass hooks therefore run before the subclass's own field
 * initializers and constructor body. Subclasses supply the layout id and may override size,
 * background colour and the key hooks.
 */
package cn.belvivo.cccx_go.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.base.controller.BaseController;

/**
 * 基于mvp的dialog
 */
public abstract class BaseDialogGo<Controller extends BaseController, T extends BasePresenter> extends Dialog implements GravityDialogView {

    /**
     * Null unless createPresenter is overridden, so subclass code must check it before use.
     */
    protected T presenter;

    public BaseDialogGo(@NonNull Context context) {
        super(context);
        init();
    }

    private void attachPresenter() {
        presenter = createPresenter();
        if (presenter != null) {
            // The presenter gets this dialog before any view hook runs, so hooks can already call
            // it.
            presenter.attachView(this);
        }
    }


    protected void init() {
        attachPresenter();
        setupWindow();
        Controller controller = createController();
        onInitViews();
        setKeyListener();
        onInitData();
        onPostInit();
    }

    protected Controller createController() {
        return null;
    }

    protected T createPresenter() {
        return null;
    }


    protected void setupWindow() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
        // The content view is set during construction, so getLayoutId must not depend on subclass
        // fields.
        window.setContentView(getLayoutId());
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = getDialogWidth();
        params.height = getDialogHeight();

        // Only horizontal centring is set; vertical placement is left to the window's defaults.
        params.gravity = Gravity.CENTER_HORIZONTAL;

        window.setAttributes(params);
        // Outside touches do not dismiss, and the key listener consumes Back, so a subclass must
        // close the dialog itself in onBackKeyPressed.
        setCanceledOnTouchOutside(false);

        try {
            // The platform title divider is looked up by name; if the id is not found,
            // findViewById returns null and nothing changes. Any exception is printed and ignored.
            String dividerId = "android:id/titleDivider";
            View divider = ((BaseDialogGo) this).findViewById(((BaseDialogGo) this).getContext().getResources().getIdentifier(dividerId, null, null));
            if (divider != null) {
                divider.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    protected abstract int getLayoutId();

    protected int getDialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    protected int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }


    protected int getBackgroundColor() {
        return Color.TRANSPARENT;
    }


    protected void onPostInit() {

    }

    protected void onInitData() {

    }

    protected void onInitViews() {

    }

    protected void setKeyListener() {
        this.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int what, KeyEvent ev) {
                // Only key-down events reach the hooks; key-up events fall through with false.
                if (ev.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (what) {
                        case KeyEvent.KEYCODE_BACK:
                            BaseDialogGo.this.onBackKeyPressed();
                            return true;
                        case KeyEvent.KEYCODE_ENTER:
                            BaseDialogGo.this.onEnterPressed();
                            return true;
                        case KeyEvent.KEYCODE_SEARCH:
                            BaseDialogGo.this.onSearchPressed();
                            return true;
                        case KeyEvent.KEYCODE_DEL:
                            BaseDialogGo.this.onDeletePressed();
                            // Delete calls the hook but is not consumed, so the key still reaches
                            // the dialog's views, such as a focused text field.
                            break;
                        default:
                            break;
                    }
                }

                return false;
            }
        });
    }


    @Override
    public void onMessage(String xmsg) {

    }

    //此方法要根据业务进行处理
    protected void onEnterPressed() {
    }

    protected void onBackKeyPressed() {
    }

    protected void onSearchPressed() {
    }

    protected void onDeletePressed() {
    }

    public void showToast(String msg) {
        ToastUtil.showMessage(msg);
    }

    public String getString2(int resId) {
        return getContext().getResources().getString(resId);
    }


}
