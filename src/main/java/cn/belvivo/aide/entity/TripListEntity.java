/*
 * Describes one trip order in a list: sender details, order type, status, use time and a list of
 * destinations with receiver details.
 */
package cn.belvivo.aide.entity;

import java.io.Serializable;
import java.util.List;

public class TripListEntity implements Serializable {

    /**
     * Destination is an inner, non-static class, so every instance holds a reference to an
     * enclosing TripListEntity and cannot be created without one.
     */
    public class Destination implements Serializable{
        public String receiverName;
        public String receiverPhone;
        public String receiverAddress;
        public String receiverDetailAddress;
    }

    /**
     * Serialized forms stay compatible only while this value stays the same.
     */
    public static final long serialVersionUID = 3742968668372915786L;
    public int biz;
    public String orderNo;
    /**
     * orderType and serviceType are bytes, so they hold values from -128 to 127 only.
     */
    public byte orderType;

    public int status;
    public long useTime;

    public String senderAddress;
    public String senderName;
    public String senderDetailAddress;
    public String senderPhone;
    public String senderPhoto;
    public byte serviceType;
    public List<Destination> destinations;
}
