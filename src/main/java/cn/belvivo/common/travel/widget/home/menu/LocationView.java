package cn.belvivo.common.travel.widget.home.menu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.R;
import cn.belvivo.common.travel.widget.home.BaseCustomView;

/**
 * 定位按钮: layout-only view; the page sets the click that moves the map back to the user.
 */
public class LocationView extends BaseCustomView {

    public LocationView(@NonNull Context context) {
        super(context);
    }

    public LocationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_location;
    }

    /**
     * Holds no child references; the click is set on the view itself.
     */
    @Override
    protected void initViews() {

    }
}
