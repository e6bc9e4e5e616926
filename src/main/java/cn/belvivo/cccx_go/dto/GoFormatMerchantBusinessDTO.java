package cn.belvivo.cccx_go.dto;

/**
 * A merchant's business activity (e.g. a movie ticket): its name, its H5 page and its type (2: the
 * page opens without a login; the others open it with the user's token).
 */
public class GoFormatMerchantBusinessDTO {
    private String activityName;
    private String productUrl;
    private int activityType;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }
}
