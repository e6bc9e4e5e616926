/*
 * Carries the same sender, destination, driver and vehicle strings as OrderTakingEntity, plus
 * takenTime, with nothing parsed or checked. Its nested Destination is a separate type from the
 * like-named classes in the other order entities, so entries must be copied field by field between
 * them.
 */
package cn.belvivo.aide.socket.entity;

import java.io.Serializable;

public class OrderTakenEntity implements Serializable {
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
    public String takenTime;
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
