package cn.belvivo.rideshare.service.dialog.invite.entity;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.trip.entity.RouteRemark;

import java.util.List;

/**
 * An invitation a driver received from a passenger (DriverInviteDialog): who asks, the seats and
 * fees in fen, the passenger's remarks and the two routes the detail page opens with.
 */
@Keep
public class DriverInviteInfo {
    private String title;
    private String userIcon;
    private String userName;
    private String star;
    private int seatCapacity;
    private List<RouteRemark> msgNotifyList;
    private long totalFee;
    private int thankFee;
    private String buttonText;
    private String driverRouteId;
    private String passengerRouteId;

    public String getTitle() {
        return title;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public String getStar() {
        return star;
    }

    public int getSeatCapacity() {
        return seatCapacity;
    }

    public List<RouteRemark> getMsgNotifyList() {
        return msgNotifyList;
    }

    public long getTotalFee() {
        return totalFee;
    }

    public int getThankFee() {
        return thankFee;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getDriverRouteId() {
        return driverRouteId;
    }

    public String getPassengerRouteId() {
        return passengerRouteId;
    }
}
