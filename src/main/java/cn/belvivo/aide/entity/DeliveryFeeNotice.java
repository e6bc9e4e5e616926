/*
 * Pairs an int countdown value with a delivery notice string.
 */
package cn.belvivo.aide.entity;

public class DeliveryFeeNotice {

    public int countDown;

    public String deliveryNotice;

}
