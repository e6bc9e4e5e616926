/*
 * Holds the int constant that identifies the network_security_config XML resource.
 */
package belvivo.sdk.devicefinger;

public final class R$xml {
  public static final int network_security_config = 0x7f14000a;

  private R$xml() {
  }
}
