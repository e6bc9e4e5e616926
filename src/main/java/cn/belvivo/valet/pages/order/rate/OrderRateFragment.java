/*
 * Rating page for a valet order that also frames the trip on the host activity's map. onCreate
 * takes the order from its arguments, derives start and end coordinates and gets the activity's
 * map fragment. When content is shown or loading is requested, fitMapToRoute zooms to both points
 * and redraws the two markers. A successful submit either returns a result or opens the order-over
 * page, and closing or going back posts ServiceBack.
 */
package cn.belvivo.valet.pages.order.rate;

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
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.model.ui.BaseRateContent;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.valet.R;
import cn.belvivo.valet.model.ui.OrderInfo;
import cn.belvivo.valet.pages.order.over.base.base.VDOrderOverActivity;
import cn.belvivo.valet.pages.order.rate.presenter.RatePresenterImpl;
import cn.belvivo.valet.pages.order.rate.presenter.RateView;

import org.greenrobot.eventbus.EventBus;

public class OrderRateFragment extends BaseRateFragment<RateViewFactory, RatePresenterImpl>
        implements RateView {

    private OrderInfo orderInfo;
    /**
     * These stay null when no order is passed, which makes fitMapToRoute return without doing
     * anything.
     */
    private CaocaoLatLng startLatLng, endLatLng;
    private CaocaoMapFragment mapFragment;
    private CaocaoMarker startMarker;
    private CaocaoMarker endMarker;

    @Override
    protected RateViewFactory createContent() {
        return new RateViewFactory();
    }

    @Override
    protected RatePresenterImpl initPresenter() {
        return new RatePresenterImpl(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            orderInfo = (OrderInfo) args.getSerializable("orderInfo");
            if (orderInfo != null) {
                startLatLng = new CaocaoLatLng(orderInfo.getOrderStartLt(),
                        orderInfo.getOrderStartLg());
                endLatLng = new CaocaoLatLng(orderInfo.getOrderEndLt(),
                        orderInfo.getOrderEndLg());
            }

        }
        // The host activity must implement MapFragmentHolder, or the cast in getMapFragment fails.
        getMapFragment();
    }

    public void fitMapToRoute() {
        if (startLatLng == null || endLatLng == null) {
            return;
        }
        CaocaoLatLngBounds targetLatLngBounds =
                MapHelper.boundsOfTwoPoints(startLatLng, endLatLng);
        // With no map fragment or map yet, neither the camera nor the markers change.
        if (mapFragment != null && mapFragment.getMap() != null) {
            mapFragment.getMap().setOnMarkerClickListener(null);
            // The first three paddings are 50, 50 and 150 dp. The last one keeps the route clear
            // of the loading view: its height plus 50 dp, or 400 dp while its height is still 0.
            // For example, a 600 px view at 150 px per 50 dp gives 750 px.
            CaocaoCameraUpdate cameraUpdate =
                    new ACameraUpdateFactory()
                            .newLatLngBoundsRect(
                                    targetLatLngBounds,
                                    DensityUtil.dpToPx(50.0F),
                                    DensityUtil.dpToPx(50.0F),
                                    DensityUtil.dpToPx(150.0F),
                                    loadingView.getHeight() == 0 ? DensityUtil.dpToPx(400.0F) :
                                            loadingView.getHeight() + DensityUtil.dpToPx(50.0F));
            mapFragment.getMap().animateCamera(cameraUpdate);
            updateMarkers(startLatLng, endLatLng);

        }
    }

    private void updateMarkers(CaocaoLatLng orderStart, CaocaoLatLng orderEnd) {

        // Each new marker is added before the old one is removed, and the first call only adds
        // one, so repeated fits replace the markers instead of stacking them.
        if (endMarker != null) {
            CaocaoMarker newEndMarker =
                    MapHelper.addMarker2(mapFragment, orderEnd,
                            R.drawable.common_travel_trip_icon_end);
            endMarker.remove();
            endMarker = newEndMarker;
        } else {
            endMarker =
                    MapHelper.addMarker2(mapFragment, orderEnd,
                            R.drawable.common_travel_trip_icon_end);
        }

        if (startMarker != null) {
            CaocaoMarker curStartMarker =
                    MapHelper.addMarker2(mapFragment, orderStart,
                            R.drawable.common_travel_trip_icon_start);
            startMarker.remove();
            startMarker = curStartMarker;

        } else {
            startMarker =
                    MapHelper.addMarker2(mapFragment, orderStart,
                            R.drawable.common_travel_trip_icon_start);
        }
    }

    @Override
    public void closeRate() {
        super.closeRate();
        EventBus.getDefault().post(new ServiceBack());
    }

    @Override
    public void onSubmitSuccess() {
        // With no activity, or a destroyed one, the result has nowhere to go, so nothing happens.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        // A finished order returns RESULT_OK to the caller. Otherwise the page closes and opens
        // the order-over page, but if orderNo does not parse as a long it only closes.
        if (orderFinished) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            getActivity().finish();
            long orderNumber;
            try {
                orderNumber = Long.parseLong(orderNo);
            } catch (Exception e) {
                return;
            }
            startActivity(VDOrderOverActivity.newIntent(getContext(), orderNumber));
        }
    }

    @Override
    public void showLoadingView() {
        fitMapToRoute();
    }

    @Override
    public void showOrderInfo(int level, String tags, String message, String others, int isOver) {
        // Without a stored order no rating is submitted; the order's own number is used, not
        // orderNo from the arguments.
        BaseOrderInfo orderInfo = this.orderInfo;
        if (orderInfo == null) {
            return;
        }

        mPresenter.submitRate(orderInfo.getOrderNo(), level, tags, message, others);
    }

    @Override
    public void showErrorMessage(String message) {

    }

    @Override
    public void showRateContent(BaseRateContent rateContent) {
        super.showRateContent(rateContent);
        // Posted so the fit runs after the loading view has been laid out with the new content,
        // letting fitMapToRoute read its measured height.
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

    private CaocaoMapFragment getMapFragment() {
        return mapFragment = ((MapFragmentHolder) getActivity()).getMapFragment();
    }
}
