/*
 * A centred loading dialog that shows a text message and a looping animated image, built with no
 * dimmed background. It cannot be dismissed by tapping outside, and back-key cancel is off unless
 * requested. The superclass creates the content through createContentView, which fills in the text
 * and keeps the image view; attaching to the window then starts the animation on that view.
 */
package belvivo.cccx.ui.ui.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.R;
import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

public class MiddleLoadingDialog extends UXMiddleDialog {

    private UXImageView mUxImageView;
    private String mMessage;

    public MiddleLoadingDialog(@NonNull Context context) {
        // With no message given, the dialog shows "加载中..." and cannot be cancelled.
        this(context, "加载中...");
    }

    public MiddleLoadingDialog(@NonNull Context context, String message) {
        this(context, message, false);
    }

    public MiddleLoadingDialog(@NonNull Context context, String message, boolean cancelable) {
        super(context, R.style.cccx_ui_no_dim_dialog);
        // The message is stored before onCreate, because createContentView reads it when the
        // content is built later.
        this.mMessage = message;

        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected View createContentView() {
        //获取布局文件
        View view = LayoutInflater.from(mContext).inflate(R.layout.cccx_ui_layout_dialog_loading, null);
        //获取控件
        TextView loadingTextView = (TextView) view.findViewById(R.id.cccx_ui_loading_textview);
        loadingTextView.setText(mMessage);
        mUxImageView = view.findViewById(R.id.cccx_ui_info_progress_bar);
        return view;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This relies on createContentView having already run, because that is where mUxImageView
        // is assigned. The animation restarts each time the dialog is attached to the window.
        ImageLoader.from(mUxImageView)
                .autoPlay(true)
                .loop(true)
                .localRes(R.drawable.cccx_ui_dialog_middle_loading)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // This runs after the superclass onCreate, so this enter/exit animation replaces any set
        // earlier.
        window.setWindowAnimations(R.style.cccx_ui_style_middle_dialog_anim);
    }
}
