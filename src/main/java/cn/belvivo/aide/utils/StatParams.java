package cn.belvivo.aide.utils;

import java.util.HashMap;

/**
 * The tracking parameters of the older address page: which address (1 sender, 2 receiver).
 */
public final class StatParams {

    private StatParams() {
    }

    public static HashMap<String, String> build(int personType) {
        return PageIdUtil.getPageParams(personType);
    }

    public static HashMap<String, String> create(int addressType) {
        return build(addressType);
    }

    public static HashMap<String, String> buildDefault() {
        return PageIdUtil.getPageParams();
    }
}
