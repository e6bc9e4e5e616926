/*
 * Holds four string settings, a default path id and three others, each with a plain getter and
 * setter that do no checks.
 */
package cn.belvivo.poly.model;

/**
 * 路径信息设置默认参数
 */
public class PathParam {

    /**
     * Every field starts as null and stays null until its setter is called, so readers must handle
     * a missing value.
     */
    private String defaultPathId;
    private String zhongyueRealTimeV1;
    private String zhuancheCarpoolV1;
    private String zhuancheRealTimeV1;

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
