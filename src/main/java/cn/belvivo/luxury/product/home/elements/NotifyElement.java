/*
 * Shows a single notice bar that prefers an unfinished order over an ad. The order list and the ad
 * are kept in separate fields, so an update to one leaves the other in place, and each update
 * recomputes what the bar shows: the order text if an order list is set, else the ad's link word,
 * else the bar hides. Taps follow the same priority.
 */
package cn.belvivo.luxury.product.home.elements;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.travel.model.UnFinishOrderList;
import cn.belvivo.common.travel.module.base.TravelModule;
import cn.belvivo.luxury.product.home.HomeContract;

/**
 * The notice bar of the luxury home: an unfinished order, (1, the order list), opens it; else an ad,
 * (2, the ad), opens its link. (1) or (2) alone takes that notice away.
 */
public class NotifyElement implements TravelModule<HomeContract.Listener> {

    private HomeContract.Listener host;
    private TextView notice;
    private UnFinishOrderList orders;
    private AdInfo ad;

    @Override
    public View createView(HomeContract.Listener host, Object... data) {
        this.host = host;
        notice = new TextView(host.getContext());
        notice.setBackgroundColor(Color.parseColor("#FFF6E9"));
        notice.setTextColor(Color.parseColor("#28282D"));
        notice.setPadding(40, 24, 40, 24);
        notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same priority as bindData, so a tap acts on the notice the bar is showing.
                if (orders != null) {
                    NotifyElement.this.host.openOrderDetailPage();
                } else if (ad != null) {
                    NotifyElement.this.host.onAdBannerClick(ad);
                }
            }
        });
        bindData(data);
        return notice;
    }

    @Override
    public void bindData(Object... data) {
        if (data.length == 0 || !(data[0] instanceof Integer)) {
            return;
        }
        Object value = data.length > 1 ? data[1] : null;
        // Any code other than 1 updates the ad, not only 2.
        if ((Integer) data[0] == 1) {
            // A missing or wrong-typed value clears the field, which is how (1) alone removes the
            // order notice.
            orders = value instanceof UnFinishOrderList ? (UnFinishOrderList) value : null;
        } else {
            ad = value instanceof AdInfo ? (AdInfo) value : null;
        }
        // Example: with an ad showing, (1, orders) switches the bar to the order text; (1) alone
        // then brings the ad back.
        if (orders != null) {
            notice.setText("您有进行中的订单");
            notice.setVisibility(View.VISIBLE);
        } else if (ad != null) {
            notice.setText(ad.getLinkWord());
            notice.setVisibility(View.VISIBLE);
        } else {
            notice.setVisibility(View.GONE);
        }
    }
}
