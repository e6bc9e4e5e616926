/*
 * Holds rental details for one car: its IMCarInfo plus collection and drop-off time strings, the
 * same three values IMOrder keeps as separate fields. It has only plain getters and setters and,
 * unlike IMOrder, is not Parcelable.
 */
package com.belvivo.im.imui.bean;

import androidx.annotation.Keep;

@Keep
public class IMRentInfo {
    private IMCarInfo carInfoDTO;
    private String collectionTime;
    private String dropOffTime;

    public IMRentInfo() {
    }

    public IMCarInfo getCarInfoDTO() {
        return carInfoDTO;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public String getDropOffTime() {
        return dropOffTime;
    }

    public void setCarInfoDTO(IMCarInfo carInfoDTO) {
        this.carInfoDTO = carInfoDTO;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }

    public void setDropOffTime(String dropOffTime) {
        this.dropOffTime = dropOffTime;
    }
}
