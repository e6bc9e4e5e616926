/*
 * Shows the same image notice as ServiceNoticeDialog, with the same layouts and width-based
 * sizing, but sends no tracking events. Only the v_click area closes it, since touching outside is
 * turned off.
 */
package cn.belvivo.zy.product.service.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.utils.FoldScreenUtil;
import cn.belvivo.zy.R;

public class ServiceNoticeSimpleDialog extends UXMiddleDialog implements View.OnClickListener {
    private String imageUrl;

    public ServiceNoticeSimpleDialog(@NonNull Context context, String imageUrl) {
        super(context);
        this.imageUrl = imageUrl;
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * The card is 77% of the usable width and 1.333 times as tall, truncated. For example, 720 px
     * gives 554 by 738. A zero width or any exception leaves the layout size as it is.
     */
    private void applyDialogSize(View bgLayout) {
        try {
            Resources resources = getContext().getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            int width = FoldScreenUtil.isFoldable() ? FoldScreenUtil.getFoldAwareWidth(getOwnerActivity()) : metrics.widthPixels;
            int newWidth = (int) (width * .77f);
            if (newWidth > 0) {
                int newHeight = (int) (newWidth * 1.333f);
                ViewGroup.LayoutParams params = bgLayout.getLayoutParams();
                params.width = newWidth;
                params.height = newHeight;
                bgLayout.setLayoutParams(params);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected View createContentView() {
        View view;

        if (FoldScreenUtil.isFoldable()) {
            view = View.inflate(getContext(), R.layout.zy_dialog_service_notice_fold, null);
        } else {
            view = View.inflate(getContext(), R.layout.zy_dialog_service_notice, null);
        }

        View bgLayout = view.findViewById(R.id.cv_bg);
        // Registering this listener makes the card clickable, so taps on it are consumed; onClick
        // ignores them.
        bgLayout.setOnClickListener(this);

        applyDialogSize(bgLayout);

        UXImageView imgView = view.findViewById(R.id.iv_img);
        ImageLoader.from(imgView)
                .setWebp(true)
                .placeholder(R.drawable.common_img_adpic_null, ImageView.ScaleType.FIT_XY)
                .load(imageUrl)
                .commit();

        view.findViewById(R.id.v_click).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the v_click area dismisses the dialog; every other click is ignored.
        if (v.getId() == R.id.v_click) {
            dismiss();
        }
    }

    @Override
    public void show() {
        // Adds nothing to the superclass show, because this variant logs no exposure.
        super.show();
    }
}
