/*
 * Keep-annotated holder with the same three field names as AliveCityProtocol. Here each field
 * holds a typed parameter object instead of a string, so the two classes mirror each other's keys.
 * The getters and setters only read and write the fields, and all three are null until set.
 */
package cn.belvivo.login.dto;

import androidx.annotation.Keep;

import cn.belvivo.login.dto.param.CheckAliveParam;
import cn.belvivo.login.dto.param.GetLiveCityParam;
import cn.belvivo.login.dto.param.GetProtocolParam;

@Keep
public class AliveCityProtocolParam {
    private GetProtocolParam getProtocol;
    private CheckAliveParam checkAlive;
    private GetLiveCityParam getLiveCity;

    public CheckAliveParam getCheckAlive() {
        return checkAlive;
    }

    public GetLiveCityParam getGetLiveCity() {
        return getLiveCity;
    }

    public GetProtocolParam getGetProtocol() {
        return getProtocol;
    }

    public void setCheckAlive(CheckAliveParam checkAlive) {
        this.checkAlive = checkAlive;
    }

    public void setGetLiveCity(GetLiveCityParam getLiveCity) {
        this.getLiveCity = getLiveCity;
    }

    public void setGetProtocol(GetProtocolParam getProtocol) {
        this.getProtocol = getProtocol;
    }


}
