/*
 * Holds relative paths for the insurance pages; detailUrl is a format string that takes uid,
 * orderId, uType and token in that order.
 */
package cn.belvivo.rideshare.insurance;

public class InsuranceUrls {
  public static String explainUrl = "share-car/insuranceExplain";
  public static String detailUrl = "share-car/insuranceExplainDetail?uid=%1$s&orderId=%2$s&uType=%3$s&token=%4$s";
}
