/*
 * Binds recommended cities into grid cells and forwards taps to a listener. The constructor finds
 * the longest non-empty show name once and sets the text budget to the item width minus 20 dp. On
 * each bind, a copy of the label's paint is shrunk from 17 dp until that longest name fits, so all
 * cells share one font size. A single-city list instead fixes the label at 144 dp wide.
 */
package cn.belvivo.luxury.product.home.recommend;

import androidx.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.LogWriter;

import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;
import cn.belvivo.luxury.R;
import cn.belvivo.luxury.model.RecommendCity;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter {

    private List<RecommendCity> cities;
    private String longestCityName;
    private int maxTextWidth;
    public OnCityClickListener listener;

    public RecommendAdapter(int layoutResId, int itemWidth, @Nullable List<RecommendCity> data, OnCityClickListener listener) {
        super(layoutResId, data);
        this.cities = data;
        this.listener = listener;
        maxTextWidth = itemWidth - SizeUtil.dpToPx(20F);
        longestCityName = findLongestCityName();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCityItem(helper, (RecommendCity) item);
    }

    protected void bindCityItem(BaseViewHolder helper, final RecommendCity city) {
        TextView tvCityName = (TextView) helper.getView(R.id.tv_city_name);
        tvCityName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        if (!CollectionUtils.isEmpty(cities) && cities.size() == 1) {
            tvCityName.getLayoutParams().width = SizeUtil.dpToPx(144F);
        } else {
            // shrink the text until the longest city name fits the item width
            TextPaint paint = new TextPaint(tvCityName.getPaint());
            // A copy of the paint is measured so the label's own paint stays untouched until the
            // final size is applied.
            float size = paint.getTextSize();
            // Example: a name measuring 300 px at 51 px against a 250 px budget is retried at 50,
            // 49 and so on until it measures at most 250.
            while (paint.measureText(longestCityName) > maxTextWidth) {
                size -= 1F;
                paint.setTextSize(size);
            }
            tvCityName.setTextSize(TypedValue.COMPLEX_UNIT_PX, paint.getTextSize());
            LogWriter.e("RecommendAdapter", "maxStr:" + longestCityName + "size:" + paint.getTextSize());
        }
        tvCityName.setText(city.getShowName());
        // A new listener is set on every bind and captures the current city, replacing the
        // listener left on a recycled view.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCityClick(city);
                }
            }
        });
    }

    private String findLongestCityName() {
        String maxStr = "";
        if (CollectionUtils.isEmpty(cities)) {
            return maxStr;
        }
        for (RecommendCity city : cities) {
            String cityName = city.getShowName();
            // Length is counted in characters, not measured width; ties keep the earlier name, and
            // empty names are skipped.
            if (TextUtils.isEmpty(cityName) || cityName.length() <= maxStr.length()) {
                continue;
            }
            maxStr = cityName;
        }
        return maxStr;
    }

    public interface OnCityClickListener {
         void onCityClick(RecommendCity city);
    }
}
