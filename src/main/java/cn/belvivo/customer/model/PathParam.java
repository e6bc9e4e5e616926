/*
 * Holds four optional path identifier strings, three tied to named ride variants and one default.
 * Every field is null until its setter runs, and no method here falls back to defaultPathId when a
 * variant's id is missing; any such choice is left to callers.
 */
package cn.belvivo.customer.model;

public class PathParam {
    private String zhuancheCarpoolV1;
    private String zhuancheRealTimeV1;
    private String zhongyueRealTimeV1;
    private String defaultPathId;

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
