/*
 * Holds a single check for whether an order state equals 1.
 */
package cn.belvivo.zytaxi.order;

public class StatusChecks {
  public static boolean isStatusOne(int orderState) {
    return orderState == 1;
  }
}
