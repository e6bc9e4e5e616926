/*
 * Shows a center text row that opens the emergency-contact page when tapped. The click listener is
 * attached only in setItemStyle, after the parent has filled in the row, so a row that is never
 * styled ignores taps. Each tap records a tracking event first and then dispatches the route.
 */
package cn.belvivo.rideshare.order.detail.center;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

public class CenterContactItem<T> extends CenterTextItem<T> implements View.OnClickListener {
    public CenterContactItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterContactItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        TrackUtil2.track("S006005", "");
        Router.dispatch("passenger-main/contact/emergency?pageStyle=1");
    }

    @Override
    public void setItemStyle(int titleRes, int descRes, int drawbalRes, int actionRes, int trailRes) {
        super.setItemStyle(titleRes, descRes, drawbalRes, actionRes, trailRes);
        getView().setOnClickListener(this);

    }
}
