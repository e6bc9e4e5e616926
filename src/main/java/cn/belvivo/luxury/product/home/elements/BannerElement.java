/*
 * Shows one tappable row per ad in a vertical list and reports taps back to the home. createView
 * keeps the host and builds the container before bindData fills it, so bindData must not run
 * before createView. Each bindData call clears the rows and rebuilds them from a List in data[0].
 */
package cn.belvivo.luxury.product.home.elements;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.travel.module.base.TravelModule;
import cn.belvivo.luxury.product.home.HomeContract;

/**
 * The banners under the luxury home's panel, (ads, ...), one row each; a tap opens the ad.
 */
public class BannerElement implements TravelModule<HomeContract.Listener> {

    private HomeContract.Listener host;
    private LinearLayout banners;

    @Override
    public View createView(HomeContract.Listener host, Object... data) {
        this.host = host;
        banners = new LinearLayout(host.getContext());
        banners.setOrientation(LinearLayout.VERTICAL);
        bindData(data);
        return banners;
    }

    @Override
    public void bindData(Object... data) {
        // Rows are removed first so a rebind replaces the list rather than adding to it; with no
        // List given, the banner area is left empty.
        banners.removeAllViews();
        if (data.length == 0 || !(data[0] instanceof List)) {
            return;
        }
        for (Object item : (List<?>) data[0]) {
            // Items that are not AdInfo are skipped and get no row.
            if (!(item instanceof AdInfo)) {
                continue;
            }
            // Kept final so the click listener captures this row's own ad.
            final AdInfo ad = (AdInfo) item;
            TextView banner = new TextView(banners.getContext());
            banner.setText(ad.getMaterialName());
            banner.setBackgroundColor(Color.parseColor("#F2E6D8"));
            banner.setTextColor(Color.parseColor("#28282D"));
            banner.setPadding(40, 40, 40, 40);
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.onAdBannerClick(ad);
                }
            });
            banners.addView(banner);
        }
    }
}
