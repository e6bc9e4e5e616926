/*
 * Holds a name, an identity number, a notify URL and a CompareItem for operation code 9.
 * setNameAndNumber checks both strings before storing either one, so a rejected call leaves the
 * earlier values in place. Unlike most components in this package, it is not Parcelable.
 */
package com.lorritor.component;

import com.lorritor.api.FormatException;
import com.lorritor.util.h;

public class VerifyCompareComponent extends AuthComponent {
    String idName;
    String idNumber;
    String notify_url;

    @Override
    public int getAuthOp() {
        return 9;
    }

    public String getIdName() {
        return idName;
    }

    /**
     * 设置姓名和身份证号
     *
     * @param name string ,number may be masked with **********
     */
    public VerifyCompareComponent setNameAndNumber(String name, String number) throws FormatException {
        // The name must pass h.c first; otherwise FormatException is thrown and neither field
        // changes.
        if (!h.c(name)) {
            throw new FormatException("name formatException error ");
        }
        // A number that contains ten asterisks is accepted without the h.a check, so
        // "110**********12" is stored as given. A null number throws NullPointerException here.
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

    @Override
    public String getNotifyUrl() {
        return notify_url;
    }

    @Override
    public boolean usable() {
        return true;
    }

    public VerifyCompareComponent setCompareItem(CompareItem compareItem) {
        this.compareItem = compareItem;
        return this;
    }

    /**
     * Null until setCompareItem is called.
     */
    CompareItem compareItem;

    public VerifyCompareComponent setNotifyUrl(String notifyUrl) {
        this.notify_url = notifyUrl;
        return this;
    }

    public CompareItem getCompareItem() {
        return compareItem;
    }
}
