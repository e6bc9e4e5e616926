/*
 * Bundles the server's view of an order, its driver and its rate details, and converts them into
 * the UI-side OrderInfo and DriverInfo models. transform copies the order fields one by one, maps
 * the status through OrderStatusConverter, then builds a DriverInfo and attaches it. The rate
 * details are held but not read by transform.
 */
package cn.belvivo.valet.model.api;

import android.text.TextUtils;

import cn.belvivo.valet.convert.OrderStatusConverter;
import cn.belvivo.valet.model.ui.DriverInfo;
import cn.belvivo.valet.model.ui.OrderInfo;

public class ApiOrder {

    /**
     * 订单
     */
    private ApiOrderInfo orderInfo;

    /**
     * 司机
     */
    private ApiDriverInfo driverInfo;

    /**
     * 费用明细
     */
    private ApiRateDetailInfo mRateDetailInfo;

    public ApiDriverInfo getDriverInfo() {
        return driverInfo;
    }

    public ApiOrderInfo getOrderInfo() {
        return orderInfo;
    }


    public ApiRateDetailInfo getRateDetailInfo() {
        return mRateDetailInfo;
    }

    public void setDriverInfo(ApiDriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }

    public void setOrderInfo(ApiOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public ApiOrder setRateDetailInfo(ApiRateDetailInfo rateDetailInfo) {
        mRateDetailInfo = rateDetailInfo;
        return this;
    }

    /**
     * Returns the order entity with the driver entity built below attached to it.
     */
    public OrderInfo transform() {
        // The entity is created even when orderInfo is null, in which case only the driver part is
        // filled.
        OrderInfo orderEntity = new OrderInfo();
        ApiOrderInfo orderInfo = getOrderInfo();
        if (orderInfo != null) {
            orderEntity.setOrderNo(orderInfo.getOrderNo());
            // The server status code is not copied as is; OrderStatusConverter maps it to the UI
            // status value.
            orderEntity.setUiOrderStatus(OrderStatusConverter.toUiOrderStatus(orderInfo.getOrderStatus()));
            orderEntity.setArrivedSeconds(orderInfo.getArrivedSeconds());
            orderEntity.setCostCity(orderInfo.getCityCode());
            orderEntity.setCustomerMobile(orderInfo.getCreatorPhone());
            orderEntity.setOrderStartLg(orderInfo.getStartLongitude());
            orderEntity.setOrderStartLt(orderInfo.getStartLatitude());
            orderEntity.setOrderEndLg(orderInfo.getEndLongitude());
            orderEntity.setOrderEndLt(orderInfo.getEndLatitude());
            orderEntity.setStartLoc(orderInfo.getStartName());
            orderEntity.setEndLoc(orderInfo.getEndName());
            orderEntity.setWhoTel(orderInfo.getvPassengerPhone());
            orderEntity.setNotifyRemind(orderInfo.getTips());
            // Both minute counts are multiplied by 60 before storing, e.g. a value of 5 is stored
            // as 300.
            orderEntity.setWaitFreeMinute(orderInfo.getWaitFreeMinute() * 60);
            orderEntity.setCancelFeeFreeMinute(orderInfo.getCancelFeeFreeMinute() * 60);
            orderEntity.setRealPayFee(orderInfo.getRealPayAmount());
            orderEntity.setTotalFee(orderInfo.getTotalAmount());
            orderEntity.setRevokeType(orderInfo.getRevokeType());
            orderEntity.setEvaluateType(orderInfo.getEvaluateType());
        }

        ApiDriverInfo driverInfo = getDriverInfo();
        // A DriverInfo is always created and passed to setDriverInfo, even when driverInfo is
        // null.
        DriverInfo driverEntity = new DriverInfo();
        if (driverInfo != null) {
            driverEntity.setDriverName(driverInfo.getName());
            driverEntity.setDriverEvaluateRate(driverInfo.getEvaluateRate());
            driverEntity.setDriverNo(driverInfo.getDriverNo());
            driverEntity.setDriverPhone(driverInfo.getPhone());
            driverEntity.setDriverPhoto(driverInfo.getHeadImage());
            driverEntity.setYear(driverInfo.getYear());
            driverEntity.setDriverTotalService(driverInfo.getServiceTimes());
            // The car-number slot is filled from driverNo with a prefix, e.g. "A123" becomes "NO.
            // A123"; a null or empty driverNo gives an empty string.
            if (!TextUtils.isEmpty(driverInfo.getDriverNo())) {
                driverEntity.setCarNumber(String.format("NO. %s", driverInfo.getDriverNo()));
            } else {
                driverEntity.setCarNumber("");
            }
        }
        // These four car fields are set to empty strings on every call, whether or not driver data
        // exists, since the API model has no car data to copy.
        driverEntity.setCarType("");
        driverEntity.setCarColor("");
        driverEntity.setCarIcon("");
        driverEntity.setCarBrand("");
        orderEntity.setDriverInfo(driverEntity);
        return orderEntity;
    }
}
