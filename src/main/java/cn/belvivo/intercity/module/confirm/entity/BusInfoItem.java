package cn.belvivo.intercity.module.confirm.entity;

import androidx.annotation.Keep;

/**
 * A bus model of an intercity line (BusInfoResult's busInfos): its picture, name and seats, listed by SelectBusAdapter.
 */
@Keep
public class BusInfoItem {
    private String ico;
    private String modelName;
    private int passengerNum;

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getPassengerNum() {
        return passengerNum;
    }

    public void setPassengerNum(int passengerNum) {
        this.passengerNum = passengerNum;
    }
}
