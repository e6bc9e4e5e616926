package cn.belvivo.common.travel.model;

/**
 * A history passenger as the passenger service sends and takes it (name, phone and the phone's
 * country code such as "+86").
 */
public class HistoryPassenger {

    private String passengerName;
    private String passengerPhone;
    private String passengerTelCode;

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getPassengerPhone() {
        return passengerPhone;
    }

    public void setPassengerPhone(String passengerPhone) {
        this.passengerPhone = passengerPhone;
    }

    public String getPassengerTelCode() {
        return passengerTelCode;
    }

    public void setPassengerTelCode(String passengerTelCode) {
        this.passengerTelCode = passengerTelCode;
    }
}
