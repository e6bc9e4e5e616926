/*
 * Keep-annotated holder of three string fields, used as the result type of
 * LoginSessionApi.getAliveCityProtocol. Keep stops code shrinking from removing or renaming its
 * members. The getters and setters only read and write the fields.
 */
package cn.belvivo.login.dto;

import androidx.annotation.Keep;

@Keep
public class AliveCityProtocol {
    private String getProtocol;
    private String checkAlive;
    private String getLiveCity;

    public String getCheckAlive() {
        return checkAlive;
    }

    public String getGetLiveCity() {
        return getLiveCity;
    }

    public String getGetProtocol() {
        return getProtocol;
    }

    public void setCheckAlive(String checkAlive) {
        this.checkAlive = checkAlive;
    }

    public void setGetLiveCity(String getLiveCity) {
        this.getLiveCity = getLiveCity;
    }

    public void setGetProtocol(String getProtocol) {
        this.getProtocol = getProtocol;
    }


}
