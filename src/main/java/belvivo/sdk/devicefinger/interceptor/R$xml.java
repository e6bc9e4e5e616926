/*
 * Holds one int identifier for an XML resource, as a constant.
 */
package belvivo.sdk.devicefinger.interceptor;

public final class R$xml {
    public static final int network_security_config = 0x7f14000a;

    private R$xml() {
    }
}
