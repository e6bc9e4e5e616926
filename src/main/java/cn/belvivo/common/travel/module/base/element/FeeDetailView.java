/*
 * Lists fee rows inside a LinearLayout. showFees clears the old rows and inflates one item view
 * per FeeInfo. bindFeeItem fills each row with the name, an optional description in parentheses,
 * the formatted amount and an optional label image, then appends it. Two flags, set by setCoupon
 * or one at a time, control red text and a leading minus sign. They are read while each row is
 * bound, so they must be set before showFees; changing them later does not restyle rows already
 * shown.
 */
package cn.belvivo.common.travel.module.base.element;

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
import cn.belvivo.common.travel.model.BillDetail;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.List;

public class FeeDetailView extends LinearLayout {

    private boolean couponColor;//是否需要将字体变为红色
    private boolean couponUnit;//是否需要将金额前判断加-号

    public FeeDetailView(@NonNull Context context) {
        super(context);
    }

    public FeeDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 根据图片的宽高等比例自动缩放ImageView。
     */
    private void fitImageWidth(ImageView view, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The label's parent in the item layout must be a LinearLayout, or this cast throws.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();

        // The height from the layout params is kept and the width is scaled by the same ratio: a
        // 120x40 bitmap with a 20px height gives ratio 0.5 and width 60. The height must be a
        // fixed pixel size, because WRAP_CONTENT and MATCH_PARENT are negative constants and would
        // give a negative width.
        float ratio = (float) layoutParams.height / height;
        layoutParams.width = (int) (width * ratio);

        view.setLayoutParams(layoutParams);

        view.setImageBitmap(bitmap);
    }

    private void bindFeeItem(View item, BillDetail.FeeInfo feeInfo) {
        TextView tv_name = item.findViewById(R.id.tv_name);
        TextView tv_desc = item.findViewById(R.id.tv_desc);
        TextView tv_value = item.findViewById(R.id.tv_value);
        ImageView iv_label = item.findViewById(R.id.iv_label);

        // Colour is only ever changed to red, never reset; showFees inflates each row fresh, so
        // rows that are not red keep the layout's colour.
        if (couponColor) {
            //需要将字体变为红色
            tv_name.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_red_five));
            tv_desc.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_red_five));
            tv_value.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_red_five));
        }
        String fu = couponUnit ? "-" : "";
        tv_name.setText(feeInfo.getDisplayName());
        // With no description, the text view keeps whatever the item layout gives it.
        if (!TextUtils.isEmpty(feeInfo.getDisplayDesc())) {
            tv_desc.setText("(" + feeInfo.getDisplayDesc() + ")");
        }
        // The display value must be a whole-number string. If parsing fails, the exception is
        // printed, the amount text keeps the layout's value and the row is still added.
        try {
            tv_value.setText(fu + MoneyFormatUtils.formatYuan(Long.parseLong(feeInfo.getDisplayValue()))
                    + "元");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(feeInfo.getDisplayImageLabel())) {
            // The label loads asynchronously, so the image may arrive after the row was added.
            // Only a non-null bitmap resizes and fills the label; the other callbacks leave it as
            // inflated.
            ImageLoader.loadUrl(getContext(), feeInfo.getDisplayImageLabel(), new ImageLoader.LoadCallback() {
                @Override
                public void onFailure(String msg) {

                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (bitmap != null) {
                        fitImageWidth(iv_label, bitmap);
                    }
                }

                @Override
                public void onSuccessWithEmptyBitmap() {

                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }

        addView(item);
    }

    public void showFees(List<BillDetail.FeeInfo> feeInfos) {
        // Rows from a previous call are removed first, so each call replaces the list; an empty
        // list leaves the view empty.
        removeAllViews();

        if (!CollectionUtils.isEmpty(feeInfos)) {
            LayoutInflater inflater = LayoutInflater.from(CommonUtil.getContext());
            for (BillDetail.FeeInfo feeInfo : feeInfos) {
                View item = inflater.inflate(R.layout.common_travel_fee_detail_item, this, false);
                bindFeeItem(item, feeInfo);
            }
        }
    }

    /**
     * 设置优惠推券状态:既是改变颜色也是金额需要添加-号
     */
    public void setCoupon(boolean isCoupon) {
        // Turns both flags on or off together, overriding any earlier setCouponUnit or
        // setCouponColor call.
        if (isCoupon) {
            this.couponColor = true;
            this.couponUnit = true;
        } else {
            this.couponColor = false;
            this.couponUnit = false;
        }

    }

    /**
     * 设置金额前是否需要-号
     */
    public void setCouponUnit(boolean couponUnit) {
        this.couponUnit = couponUnit;
    }

    /**
     * 设置字体颜色是否变红
     */
    public void setCouponColor(boolean couponColor) {
        this.couponColor = couponColor;
    }
}
