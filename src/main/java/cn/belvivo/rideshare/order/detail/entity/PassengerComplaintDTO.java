/*
 * Holds a single package-private content string, with no accessors.
 */
package cn.belvivo.rideshare.order.detail.entity;

public class PassengerComplaintDTO {

    String content;

}
