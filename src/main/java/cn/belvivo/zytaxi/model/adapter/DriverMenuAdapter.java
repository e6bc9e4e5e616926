/*
 * Converts the driver menu entries from the API into DriverMenuInfo rows for the UI, keeping input
 * order. Each entry's cardType picks its icon and, for one type, a text colour; entries whose type
 * is not handled are left out. For type 2, share data is parsed from the entry's JSON extendInfo
 * string with fastjson.
 */
package cn.belvivo.zytaxi.model.adapter;

import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.zytaxi.R;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class DriverMenuAdapter implements ModelAdapter<List<DriverMenu>, List<DriverMenuInfo>> {

    @Override
    public List<DriverMenuInfo> convert(List<DriverMenu> data) {
        // A null list gives null, but an empty list gives an empty list, so callers must handle
        // both.
        if (data == null) {
            return null;
        }

        DriverMenuInfo info;

        List<DriverMenuInfo> list = new ArrayList<>();
        DriverMenu item;
        for (int i = 0; i < data.size(); i++) {
            item = data.get(i);
            info = new DriverMenuInfo();
            // Only a disable value of exactly 1 counts as disabled; 0 or any other number leaves
            // the row enabled.
            info.setDisable(item.getDisable() == 1);
            info.setMenuName(item.getName());
            info.setContent(item.getContent());
            // The raw cardType is kept as the menu tag, so a listener can tell rows apart without
            // re-reading the API model.
            info.setMenuTag(item.getCardType());
            // Each branch below adds the row itself, and the chain has no final else. A cardType
            // outside 1–11, 14–16, 20 and 21 (for example 12 or 17) is built but never added, so
            // the output can be shorter than the input.
            if (item.getCardType() == 2) {
                info.setResIcon(R.drawable.common_travel_icon_share);
                DriverMenu.ExtendInfo extendInfo;
                // A malformed extendInfo must not drop the whole menu: any parse exception is
                // printed and treated as no extend info, and the share row is still added without
                // share data.
                try {
                    extendInfo = JSON.parseObject(item.getExtendInfo(), DriverMenu.ExtendInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    extendInfo = null;
                }
                // Share fields are copied one by one into the UI ShareInfo type, and only when the
                // parsed object has a shareInfo part.
                if (extendInfo != null && extendInfo.getShareInfo() != null) {
                    DriverMenuInfo.ShareInfo shareInfo = new DriverMenuInfo.ShareInfo();
                    shareInfo.setDesc(extendInfo.getShareInfo().getDesc());
                    shareInfo.setImgUrl(extendInfo.getShareInfo().getImgUrl());
                    shareInfo.setLink(extendInfo.getShareInfo().getLink());
                    shareInfo.setOtherInfo(extendInfo.getShareInfo().getOtherInfo());
                    shareInfo.setTitle(extendInfo.getShareInfo().getTitle());
                    info.setShareInfo(shareInfo);
                }
                list.add(info);
            } else if (item.getCardType() == 1) {
                // Types 1 and 6 are added with no icon resource set.
                list.add(info);
            } else if (item.getCardType() == 3) {
                info.setResIcon(R.drawable.common_travel_icon_alarm);
                // Type 3 is the only type that also sets a text colour resource.
                info.setTextResColor(R.color.common_travel_EB4747);
                list.add(info);
            } else if (item.getCardType() == 4) {
                // Types 4, 14 and 20 choose between two icons by the disable flag; for example
                // type 4 with disable 1 gives the disabled location icon and setDisable(true).
                if (item.getDisable() == 1) {
                    info.setResIcon(R.drawable.common_travel_icon_update_loc_disable);
                } else {
                    info.setResIcon(R.drawable.common_travel_icon_update_loc);
                }
                list.add(info);
            } else if (item.getCardType() == 5) {
                info.setResIcon(R.drawable.common_travel_icon_caocaocaixuan);
                list.add(info);
            } else if (item.getCardType() == 6) {
                list.add(info);
            } else if (item.getCardType() == 7) {
                info.setResIcon(R.drawable.common_travel_icon_charge);
                list.add(info);
            } else if (item.getCardType() == 8) {
                info.setResIcon(R.drawable.common_travel_icon_invitation);
                list.add(info);
            } else if (item.getCardType() == 9) {
                info.setResIcon(R.drawable.common_travel_icon_msg);
                list.add(info);
            } else if (item.getCardType() == 10) {
                info.setResIcon(R.drawable.common_travel_icon_call);
                list.add(info);
            } else if (item.getCardType() == 11) {
                info.setResIcon(R.drawable.common_travel_icon_service);
                list.add(info);
            } else if (item.getCardType() == 14) {
                if (item.getDisable() == 1) {
                    info.setResIcon(R.drawable.common_travel_icon_select_path_disable);
                } else {
                    info.setResIcon(R.drawable.common_travel_icon_select_path);
                }
                list.add(info);
            } else if (item.getCardType() == 15) {
                info.setResIcon(R.drawable.common_travel_icon_not_aboard);
                list.add(info);
            } else if (item.getCardType() == 16) {
                info.setResIcon(R.drawable.common_travel_icon_coupon);
                list.add(info);
            } else if (item.getCardType() == 20) {
                if (item.getDisable() == 1) {
                    info.setResIcon(R.drawable.common_travel_icon_nofeedback);
                } else {
                    info.setResIcon(R.drawable.common_travel_icon_feedback);
                }
                list.add(info);
            } else if (item.getCardType() == 21) {
                info.setResIcon(R.drawable.common_travel_icon_cancel);
                list.add(info);
            }
        }

        return list;
    }


}
