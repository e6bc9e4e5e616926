/*
 * Holds one order's sender, goods, vehicle and assigned-driver details as public String fields
 * with no logic, including times, counts and grades, which any reader must parse itself. Each
 * Destination entry gives one receiver's name, phone and address.
 */
package cn.belvivo.aide.socket.entity;

import java.io.Serializable;

public class OrderReceivedEntity implements Serializable {
    public String orderNo;
    public String createTime;
    public String senderName;
    public String senderPhone;
    public String senderAddress;
    public String senderDetailAddress;
    public String goodsType;
    public String carType;
    /**
     * Starts null; when set, its length is the number of receivers listed.
     */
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
