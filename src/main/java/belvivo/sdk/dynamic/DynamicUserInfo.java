package belvivo.sdk.dynamic;

/**
 * The user and city the dynamic materials are fetched for, as last given to DynamicSdk2.
 */
public class DynamicUserInfo {

    public static String getUid() {
        return DynamicSdk2.getUid();
    }

    public static String getCityCode() {
        return DynamicSdk2.getCityCode();
    }
}
