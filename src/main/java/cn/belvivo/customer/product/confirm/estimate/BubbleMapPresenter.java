/*
 * Draws the route bubble on the map. A shared BubbleManager is bound to the map fragment once in
 * the constructor. updateBubble then pulls a BubbleParam from the BubbleDataSource, turns it into
 * a RouteInfo2 and hands it to the manager. Nothing is drawn until setDataSource has supplied a
 * source whose param, map fragment and map are all non-null; otherwise the call is a no-op. pause,
 * release and setState forward to the manager and return early if it is null.
 */
package cn.belvivo.customer.product.confirm.estimate;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;

import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.bubble.BubbleManager;
import cn.belvivo.common.route.model.RouteInfo2;
import cn.belvivo.common.route.model.RoutePoint;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.customer.model.confirm.BubbleParam;
import cn.belvivo.vip.R;
import cn.belvivo.vip.time.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 通用气泡
 */
public class BubbleMapPresenter {

    /**
     * Obtained per map fragment through getInstance; every public method checks it for null before
     * use.
     */
    private BubbleManager mapController;
    private BubbleDataSource dataSource;

    public BubbleMapPresenter(CaocaoMapFragment mapFragment) {
        mapController = BubbleManager.getInstance(mapFragment);
        mapController.setMapFragment(mapFragment);
        // Top padding of 125dp, converted to pixels for the screen density.
        mapController.setPaddingTop(SizeUtil.dpToPx(125));
    }

    private void showBubble(RouteInfo2 routeInfo2) {
        mapController.updateRoute(routeInfo2);
    }

    /**
     * 构建路线点：有终点时加入中间点和终点，否则只加入中间点
     */
    private ArrayList<RoutePoint> buildRouteMarkers(AddressInfo start, AddressInfo middle,
                                                    AddressInfo end) {
        // Points are tagged 1 for start, 2 for middle and 3 for end; a null start is left out, and
        // without an end the middle is added only when it is non-null.
        ArrayList<RoutePoint> routePoints = new ArrayList<>();
        if (start != null) {
            routePoints.add(new RoutePoint(start, 1));
        }
        if (end != null) {
            routePoints.add(new RoutePoint(middle, 2));
            routePoints.add(new RoutePoint(end, 3));
        } else if (middle != null) {
            routePoints.add(new RoutePoint(middle, 2));
        }
        return routePoints;
    }

    public void release() {
        if (mapController == null) {
            return;
        }
        mapController.destroy();
        mapController.clearMarkers();
    }

    public void pause() {
        if (mapController == null) {
            return;
        }
        mapController.removeTimeMarker();
    }

    public void refresh() {
        // Redraws without animation, passing 365dp in pixels as the bottom value.
        updateBubble(false, SizeUtil.dpToPx(365F));
    }

    public void updateBubble(boolean isAnim, int paddingBottom) {
        if (mapController == null) {
            return;
        }
        if (dataSource != null
                && dataSource.getBubbleParam() != null
                && dataSource.getMapFragment() != null
                && dataSource.getMapFragment().getMap() != null) {
            BubbleParam param = dataSource.getBubbleParam();
            // The end address fills the middle slot and the last address fills the end slot, so a
            // trip with a last address yields three points.
            ArrayList<RoutePoint> routePoints = buildRouteMarkers(param.getStartAddress(),
                    param.getEndAddress(),
                    param.getLastAddress());
            RouteInfo2 info = RouteInfo2.create().setPoints(routePoints).setNumber(paddingBottom)
                    .setEnabled(param.isShowMid()).setPaths(param.getPathList());

            mapController.setHostFragment(dataSource.getHostFragment());
            // Warning and label are cleared first, so the switch below only sets them in the cases
            // that need them.
            info.setCarCallWarn("");
            info.setLabel("");
            String hitText = "";
            int eta = param.getArrivedMin();
            int eda = param.getEstimateMin();

            // eta doubles as a status code: -1 shows the city-not-open text and -2 the time-error
            // text. -3 and 0 leave both warning and label blank. Any other value, such as 5,
            // passes the param's car warning through.
            switch (eta) {
                case -1:
                    info.setLabel("<font color='#00BB2C'>" + CommonUtil.getContext()
                            .getString(R.string.customer_confirm_city_not_open) + "</font>");
                    break;
                case -2:
                    info.setLabel("<font color='#00BB2C'>" + CommonUtil.getContext()
                            .getString(R.string.customer_confirm_get_time_error) + "</font>");
                    break;
                case -3:
                    break;
                case 0:
                    break;
                default:
                    info.setCarCallWarn(param.getCarWarn());
                    break;
            }

            info.setWaitSeconds(eta);

            // The arrival clock is shown only when both minute counts are positive; otherwise the
            // message stays empty.
            if (eda > 0 && eta > 0) {
                // eda plus eta minutes from now, e.g. eda 20 and eta 5 gives now plus 25 * 60000
                // ms.
                Date date = new Date(System.currentTimeMillis() + 60 * 1000 * (eda + eta));

                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                // The time zone is set through TimeUtil before formatting, so the HH:mm text
                // follows that zone rather than the formatter's default.
                TimeUtil.setChinaTimeZone(sdf);
                hitText = sdf.format(date);
            }
            info.setMessage(hitText);
            // isAnim is passed straight through as the visibility flag.
            info.setVisible(isAnim);
            info.setStartHint(param.getLabel());
            info.setEndHint(param.getDistanceInfo());
            info.setPointName(param.getPointName());
            info.setMinuteText(param.getWarnPosition());
            info.setSkinName(param.getSkinName());

            showBubble(info);
        }
    }


    /**
     * Read afresh on every updateBubble call, so a changed param or host fragment takes effect on
     * the next redraw.
     */
    public interface BubbleDataSource {

        TitleBarFragment getHostFragment();

        BubbleParam getBubbleParam();

        CaocaoMapFragment getMapFragment();
    }

    public void setDataSource(BubbleDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Forwards the padding flag and bottom padding to the manager to re-fit the camera.
     */
    public void setState(boolean isPadding, int paddingBottom) {
        if (mapController == null) {
            return;
        }
        mapController.fitCamera(isPadding, paddingBottom);
    }
}
