/*
 * Holds values for an end-of-trip share card: two int icon fields and four strings, each stored
 * and returned unchanged by its setter and getter.
 */
package cn.belvivo.common.travel.model.ui;

public class BaseOverJourneyShare {
    /**
     * The two int icon fields default to 0 when unset, while the String shareIcon defaults to
     * null. The three icon fields are independent, and setting one does not affect the others.
     */
    private int carbonIcon;
    private int localShareIcon;

    private String shareIcon;
    /**
     * carbonCount is held as a String, not a number, so it is returned exactly as given and never
     * parsed or validated here.
     */
    private String carbonCount;
    private String carbonName;
    private String shareName;


    public int getCarbonIcon() {
        return carbonIcon;
    }

    public String getCarbonCount() {
        return carbonCount;
    }

    public String getCarbonName() {
        return carbonName;
    }

    public String getShareName() {
        return shareName;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public int getLocalShareIcon() {
        return localShareIcon;
    }

    public void setCarbonIcon(int carbonIcon) {
        this.carbonIcon = carbonIcon;
    }

    public void setCarbonCount(String carbonCount) {
        this.carbonCount = carbonCount;
    }

    public void setCarbonName(String carbonName) {
        this.carbonName = carbonName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public void setLocalShareIcon(int localShareIcon) {
        this.localShareIcon = localShareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }
}
