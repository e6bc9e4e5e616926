/*
 * Holds the integer id of one XML resource in an uninstantiable final class.
 */
package belvivo.sdk.handler;

public final class R$xml {
    public static final int network_security_config = 2132017162;

    private R$xml() {
    }
}
