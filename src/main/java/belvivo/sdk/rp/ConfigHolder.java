/*
 * Static, publicly writable slot for one shared DisplayConfig, null until assigned.
 */
package belvivo.sdk.rp;

public class ConfigHolder {

    public static DisplayConfig config;

    public static DisplayConfig getConfig() {
        return config;
    }
}
