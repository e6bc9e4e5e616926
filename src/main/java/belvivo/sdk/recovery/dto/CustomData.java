/*
 * Serializable bean holding a type string, a URL and an int reportRecovery value. TYPE_ROUTER
 * names one known type value.
 */
package belvivo.sdk.recovery.dto;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CustomData implements Serializable {

    /**
     * A public static field that is not final, so any code can reassign it.
     */
    public static String TYPE_ROUTER = "router";

    private String type;
    private String url;
    private int reportRecovery;

    public int getReportRecovery() {
        return reportRecovery;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setReportRecovery(int reportRecovery) {
        this.reportRecovery = reportRecovery;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
