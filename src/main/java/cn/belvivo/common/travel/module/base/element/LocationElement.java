/*
 * Supplies a clickable location button for a page. createView inflates an ImageView, stores the
 * page and its context, and registers this object as the click listener. Clicks on that button are
 * forwarded to onLocationClick, which a subclass implements. update has no effect.
 */
package cn.belvivo.common.travel.module.base.element;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.belvivo.R;
import cn.belvivo.common.base.ContextProvider;
import cn.belvivo.common.base.ViewSlot;

/**
 * 定位按钮
 */
public abstract class LocationElement<V extends ContextProvider> implements ViewSlot<V>, View.OnClickListener {

    private ImageView locationView;
    protected V page;
    protected Context context;

    @Override
    public void update(Object... obj) {
    }

    @Override
    public View createView(V page, Object... obj) {
        this.page = page;
        context = page.getContext();
        // The layout's root must be an ImageView, otherwise this cast throws.
        locationView = (ImageView) LayoutInflater.from(context).inflate(R.layout.common_travel_element_location_view, null);
        locationView.setOnClickListener(this);
        return locationView;
    }

    @Override
    public void onClick(View v) {
        if (v == locationView) {
            onLocationClick();
        }
    }

    protected abstract void onLocationClick();
}
