/*
 * Holds route ids for several order kinds, each stored and returned unchanged.
 */
package cn.belvivo.care.model;

/**
 * 路线参数
 */

public class CarePathParam {

    /**
     * 默认路线id
     */
    private String defaultPathId;

    /**
     * 中约实时单路线id
     */
    private String zhongyueRealTimeV1;

    /**
     * 专车拼车单路线id
     */
    private String zhuancheCarpoolV1;

    /**
     * 专车实时单路线id
     */
    private String zhuancheRealTimeV1;

    /**
     * No getter falls back to defaultPathId; a null specific id is returned as null, so choosing a
     * fallback is left to the caller.
     */
    public String getDefaultPathId() {
        return defaultPathId;
    }

    public String getZhongyueRealTimeV1() {
        return zhongyueRealTimeV1;
    }

    public String getZhuancheCarpoolV1() {
        return zhuancheCarpoolV1;
    }

    public String getZhuancheRealTimeV1() {
        return zhuancheRealTimeV1;
    }

    /**
     * Each setter replaces only its own id; the four ids are independent.
     */
    public void setDefaultPathId(String defaultPathId) {
        this.defaultPathId = defaultPathId;
    }

    public void setZhongyueRealTimeV1(String zhongyueRealTimeV1) {
        this.zhongyueRealTimeV1 = zhongyueRealTimeV1;
    }

    public void setZhuancheCarpoolV1(String zhuancheCarpoolV1) {
        this.zhuancheCarpoolV1 = zhuancheCarpoolV1;
    }

    public void setZhuancheRealTimeV1(String zhuancheRealTimeV1) {
        this.zhuancheRealTimeV1 = zhuancheRealTimeV1;
    }
}
