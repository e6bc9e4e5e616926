/*
 * Shows a centred image dialog loaded from a URL, with a placeholder until the picture arrives.
 * createContentView sizes the card to a fixed fraction of the screen width, starts the load and
 * wires the tap target that closes it.
 */
package cn.belvivo.common.route.guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;

public class MidPicDialog extends UXMiddleDialog implements View.OnClickListener {
    private String picUrl;

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.v_click){
            dismiss();
        }
    }

    public MidPicDialog(@NonNull Context holder, String picUrl) {
        super(holder);
        this.picUrl=picUrl;
        // Taps outside the card do not close it; the v_click view is the close path handled here.
        setCanceledOnTouchOutside(false);
    }

    private void fitBackgroundSize(View cvBg) {

        try {
            // Card width is 77% of the screen width and its height 1.333 times that, e.g. 1080 px
            // gives 831 × 1107 after truncation. A zero width skips resizing, and exceptions are
            // printed.
            int windowWidth = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.77f);
            if (windowWidth > 0) {
                ViewGroup.LayoutParams params = cvBg.getLayoutParams();
                params.width = windowWidth;
                params.height = (int) (windowWidth * 1.333f);
                cvBg.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.common_travel_dialog_common_mid, null);
        fitBackgroundSize(view.findViewById(R.id.cv_bg));
        UXImageView imgPreview = view.findViewById(R.id.iv_img);

        ImageLoader.from(imgPreview)
                .autoPlay(true)
                .placeHolder(R.drawable.common_img_adpic_null, ImageView.ScaleType.FIT_XY)
                .url(picUrl)
                .show();
        view.findViewById(R.id.v_click).setOnClickListener(this);
        return view;
    }
}
