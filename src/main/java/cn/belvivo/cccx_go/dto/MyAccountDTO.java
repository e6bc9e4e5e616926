/*
 * Holds one account's number, type, bind flag and name, and parcels them. getBindingState turns
 * the bind flag into a display label. Fields are package-private with plain accessors.
 */
package cn.belvivo.cccx_go.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class MyAccountDTO implements Parcelable {

    String accountNo;
    int accountType;
    boolean bindStatus;
    String name;

    /**
     * true gives "已绑定" and false gives "暂未绑定". Because bindStatus is a primitive, the result is
     * never null.
     */
    public String getBindingState(){
        return bindStatus ? "已绑定":"暂未绑定";
    }
    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public boolean isBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(boolean bindStatus) {
        this.bindStatus = bindStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountNo);
        dest.writeInt(this.accountType);
        // The flag is written as one byte, 1 for true and 0 for false. The reader maps any
        // non-zero byte back to true.
        dest.writeByte(this.bindStatus ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
    }

    public MyAccountDTO() {
    }

    protected MyAccountDTO(Parcel in) {
        // Reads in write order: accountNo, accountType, the bindStatus byte, then name.
        this.accountNo = in.readString();
        this.accountType = in.readInt();
        this.bindStatus = in.readByte() != 0;
        this.name = in.readString();
    }

    /**
     * Android uses this to rebuild instances through the protected Parcel constructor.
     */
    public static final Creator<MyAccountDTO> CREATOR = new Creator<MyAccountDTO>() {
        @Override
        public MyAccountDTO createFromParcel(Parcel source) {
            return new MyAccountDTO(source);
        }

        @Override
        public MyAccountDTO[] newArray(int size) {
            return new MyAccountDTO[size];
        }
    };
}
