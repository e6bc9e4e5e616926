/*
 * Builds the address payload for an order: start and end AddressInfo from the order's coordinates,
 * titles and city codes, plus source, order type, status, biz and driver number.
 */
package cn.belvivo.external.address.search;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.CommonAddAddress;
import cn.belvivo.external.model.ui.OrderInfo;

public class CommonAddressConverter {
    public static CommonAddAddress toCommonAddress(OrderInfo order) {
        CommonAddAddress address = new CommonAddAddress();

        AddressInfo start = new AddressInfo();
        start.setCityCode(order.getCostCity());
        start.setLat(order.getOrderStartLt());
        start.setLng(order.getOrderStartLg());
        start.setTitle(order.getStartLoc());
        AddressInfo end = new AddressInfo();
        end.setTitle(order.getEndLoc());
        end.setLat(order.getOrderEndLt());
        end.setLng(order.getOrderEndLg());
        end.setCityCode(order.getEndCityCode());

        address.setStart(start);
        address.setEnd(end);
        // UI status 3 yields source 3. Any other UI status, such as 1, gives 0 in the inner test
        // and so source 2.
        address.setSource((order.getUiOrderStatus() == 3 ? 1 : 0) == 0 ? 2 : 3);
        address.setOrderType(order.getOrderType());
        address.setOrderStatus(order.getRealOrderStatus());
        address.setBiz(80);
        address.setOrderNo(order.getOrderNo() + "");
        // A null driver info or a non-numeric driver number is logged and leaves the driver number
        // unset, and the address is still returned.
        try {
            address.setDriverNo(Long.parseLong(order.getDriverInfo().getDriverNo()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }
}
