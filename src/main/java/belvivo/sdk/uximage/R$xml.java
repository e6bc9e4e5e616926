/*
 * Holds the int identifier of one XML resource as a compile-time constant.
 */
package belvivo.sdk.uximage;

public final class R$xml {
   public static final int network_security_config = 2132017162;

   private R$xml() {
   }
}
