package cn.belvivo.aide.widgets;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The service page's popup activity: ActivityPopupDialog with the page's listener (onSubmit when
 * the picture is tapped, onCancel when closed).
 */
public class PopActivityDialog extends ActivityPopupDialog {

    public interface Listener {
        void onSubmit(String url);

        void onCancel();
    }

    public PopActivityDialog(@NonNull Context context, String photo, String jumpUrl, final Listener listener) {
        super(context, photo, jumpUrl, new OnActivityPopupListener() {
            @Override
            public void onClosed() {
                listener.onCancel();
            }

            @Override
            public void onImageClicked(String url) {
                listener.onSubmit(url);
            }
        });
    }
}
