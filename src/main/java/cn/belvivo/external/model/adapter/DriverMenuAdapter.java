/*
 * Converts the server's driver-menu list into DriverMenuInfo items one for one, keeping the input
 * order; the card type picks the icon, and share entries get extra data parsed with fastjson from
 * the entry's extendInfo JSON text.
 */
package cn.belvivo.external.model.adapter;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.external.model.ui.DriverMenuInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's driver-menu entries as the in-trip card's menu of a partner order, keyed by card
 * type; a share entry (2) carries its share data, the police call (3) its alarm look.
 */
public class DriverMenuAdapter implements ModelAdapter<List<DriverMenu>, List<DriverMenuInfo>> {

    @Override
    public List<DriverMenuInfo> convert(List<DriverMenu> result) {
        // A null list gives null, while an empty list gives an empty list.
        if (result == null) return null;
        List<DriverMenuInfo> list = new ArrayList<>();
        for (DriverMenu menu : result) {
            DriverMenuInfo info = new DriverMenuInfo();
            // Only a disable value of exactly 1 marks the entry disabled; any other number leaves
            // it enabled.
            info.setDisable(menu.getDisable() == 1);
            info.setMenuName(menu.getName());
            info.setContent(menu.getContent());
            // The card type is kept as the menu tag as well as driving the icon choice below.
            info.setMenuTag(menu.getCardType());
            if (menu.getCardType() == 2) {
                info.setResIcon(R.drawable.common_travel_icon_share);
                DriverMenu.ExtendInfo extendInfo = null;
                // Malformed extendInfo JSON is caught and printed, so the entry is still added,
                // just without share data.
                try {
                    extendInfo = JSON.parseObject(menu.getExtendInfo(), DriverMenu.ExtendInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (extendInfo != null && extendInfo.getShareInfo() != null) {
                    // The share fields are copied into the UI's own ShareInfo type, so the menu
                    // item does not hold the parsed DriverMenu object.
                    DriverMenuInfo.ShareInfo shareInfo = new DriverMenuInfo.ShareInfo();
                    shareInfo.setDesc(extendInfo.getShareInfo().getDesc());
                    shareInfo.setImgUrl(extendInfo.getShareInfo().getImgUrl());
                    shareInfo.setLink(extendInfo.getShareInfo().getLink());
                    shareInfo.setOtherInfo(extendInfo.getShareInfo().getOtherInfo());
                    shareInfo.setTitle(extendInfo.getShareInfo().getTitle());
                    info.setShareInfo(shareInfo);
                }
            } else if (menu.getCardType() == 3) {
                info.setResIcon(R.drawable.common_travel_icon_alarm);
                info.setTextResColor(R.color.common_travel_EB4747);
            }
            list.add(info);
        }
        return list;
    }
}
