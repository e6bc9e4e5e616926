/*
 * A coupon tag with a left marker view and a description text, both inflated from a layout.
 * setData stores the description and colours the text, the marker and the outer border grey when
 * finished and orange otherwise. Width is worked out from the description, measured with a
 * detached TextPaint, plus fixed dp spacing, so TagItem callers get it without a layout pass.
 * Height comes from a shared dimension resource.
 */
package cn.belvivo.cccx_rent.pages.car.list.store.tag;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.BestCouponInfoListBean;
import cn.belvivo.common.utils.DensityUtil;

/**
 * 优惠券标签
 */
public class CouponTagView extends LinearLayout implements TagItem {
    private TextView leftView;
    private TextView descView;

    /**
     * Used only for width arithmetic. Its text size comes from the tag text-size dimension in the
     * constructor, not from descView.
     */
    private TextPaint textPaint;
    /**
     * Set by setData and read by getTagWidth, so the reported width follows the last description
     * shown.
     */
    private String couponDesc;

    public CouponTagView(Context context) {
        this(context, null);
    }

    public CouponTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.rent_item_coupons_tag_view, this, true);
        leftView = findViewById(R.id.item_left);
        descView = findViewById(R.id.item_desc);

        textPaint = new TextPaint();
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.rent_car_store_tags_text_size));
    }

    public void setData(boolean finished, BestCouponInfoListBean info) {
        // A null info keeps the previous text, colours and width.
        if (info == null) {
            return;
        }

        couponDesc = info.getCouponTagDesc();
        descView.setText(couponDesc);
        descView.setTextColor(getResources().getColor(finished ? R.color.color_9b9ba5 : R.color.color_fa6400));
        leftView.setBackgroundResource(finished ? R.drawable.rent_global_background_radius_2dp_left_9b9ba5 : R.drawable.rent_global_background_radius_2dp_left_fa6400);
        setBackgroundResource(finished ? R.drawable.rent_global_background_radius_2dp_stroke_c6c6cc : R.drawable.rent_global_background_radius_2dp_stroke_fa6400);       // 背景图
    }

    /**
     * Width is a 16dp icon, a 3dp icon margin, the text width rounded up, a 3dp right margin and
     * 2dp more. At 2px per dp with text measuring 40.3px, that is 32 + 6 + 41 + 6 + 4 = 89px.
     */
    public static int measureTagWidth(TextPaint paint, String couponDesc) {
        int iconSize = DensityUtil.dpToPx(16f);
        int iconMargin = DensityUtil.dpToPx(3f);
        int textRightMargin = DensityUtil.dpToPx(3f);

        float measureLen = paint.measureText(couponDesc);
        // Rounding up keeps the reported width at least as wide as the measured text.
        int len = (int) Math.ceil(measureLen);

        return iconSize + iconMargin + len + textRightMargin + DensityUtil.dpToPx(2f);
    }

    @Override
    public int getTagWidth() {
        return measureTagWidth(textPaint, couponDesc);
    }

    @Override
    public int getTagHeight() {
        return getResources().getDimensionPixelSize(R.dimen.rent_car_store_tags_item_height);
    }
}
