/*
 * Builds the passenger's action menu from the route status of the given travel info and attaches
 * that info to every item. Statuses 11, 21, 31 and 41 get the full set including cancel, and 51
 * and 61 get the same set without cancel. 71 and 81 get call, message, service, more and
 * complaint, and 91 gets service, more and complaint. Any other status, including 92, gives an
 * empty list.
 */
package cn.belvivo.rideshare.menu;

import android.content.Context;

import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.service.entity.OrderTravelMenuInfo;

import java.util.ArrayList;

public class PassengerMenuFactory extends MenuFactory<OrderTravelMenuInfo> {

    public PassengerMenuFactory(Context context, OrderTravelInfo info) {
        super(context);
        // info must not be null, because getMenus and several tags in createMenu read it.
        this.travelInfo = info;
    }

    private OrderTravelMenuInfo buildItem(int tag) {
        OrderTravelMenuInfo info = createMenu(tag);
        info.travelInfo = this.travelInfo;
        return info;
    }

    @Override
    OrderTravelMenuInfo newItem() {
        return new OrderTravelMenuInfo();
    }

    public ArrayList<OrderTravelMenuInfo> getMenus() {
        int type = travelInfo.getRouteStatus();
        ArrayList<OrderTravelMenuInfo> menus = new ArrayList<>();

        // For example, status 51 gives report, share, call, message, service and more, in that
        // order.
        switch (type) {
            case 11:
            case 21:
            case 31:
            case 41:
                menus.add(buildItem(TAG_ALL_REPORT));
                menus.add(buildItem(TAG_ALL_SHARED));
                menus.add(buildItem(TAG_ALL_PHONE));
                menus.add(buildItem(TAG_ALL_MSG));
                menus.add(buildItem(TAG_ALL_SVR));
                menus.add(buildItem(TAG_ALL_MORE));
                menus.add(buildItem(TAG_TRIP_CANCEL));
                break;
            case 51:
            case 61:
                menus.add(buildItem(TAG_ALL_REPORT));
                menus.add(buildItem(TAG_ALL_SHARED));
                menus.add(buildItem(TAG_ALL_PHONE));
                menus.add(buildItem(TAG_ALL_MSG));
                menus.add(buildItem(TAG_ALL_SVR));
                menus.add(buildItem(TAG_ALL_MORE));
                break;
            case 71:
            case 81:
                menus.add(buildItem(TAG_ALL_PHONE));
                menus.add(buildItem(TAG_ALL_MSG));
                menus.add(buildItem(TAG_ALL_SVR));
                menus.add(buildItem(TAG_ALL_MORE));
                menus.add(buildItem(TAG_ALL_ORDER_COMPLAINT));
                break;
            case 91:
                menus.add(buildItem(TAG_ALL_SVR));
                menus.add(buildItem(TAG_ALL_MORE));
                menus.add(buildItem(TAG_ALL_ORDER_COMPLAINT));
                break;
            default:
                break;
        }
        return menus;
    }

}
