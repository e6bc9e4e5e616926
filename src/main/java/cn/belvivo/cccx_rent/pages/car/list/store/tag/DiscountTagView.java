/*
 * A discount tag: one text view inside a relative layout. setData stores the description, then
 * sets text, colour and background, grey when finished and orange otherwise; the index argument is
 * never read. measureTagWidth adds fixed dp padding to the text measured with a detached paint.
 * getTagWidth applies it to the stored description, and height is the shared item-height
 * dimension.
 */
package cn.belvivo.cccx_rent.pages.car.list.store.tag;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.CarModelStoreFeeBean;
import cn.belvivo.common.utils.DensityUtil;

/**
 * 优惠标签
 */
public class DiscountTagView extends RelativeLayout implements TagItem {
    private TextView tagView;

    /**
     * Sized directly at 10dp rather than from the text-size dimension the coupon and deposit tags
     * read.
     */
    private final TextPaint textPaint;
    private String tagDesc;

    public DiscountTagView(Context context) {
        this(context, null);
    }

    public DiscountTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscountTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.rent_item_discount_tag_view, this, true);
        tagView = (TextView) findViewById(R.id.item_tag);

        textPaint = new TextPaint();
        textPaint.setTextSize(DensityUtil.dpToPx(10f));
    }

    public void setData(boolean finished, CarModelStoreFeeBean.StoreFeeInfosBean.TagsBeanX.TagBean bean, int index) {
        if (bean == null) {
            // A null bean keeps the previous text, styling and stored description.
            return;
        }
        tagDesc = bean.getTagDesc();
        tagView.setText(bean.getTagDesc());
        tagView.setTextColor(getResources().getColor(finished ? R.color.color_9b9ba5 : R.color.color_fa6400));  // 文字颜色
        // The outline goes on the inner text view, not on this container.
        tagView.setBackgroundResource(finished ? R.drawable.rent_global_background_radius_2dp_stroke_c6c6cc : R.drawable.rent_global_background_radius_2dp_stroke_fa6400);       // 背景图
    }

    /**
     * Width is 3dp left, the rounded-up text, 3dp right and a 1dp border. At 2px per dp with text
     * measuring 30.5px: 6 + 31 + 6 + 2 = 45px.
     */
    public static int measureTagWidth(TextPaint textPaint, String tag) {
        int textLeftMargin = DensityUtil.dpToPx(3f);
        int textRightMargin = DensityUtil.dpToPx(3f);
        int borderSize = DensityUtil.dpToPx(1f);

        int len = (int) Math.ceil(textPaint.measureText(tag));
        return textLeftMargin + len + textRightMargin + borderSize;
    }

    @Override
    public int getTagWidth() {
        return measureTagWidth(textPaint, tagDesc);
    }

    @Override
    public int getTagHeight() {
        return getResources().getDimensionPixelSize(R.dimen.rent_car_store_tags_item_height);
    }
}
