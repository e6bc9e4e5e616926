/*
 * Holds a name, an identity number, a verify type and a notify URL for operation code 1, and
 * passes the four strings through a Parcel. setNameAndNumber checks the inputs before storing
 * them. usable accepts either a filled pair of name and number or a nonempty
 * AuthBuilder.PACKAGE_SESSION_ID.
 */
package com.lorritor.component;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorritor.api.AuthBuilder;
import com.lorritor.api.FormatException;
import com.lorritor.util.h;

public class VerifyComponent extends AuthComponent implements Parcelable {
    String idName;
    String idNumber;
    /**
     * Set to "0" at construction; no setter appears here, so only the Parcel constructor can
     * replace it.
     */
    String verify_type = "0";

    String notify_url;

    public VerifyComponent()
    {

    }

    /**
     * Reads the four strings in the order writeToParcel wrote them.
     */
    protected VerifyComponent(Parcel in) {
        idName = in.readString();
        idNumber = in.readString();
        verify_type = in.readString();
        notify_url = in.readString();
    }

    @Override
    public int getAuthOp() {
        return 1;
    }

    @Override
    public boolean usable() {
        // Example: name "A", empty number and empty session ID gives false; the same values with
        // session ID "s1" give true.
        return (!TextUtils.isEmpty(idName) && !TextUtils.isEmpty(idNumber)) || (!TextUtils.isEmpty(AuthBuilder.PACKAGE_SESSION_ID));
    }

    public String getIdName() {
        return idName;
    }

    /**
     * 设置姓名和身份证号
     *
     * @param name   string
     * @param number string ,may be masked with **********
     */
    public VerifyComponent setNameAndNumber(String name, String number) throws FormatException {
        // A name rejected by h.c throws FormatException before the number is looked at, so no
        // field changes.
        if (!h.c(name)) {
            throw new FormatException("name formatException error ");
        }
        // A masked number containing ten asterisks is stored without the h.a check. A null number
        // throws NullPointerException at contains.
        if (number.contains("**********")) {

        } else if (!h.a(number)) {
            throw new FormatException("idNumber formatException error ");
        }
        idName = name;
        idNumber = number;
        return this;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getVerifyType() {
        return verify_type;
    }

    @Override
    public String getNotifyUrl() {
        return notify_url;
    }

    public VerifyComponent setNotifyUrl(String notifyUrl) {
        notify_url = notifyUrl;
        return this;
    }

    public static final Creator<VerifyComponent> CREATOR = new Creator<VerifyComponent>() {
        @Override
        public VerifyComponent createFromParcel(Parcel in) {
            return new VerifyComponent(in);
        }

        @Override
        public VerifyComponent[] newArray(int size) {
            return new VerifyComponent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These four writes define the layout of the Parcel, and null strings round-trip as null.
        dest.writeString(idName);
        dest.writeString(idNumber);
        dest.writeString(verify_type);
        dest.writeString(notify_url);
    }
}
