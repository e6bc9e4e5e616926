/*
 * Shows fixed home-screen content: it gives BaseCustomView its layout resource and binds nothing,
 * so everything shown comes from that layout.
 */
package cn.belvivo.common.travel.widget.home.menu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.R;
import cn.belvivo.common.travel.widget.home.BaseCustomView;

public class SafeView extends BaseCustomView {

    public SafeView(@NonNull Context context) {
        super(context);
    }

    public SafeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_safe;
    }

    /**
     * No child views are looked up or wired here, so nothing in this view reacts to data or taps.
     */
    @Override
    protected void initViews() {

    }
}
