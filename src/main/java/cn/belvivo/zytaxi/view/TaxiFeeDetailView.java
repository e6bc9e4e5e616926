/*
 * Lists fee rows built from TaxiBillDetail.FeeInfo items. setFeeList clears the children and
 * inflates one row per item. bindFeeItem fills the row's name, bracketed description, amount and
 * optional image label, then adds it. The coupon flag from setCoupon makes rows red with a minus
 * sign and is read during binding, so it must be set before setFeeList.
 */
package cn.belvivo.zytaxi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.R;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.zytaxi.model.TaxiBillDetail;

import java.util.List;

/**
 * <p>Description: 费用详情</p>
 */
public class TaxiFeeDetailView extends LinearLayout {

    private boolean coupon;
    public TaxiFeeDetailView(@NonNull Context context) {
        super(context);
    }

    public TaxiFeeDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the layout height and derives the width from the bitmap's aspect ratio, e.g. height 40
     * with a 120×60 bitmap gives 40 / 60 × 120 = 80.
     */
    private void scaleLabelImage(ImageView imageView, Bitmap bitmap) {
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();
        //按高度等比缩放宽度
        LinearLayout.LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.width = (int) ((float) layoutParams.height / originHeight * originWidth);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageBitmap(bitmap);
    }

    private void bindFeeItem(View view,TaxiBillDetail.FeeInfo feeInfo) {
        TextView nameText = view.findViewById(R.id.tv_name);
        TextView descText = view.findViewById(R.id.tv_desc);
        TextView valueText = view.findViewById(R.id.tv_value);
        ImageView labelImage = view.findViewById(R.id.iv_label);

        if (coupon) {
            nameText.setTextColor(ContextCompat.getColor(CommonUtil.getContext(),R.color.common_travel_red_five));
            descText.setTextColor(ContextCompat.getColor(CommonUtil.getContext(),R.color.common_travel_red_five));
            valueText.setTextColor(ContextCompat.getColor(CommonUtil.getContext(),R.color.common_travel_red_five));
        }

        String prefix = coupon ? "-" : "";

        nameText.setText(feeInfo.getDisplayName());
        // Shown only when non-empty and wrapped in parentheses, e.g. "abc" becomes "(abc)".
        if (!TextUtils.isEmpty(feeInfo.getDisplayDesc())) {
            descText.setText("(" +feeInfo.getDisplayDesc()+ ")");
        }
        // The value is parsed as a long, formatted by formatYuan and given the prefix and "元". A
        // non-numeric or null value is caught, and the amount text stays as inflated.
        try {
            valueText.setText(prefix + MoneyFormatUtils.formatYuan(Long.parseLong(feeInfo.getDisplayValue())) + "元");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(feeInfo.getDisplayImageLabel())) {
            // The callback holds this row's ImageView, so a late result only touches that row. A
            // failure or an empty bitmap leaves the label as inflated.
            ImageLoader.loadUrl(getContext(), feeInfo.getDisplayImageLabel(), new ImageLoader.LoadCallback() {
                @Override
                public void onFailure(String s) {

                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (bitmap != null)
                        scaleLabelImage(labelImage, bitmap);
                }

                @Override
                public void onSuccessWithEmptyBitmap() {

                }

                @Override
                public void onProgress(int i) {

                }
            });
        }

        addView(view);
    }

    public void setFeeList(List<TaxiBillDetail.FeeInfo> feeInfo) {
        removeAllViews();
        // A null or empty list leaves the view with no rows.
        if (!CollectionUtils.isEmpty(feeInfo)) {
            for (TaxiBillDetail.FeeInfo info : feeInfo) {
                View view = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_fee_detail_item, this, false);
                bindFeeItem(view, info);
            }
        }
    }

    public void setCoupon(boolean coupon) {
        this.coupon = coupon;
    }
}
