/*
 * Shows a web image notice on a card sized from the screen width, with a fold-specific layout on
 * foldable devices. Tapping the v_click area closes the dialog, and tapping the card logs a click
 * without closing. Both taps log F053702 with the source and position, and param3 tells them
 * apart. Each show call logs the F053701 exposure event with the same source and position.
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

import cn.belvivo.common.travel.util.TravelTrackUtil;
import cn.belvivo.common.utils.FoldScreenUtil;
import cn.belvivo.zy.R;

import java.util.HashMap;

public class ServiceNoticeDialog extends UXMiddleDialog implements View.OnClickListener {
    private String imageUrl;
    private String source;
    /**
     * Sent as param2 in every tracking event and read back by callers through getPosition.
     */
    private int position;

    public ServiceNoticeDialog(@NonNull Context context, String imageUrl, int position, String source) {
        super(context);
        this.imageUrl = imageUrl;
        this.position = position;
        this.source = source;
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * The card is 77% of the usable width and 1.333 times as tall, both truncated. For example,
     * 1080 px gives 831 by 1107. A width of zero keeps the layout's own size, and any exception is
     * printed and also leaves it unchanged.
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

        // The same isFoldable check picks the fold-aware width in applyDialogSize, so the layout
        // and the sizing agree.
        if (FoldScreenUtil.isFoldable()) {
            view = View.inflate(getContext(), R.layout.zy_dialog_service_notice_fold, null);
        } else {
            view = View.inflate(getContext(), R.layout.zy_dialog_service_notice, null);
        }

        View bgLayout = view.findViewById(R.id.cv_bg);
        // The card gets a listener so its taps are tracked; they do not dismiss the dialog.
        bgLayout.setOnClickListener(this);

        applyDialogSize(bgLayout);

        UXImageView imgView = view.findViewById(R.id.iv_img);
        // The placeholder is stretched with FIT_XY to fill the image view.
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
        // param3 is "1" for the closing tap and "2" for a card tap.
        if (v.getId() == R.id.v_click) {
            dismiss();

            //点击事件
            HashMap<String, String> params = new HashMap<>();
            params.put("param1", source);
            params.put("param2", String.valueOf(position));
            params.put("param3", "1");
            TravelTrackUtil.trackEventWithParams("F053702", params);
        } else if (v.getId() == R.id.cv_bg) {
            //背景点击
            HashMap<String, String> params = new HashMap<>();
            params.put("param1", source);
            params.put("param2", String.valueOf(position));
            params.put("param3", "2");
            TravelTrackUtil.trackEventWithParams("F053702", params);
        }
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void show() {
        super.show();

        // Exposure is logged on every show call, after super.show.
        HashMap<String, String> params = new HashMap<>();
        params.put("param1", source);
        params.put("param2", String.valueOf(position));
        TravelTrackUtil.trackRealTimeAction("F053701", params);
    }
}
