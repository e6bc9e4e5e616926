/*
 * Holds an order's sender, goods, destinations, takingTime, and assigned driver and vehicle as raw
 * strings; it matches OrderTakenEntity field for field, except that it has no takenTime. All
 * fields start null, including destinations, and no method fills or checks them.
 */
package cn.belvivo.aide.socket.entity;

import java.io.Serializable;

public class OrderTakingEntity implements Serializable {
    public String orderNo;
    public String createTime;
    public String goodsType;
    public String carType;
    public String senderName;
    public String senderPhone;
    public String senderAddress;
    public String senderDetailAddress;
    public String takingTime;
    public Destination[] destinations;
    public String assignedTime;
    public String driverNo;
    public String driverName;
    public String driverPhone;
    public String driverPhoto;
    public String driverTotalService;
    public String driverEvaluateGrade;
    public String carBrand;
    public String carNumber;
    public String carColor;

    public static class Destination implements Serializable {
        public String receiverName;
        public String receiverPhone;
        public String receiverAddress;
        public String receiverDetailAddress;
    }
}
