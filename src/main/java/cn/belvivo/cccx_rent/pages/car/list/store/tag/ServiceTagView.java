/*
 * A service tag: one text view inside a relative layout. setData stores the description and
 * highlights the tag in blue only when the list is not finished and the position is below 2; every
 * other case is grey. Width uses the same padding formula as the discount tag, measured with a
 * detached 10dp paint on the stored description. Height is the shared item-height dimension.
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
 * 服务标签
 */
public class ServiceTagView extends RelativeLayout implements TagItem {
    private TextView tagView;

    private final TextPaint textPaint;
    private String tagDesc;

    public ServiceTagView(Context context) {
        this(context, null);
    }

    public ServiceTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.rent_item_service_tag_view, this, true);
        tagView = (TextView) findViewById(R.id.item_tag);

        textPaint = new TextPaint();
        textPaint.setTextSize(DensityUtil.dpToPx(10f));
    }

    public void setData(boolean finished, CarModelStoreFeeBean.StoreFeeInfosBean.TagsBeanX.TagBean bean, int position) {
        // A null bean leaves the previous text, styling and width untouched.
        if (bean == null) {
            return;
        }
        tagDesc = bean.getTagDesc();
        tagView.setText(bean.getTagDesc());
        // Positions 0 and 1 are blue while not finished. Position 2 and beyond, or any position
        // once finished, is grey.
        boolean theme = !finished && position < 2;

        tagView.setTextColor(getResources().getColor(theme ? R.color.color_3f7efd : R.color.color_9b9ba5));
        tagView.setBackgroundResource(theme ? R.drawable.rent_global_background_radius_2dp_stroke_3f7efd : R.drawable.rent_global_background_radius_2dp_stroke_c6c6cc);       // 背景图
    }

    /**
     * Width is 3dp on each side plus a 1dp border around the rounded-up text. At 2px per dp with
     * text measuring 24.1px: 6 + 25 + 6 + 2 = 39px.
     */
    public static int measureTagWidth(TextPaint textPaint, String tag) {
        int textLeftMargin = DensityUtil.dpToPx(3f);
        int textRightMargin = DensityUtil.dpToPx(3f);
        int borderSize = DensityUtil.dpToPx(1f);

        float measureLen = textPaint.measureText(tag);
        int len = (int) Math.ceil(measureLen);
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
