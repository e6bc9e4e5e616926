/*
 * Wires a click listener onto the target that opens the picture at targetUri in a full-screen
 * Dialog holding a Fresco SimpleDraweeView; only one dialog is held at a time, and release closes
 * it and removes the listener.
 */
package cn.belvivo.cccx_go.view.preview.viewer;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows the target's picture full screen over the activity when the target is tapped (after
 * apply); a tap on the picture closes it. Without an activity or a picture a tap does nothing.
 */
public class ImagePreviewer {
    private final Activity activity;
    private final View target;
    private final int backgroundColor;
    /**
     * Read when the target is tapped, so it may be set before or after apply.
     */
    private Uri targetUri;
    private Dialog dialog;

    public ImagePreviewer(Activity activity, View target, int backgroundColor) {
        this.activity = activity;
        this.target = target;
        this.backgroundColor = backgroundColor;
    }

    public ImagePreviewer setTargetUri(Uri uri) {
        this.targetUri = uri;
        return this;
    }

    public void apply() {
        if (target == null) {
            return;
        }
        // Replaces any click listener the target already has.
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
    }

    private void show() {
        if (activity == null || activity.isFinishing() || targetUri == null) {
            return;
        }
        // Closes a dialog still open from an earlier tap, so only the newest one is kept.
        dismiss();
        SimpleDraweeView image = new SimpleDraweeView(activity);
        image.setBackgroundColor(backgroundColor);
        image.setImageURI(targetUri);
        // A black full-screen theme without a title; the picture's view fills it with the chosen
        // background.
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Call when the page goes away, so no dialog stays open and the target keeps no listener that
     * holds this previewer.
     */
    public void release() {
        dismiss();
        if (target != null) {
            target.setOnClickListener(null);
        }
    }
}
