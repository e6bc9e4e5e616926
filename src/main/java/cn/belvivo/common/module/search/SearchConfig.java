/*
 * Bundles what the search page needs into one Serializable object: SearchActivity reads it from
 * the "intent_data" extra and passes it unchanged to the page as the "search_config" argument.
 * Every field is a plain property with no checks, so unset fields stay null, 0 or false, and the
 * bar list is stored as given. Since the whole object is serialized to cross the intent, the
 * address bars and the list holding them must serialize as well.
 */
package cn.belvivo.common.module.search;

import java.io.Serializable;
import java.util.List;

/**
 * What the search page is opened for (see SearchManager.openSearch): its address bars (at most
 * two), the business line and order type, and the page options.
 */
public class SearchConfig implements Serializable {

    /**
     * Stored as given, not copied; for serialization the list itself must be serializable, as
     * ArrayList is.
     */
    private List<AddressConfig> addressConfigs;
    /**
     * Defaults to 0 when never set, since this class supplies no other default.
     */
    private int biz;
    private int orderType;
    private boolean showCommon;
    private boolean showMap;
    private boolean needRecommend;
    private boolean secondConfirm;
    private boolean supportPass;
    private boolean cityChange;
    private boolean oldMode;
    private boolean universalCopy;
    /**
     * 0 keeps the page's default style.
     */
    private int pageStyle;
    /**
     * Where the page was opened from, e.g. "home_page" or "second_confirm".
     */
    private String source;
    private String planTrack;
    private boolean formVoice;
    private String voiceText;
    private String voiceAddressText;

    public List<AddressConfig> getAddressConfigs() {
        return addressConfigs;
    }

    public void setAddressConfigs(List<AddressConfig> addressConfigs) {
        this.addressConfigs = addressConfigs;
    }

    public int getBiz() {
        return biz;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public boolean isShowCommon() {
        return showCommon;
    }

    public void setShowCommon(boolean showCommon) {
        this.showCommon = showCommon;
    }

    public boolean isShowMap() {
        return showMap;
    }

    public void setShowMap(boolean showMap) {
        this.showMap = showMap;
    }

    public boolean isNeedRecommend() {
        return needRecommend;
    }

    public void setNeedRecommend(boolean needRecommend) {
        this.needRecommend = needRecommend;
    }

    public boolean isSecondConfirm() {
        return secondConfirm;
    }

    public void setSecondConfirm(boolean secondConfirm) {
        this.secondConfirm = secondConfirm;
    }

    public boolean isSupportPass() {
        return supportPass;
    }

    public void setSupportPass(boolean supportPass) {
        this.supportPass = supportPass;
    }

    public boolean isCityChange() {
        return cityChange;
    }

    public void setCityChange(boolean cityChange) {
        this.cityChange = cityChange;
    }

    public boolean isOldMode() {
        return oldMode;
    }

    public void setOldMode(boolean oldMode) {
        this.oldMode = oldMode;
    }

    public boolean isUniversalCopy() {
        return universalCopy;
    }

    public void setUniversalCopy(boolean universalCopy) {
        this.universalCopy = universalCopy;
    }

    public int getPageStyle() {
        return pageStyle;
    }

    public void setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPlanTrack() {
        return planTrack;
    }

    public void setPlanTrack(String planTrack) {
        this.planTrack = planTrack;
    }

    public boolean isFormVoice() {
        return formVoice;
    }

    public void setFormVoice(boolean formVoice) {
        this.formVoice = formVoice;
    }

    public String getVoiceText() {
        return voiceText;
    }

    public void setVoiceText(String voiceText) {
        this.voiceText = voiceText;
    }

    public String getVoiceAddressText() {
        return voiceAddressText;
    }

    public void setVoiceAddressText(String voiceAddressText) {
        this.voiceAddressText = voiceAddressText;
    }
}
