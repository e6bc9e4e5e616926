/*
 * Holds a finished order's number, status and total amount, all as strings.
 */
package cn.belvivo.aide.socket.entity;

public class OrderFinishedEntity {

    public String totalAmount;

    public String status;

    public String orderNo;

}
