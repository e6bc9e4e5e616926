/*
 * Mutable parameter bundle that AdViewManager's load methods read to choose the ad type, page and
 * position of a fetch and to configure the views they build.
 */
package cn.belvivo.common.ad.view;

public class AdRequest {

    /**
     * loadAds calls equals on this to match a response entry's position, so it must be non-null
     * there.
     */
    private String pageCode;
    /**
     * Defaults to 1; loadAds takes out a sticky ad only when this is 4 or 5.
     */
    private int sceneType = 1;
    /**
     * loadAds sends 13 as 1, while loadExtAds maps every value through AdTypeMapper.
     */
    private int adType;
    private String position;
    private int pageType;

    /**
     * Both listeners are copied into AdViewManager on each load and passed to the views it builds.
     */
    private AdClickCallback clickListener;
    private AdPacketCallback packetListener;

    public String getPageCode() {
        return pageCode;
    }

    public int getSceneType() {
        return sceneType;
    }

    public int getAdType() {
        return adType;
    }

    public String getPosition() {
        return position;
    }

    public int getPageType() {
        return pageType;
    }

    public AdClickCallback getClickListener() {
        return clickListener;
    }

    public AdPacketCallback getPacketListener() {
        return packetListener;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setClickListener(AdClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    public void setPacketListener(AdPacketCallback packetListener) {
        this.packetListener = packetListener;
    }
}
