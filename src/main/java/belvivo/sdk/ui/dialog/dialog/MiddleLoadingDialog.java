/*
 * Centred loading dialog that inflates a layout with a text label and an animated GIF. The text is
 * fixed at construction, and the GIF is started while the content view is built. The dialog uses a
 * no-dim style and has no window animation, so it overlays the screen without darkening it and
 * appears without a transition.
 */
package belvivo.sdk.ui.dialog.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.sdk.ui.dialog.base.UXUIMiddleDialog;

import common.sdk.ui.kit.DrawableRes;
import common.sdk.ui.kit.IdRes;
import common.sdk.ui.kit.LayoutRes;
import common.sdk.ui.kit.StyleRes;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MiddleLoadingDialog extends UXUIMiddleDialog {
    private String loadingText;

    public MiddleLoadingDialog(@NonNull Context context) {
        // Falls back to a default loading text and a dialog that cannot be cancelled.
        this(context, "加载中...");
    }

    public MiddleLoadingDialog(@NonNull Context context, String loadingText) {
        this(context, loadingText, false);
    }

    public MiddleLoadingDialog(@NonNull Context context, String loadingText, boolean canCancel) {
        super(context, StyleRes.uxui_no_dim_dialog);
        this.loadingText = loadingText;
        // Back-key cancellation follows canCancel, but touching outside never dismisses the
        // dialog, whatever canCancel is.
        setCancelable(canCancel);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected View createContentView() {
        View contentView = LayoutInflater.from(context).inflate(LayoutRes.uxui_dialog_loading, null);
        // The view is cast to GifImageView but held as a plain ImageView, because only
        // setImageDrawable is needed.
        ImageView popupviewLoadingIv = (GifImageView) contentView.findViewById(IdRes.popupview_loading_iv);
        TextView loadingTv = (TextView) contentView.findViewById(IdRes.popupview_loading_tv);
        loadingTv.setText(loadingText);
        try {
            GifDrawable gifFromResource = new GifDrawable(getContext().getResources(), DrawableRes.common_animaiton_loading);
            gifFromResource.h(1000);
            popupviewLoadingIv.setImageDrawable(gifFromResource);
            gifFromResource.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any window animation set by the parent so the dialog shows and hides instantly.
        getWindow().setWindowAnimations(0);
    }
}
