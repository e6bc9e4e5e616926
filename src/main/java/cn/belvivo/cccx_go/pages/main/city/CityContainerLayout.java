/*
 * Lays out a vertical grid of city labels, three per row, from a list of cities, and reports taps
 * on them to one listener. setCities builds every row and TextView at once. Each label keeps its
 * own city. On a debounced click it passes that city to whatever listener is set at tap time, so
 * the listener may be set before or after setCities.
 */
package cn.belvivo.cccx_go.pages.main.city;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseClickListener.DebouncedClickListener;
import cn.belvivo.cccx_go.dto.HotCityDTO;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.ViewUtil;

import java.util.List;

public class CityContainerLayout<T extends HotCityDTO.City> extends LinearLayout {
    /**
     * Static, so it is shared by every instance; changing it changes the row and index math in
     * setCities for all grids.
     */
    private static int columnCount = 3;
    List<T> cities;
    OnCitySelectListener citySelectListener;

    public CityContainerLayout(Context context) {
        super(context);

        init();
    }

    public CityContainerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CityContainerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    protected void init() {
        setOrientation(VERTICAL);
        setPadding(0, 0, 0, ViewUtil.dpToPx(16.0F));
    }

    public void setCities(List<T> cities) {
        // A null or empty list returns here and leaves any earlier rows in place.
        if (CollectionUtils.isEmpty(cities))
            return;

        this.cities = cities;
        // This is ceiling division. With 7 cities, 7 / 3 = 2 plus 1 for the remainder gives 3
        // rows, the last holding one city.
        int rowCount = (cities.size() / columnCount + (cities.size() % columnCount > 0 ? 1 : 0));
        // Each cell is 26.7% of the device width, and its height is 30% of that. On a 1080px-wide
        // screen that is (int) 288.36 = 288 by 288 * 30 / 100 = 86 pixels.
        int itemWidth = (int) (DeviceUtil.getWidth() * 0.267f);
        int itemHeight = itemWidth * 30 / 100;
        for (int i = 0; i < rowCount; i++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            for (int j = 0; j < columnCount; j++) {
                // Ends the last row early when the list runs out. With 7 cities, row 2 stops at j
                // = 1, since index 7 is past the end.
                if (j + columnCount * i >= cities.size())
                    break;

                T city = cities.get(j + columnCount * i);
                TextView cityV = new TextView(getContext());
                LayoutParams lp = new LayoutParams(itemWidth, itemHeight);
                lp.setMargins(ViewUtil.dpToPx(16.0F), ViewUtil.dpToPx(16.0F), 0, 0);
                cityV.setLayoutParams(lp);
                cityV.setTextSize(14);
                cityV.setTextColor(ContextCompat.getColor(getContext(), R.color.go_color_28282D));
                cityV.setText(city.getCityName());
                cityV.setGravity(Gravity.CENTER);
                cityV.setBackground( ContextCompat.getDrawable(getContext(), R.drawable.go_shape_bg_select_city));
                row.addView(cityV);
                cityV.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onClick(View v, long times) {
                        if(citySelectListener != null) {
                            // city is the entry captured for this cell, so each label reports its
                            // own entry rather than the last one built.
                            citySelectListener.onCitySelected(city);
                        }
                    }
                });
            }

            addView(row);
        }
    }


    public void setOnCitySelectListener(OnCitySelectListener citySelectListener) {
        this.citySelectListener = citySelectListener;
    }

    public interface OnCitySelectListener<T> {
        void onCitySelected(T city);
    }

}
