/*
 * Shows a centred image notice loaded from imageUrl, using a separate layout on foldable devices
 * and sizing the card from the display width. noticeType and trackCode serve as tracking
 * parameters. show records an exposure event each time it is called. A tap on v_click or on the
 * card records a click event with param3 1 or 2, and only v_click closes the dialog. getNoticeType
 * returns the type given at construction.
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

import cn.belvivo.common.travel.util.TravelTrackUtil;
import cn.belvivo.common.utils.FoldScreenUtil;
import cn.belvivo.vip.R;

import java.util.HashMap;

public class ServiceNoticeDialog extends UXMiddleDialog implements View.OnClickListener {

    private String imageUrl;
    /**
     * Sent as param2 in every tracking event and returned by getNoticeType.
     */
    private int noticeType;
    private String trackCode;

    public ServiceNoticeDialog(@NonNull Context context, String imageUrl, int noticeType, String trackCode) {
        super(context);
        this.imageUrl = imageUrl;
        this.noticeType = noticeType;
        this.trackCode = trackCode;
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
     * Width is 77% of the display, or of the fold-aware width on foldables, and height is 1.333
     * times that. 1080 px gives 831 by 1107. A width that rounds to 0, or any exception, keeps the
     * layout's size.
     */
    private void adjustViewSize(View view) {
        try {
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            int displayWidth = FoldScreenUtil.isFoldable() ? FoldScreenUtil.getFoldAwareWidth(getOwnerActivity()) : displayMetrics.widthPixels;

            float widthRatio = 0.77F;
            int viewWidth = (int) (displayWidth * widthRatio);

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
        // v_click closes the dialog and tracks param3 1.
        if (view.getId() == R.id.v_click) {
            dismiss();
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", trackCode);
            map.put("param2", String.valueOf(noticeType));
            map.put("param3", "1");
            TravelTrackUtil.trackEventWithParams("F053702", map);
        } else if (view.getId() == R.id.cv_bg) {
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", trackCode);
            map.put("param2", String.valueOf(noticeType));
            map.put("param3", "2");
            TravelTrackUtil.trackEventWithParams("F053702", map);
        }
    }

    public int getNoticeType() {
        return noticeType;
    }

    @Override
    public void show() {
        // The exposure event is sent after super.show, once per call, so showing the same dialog
        // again tracks again.
        super.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("param1", trackCode);
        map.put("param2", String.valueOf(noticeType));
        TravelTrackUtil.trackActionWithParams("F053701", map);
    }
}
