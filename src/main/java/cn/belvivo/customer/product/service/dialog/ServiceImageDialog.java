/*
 * Shows a centred image popup loaded from imageUrl, using a separate layout when FoldScreenUtil
 * reports a foldable device. The card is sized from the display width in adjustViewSize, and only
 * a tap on v_click closes the dialog, since outside touches are disabled.
 */
package cn.belvivo.customer.product.service.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.utils.FoldScreenUtil;
import cn.belvivo.vip.R;

public class ServiceImageDialog extends UXMiddleDialog implements View.OnClickListener {

    private String imageUrl;

    public ServiceImageDialog(@NonNull Context context, String imageUrl) {
        super(context);
        this.imageUrl = imageUrl;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected View createContentView() {
        View rootView;
        //折叠屏处理
        if (FoldScreenUtil.isFoldable()) {
            rootView = View.inflate(getContext(), R.layout.customer_dialog_service_notice_fold, null);
        } else {
            rootView = View.inflate(getContext(), R.layout.customer_dialog_service_notice, null);
        }
        View cardBg = rootView.findViewById(R.id.cv_bg);
        cardBg.setOnClickListener(this);
        adjustViewSize(cardBg);
        UXImageView ivImg = rootView.findViewById(R.id.iv_img);
        ImageLoader.from(ivImg)
                .autoPlay(true)
                .placeholder(R.drawable.common_img_adpic_null, ImageView.ScaleType.FIT_XY)
                .url(imageUrl)
                .show();
        View vClick = rootView.findViewById(R.id.v_click);
        vClick.setOnClickListener(this);
        return rootView;
    }

    /**
     * The card is 77% of the display width, and its height is 1.333 times that. For example, a
     * 1080 px display gives 831 px wide and 1107 px high, each truncated by the int casts.
     */
    private void adjustViewSize(View view) {
        try {
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            // On foldable devices the width comes from FoldScreenUtil for the owner activity
            // rather than from the display metrics.
            int displayWidth = FoldScreenUtil.isFoldable() ? FoldScreenUtil.getFoldAwareWidth(getOwnerActivity()) : displayMetrics.widthPixels;

            float widthRatio = 0.77F;
            int viewWidth = (int) (displayWidth * widthRatio);

            // A width that rounds to 0 leaves the layout's own size untouched.
            if (viewWidth > 0) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = viewWidth;

                float heightRatio = 1.333F;
                layoutParams.height = (int) (viewWidth * heightRatio);

                view.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.v_click) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
