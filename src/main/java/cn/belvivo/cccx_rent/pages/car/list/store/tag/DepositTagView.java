/*
 * A deposit tag with an icon and a text view, laid out horizontally. setData stores the
 * description and turns the border and text grey when finished and blue otherwise; it leaves the
 * icon alone. measureTagWidth turns the text, measured with a detached paint, into a pixel width
 * with fixed dp spacing. getTagWidth applies it to the stored description, and height comes from
 * the shared item-height dimension.
 */
package cn.belvivo.cccx_rent.pages.car.list.store.tag;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.CarModelStoreFeeBean;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.cccx_rent.utils.LogUtil;

/**
 * 押金标签
 */
public class DepositTagView extends LinearLayout implements TagItem {
    private ImageView iconView;
    private TextView tagView;

    private TextPaint textPaint;
    private String tagDesc;

    public DepositTagView(Context context) {
        this(context, null);
    }

    public DepositTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DepositTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Orientation is forced horizontal whatever the XML attributes say.
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.rent_item_deposite_tag_view, this, true);
        iconView = (ImageView) findViewById(R.id.item_tag_image);
        tagView = (TextView) findViewById(R.id.item_tag);

        // The paint's size comes from the same tag text-size dimension the coupon tag uses, so
        // widths of both kinds line up.
        textPaint = new TextPaint();
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.rent_car_store_tags_text_size));
    }

    /**
     * A null bean leaves the previous text, colours and stored description unchanged.
     */
    public void setData(boolean finished, CarModelStoreFeeBean.StoreFeeInfosBean.TagsBeanX.TagBean bean) {
        if (bean == null) {
            return;
        }
        tagDesc = bean.getTagDesc();
        tagView.setText(tagDesc);
        setBackgroundResource(finished ? R.drawable.rent_global_background_radius_2dp_stroke_c6c6cc : R.drawable.rent_global_background_radius_2dp_stroke_3f7efd);       // 背景图
        tagView.setTextColor(getResources().getColor(finished ? R.color.color_9b9ba5 : R.color.color_3f7efd));  // 文字颜色
    }

    /**
     * Returns the rounded-up text width plus a 4dp icon margin, a 4dp right margin and a 1dp
     * border. The 16dp icon only feeds the log line. At 3px per dp with text measuring 50.2px: 51
     * + 12 + 12 + 3 = 78px.
     */
    public static int measureTagWidth(TextPaint textPaint, String tag) {
        int iconSize = DensityUtil.dpToPx(16f);
        int iconMargin = DensityUtil.dpToPx(4f);
        int textRightMargin = DensityUtil.dpToPx(4f);
        int borderSize = DensityUtil.dpToPx(1f);

        float measureLen = textPaint.measureText(tag);
        int len = (int) Math.ceil(measureLen);

        // The first logged sum includes the icon, unlike the returned value, and the iconMargin is
        // printed under the rightMargin label.
        LogUtil.log("DepositTagView", "getMeasuredWidth 1 " + (iconSize + len + iconMargin) + ", icon " + iconSize + ", rightMargin " + iconMargin + ", len " + len + ", measureText " + textPaint.measureText(tag));

        // 图标宽度不计入标签宽度
        return len + iconMargin + textRightMargin + borderSize;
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
