/*
 * Serializable pair of public string fields, both null until assigned.
 */
package cn.belvivo.rideshare.entity;

import java.io.Serializable;

public class OrderDetailExtraEntity implements Serializable {
    public String templateId;
    public String messageType;
}
