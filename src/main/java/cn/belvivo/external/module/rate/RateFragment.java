/*
 * Binds the shared rating screen to this module by plugging in RateComponentFactory and
 * RatePresenter and borrowing the host activity's map. Once rating content arrives it draws start
 * and end markers and frames both points on the map. Submitting the form sends the entered values
 * to the presenter, whose result lands in onRateComplete. Leaving by back or close posts a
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

import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.map.overlay.MapHelper;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.travel.model.ui.BaseRateContent;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.external.R;
import cn.belvivo.external.module.over.ExternalOverJourneyActivity;

import org.greenrobot.eventbus.EventBus;

public class RateFragment extends cn.belvivo.common.rate.ui.RateFragment<RateComponentFactory, RatePresenter> implements RateView {
    private CaocaoMapFragment mapFragment;
    /**
     * Set only by showRate when all four coordinates are non-zero; fitMapToRoute does nothing
     * while either point is null.
     */
    private CaocaoLatLng startLatLng;
    private CaocaoLatLng endLatLng;
    private CaocaoMarker startMarker;
    private CaocaoMarker endMarker;

    @Override
    protected RateComponentFactory createContent() {
        return new RateComponentFactory();
    }

    @Override
    protected RatePresenter initPresenter() {
        return new RatePresenter(this);
    }

    /**
     * Each marker is replaced by adding the new one first and then removing the old, so the field
     * never holds a removed marker; on the first call the markers are simply created.
     */
    private void updateMarkers(CaocaoLatLng startLatLng, CaocaoLatLng endLatLng) {
        if (endMarker != null) {
            CaocaoMarker marker = MapHelper.addMarker2(mapFragment, endLatLng, R.drawable.common_travel_trip_icon_end);

            endMarker.remove();
            endMarker = marker;
        } else {
            endMarker = MapHelper.addMarker2(mapFragment, endLatLng, R.drawable.common_travel_trip_icon_end);
        }

        if (startMarker != null) {
            CaocaoMarker marker = MapHelper.addMarker2(mapFragment, startLatLng, R.drawable.common_travel_trip_icon_start);

            startMarker.remove();
            startMarker = marker;
        } else {
            startMarker = MapHelper.addMarker2(mapFragment, startLatLng, R.drawable.common_travel_trip_icon_start);
        }
    }

    @Override
    public void showErrorMessage(String errorMessage) {
    }

    /**
     * Frames the route with 50dp side padding, 150dp top padding and a bottom padding that clears
     * loadingView. If loadingView has no height yet, 400dp is used; otherwise it is its height
     * plus 50dp, so a 900px view gives 900 plus dpToPx(50). Markers are redrawn only when the map
     * is available.
     */
    public void fitMapToRoute() {
        if (startLatLng == null || endLatLng == null)
            return;

        CaocaoLatLngBounds bounds = MapHelper.boundsOfTwoPoints(startLatLng, endLatLng);
        if (mapFragment != null && mapFragment.getMap() != null) {
            mapFragment.getMap().setOnMarkerClickListener(null);

            int left = DensityUtil.dpToPx(50.0F), right = DensityUtil.dpToPx(50.0F), top = DensityUtil.dpToPx(150.0F);
            int bottom = loadingView.getHeight() == 0 ? DensityUtil.dpToPx(400.0F) : loadingView.getHeight() + DensityUtil.dpToPx(50.0F);

           CaocaoCameraUpdate update = new ACameraUpdateFactory().newLatLngBoundsRect(bounds, left, right,
                    top, bottom);
            mapFragment.getMap().animateCamera(update);
            updateMarkers(startLatLng, endLatLng);
        }
    }

    @Override
    public void closeRate() {
        super.closeRate();
        EventBus.getDefault().post(new ServiceBack());
    }

    @Override
    public void onRateComplete() {
        // With orderFinished set, the caller gets RESULT_OK; otherwise this screen closes and
        // ExternalOverJourneyActivity opens for the same orderNo.
        if (orderFinished){
          getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();

        }else {
            getActivity().finish();

            startActivity(ExternalOverJourneyActivity.newIntent(getContext(), orderNo));
        }

    }

    @Override
    public void showLoadingView() {
        fitMapToRoute();
    }

    @Override
    public void showOrderInfo(int star, String satisfied, String content, String phone,
                              int tipCount) {
        // Submitting the form: the entered rating goes straight to the presenter, and the result
        // comes back through onRateComplete or, on failure, through showContent.
        mPresenter.submitRate(orderNo, star, satisfied, content, phone);
    }

    @Override
    public void showRate(BaseRateContent content) {
        super.showRate(content);
        // A zero in any coordinate leaves the previous points in place, so the map is never framed
        // if none were set.
        if (content.getStartLt() != 0 && content.getStartLg() != 0 &&
                content.getEndLt() != 0 && content.getEndLg() != 0) {
            startLatLng = new CaocaoLatLng(content.getStartLt(), content.getStartLg());
            endLatLng = new CaocaoLatLng(content.getEndLt(), content.getEndLg());
        }
        // Deferred through loadingView's message queue so it runs after the content update above,
        // giving loadingView a chance to be measured before its height sets the bottom padding.
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                fitMapToRoute();
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        EventBus.getDefault().post(new ServiceBack());
        return super.onBackPressedSupport();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMapFragment();
    }


    private CaocaoMapFragment getMapFragment() {
        // The host must implement MapFragmentHolder, otherwise this cast throws
        // ClassCastException.
        MapFragmentHolder mapFragmentHolder = (MapFragmentHolder) getActivity();
        mapFragment = mapFragmentHolder.getMapFragment();
        return mapFragment;
    }
}
