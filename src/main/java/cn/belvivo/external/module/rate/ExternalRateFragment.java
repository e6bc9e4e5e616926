/*
 * Shows the trip's start and end on a map fragment taken from the host activity, next to the
 * inherited rating UI, and moves the camera to fit both points. showRateContent stores the two
 * coordinates and posts fitRouteToMap to the loading view; onRouteReady also calls fitRouteToMap.
 * fitRouteToMap animates the camera to the route bounds and then redraws both markers. Leaving the
 * page either finishes with RESULT_OK or opens the trip-over screen. Back and close both post a
 * ServiceBack event on the default EventBus.
 */
package cn.belvivo.external.module.rate;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.common.map.ActivityMapProvider;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.travel.model.ui.BaseRateContent;
import cn.belvivo.common.travel.module.rate.BaseRateFragment;
import cn.belvivo.common.travel.utils.TravelMapUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.external.R;
import cn.belvivo.external.module.over.ExternalOverJourneyActivity;

import org.greenrobot.eventbus.EventBus;

public class ExternalRateFragment extends BaseRateFragment
        implements EvaluationContract.EvaluationPresenter {

    /**
     * Comes from the host activity in onCreate. fitRouteToMap checks both this field and its map
     * for null before using them.
     */
    private CaocaoMapFragment mapFragment;
    /**
     * Marker currently drawn at the end point. fitRouteToMap replaces it on every call.
     */
    private CaocaoMarker endMarker;
    private CaocaoMarker startMarker;
    /**
     * Stays null until showRateContent receives four non-zero coordinate values. While either
     * point is null, fitRouteToMap returns at once.
     */
    private CaocaoLatLng startLatLng;
    private CaocaoLatLng endLatLng;

    @Override
    protected Object createContent() {
        // Subclasses can override initContainers to supply a different content object.
        return initContainers();
    }

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. The cast requires the host activity to implement
        // ActivityMapProvider; any other activity causes a ClassCastException here.
        bindMapFragment();
    }

    protected ExternalRateContent initContainers() {
        return new ExternalRateContent();
    }

    protected EstimatePresenter createPresenter() {
        return new EstimatePresenter(this);
    }

    @Override
    public void onRouteReady() {
        fitRouteToMap();
    }

    @Override
    public void submitRate(int starCount, String selectLabel, String content, String orderNo, int invoiceType) {
        ((EstimatePresenter) mPresenter).submitRate(this.orderNo, starCount, selectLabel, content, orderNo);
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void showRateContent(BaseRateContent result) {
        super.showRateContent(result);
        // A coordinate that is exactly 0 counts as missing. For example, a start of (30.2, 0)
        // leaves both points unchanged, so they keep their previous values or stay null.
        if (result.getStartLt() != 0 && result.getStartLg() != 0 && result.getEndLt() != 0 && result.getEndLg() != 0) {
            this.startLatLng = new CaocaoLatLng(result.getStartLt(), result.getStartLg());
            this.endLatLng = new CaocaoLatLng(result.getEndLt(), result.getEndLg());
        }
        // Posting to the loading view makes the fit run after the view is laid out, so that
        // getHeight in fitRouteToMap returns a measured value.
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                fitRouteToMap();
            }
        });
    }

    /**
     * 设置地图视图
     */
    public void fitRouteToMap() {
        if (startLatLng == null || endLatLng == null)
            return;
        // Bounds are built only from the two points, so the whole route is framed regardless of
        // zoom.
        CaocaoLatLngBounds bounds = TravelMapUtils.createBounds(startLatLng, endLatLng);
        if (mapFragment != null && mapFragment.getMap() != null) {
            mapFragment.getMap().setOnMarkerClickListener(null);
            // The padding arguments are 50dp, 50dp and 150dp, followed by a last value that tracks
            // the loading view. A 600px-tall view gives 600px plus 50dp; a height of 0 (not yet
            // laid out) falls back to 400dp.
            CaocaoCameraUpdate cameraUpdate = new ACameraUpdateFactory().newLatLngBoundsRect(bounds, DensityUtil.dpToPx(50.0F), DensityUtil.dpToPx(50.0F),
                    DensityUtil.dpToPx(150.0F), loadingView.getHeight() == 0 ? DensityUtil.dpToPx(400.0F) : loadingView.getHeight() + DensityUtil.dpToPx(50.0F));
            mapFragment.getMap().animateCamera(cameraUpdate);
            // Markers are redrawn only when a map exists, together with the camera move.
            updateMarkers(startLatLng, endLatLng);
        }
    }

    /**
     * 更新上下车Marker
     */
    private void updateMarkers(CaocaoLatLng lng, CaocaoLatLng endLng) {
        // The replacement marker is added before the old one is removed, so the field always
        // refers to the marker now on the map.
        if (endMarker != null) {
            CaocaoMarker marker = TravelMapUtils.addMarker(mapFragment,
                    endLng, R.mipmap.common_travel_trip_icon_end);
            endMarker.remove();
            endMarker = marker;
        } else {
            endMarker = TravelMapUtils.addMarker(mapFragment, endLng,
                    R.mipmap.common_travel_trip_icon_end);
        }

        if (startMarker != null) {
            CaocaoMarker marker = TravelMapUtils.addMarker(mapFragment,
                    lng, R.mipmap.common_travel_trip_icon_start);
            startMarker.remove();
            startMarker = marker;
        } else {
            startMarker = TravelMapUtils.addMarker(mapFragment, lng,
                    R.mipmap.common_travel_trip_icon_start);
        }
    }

    private CaocaoMapFragment bindMapFragment() {
        mapFragment = ((ActivityMapProvider) getActivity()).getMapFragment();
        return mapFragment;
    }

    @Override
    public void exitPage() {
        // A finished order returns RESULT_OK to the caller. Otherwise this activity is finished
        // and the trip-over screen is opened for the same orderNo.
        if (orderFinished) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            getActivity().finish();
            startActivity(ExternalOverJourneyActivity.createIntent(getContext(), orderNo));
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // The event is posted before the base class handles the back press.
        EventBus.getDefault().post(new ServiceBack());
        return super.onBackPressedSupport();
    }

    @Override
    public void closePage() {
        super.closePage();
        // Unlike the back path, the event here is posted after the base class has closed the page.
        EventBus.getDefault().post(new ServiceBack());
    }
}
