/*
 * Tracks step-and-status progress for identity and driving-licence verification, together with a
 * relation code, and can be parcelled or serialized. Its nested AuthStepBean turns a step number
 * and a status number into yes/no checks, which the other beans reuse through their authStep
 * fields. The outer bean writes relationCode, then the driver step, then the identity step, and
 * reads them back in that same order.
 */
package cn.belvivo.cccx_rent.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserCardAuthInfoBean implements Parcelable, Serializable {

    private AuthStepBean idAuthStep;

    private AuthStepBean driverAuthStep;

    /**
     * 与用户关系码
     */
    private String relationCode;

    public String getRelationCode() {
        return relationCode;
    }

    public void setRelationCode(String relationCode) {
        this.relationCode = relationCode;
    }

    public AuthStepBean getDriverAuthStep() {
        return driverAuthStep;
    }

    public void setDriverAuthStep(AuthStepBean driverAuthStep) {
        this.driverAuthStep = driverAuthStep;
    }

    public AuthStepBean getIdAuthStep() {
        return idAuthStep;
    }

    public void setIdAuthStep(AuthStepBean idAuthStep) {
        this.idAuthStep = idAuthStep;
    }

    /**
     * Holds two integers, step and status, both 0 until set. The is... methods compare them
     * against fixed values, and several can be true at once.
     */
    public static class AuthStepBean implements Parcelable, Serializable {
        @SerializedName(value = "step")
        private int step;
        @SerializedName(value = "status")
        private int status;

        /**
         * 步骤一是否已验证
         */
        public boolean isStep1Verified() {
            // True when step is 2 whatever the status, or when status is 3 at any step. So step 1
            // with status 3 and step 2 with status 1 both count as step one verified.
            return 2 == step || 3 == status;
        }

        /**
         * 是否正在验证步骤一
         */
        public boolean isStep1Verifying() {
            return 1 == step && 1 == status;
        }


        /**
         * 步骤二是否已验证
         */
        public boolean isStep2Verified() {
            // Needs both step 2 and status 3. That same case also makes isStep1Verified true.
            return 2 == step && 3 == status;
        }

        /**
         * 步骤二是否正在验证
         */
        public boolean isStep2Verifying() {
            return 2 == step && 1 == status;
        }

        /**
         * 步骤二是否认证失败
         */
        public boolean isStep2VerifyFailed() {
            return 2 == step && 2 == status;
        }

        /**
         * 步骤二认证超时
         */
        public boolean isStep2OverTime() {
            return 2 == step && 4 == status;
        }

        /**
         * 是否系统异常
         */
        public boolean isSystemError() {
            // Looks at status alone, so status 5 reports true at any step.
            return 5 == status;
        }

        public int getStep() {
            return step;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes step, then status; the Parcel constructor reads them in that order.
            dest.writeInt(this.step);
            dest.writeInt(this.status);
        }

        public AuthStepBean() {
        }

        protected AuthStepBean(Parcel in) {
            this.step = in.readInt();
            this.status = in.readInt();
        }

        public static final Creator<AuthStepBean> CREATOR = new Creator<AuthStepBean>() {
            @Override
            public AuthStepBean createFromParcel(Parcel source) {
                return new AuthStepBean(source);
            }

            @Override
            public AuthStepBean[] newArray(int size) {
                return new AuthStepBean[size];
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.relationCode);
        // The driver step is written before the identity step, opposite to the field declaration
        // order, and the Parcel constructor also reads the driver step first. Swapping either side
        // alone would put each step into the other's field.
        dest.writeParcelable(this.driverAuthStep, flags);
        dest.writeParcelable(this.idAuthStep, flags);
    }

    public UserCardAuthInfoBean() {
    }

    protected UserCardAuthInfoBean(Parcel in) {
        this.relationCode = in.readString();
        this.driverAuthStep = in.readParcelable(AuthStepBean.class.getClassLoader());
        this.idAuthStep = in.readParcelable(AuthStepBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserCardAuthInfoBean> CREATOR = new Parcelable.Creator<UserCardAuthInfoBean>() {
        @Override
        public UserCardAuthInfoBean createFromParcel(Parcel source) {
            return new UserCardAuthInfoBean(source);
        }

        @Override
        public UserCardAuthInfoBean[] newArray(int size) {
            return new UserCardAuthInfoBean[size];
        }
    };

}
