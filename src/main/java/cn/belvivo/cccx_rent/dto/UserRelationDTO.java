/*
 * Describes a related person: name, relation code, phone, and the identity step/status reused from
 * UserCardAuthInfoBean. The fields are parcelled in the fixed order name, code, phone, step, which
 * writeToParcel and the Parcel constructor must share.
 */
package cn.belvivo.cccx_rent.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 与主用户的关系
 *
 *
 */
public class UserRelationDTO implements Parcelable {

    private String relationName;
    private String relationCode;

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public String getRelationCode() {
        return relationCode;
    }

    public void setRelationCode(String relationCode) {
        this.relationCode = relationCode;
    }

    private String relationPhone;

    public String getRelationPhone() {
        return relationPhone;
    }

    public void setRelationPhone(String relationPhone) {
        this.relationPhone = relationPhone;
    }

    public UserCardAuthInfoBean.AuthStepBean getIdAuthStep() {
        return idAuthStep;
    }

    public void setIdAuthStep(UserCardAuthInfoBean.AuthStepBean idAuthStep) {
        this.idAuthStep = idAuthStep;
    }




    /**
     * Declared after its accessors. It may be null, and it is written with writeParcelable, which
     * accepts null.
     */
    private UserCardAuthInfoBean.AuthStepBean idAuthStep;


    public UserRelationDTO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.relationName);
        dest.writeString(this.relationCode);
        dest.writeString(this.relationPhone);
        dest.writeParcelable(this.idAuthStep, flags);
    }

    protected UserRelationDTO(Parcel in) {
        this.relationName = in.readString();
        this.relationCode = in.readString();
        this.relationPhone = in.readString();
        // Reads the four values in the order they were written. The AuthStepBean class loader
        // resolves the class name stored by writeParcelable.
        this.idAuthStep = in.readParcelable(UserCardAuthInfoBean.AuthStepBean.class.getClassLoader());
    }

    public static final Creator<UserRelationDTO> CREATOR = new Creator<UserRelationDTO>() {
        @Override
        public UserRelationDTO createFromParcel(Parcel source) {
            return new UserRelationDTO(source);
        }

        @Override
        public UserRelationDTO[] newArray(int size) {
            return new UserRelationDTO[size];
        }
    };
}
