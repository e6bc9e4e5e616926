/*
 * Turns driver menu records into display entries in input order, copying name, content, disabled
 * flag and card type into each, then choosing an icon by the card type, and for some types a text
 * color or share data. A record whose card type matches no branch is dropped, so the result can be
 * shorter than the input.
 */
package cn.belvivo.common.travel.model.adapter;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class DriverMenuAdapter implements ModelAdapter<List<DriverMenu>, List<DriverMenuInfo>> {

    @Override
    public List<DriverMenuInfo> convert(List<DriverMenu> driverMenus) {
        // Null input returns null, not an empty list; an empty list returns an empty list, and
        // each element is read without a null check.
        if (driverMenus == null) return null;
        List<DriverMenuInfo> driverMenuInfos = new ArrayList<>();
        for (DriverMenu driverMenu : driverMenus) {
            DriverMenuInfo info = new DriverMenuInfo();
            // Only a disable value of exactly 1 marks the entry disabled; any other value leaves
            // it enabled.
            info.setDisable(driverMenu.getDisable() == 1);
            info.setMenuName(driverMenu.getName());
            info.setContent(driverMenu.getContent());
            info.setMenuTag(driverMenu.getCardType());

            // Card type 2 is the only branch that parses the extend info JSON.
            if (driverMenu.getCardType() == 2) {
                info.setResIcon(R.drawable.common_travel_icon_share);
                DriverMenu.ExtendInfo extendInfo = null;
                try {
                    // A parse exception is printed and swallowed, leaving extendInfo null, so a
                    // malformed string still yields an entry, just without share data.
                    extendInfo = JSON.parseObject(driverMenu.getExtendInfo(), DriverMenu.ExtendInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Share fields are copied one by one into a new ShareInfo; when the parsed object
                // or its share info is null, the entry is added without one.
                if (extendInfo != null && extendInfo.getShareInfo() != null) {
                    DriverMenuInfo.ShareInfo shareInfo = new DriverMenuInfo.ShareInfo();
                    shareInfo.setDesc(extendInfo.getShareInfo().getDesc());
                    shareInfo.setImgUrl(extendInfo.getShareInfo().getImgUrl());
                    shareInfo.setLink(extendInfo.getShareInfo().getLink());
                    shareInfo.setOtherInfo(extendInfo.getShareInfo().getOtherInfo());
                    shareInfo.setTitle(extendInfo.getShareInfo().getTitle());
                    info.setShareInfo(shareInfo);
                }
                driverMenuInfos.add(info);
            } else if (driverMenu.getCardType() == 1) {
                // Type 1 gets no icon or color, and neither does type 6 below.
                driverMenuInfos.add(info);
            } else if (driverMenu.getCardType() == 3) {
                info.setResIcon(R.drawable.common_travel_icon_alarm);
                // Type 3 is the only branch that also sets a text color.
                info.setTextResColor(R.color.common_travel_EB4747);
                driverMenuInfos.add(info);
            } else if (driverMenu.getCardType() == 4) {
                // Types 4, 14 and 20 choose between two icons with the same disable == 1 test that
                // set the flag, so a disabled entry gets the disabled variant.
                if (driverMenu.getDisable() == 1) {
                    info.setResIcon(R.drawable.common_travel_icon_update_loc_disable);
                } else {
                    info.setResIcon(R.drawable.common_travel_icon_update_loc);
                }
                driverMenuInfos.add(info);
            } else if (driverMenu.getCardType() == 5) {
                info.setResIcon(R.drawable.common_travel_icon_caocaocaixuan);
                driverMenuInfos.add(info);
            } else if (driverMenu.getCardType() == 6) {
                driverMenuInfos.add(info);
            } else if (driverMenu.getCardType() == 7) {
                info.setResIcon(R.drawable.common_travel_icon_charge);
                driverMenuInfos.add(info);
            } else if (driverMenu.getCardType() == 8) {
                info.setResIcon(R.drawable.common_travel_icon_invitation);
                driverMenuInfos.add(info);
            } else if (driverMenu.getCardType() == 9) {
                info.setResIcon(R.drawable.common_travel_icon_msg);
                driverMenuInfos.add(info);
            } else if (driverMenu.getCardType() == 10) {
                info.setResIcon(R.drawable.common_travel_icon_call);
                driverMenuInfos.add(info);
            } else if (driverMenu.getCardType() == 11) {
                info.setResIcon(R.drawable.common_travel_icon_service);
                driverMenuInfos.add(info);
            } else if (driverMenu.getCardType() == 14) {
                if (driverMenu.getDisable() == 1) {
                    info.setResIcon(R.drawable.common_travel_icon_select_path_disable);
                } else {
                    info.setResIcon(R.drawable.common_travel_icon_select_path);
                }
                driverMenuInfos.add(info);
            } else if (driverMenu.getCardType() == 15) {
                info.setResIcon(R.drawable.common_travel_icon_not_aboard);
                driverMenuInfos.add(info);
            } else if (driverMenu.getCardType() == 16) {
                info.setResIcon(R.drawable.common_travel_icon_coupon);
                driverMenuInfos.add(info);
            } else if (driverMenu.getCardType() == 20) {
                if (driverMenu.getDisable() == 1) {
                    info.setResIcon(R.drawable.common_travel_icon_nofeedback);
                } else {
                    info.setResIcon(R.drawable.common_travel_icon_feedback);
                }
                driverMenuInfos.add(info);
            } else if (driverMenu.getCardType() == 21) {
                info.setResIcon(R.drawable.common_travel_icon_cancel);
                driverMenuInfos.add(info);
            }
        }

        // For example, records with card types 3, 12 and 21 give two entries, for 3 and 21, in
        // that order, because 12 matches no branch.
        return driverMenuInfos;
    }
}
