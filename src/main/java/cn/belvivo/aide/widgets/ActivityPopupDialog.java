/*
 * Builds a vertical popup of a 300dp picture above a close row, for either of two listener
 * interfaces. Each constructor sets just one listener and leaves the other null, and both click
 * handlers check each for null before calling it. Tapping the picture dismisses the dialog, opens
 * a non-empty link through H5Launcher, then passes the link on as given; tapping close dismisses
 * and tells the listener.
 */
package cn.belvivo.aide.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;
import cn.belvivo.common.h5.H5Launcher;

/**
 * A popup activity of the errand pages: its picture, which opens its link when tapped, and a
 * close button. The listener is told of either (the rating page's PopActivityListener or the
 * confirm page's OnActivityPopupListener).
 */
public class ActivityPopupDialog extends UXMiddleDialog {

    /**
     * onActivityClose is called after the close row is tapped, and onActivityClick after the
     * picture is tapped; both come after dismiss.
     */
    public interface PopActivityListener {
        void onActivityClose();

        void onActivityClick(String url);
    }

    public interface OnActivityPopupListener {
        void onClosed();

        void onImageClicked(String jumpUrl);
    }

    private final String photo;
    private final String jumpUrl;
    /**
     * Only one of these is set, by whichever constructor ran, so each tap reaches a single
     * listener, or none when null was passed.
     */
    private PopActivityListener popActivityListener;
    private OnActivityPopupListener popupListener;

    public ActivityPopupDialog(@NonNull Context context, String photo, String jumpUrl, PopActivityListener listener) {
        super(context);
        this.photo = photo;
        this.jumpUrl = jumpUrl;
        this.popActivityListener = listener;
    }

    public ActivityPopupDialog(@NonNull Context context, String photo, String jumpUrl, OnActivityPopupListener listener) {
        super(context);
        this.photo = photo;
        this.jumpUrl = jumpUrl;
        this.popupListener = listener;
    }

    @Override
    protected View createContentView() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        UXImageView image = new UXImageView(getContext());
        content.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtil.dpToPx(300)));
        // With no picture address the image view stays empty, but it keeps its 300dp height and
        // stays tappable.
        if (!TextUtils.isEmpty(photo)) {
            ImageLoader.with(image).load(photo).show();
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the link opens or the listener runs.
                dismiss();
                // An empty or null link opens nothing, yet the listener is still told of the tap
                // and receives that same value.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    H5Launcher.open(jumpUrl, false);
                }
                if (popActivityListener != null) {
                    popActivityListener.onActivityClick(jumpUrl);
                }
                if (popupListener != null) {
                    popupListener.onImageClicked(jumpUrl);
                }
            }
        });
        TextView close = new TextView(getContext());
        close.setText("关闭");
        close.setGravity(android.view.Gravity.CENTER);
        close.setPadding(0, SizeUtil.dpToPx(12), 0, SizeUtil.dpToPx(12));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (popActivityListener != null) {
                    popActivityListener.onActivityClose();
                }
                if (popupListener != null) {
                    popupListener.onClosed();
                }
            }
        });
        content.addView(close);
        return content;
    }
}
