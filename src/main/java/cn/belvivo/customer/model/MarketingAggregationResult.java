/*
 * Gathers several marketing payloads in one object: an InteractiveDto task, a list of pulled AdDTO
 * adverts, a MotherHomeMenuResult used as a special skin bubble and UMP marketing info. It is
 * @Keep, and each getter returns its part as stored, so a part that was never set comes back null.
 */
package cn.belvivo.customer.model;

import androidx.annotation.Keep;

import cn.belvivo.common.DTO.AdDTO;

import java.util.List;

@Keep
public class MarketingAggregationResult {

    private InteractiveDto interactiveInfo;
    private List<AdDTO> pullAdvert;
    private MotherHomeMenuResult skinSpecialBubble;
    private UmpMarketingInfo umpMarketing;

    public InteractiveDto getInteractiveInfo() {
        return interactiveInfo;
    }

    public List<AdDTO> getPullAdvert() {
        return pullAdvert;
    }

    public MotherHomeMenuResult getSkinSpecialBubble() {
        return skinSpecialBubble;
    }

    public UmpMarketingInfo getUmpMarketing() {
        return umpMarketing;
    }

    public void setInteractiveInfo(InteractiveDto interactiveInfo) {
        this.interactiveInfo = interactiveInfo;
    }

    public void setPullAdvert(List<AdDTO> pullAdvert) {
        this.pullAdvert = pullAdvert;
    }

    public void setSkinSpecialBubble(MotherHomeMenuResult skinSpecialBubble) {
        this.skinSpecialBubble = skinSpecialBubble;
    }

    public void setUmpMarketing(UmpMarketingInfo umpMarketing) {
        this.umpMarketing = umpMarketing;
    }
}
