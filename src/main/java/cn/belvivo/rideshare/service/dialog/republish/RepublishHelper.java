/*
 * Loads an existing route from the server and opens the schedule-release page prefilled with its
 * start and end points, its seat count and, when asked, a start time. republishRoute stores the
 * activity, shows its loading dialog and fetches RouteInfo for the given route id and role. On
 * success, openReleaseSchedule builds a RouteData, navigates through Router and finishes the
 * activity when finishOnSuccess is set. republishOrder picks the route id from an OrderTravelInfo
 * and delegates. The activity reference lives between the request and its callback, and release
 * clears it.
 */
package cn.belvivo.rideshare.service.dialog.republish;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.trip.entity.RouteData;
import cn.belvivo.rideshare.trip.entity.RouteInfo;
import cn.belvivo.rideshare.trip.entity.RouteLocation;
import cn.belvivo.rideshare.utils.DateTimeUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;

import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;

import java.util.Calendar;

public class RepublishHelper {

    private Activity activity;
    /**
     * True by default, so the no-argument constructor finishes the calling activity after
     * navigating.
     */
    private boolean finishOnSuccess = true;

    public RepublishHelper() {
    }

    public RepublishHelper(boolean finish) {
        finishOnSuccess = finish;
    }

    /**
     * After this, a late response fails the null check in onCCSuccess and no page opens; onFinish
     * also skips dismissing the loading dialog.
     */
    public void release() {
        activity = null;
    }

    public void republishOrder(Activity context, OrderTravelInfo orderTravelInfo) {
        // A null order, a null activity or a finishing activity returns before tracking or
        // fetching.
        if (orderTravelInfo == null || context == null || context.isFinishing()) {
            return;
        }

        if (!TextUtils.isEmpty(orderTravelInfo.getOrderId())) {
            TrackUtil2.trackEvent("", "S008006");
        } else {
            TrackUtil2.trackEvent("", "S008007");
        }

        // Drivers republish their driver route and others their passenger route. forceRefreshTime
        // is false, so RouteData gets no start time.
        republishRoute(context, orderTravelInfo.isDriver() ? orderTravelInfo.getDriverRouteId() : orderTravelInfo.getPassengerRouteId(),
                orderTravelInfo.getUserType(), false);
    }

    public void republishRoute(final Activity context, String routeId, final int userRole, final boolean forceRefreshTime) {
        // Each call overwrites the stored activity, so if two requests are in flight, both
        // callbacks use the latest activity.
        activity = context;
        if(activity instanceof RSBaseActivity){
            ((RSBaseActivity) activity).showLoadingDialog();
        }
        BaseBizSubscriber<RouteInfo> subscriber = new BaseBizSubscriber<RouteInfo>(true) {
            @Override
            protected void onCCSuccess(RouteInfo data) {
                // Skips navigation if release ran or the activity began finishing while the
                // request was in flight.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                openReleaseSchedule(data, userRole, forceRefreshTime);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Hides the loading dialog after success or failure alike; a null activity fails
                // the instanceof check, so nothing is dismissed.
                if(activity instanceof RSBaseActivity){
                    ((RSBaseActivity) activity).dismissLoadingDialog();
                }
            }
        };

        // When the activity provides a lifecycle, the request is bound to it; otherwise it is
        // executed unbound.
        if (activity instanceof LifeCycleProvider) {
            RideshareApi2.getRouteInfo(routeId, userRole, RideshareUtils.getUserId())
                    .bindLifeCycle((LifeCycleProvider) activity)
                    .subscribe(subscriber);
        } else {
            RideshareApi2.getRouteInfo(routeId, userRole, RideshareUtils.getUserId())
                    .execute(subscriber);
        }
    }

    private void openReleaseSchedule(RouteInfo routeInfo, int userRole, boolean forceRefreshTime) {
        RouteLocation startAddress = new RouteLocation();
        // Coordinates arrive as strings and are converted with RideshareUtils.parseDouble.
        startAddress.setLat(RideshareUtils.parseDouble(routeInfo.getStartLat()));
        startAddress.setLng(RideshareUtils.parseDouble(routeInfo.getStartLon()));
        startAddress.setTitle(routeInfo.getStartAddress());
        startAddress.setCityCode(routeInfo.getStartCityCode());
        startAddress.setCityName(routeInfo.getStartCityName());
        startAddress.setAdCode(routeInfo.getStartAdCode());
        RouteLocation endAddress = new RouteLocation();
        endAddress.setLat(RideshareUtils.parseDouble(routeInfo.getEndLat()));
        endAddress.setLng(RideshareUtils.parseDouble(routeInfo.getEndLon()));
        endAddress.setTitle(routeInfo.getEndAddress());
        endAddress.setCityCode(routeInfo.getEndCityCode());
        endAddress.setCityName(routeInfo.getEndCityName());
        endAddress.setAdCode(routeInfo.getEndAdCode());

        RouteData routeData = new RouteData();
        routeData.setStartAddress(startAddress);
        routeData.setEndAddress(endAddress);

        if (forceRefreshTime) {
            routeData.setForceShowTime(true);
            // 发车时间已不足 10 分钟时, 改为当前时间向后取整的时间
            if ((DateTimeUtils.getServerTime() > routeInfo.getStartTime() - 600000L)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(DateTimeUtils.getServerTime());
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                int currentMinute = calendar.get(Calendar.MINUTE);
                int offsetMinute;
                // Rounds the current minute to a multiple of 5 and adds 10. A last digit of 6 to 9
                // rounds up, while 0 to 5 rounds down: 13:37 gives 5*(7+1)+10 = 50, and 13:44
                // gives 5*8+10 = 50, so both become 13:50.
                if (currentMinute % 10 > 5) {
                    offsetMinute = 5 * (currentMinute / 5 + 1) + 10;
                } else {
                    offsetMinute = 5 * (currentMinute / 5) + 10;
                }

                // Adding the difference instead of setting MINUTE lets totals of 60 or more roll
                // into the next hour. For example, 13:57 gives 5*(11+1)+10 = 70, so 13 minutes are
                // added and the result is 14:10.
                calendar.add(Calendar.MINUTE, offsetMinute - currentMinute);

                routeData.setStartTime(calendar.getTimeInMillis());
            } else {
                // Otherwise the route's original start time is kept.
                routeData.setStartTime(routeInfo.getStartTime());
            }
        }

        // Seat capacity is copied in every case, while a start time is set only when
        // forceRefreshTime is true.
        routeData.setSeatCapacity(routeInfo.getSeatCapacity());

        if (activity != null && !activity.isFinishing()) {
            // Role 2 opens the driver release page; every other role opens the passenger page with
            // needLogin=1.
            String uri = userRole == 2 ? "/frbusiness/driver_release_schedule" : "/frbusiness/passenager_release_schedule?needLogin=1";

            Router.build(uri)
                    .withSerializable("routeData", routeData)
                    .withInt("ackType", 6)
                    .navigation(activity);
            // The activity is finished only after navigation has been started from it.
            if(finishOnSuccess){
                activity.finish();
            }
        }
    }
}
