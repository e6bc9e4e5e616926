/*
 * Shows a single, non-cancelable loading dialog with a spinning image: showDialog creates it on
 * first use and restarts the rotation, and hideDialog dismisses it and drops the static references
 * so the next show builds a fresh dialog.
 */
package com.quanotor.author.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotor.author.R;

public class LoadingDialog extends Dialog {

    private static LoadingDialog instance = null;

    /**
     * Static and set by initView, so it belongs to the most recently constructed dialog;
     * showDialog relies on it being non-null whenever instance is.
     */
    private static ImageView loadingImage;

    private static Animation rotateAnimation;

    private TextView messageView = null;

    private LoadingDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        initView(context);
    }

    public synchronized static void hideDialog() {
        try {
            if (instance != null && instance.isShowing()) {
                instance.dismiss();
            }
            if (loadingImage != null) {
                loadingImage.clearAnimation();
            }
        } catch (Exception ex) {

        } finally {
            // Cleared in finally even if dismissing throws, so a failed hide never leaves a stale
            // dialog for the next showDialog.
            instance = null;
            loadingImage = null;
        }
    }

    public synchronized static void showDialog(Context context) {
        // The context is used only when a dialog is created; a later call with another context
        // reuses the existing dialog.
        if (instance == null) {
            instance = new LoadingDialog(context);
        }

        instance.show();

        loadingImage.clearAnimation();
        loadingImage.startAnimation(rotateAnimation);
    }

    private void initView(Context context) {
        setContentView(R.layout.author_progressdialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        loadingImage = (ImageView) findViewById(R.id.loadingImageView);
        messageView = (TextView) findViewById(R.id.id_tv_loadingmsg);

        rotateAnimation = AnimationUtils.loadAnimation(context,
                R.anim.author_rotate);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);

        setCancelable(false);
    }

}
