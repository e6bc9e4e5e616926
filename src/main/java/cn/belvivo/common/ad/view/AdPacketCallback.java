/*
 * Callback for a clicked packet ad and its parsed ext info; AdViewManager passes it to
 * AdPacketView.
 */
package cn.belvivo.common.ad.view;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.travel.model.AdPacketExtInfo;

public interface AdPacketCallback {

    void onPacketClicked(AdInfo bean, AdPacketExtInfo packetExtInfo);

}
