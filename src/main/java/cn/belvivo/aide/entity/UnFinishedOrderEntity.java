/*
 * Counts unfinished orders and lists them; each Order reuses OrderDetailEntity.Destination for its
 * stops.
 */
package cn.belvivo.aide.entity;

import java.util.ArrayList;

public class UnFinishedOrderEntity {

    public int totalUnFinishedNum;
    public ArrayList<Order> unFinishedOrders;

    /**
     * Order is an inner, non-static class, so each instance is tied to an enclosing
     * UnFinishedOrderEntity.
     */
    public class Order {

        public String orderNo;
        public int orderType;
        public int status;
        public int beginAssign;
        public int assignUsedTime;
        public long assignExpireTime;
        public String senderAddress;
        public long useTime;
        public ArrayList<OrderDetailEntity.Destination> destinations;


    }
}
