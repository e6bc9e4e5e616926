/*
 * Builds the driver's action menu for a route. getMenus() sends routes with at most one sub-order
 * to the single-order list and all others to the group list, and each list switches on
 * groupOrderStatus. Every item comes from MenuFactory.createMenu and carries the route. Statuses
 * outside the listed cases give an empty list.
 */
package cn.belvivo.rideshare.menu;

import android.content.Context;

import cn.belvivo.rideshare.order.detail.entity.DriverRouteDetailDTO;
import cn.belvivo.rideshare.service.entity.DriverRouteMenuInfo;

import java.util.ArrayList;

public class DriverMenuFactory extends MenuFactory<DriverRouteMenuInfo> {
    private DriverRouteDetailDTO route;

    public DriverMenuFactory(Context context, DriverRouteDetailDTO route) {
        super(context);
        this.route = route;

        // travelInfo stays null when the route has no details. Single-order menus with
        // TAG_ALL_MORE or TAG_ALL_ORDER_COMPLAINT read it in createMenu, so those need at least
        // one detail.
        if (route != null && route.details != null && route.details.size() > 0) {
            this.travelInfo = this.route.details.get(0);
        }
    }

    private ArrayList<DriverRouteMenuInfo> buildGroupMenus() {
        int type = route.groupOrderStatus;
        ArrayList<DriverRouteMenuInfo> menus = new ArrayList<>();

        // Group menus offer TAG_ALL_TRIP_CANCEL and use only tags that do not read travelInfo. For
        // example, status 31 with getInCarPassengerCount 0 gives report, share, service and
        // cancel-all.
        switch (type) {
            case 11:
            case 21:
                menus.add(buildItem(TAG_ALL_REPORT));
                // Share is left out when waitPayPassengerCount is nonzero.
                if (route.waitPayPassengerCount == 0) {
                    menus.add(buildItem(TAG_ALL_SHARED));
                }
                menus.add(buildItem(TAG_ALL_SVR));
                menus.add(buildItem(TAG_ALL_TRIP_CANCEL));
                break;
            case 31:
            case 41:
            case 51:
            case 61:
                menus.add(buildItem(TAG_ALL_REPORT));
                menus.add(buildItem(TAG_ALL_SHARED));
                menus.add(buildItem(TAG_ALL_SVR));

                // Cancel-all is offered only when getInCarPassengerCount is zero.
                if (route.getInCarPassengerCount == 0) {
                    menus.add(buildItem(TAG_ALL_TRIP_CANCEL));
                }
                break;
            case 71:
            case 81:
                menus.add(buildItem(TAG_ALL_SVR));
                break;
            case 91:
            case 92:
                menus.add(buildItem(TAG_ALL_SVR));
                break;
            default:
                break;
        }

        return menus;
    }

    private ArrayList<DriverRouteMenuInfo> buildSingleMenus() {
        int type = route.groupOrderStatus;
        ArrayList<DriverRouteMenuInfo> menus = new ArrayList<>();

        // For example, status 11 with waitPayPassengerCount 2 gives report, nav, service, more and
        // cancel, with share dropped.
        switch (type) {
            case 11:
            case 21:
                menus.add(buildItem(TAG_ALL_REPORT));
                if (route.waitPayPassengerCount == 0) {
                    menus.add(buildItem(TAG_ALL_SHARED));
                }
                menus.add(buildItem(TAG_ALL_NAV));
                menus.add(buildItem(TAG_ALL_SVR));
                menus.add(buildItem(TAG_ALL_MORE));
                menus.add(buildItem(TAG_TRIP_CANCEL));
                break;
            case 31:
            case 41:
                menus.add(buildItem(TAG_ALL_REPORT));
                menus.add(buildItem(TAG_ALL_SHARED));
                menus.add(buildItem(TAG_ALL_NAV));
                menus.add(buildItem(TAG_ALL_SVR));
                menus.add(buildItem(TAG_ALL_MORE));

                if (route.getInCarPassengerCount == 0) {
                    menus.add(buildItem(TAG_TRIP_CANCEL));
                }
                break;
            case 51:
            case 61:
                menus.add(buildItem(TAG_ALL_REPORT));
                menus.add(buildItem(TAG_ALL_SHARED));
                menus.add(buildItem(TAG_ALL_NAV));
                menus.add(buildItem(TAG_ALL_SVR));
                menus.add(buildItem(TAG_ALL_MORE));
                break;
            case 71:
            case 81:
                menus.add(buildItem(TAG_ALL_MORE));
                menus.add(buildItem(TAG_ALL_SVR));
                menus.add(buildItem(TAG_ALL_ORDER_COMPLAINT));
                break;
            case 91:
            case 92:
                menus.add(buildItem(TAG_ALL_SVR));
                // Within this branch totalSubOrders is at most 1, so the check passes only when it
                // is exactly 1; with 0, only service is shown.
                if (route.totalSubOrders >= 1) {
                    menus.add(buildItem(TAG_ALL_MORE));
                    menus.add(buildItem(TAG_ALL_ORDER_COMPLAINT));
                }
                break;
            default:
                break;
        }

        return menus;
    }

    private DriverRouteMenuInfo buildItem(int tag) {
        DriverRouteMenuInfo item = createMenu(tag);
        // Each item keeps a reference to the route.
        item.routeDetail = route;
        return item;
    }

    @Override
    DriverRouteMenuInfo newItem() {
        return new DriverRouteMenuInfo();
    }

    public ArrayList<DriverRouteMenuInfo> getMenus() {
        // route must not be null here; zero or one sub-order counts as a single order.
        if (route.totalSubOrders <= 1) {
            return buildSingleMenus();
        }

        return buildGroupMenus();
    }
}
