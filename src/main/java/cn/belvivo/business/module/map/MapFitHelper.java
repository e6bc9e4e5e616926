package cn.belvivo.business.module.map;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.cmap.map.CCMap;
import cn.belvivo.business.R;
import cn.belvivo.business.api.BusinessApis;
import cn.belvivo.business.dto.response.OrderDetails;
import cn.belvivo.common.mvp.BasePresenter;

/**
 * Shows a finished trip's start and end on the map of its page (the pay, rating and detail pages)
 * and fits the camera to them within the page's padding. The order is loaded once (the first
 * showRoute); later calls draw the same points again. Once the points are drawn the page is told
 * (onFit) so it fits them with the height of its own panel.
 */
public class MapFitHelper extends BasePresenter {

    /** Told when the trip's points are on the map and can be fitted. */
    public interface MapFitListener {
        void onFit();
    }

    private final MapFitListener listener;
    private CaocaoLatLng start;
    private CaocaoLatLng end;

    public MapFitHelper(MapFitListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
    }

    /** Draws the order's start and end; fresh loads the order first, else the points drawn before are drawn again. */
    public void showRoute(final CaocaoMapFragment mapFragment, String orderNo, boolean fresh) {
        if (!fresh && start != null) {
            draw(mapFragment);
            return;
        }
        ApiCall.call(BusinessApis.get().queryOrderDetail(orderNo)).bind(this).subscribe(new BizSubscriber<OrderDetails>(false) {
            @Override
            protected void onCCSuccess(OrderDetails order) {
                start = new CaocaoLatLng(order.getOrderStartLt(), order.getOrderStartLg());
                end = new CaocaoLatLng(order.getOrderEndLt(), order.getOrderEndLg());
                draw(mapFragment);
            }

            @Override
            protected void onFailed(int code, String message) {
            }
        });
    }

    /** Fits the camera to the trip's points, keeping them clear of the page's edges and panel (px). */
    public void fitBounds(CaocaoMapFragment mapFragment, int left, int top, int right, int bottom) {
        CaocaoMap map = mapFragment == null ? null : mapFragment.getMap();
        if (map == null || start == null) {
            return;
        }
        CaocaoLatLngBounds.Builder builder = CCMap.getInstance().createLatLngBoundsBuilder();
        builder.include(start);
        builder.include(end);
        map.animateCamera(CCMap.getInstance().createCameraUpdateFactoryOption()
                .newLatLngBoundsRect(builder.build(), left, right, top, bottom));
    }

    private void draw(CaocaoMapFragment mapFragment) {
        CaocaoMap map = mapFragment == null ? null : mapFragment.getMap();
        if (map == null) {
            return;
        }
        map.addMarker(marker(start, R.mipmap.sdk_sctx_trip_icon_start));
        map.addMarker(marker(end, R.mipmap.sdk_sctx_trip_icon_end));
        if (listener != null) {
            listener.onFit();
        }
    }

    private static CaocaoMarkerOptions marker(CaocaoLatLng position, int icon) {
        CaocaoMarkerOptions options = CCMap.getInstance().createMarkerOption();
        options.position(position).anchor(0.5f, 1f);
        options.icon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(icon));
        return options;
    }
}
