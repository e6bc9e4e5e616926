/*
 * Wraps a single public userType int in a Serializable object, kept intact by Keep.
 */
package cn.belvivo.rideshare.order.detail.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserTypeResult implements Serializable {
    public int userType;
}
