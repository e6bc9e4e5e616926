/*
 * Bundles four path identifiers as Strings: a default one and three named variants. Each has a
 * getter and setter that store the value unchanged, and each stays null until set. @Keep keeps
 * these members from being stripped or renamed during code shrinking. Unlike most entities here,
 * the class does not implement Serializable.
 */
package cn.belvivo.autodrive.module.confirm.entity;

import androidx.annotation.Keep;

@Keep
public class PathParam {
    private String defaultPathId;
    private String zhongyueRealTimeV1;
    private String zhuancheCarpoolV1;
    private String zhuancheRealTimeV1;

    public String getDefaultPathId() {
        return this.defaultPathId;
    }

    public String getZhongyueRealTimeV1() {
        return this.zhongyueRealTimeV1;
    }

    public String getZhuancheCarpoolV1() {
        return this.zhuancheCarpoolV1;
    }

    public String getZhuancheRealTimeV1() {
        return this.zhuancheRealTimeV1;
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
