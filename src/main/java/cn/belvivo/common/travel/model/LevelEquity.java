/*
 * Describes one equity through an icon URL string, a long id, a label description and a name, as
 * plain storage with no logic.
 */
package cn.belvivo.common.travel.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LevelEquity implements Serializable {

    private String equityIconUrl;
    private long equityId;
    private String equityLabDesc;
    private String equityName;

    public String getEquityIconUrl() {
        return equityIconUrl;
    }

    public long getEquityId() {
        return equityId;
    }

    public String getEquityLabDesc() {
        return equityLabDesc;
    }

    public String getEquityName() {
        return equityName;
    }

    public void setEquityIconUrl(String equityIconUrl) {
        this.equityIconUrl = equityIconUrl;
    }

    public void setEquityId(long equityId) {
        this.equityId = equityId;
    }

    public void setEquityLabDesc(String equityLabDesc) {
        this.equityLabDesc = equityLabDesc;
    }

    public void setEquityName(String equityName) {
        this.equityName = equityName;
    }

}
