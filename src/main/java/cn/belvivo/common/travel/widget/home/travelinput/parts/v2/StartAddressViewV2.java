/*
 * Start-address input view that differs from its parent only in the layout it supplies. It
 * overrides getLayoutId to return the v2 start-address layout resource, and its three constructors
 * pass their arguments straight to the parent unchanged.
 */
package cn.belvivo.common.travel.widget.home.travelinput.parts.v2;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.R;
import cn.belvivo.common.travel.widget.home.travelinput.parts.StartAddressView;

/**
 * 输入-起点
 */

public class StartAddressViewV2 extends StartAddressView {

    public StartAddressViewV2(@NonNull Context context) {
        super(context);
    }

    /**
     * This is the only behaviour that differs from StartAddressView; every other part of the view
     * comes from the parent class.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_input_start_v2;
    }

    public StartAddressViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StartAddressViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
