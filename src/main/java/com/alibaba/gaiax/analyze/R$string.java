/*
 * Holds one generated Android resource id constant for a string; the class cannot be instantiated.
 */
package com.alibaba.gaiax.analyze;

public final class R$string {
  public static final int app_name = 2131820737;

  private R$string() {
  }
}
