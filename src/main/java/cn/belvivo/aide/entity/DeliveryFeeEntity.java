/*
 * Carries the delivery fee as a single public int field.
 */
package cn.belvivo.aide.entity;

public class DeliveryFeeEntity {

    //配送费用
    public int deliveryFee;
}
