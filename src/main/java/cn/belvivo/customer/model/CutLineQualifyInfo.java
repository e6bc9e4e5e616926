/*
 * Plain holder for a qualification flag and three strings: a carbon value and two tip texts.
 * Values are set and read back unchanged.
 */
package cn.belvivo.customer.model;

public class CutLineQualifyInfo {
    /**
     * Kept as a String, so no numeric parsing happens here.
     */
    private String carbonVal;
    /**
     * Defaults to false until set; read through isHasCutLineQualify.
     */
    private boolean hasCutLineQualify;
    private String tryCutLineTip;
    private String useGreenCarbonTip;

    public String getCarbonVal() {
        return this.carbonVal;
    }

    public String getTryCutLineTip() {
        return this.tryCutLineTip;
    }

    public String getUseGreenCarbonTip() {
        return this.useGreenCarbonTip;
    }

    public boolean isHasCutLineQualify() {
        return this.hasCutLineQualify;
    }

    public void setCarbonVal(String carbonVal) {
        this.carbonVal = carbonVal;
    }

    public void setHasCutLineQualify(boolean hasCutLineQualify) {
        this.hasCutLineQualify = hasCutLineQualify;
    }

    public void setTryCutLineTip(String tryCutLineTip) {
        this.tryCutLineTip = tryCutLineTip;
    }

    public void setUseGreenCarbonTip(String useGreenCarbonTip) {
        this.useGreenCarbonTip = useGreenCarbonTip;
    }
}
