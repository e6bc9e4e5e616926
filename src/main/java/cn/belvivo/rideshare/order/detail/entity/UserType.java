/*
 * Defines the user-type codes, where 1 is passenger and 2 is driver.
 */
package cn.belvivo.rideshare.order.detail.entity;

// 1乘客，2司机
public interface UserType {
    int PASSENGER = 1;
    int DRIVER = 2;
}
