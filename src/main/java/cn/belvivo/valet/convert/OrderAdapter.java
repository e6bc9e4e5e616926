/*
 * Flattens an API order, with its order and driver parts, into one UI order model, turning the
 * status into a UI status and building the card title. A missing order part leaves the order
 * fields unset, and a missing driver part still yields an empty driver model.
 */
package cn.belvivo.valet.convert;

import android.text.TextUtils;

import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.valet.model.api.ApiDriverInfo;
import cn.belvivo.valet.model.api.ApiOrder;
import cn.belvivo.valet.model.api.ApiOrderInfo;
import cn.belvivo.valet.model.ui.DriverInfo;
import cn.belvivo.valet.model.ui.OrderInfo;

public class OrderAdapter implements ModelAdapter<ApiOrder, OrderInfo> {
    @Override
    public OrderInfo convert(ApiOrder data) {
        if (data == null) {
            return null;
        }

        OrderInfo info = new OrderInfo();
        ApiOrderInfo orderInfo = data.getOrderInfo();

        if (orderInfo != null) {
            info.setOrderNo(orderInfo.getOrderNo());
            // The UI status is mapped and the raw server status is kept beside it, so later code
            // can use either.
            info.setUiOrderStatus(OrderStatusConverter.toUiOrderStatus(orderInfo.getOrderStatus()));
            info.setRealOrderStatus(orderInfo.getOrderStatus());
            info.setArrivedSeconds(orderInfo.getArrivedSeconds());
            info.setCostCity(orderInfo.getCityCode());
            info.setCustomerMobile(orderInfo.getCreatorPhone());
            info.setOrderStartLg(orderInfo.getStartLongitude());
            info.setOrderStartLt(orderInfo.getStartLatitude());
            info.setOrderEndLg(orderInfo.getEndLongitude());
            info.setOrderEndLt(orderInfo.getEndLatitude());
            info.setStartLoc(orderInfo.getStartName());
            info.setEndLoc(orderInfo.getEndName());
            info.setWhoTel(orderInfo.getvPassengerPhone());
            info.setNotifyRemind(orderInfo.getTips());

            String uiCardTitle = "";
            // Only statuses 10, 20, 30 and 40 get a title, which reads "driver about to arrive",
            // "driver has arrived" and "heading to destination". Any other status leaves the title
            // empty.
            switch (orderInfo.getOrderStatus()) {
                case 10:
                    uiCardTitle = "您预约的代驾司机即将到达";
                    break;
                case 20:
                    uiCardTitle = "您预约的代驾司机已到达";
                    break;
                case 30:
                case 40:
                    uiCardTitle = "正在前往目的地";
                    break;
            }
            info.setCardTitle(uiCardTitle);
            // The subtitle reuses the same tips value set as the notify remind.
            info.setCardSubTitle(orderInfo.getTips());

            // Minutes are turned into seconds, for example 5 free minutes become 300.
            info.setWaitFreeMinute(orderInfo.getWaitFreeMinute() * 60);
            info.setCancelFeeFreeMinute(orderInfo.getCancelFeeFreeMinute() * 60);
            info.setRealPayFee(orderInfo.getRealPayAmount());
            info.setTotalFee(orderInfo.getTotalAmount());
            info.setRevokeType(orderInfo.getRevokeType());
            info.setEvaluateType(orderInfo.getEvaluateType());
            info.setCancelRefundPrepayNotice(orderInfo.getCancelRefundPrepayNotice());
        }

        ApiDriverInfo driverInfo = data.getDriverInfo();
        // Created even without driver data, so the order always carries a driver model.
        DriverInfo driverUi = new DriverInfo();
        if (driverInfo != null) {
            driverUi.setDriverName(driverInfo.getName());
            driverUi.setDriverEvaluateRate(driverInfo.getEvaluateRate());
            driverUi.setDriverNo(driverInfo.getDriverNo());
            driverUi.setDriverPhone(driverInfo.getPhone());
            driverUi.setDriverPhoto(driverInfo.getHeadImage());
            driverUi.setYear(driverInfo.getYear());
            driverUi.setDriverTotalService(driverInfo.getServiceTimes());
            if (!TextUtils.isEmpty(driverInfo.getDriverNo())) {
                // For example, driver number 1024 is shown as "NO. 1024". The driver number fills
                // the car number slot.
                driverUi.setCarNumber(String.format("NO. %s", driverInfo.getDriverNo()));
            } else {
                driverUi.setCarNumber("");
            }
        }
        // Car fields are always blanked, whether or not driver data exists.
        driverUi.setCarType("");
        driverUi.setCarColor("");
        driverUi.setCarIcon("");
        driverUi.setCarBrand("");
        info.setDriverInfo(driverUi);
        return info;
    }
}
