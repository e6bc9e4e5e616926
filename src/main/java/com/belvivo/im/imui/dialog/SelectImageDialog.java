/*
 * Shows a bottom sheet with camera, gallery and cancel choices for picking an image source.
 * onCreate inflates the layout and wires the three buttons. Each choice dismisses the dialog first
 * and then, only if a listener is set, calls the matching OnImageSourceListener method. show()
 * anchors the window to the bottom at full width with its own window animation.
 */
package com.belvivo.im.imui.dialog;

import com.belvivo.im.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;


public class SelectImageDialog extends Dialog {
    /**
     * May stay null; a choice then only closes the sheet.
     */
    private OnImageSourceListener listener;

    public SelectImageDialog(@NonNull Context context) {
        super(context, R.style.im_full_screen_dialog);
    }

    public void setOnImageSourceListener(OnImageSourceListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_im_upload_pic_select_dialog_default);
        // A tap outside the sheet closes it the same way as cancel, with no listener call.
        setCanceledOnTouchOutside(true);
        TextView cameraView = findViewById(R.id.im_dialog_gallery_camera);
        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so a listener that opens the camera
                // or another screen does so after the sheet is already going away.
                dismiss();
                if (listener != null) {
                    listener.onCameraSelected();
                }
            }
        });
        TextView galleryView = findViewById(R.id.im_dialog_gallery_gallery);
        galleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onGallerySelected();
                }
            }
        });
        TextView cancelView = findViewById(R.id.im_dialog_gallery_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // The window attributes are set after super.show(), and they are applied again on each
        // show.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // Sets the enter and exit animation for the bottom-anchored window.
        getWindow().setWindowAnimations(R.style.sdk_im_bottom_select_image_dialog);
    }

    public interface OnImageSourceListener {
        void onCameraSelected();

        void onGallerySelected();
    }
}
