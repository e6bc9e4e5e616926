/*
 * Keeps one PredictAddressInfo in a lazily created process-wide singleton, so a value set here is
 * read later by callCar and openRecommendStartAddress in BasePredictFragment. getAddressInfo
 * returns null until something is set.
 */
package cn.belvivo.customer.product.home.predict;

import cn.belvivo.customer.model.PredictAddressInfo;

public class PredictAddressHolder {
    private PredictAddressInfo addressInfo;

    private PredictAddressHolder() {
    }

    private static PredictAddressHolder instance;

    public static PredictAddressHolder getInstance() {
        if (instance == null) {
            instance = new PredictAddressHolder();
        }
        return instance;
    }

    public PredictAddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(PredictAddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }
}
