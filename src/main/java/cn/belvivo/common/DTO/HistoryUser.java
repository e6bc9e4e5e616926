package cn.belvivo.common.DTO;

/**
 * A passenger the user has called a car for (name, phone and its country code); AppSettings keeps
 * the last three as JSON.
 */
public class HistoryUser {

    private String callName;
    private String callPhone;
    private String countryCode;

    public String getCallName() {
        return callName;
    }

    public void setCallName(String callName) {
        this.callName = callName;
    }

    public String getCallPhone() {
        return callPhone;
    }

    public void setCallPhone(String callPhone) {
        this.callPhone = callPhone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
