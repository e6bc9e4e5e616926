/*
 * Shows a finished journey on the shared map and handles the actions the page offers on it.
 * OverJourneyPresenter delivers an ApiOverJourney through showOverJourney, and the fragment keeps
 * it as its one shared state. The fragment fits the camera to the trip's start and end, redraws
 * both markers, and uses the same data for the driver phone lookup and for the order number. The
 * rating page is opened for a result, and a successful return refreshes the journey. Leaving by
 * back or finishPage posts ServiceBack on the EventBus.
 */
package cn.belvivo.external.module.over;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.map.ActivityMapProvider;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.module.over.BaseOverJourneyFragment;
import cn.belvivo.common.travel.util.MapUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.utils.IntentUtils;
import cn.belvivo.external.R;
import cn.belvivo.external.model.api.ApiOverJourney;
import cn.belvivo.external.module.over.evaluation.EvaluationContract;
import cn.belvivo.external.module.rate.ExternalRateActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is both the view that OverJourneyPresenter drives and the
 * EvaluationContract.Presenter that the evaluation part calls into.
 */
public class ExternalOverJourneyFragment extends BaseOverJourneyFragment implements OverJourneyContract.OverJourneyView, EvaluationContract.Presenter {

    /**
     * onActivityResult matches this code so that only a successful return from the rating page
     * triggers a refresh.
     */
    public static final int REQUEST_CODE_RATE = 1000;
    /**
     * Taken from the host activity in onCreate and reused by every map operation.
     */
    private CaocaoMapFragment mapFragment;
    /**
     * Null until showOverJourney delivers data, and each method that reads it checks for null
     * first.
     */
    private ApiOverJourney overJourney;
    /**
     * Kept so that the next update can remove the old markers instead of stacking new ones.
     */
    private CaocaoMarker startMarker, endMarker;

    @Override
    protected Object createContent() {
        return createOverJourneyModel();
    }

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    @Nullable
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement ActivityMapProvider, or the cast inside initMapFragment
        // throws ClassCastException.
        initMapFragment();
    }

    protected OverJourneyModel createOverJourneyModel() {
        return new OverJourneyModel();
    }

    protected OverJourneyPresenter createPresenter() {
        return new OverJourneyPresenter(this);
    }

    @Override
    public void onMapReady() {
        // Journey data may arrive before the map is ready, so the route is fitted again here;
        // fitRouteBounds does nothing while either is missing.
        fitRouteBounds();
    }

    @Override
    public void onPhoneNumberLoaded(String phone) {

    }

    @Override
    public void openH5(String orderNo) {
        // An empty or null order number opens nothing.
        if (!TextUtils.isEmpty(orderNo)) {
            H5Launcher.launch(orderNo, true);
        }
    }

    @Override
    public void onDriverMenuClick(BaseDriverMenuInfo serviceProperty) {
        // Without driver and order info there is nothing to dial, and an empty driver phone skips
        // the virtual-number query as well.
        if (overJourney != null && overJourney.getDriverInfo() != null && overJourney.getOrderInfo() != null) {
            String phone = overJourney.getDriverInfo().getPhone();

            if (!TextUtils.isEmpty(phone)) {
                ((OverJourneyPresenter) mPresenter).queryVirtualPhone(80, overJourney.getOrderInfo().getOrderNo() + "", phone);
            }
        }
    }

    @Override
    public String getOrderNo() {
        // Appending "" turns the order number into text whatever its type; the result is null
        // until order info has arrived.
        return overJourney != null && overJourney.getOrderInfo() != null ? overJourney.getOrderInfo().getOrderNo() + "" : null;
    }

    @Override
    public void onUrlLoaded(String url) {

    }

    @Override
    public void showOverJourney(ApiOverJourney overJourney) {
        this.overJourney = overJourney;
        // The field is assigned first because fitRouteBounds reads the journey from it.
        fitRouteBounds();
    }

    @Override
    public void callPhone(String phone) {
        // Failures to build or start the call intent are only logged, so the page stays open.
        try {
            Intent intent = IntentUtils.createCallIntent(phone);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openRatePage(String orderNo) {
        Intent mIntent = ExternalRateActivity.createIntent(getContext(), orderNo, true);
        startActivityForResult(mIntent, REQUEST_CODE_RATE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed rating flow leaves the page as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_RATE:
                    refreshJourney();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 路径自适应视野
     */
    public void fitRouteBounds() {
        // The bounds span the start and end points, and the camera is animated to them with 50,
        // 50, 100 and 300 dp paddings converted to pixels. The marker click listener is cleared
        // before the markers are redrawn.
        if (overJourney != null && overJourney.getOrderInfo() != null) {
            ApiOverJourney.OrderInfo orderInfo = overJourney.getOrderInfo();
            CaocaoLatLng startLatLng = new CaocaoLatLng(orderInfo.getStartLt(), orderInfo.getStartLg());
            CaocaoLatLng endLatLng = new CaocaoLatLng(orderInfo.getEndLt(), orderInfo.getEndLg());
            CaocaoLatLngBounds latLngBounds = MapUtils.getBounds(startLatLng, endLatLng);

            if (mapFragment != null && mapFragment.getMap() != null) {
                mapFragment.getMap().setOnMarkerClickListener(null);
                CaocaoCameraUpdate cu4 = new ACameraUpdateFactory().newLatLngBoundsRect(latLngBounds,
                        DensityUtil.dp2px(50.0F),
                        DensityUtil.dp2px(50.0F),
                        DensityUtil.dp2px(100.0F),
                        DensityUtil.dp2px(300.0F));
                mapFragment.getMap().animateCamera(cu4);

                updateMarkers(startLatLng, endLatLng);
            }
        }
    }

    /**
     * 更新地图标点
     */
    private void updateMarkers(CaocaoLatLng startLatLng, CaocaoLatLng endLatLng) {
        // Each new marker is added before the old one is removed, so a marker stays on screen
        // throughout; the end marker is handled before the start marker.
        if (endMarker != null) {
            CaocaoMarker tempMarker = MapUtils.addMarker(mapFragment, endLatLng, R.mipmap.common_travel_trip_icon_end);
            endMarker.remove();
            endMarker = tempMarker;
        } else {
            endMarker = MapUtils.addMarker(mapFragment, endLatLng, R.mipmap.common_travel_trip_icon_end);
        }

        if (startMarker != null) {
            CaocaoMarker tempMarker = MapUtils.addMarker(mapFragment, startLatLng, R.mipmap.common_travel_trip_icon_start);
            startMarker.remove();
            startMarker = tempMarker;
        } else {
            startMarker = MapUtils.addMarker(mapFragment, startLatLng, R.mipmap.common_travel_trip_icon_start);
        }
    }

    private CaocaoMapFragment initMapFragment() {
        // Same ActivityMapProvider requirement as in onCreate; the map fragment may still be null,
        // which fitRouteBounds tolerates.
        mapFragment = ((ActivityMapProvider) getActivity()).getMapFragment();
        return mapFragment;
    }

    @Override
    public boolean onBackPressedSupport() {
        // The event is posted before the base class handles the back press.
        EventBus.getDefault().post(new ServiceBack());
        return super.onBackPressedSupport();
    }

    @Override
    public void finishPage() {
        super.finishPage();
        EventBus.getDefault().post(new ServiceBack());
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Passes the current journey, which is null on the first visible call, so the presenter
        // decides whether to load or refresh.
        if (mPresenter != null) {
            ((OverJourneyPresenter) mPresenter).refreshOverJourney(overJourney);
        }
    }
}
