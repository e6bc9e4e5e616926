/*
 * Puts an ad pager into the host view and tears it down again. show builds a fresh banner view,
 * wires the adapter's tap callback to routing and click tracking, replaces whatever the host held,
 * starts the page timer and records one show event. reset stops the timer and detaches the view.
 */
package cn.belvivo.autodrive.module.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.autodrive.module.ad.entity.AutoAdv;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

/**
 * The ad banner at the bottom of a robotaxi page: shown in the host the page gives, turning its
 * pages, and removed again by reset. A tap opens the ad's link; shows and taps are tracked under
 * the ids of the ad's slot.
 */
public class AutoDriveAdBottomBanner {

    private final Context context;
    private final List<AutoAdv> ads;
    private final ViewGroup host;
    private final String clickTrackId;
    private final String showTrackId;
    private AutoDriveAdBannerView bannerView;

    public AutoDriveAdBottomBanner(Context context, List<AutoAdv> ads, @Nullable ViewGroup host, String clickTrackId, String showTrackId) {
        this.context = context;
        this.ads = ads;
        this.host = host;
        this.clickTrackId = clickTrackId;
        this.showTrackId = showTrackId;
    }

    public void show() {
        // Without a host, or with a null or empty ad list, nothing is built and bannerView stays
        // as it was.
        if (host == null || ads == null || ads.isEmpty()) {
            return;
        }
        bannerView = new AutoDriveAdBannerView(context);
        AutoDriveAdAdapter adapter = new AutoDriveAdAdapter(ads);
        adapter.setOnItemClick((ad, position) -> {
            // Routing happens only when the ad has a jump link; tracking does not depend on it, so
            // a tap on an ad without a link is still counted.
            if (!TextUtils.isEmpty(ad.getJumpUrl())) {
                Router.dispatch(ad.getJumpUrl());
            }
            if (!TextUtils.isEmpty(clickTrackId)) {
                HashMap<String, String> params = new HashMap<>();
                // param1 is the ad's index in the list as the adapter passes it, e.g. 2 for the
                // third ad on any lap of the loop, not the pager position.
                params.put("param1", String.valueOf(position));
                params.put("param2", String.valueOf(ad.getAdCreativeId()));
                params.put("param3", String.valueOf(ad.getPlanId()));
                TrackUtil2.trackClick(clickTrackId, null, params);
            }
            return Unit.INSTANCE;
        });
        bannerView.getViewPager().setAdapter(adapter);
        host.removeAllViews();
        host.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bannerView.getBannerHelper().start();
        if (!TextUtils.isEmpty(showTrackId)) {
            TrackUtil2.trackShow(showTrackId, null, new HashMap<String, String>());
        }
    }

    public void reset() {
        if (bannerView != null) {
            // Stopping the timer first ends its self-posting; nulling the field afterwards makes a
            // second reset a no-op.
            bannerView.getBannerHelper().stop();
            if (host != null) {
                host.removeView(bannerView);
            }
            bannerView = null;
        }
    }
}
