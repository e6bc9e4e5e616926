/*
 * Formats a count for display: anything above 9999 shows as "9999+", while smaller and negative
 * values print as they are.
 */
package belvivo.sdk.ui.common.util;

public class NumberFormatter {

  public static String formatCount(int count) {
    if (count > 9999) {
      return "9999+";
    } else {
      return String.valueOf(count);
    }
  }
}
