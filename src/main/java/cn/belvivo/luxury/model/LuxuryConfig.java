package cn.belvivo.luxury.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the luxury recommend page shows: its key visual (a video when keyVisualType is 1, else an
 * image), its banner and the cities the luxury cars serve.
 */
public class LuxuryConfig implements Serializable {

    private int keyVisualType;
    private String keyVisualUrl;
    private String showBannerUrl;
    private ArrayList<RecommendCity> cityList;

    public int getKeyVisualType() {
        return keyVisualType;
    }

    public void setKeyVisualType(int keyVisualType) {
        this.keyVisualType = keyVisualType;
    }

    public String getKeyVisualUrl() {
        return keyVisualUrl;
    }

    public void setKeyVisualUrl(String keyVisualUrl) {
        this.keyVisualUrl = keyVisualUrl;
    }

    public String getShowBannerUrl() {
        return showBannerUrl;
    }

    public void setShowBannerUrl(String showBannerUrl) {
        this.showBannerUrl = showBannerUrl;
    }

    public List<RecommendCity> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<RecommendCity> cityList) {
        this.cityList = cityList;
    }
}
