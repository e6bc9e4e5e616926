/*
 * Base dialog whose constructor runs a fixed setup sequence: window setup, onPreInit, the key
 * listener, onPostInit, then onInit. setupWindow sets the background colour, the layout from
 * getLayoutId, the width and height, and horizontal centring. It also turns off cancel on outside
 * touch and makes the system title divider transparent if one is found. Subclasses override the
 * colour, size and key hooks, and each hook defaults to doing nothing.
 */
package cn.belvivo.aide;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * 基础Dialog
 */
public abstract class BaseDialogAide extends Dialog {


    public BaseDialogAide(@NonNull Context context) {
        super(context);
        // init() runs inside the constructor, so overridden hooks execute before any subclass
        // field initialisers have run.
        init();
    }

    protected void init() {
        setupWindow();
        onPreInit();
        initKeyListener();
        onPostInit();

        onInit();
    }

    protected void setupWindow() {
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
        // The content comes from getLayoutId before the layout parameters are applied to the
        // window.
        window.setContentView(getLayoutId());
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getWindowWidth();
        lp.height = getWindowHeight();
        // Only horizontal centring is requested; vertical placement is left to the window's
        // default.
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        try {
            // The divider is looked up by name, and getIdentifier returns 0 when the name is not
            // found. Any exception here is printed and ignored, so setup continues.
            View divier = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
            if (divier != null) {
                divier.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onPreInit() {
    }

    protected void onPostInit() {
    }

    protected int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    /**
     * By default the dialog is full width and as tall as its content.
     */
    protected int getWindowWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    protected int getWindowHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected void initKeyListener() {
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only key-down events are handled; the matching up event falls through and
                // returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Back and Enter are consumed by returning true, so the dialog's default back
                    // handling does not run.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onBackKey();
                        return true;
                    }

                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        onEnterKey();
                        return true;
                    }

                    // Enter is already consumed above, so only the search key reaches onSearchKey
                    // here.
                    if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
                        onSearchKey();
                        return true;
                    }

                    // Delete calls onDeleteKey but returns false, so the event still goes on to
                    // its normal handling.
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        onDeleteKey();
                        return false;
                    }
                }
                return false;
            }

        });
    }

    protected void onBackKey() {
    }

    protected void onEnterKey() {
    }

    protected void onDeleteKey() {
    }

    protected void onSearchKey() {
    }

    protected void onInit() {
    }

    protected abstract int getLayoutId();
}
