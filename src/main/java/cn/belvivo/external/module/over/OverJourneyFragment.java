/*
 * Shows a finished journey's route on the host activity's shared map. When the presenter hands
 * over a parsed journey, the fragment keeps it, fits the camera to the start and end points, and
 * draws one start marker and one end marker. The map fragment is fetched from the host in
 * onCreate, so the host must implement MapFragmentHolder. Leaving by back press or closePage posts
 * a ServiceBack event. A failure URL opens a rate screen, and an OK result from it restarts
 * loading. Each time the fragment becomes visible, the presenter reloads driver menus for the
 * stored journey.
 */
package cn.belvivo.external.module.over;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.map.overlay.MapHelper;
import cn.belvivo.common.base.ContextProvider;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.external.R;
import cn.belvivo.external.model.api.ApiOverJourney;
import cn.belvivo.external.module.rate.ExternalRateActivity;

import org.greenrobot.eventbus.EventBus;

public class OverJourneyFragment extends cn.belvivo.common.travel.over.OverJourneyFragment<OverViewFactory, OverJourneyPresenter> implements ContextProvider, OverJourneyView {


    /**
     * Request code for the rate screen opened by showFailure; only a result with this code and
     * RESULT_OK restarts loading.
     */
    private static final int MAP_RESQUEST_CODE = 1000;
    private CaocaoMapFragment mapFragment;
    private CaocaoMarker startMarker;
    private CaocaoMarker endMarker;
    private ApiOverJourney journey;


    /**
     * 根据出发地和目的地更新地图Marker点
     *
     * @param startLatLng 出发地位置
     * @param endLatLng   目的地位置
     */
    private void updateMarkers(CaocaoLatLng startLatLng, CaocaoLatLng endLatLng) {
        if (endMarker != null) {
            // The new marker is added before the old one is removed, so after each update the map
            // holds one end marker at the new point.
            CaocaoMarker newEndMarker = MapHelper.addMarker2(mapFragment, endLatLng, R.drawable.common_travel_trip_icon_end);
            endMarker.remove();
            endMarker = newEndMarker;
        } else {
            endMarker = MapHelper.addMarker2(mapFragment, endLatLng, R.drawable.common_travel_trip_icon_end);
        }
        if (startMarker != null) {
            // The start marker follows the same add-then-remove order as the end marker.
            CaocaoMarker newStartMarker = MapHelper.addMarker2(mapFragment, startLatLng, R.drawable.common_travel_trip_icon_start);
            startMarker.remove();
            startMarker = newStartMarker;

        } else {
            startMarker = MapHelper.addMarker2(mapFragment, startLatLng, R.drawable.common_travel_trip_icon_start);
        }
    }

    private CaocaoMapFragment getMapFragment() {
        // Casts the host activity, which throws ClassCastException if the host does not implement
        // MapFragmentHolder; the result is null after the host's onDestroy.
        mapFragment = ((MapFragmentHolder) getActivity()).getMapFragment();
        return mapFragment;
    }

    public OverJourneyFragment() {
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void onRetry() {
        // Retry only redraws the route from the stored journey; it sends no request and does
        // nothing if no journey has arrived yet.
        showOrderRoute();
    }

    @Override
    public void showTip(String msg) {
    }

    @Override
    public void showFailure(String url) {
        // The rate screen's result comes back through onActivityResult under MAP_RESQUEST_CODE.
        startActivityForResult(ExternalRateActivity.createIntent(getContext(), url, true), MAP_RESQUEST_CODE);
    }

    @Override
    protected OverViewFactory createContent() {
        return new OverViewFactory();
    }

    @Override
    public void showMessage(String content) {
        // Null or empty content is ignored; anything else is passed to H5UrlBuilder.openWebView.
        if (!TextUtils.isEmpty(content)) {
            H5UrlBuilder.openWebView(content, true);
        }
    }

    @Override
    protected OverJourneyPresenter initPresenter() {
        return new OverJourneyPresenter(this);
    }

    public void showOrderRoute() {
        // With no journey or order info there is nothing to draw.
        if (journey == null || journey.getOrderInfo() == null) {
            return;
        }
        ApiOverJourney.OrderInfo orderInfo = journey.getOrderInfo();

        CaocaoLatLng startLatLng = new CaocaoLatLng(orderInfo.getStartLt(), orderInfo.getStartLg());
        CaocaoLatLng endLatLng = new CaocaoLatLng(orderInfo.getEndLt(), orderInfo.getEndLg());

        CaocaoLatLngBounds latLngBounds = MapHelper.boundsOfTwoPoints(startLatLng, endLatLng);

        // If the map is not ready, neither the camera nor the markers change until showOrderRoute
        // is called again.
        if (mapFragment != null && mapFragment.getMap() != null) {
            // Clears any marker click listener, so no click handler is attached while the route
            // markers are shown.
            mapFragment.getMap().setOnMarkerClickListener(null);
            // The four paddings (50, 50, 100 and 300 dp) are converted to pixels, so the margin
            // around the route keeps the same size on every screen density.
            CaocaoCameraUpdate cameraUpdate = new ACameraUpdateFactory().newLatLngBoundsRect(latLngBounds, DensityUtil.dp2px(50.0F), DensityUtil.dp2px(50.0F), DensityUtil.dp2px(100.0F), DensityUtil.dp2px(300.0F));
            mapFragment.getMap().animateCamera(cameraUpdate);
            updateMarkers(startLatLng, endLatLng);
        }
    }

    @Override
    public void closePage() {
        super.closePage();
        // ServiceBack is posted here after the base close, and also on back press, so listeners
        // hear of the page leaving by either path.
        EventBus.getDefault().post(new ServiceBack());
    }

    @Override
    public void showJourney(ApiOverJourney journey) {
        this.journey = journey;
        showOrderRoute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MAP_RESQUEST_CODE) {
                // A successful rate-screen result reloads the page through the base fragment's
                // startLoading.
                startLoading();
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        EventBus.getDefault().post(new ServiceBack());
        return super.onBackPressedSupport();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetches the host's map fragment early so showOrderRoute can use it later.
        getMapFragment();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (mPresenter != null) {
            // journey stays null until showJourney runs; while it is null, loadDriverMenus returns
            // without sending a request.
            mPresenter.loadDriverMenus(journey);
        }
    }
}
