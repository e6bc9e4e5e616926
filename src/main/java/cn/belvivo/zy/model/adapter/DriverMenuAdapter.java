/*
 * Turns the server's driver menu list into UI menu items, mapping each card type to an icon, a
 * text colour or extra data such as share info or an icon URL. Card types with no branch in the
 * chain are left out of the result. Popup tips are read from each item's JSON extend info only
 * when the adapter was built for a first request. A per-menu display count kept in TravelPrefs
 * then limits how often a tip survives: once for most types, three times for type 9. Because
 * convert writes those counts, converting the same list again can clear tips that were kept
 * before.
 */
package cn.belvivo.zy.model.adapter;

import android.text.TextUtils;

import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.prefs.TravelPrefs;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.zy.R;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriverMenuAdapter implements ModelAdapter<List<DriverMenu>, List<DriverMenuInfo>> {
    /**
     * Fixed at construction; when false, no popup tip is parsed from the extend info, so the
     * tip-count step below has nothing to process for new items.
     */
    private boolean isFirstRequest;


    public DriverMenuAdapter(boolean isFirstRequest) {
        this.isFirstRequest = isFirstRequest;
    }

    @Override
    public List<DriverMenuInfo> convert(List<DriverMenu> list) {
        if (list == null) {
            return null;
        }

        List<DriverMenuInfo> infos = new ArrayList<>();
        for (DriverMenu item : list) {
            DriverMenuInfo info = new DriverMenuInfo();
            // Only a disable value of exactly 1 marks the item disabled; any other value leaves it
            // enabled.
            info.setDisable(item.getDisable() == 1);
            info.setMenuName(item.getName());
            info.setContent(item.getContent());
            // The card type also serves as the menu tag, which later keys the stored popup-tip
            // count.
            info.setMenuTag(item.getCardType());

            //弹层提示只在第一次加载时有返回
            int maxPopTips = 1;
            // Any failure parsing the extend info or reading buttonTips is caught and logged,
            // leaving the tip unset while the item is still converted.
            try {
                if (isFirstRequest) {
                    JSONObject jsonObject = JSON.parseObject(item.getExtendInfo());
                    info.setPopTips(jsonObject.getString("buttonTips"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Share card: parses the same extend info again, this time into the typed ExtendInfo,
            // and copies its share fields; if parsing fails or there is no share info, the item is
            // kept without share data.
            if (item.getCardType() == 2) {
                info.setResIcon(R.drawable.common_travel_icon_share);
                DriverMenu.ExtendInfo extendInfo = null;
                try {
                    extendInfo = JSON.parseObject(item.getExtendInfo(), DriverMenu.ExtendInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (extendInfo != null && extendInfo.getShareInfo() != null) {
                    DriverMenuInfo.ShareInfo shareInfo = new DriverMenuInfo.ShareInfo();
                    shareInfo.setDesc(extendInfo.getShareInfo().getDesc());
                    shareInfo.setImgUrl(extendInfo.getShareInfo().getImgUrl());
                    shareInfo.setLink(extendInfo.getShareInfo().getLink());
                    shareInfo.setOtherInfo(extendInfo.getShareInfo().getOtherInfo());
                    shareInfo.setTitle(extendInfo.getShareInfo().getTitle());

                    // Mini program fields are copied only when the nested ext info is present.
                    if (extendInfo.getShareInfo().getExtInfo() != null) {
                        shareInfo.setMiniProgramId(extendInfo.getShareInfo().getExtInfo().getMiniProgramId());
                        shareInfo.setMiniProgramPath(extendInfo.getShareInfo().getExtInfo().getMiniProgramPath());
                        shareInfo.setMiniProgramType(extendInfo.getShareInfo().getExtInfo().getMiniProgramType());
                    }
                    info.setShareInfo(shareInfo);
                }
                infos.add(info);
            } else if (item.getCardType() == 1) {
                infos.add(info);
            } else if (item.getCardType() == 3) {
                info.setResIcon(R.drawable.common_travel_icon_alarm);
                info.setTextResColor(R.color.common_travel_EB4747);
                infos.add(info);
            } else if (item.getCardType() == 4) {
                // Disabled cards of this type get a separate icon; types 14, 20 and 33 use the
                // same disabled/normal split.
                if (item.getDisable() == 1) {
                    info.setResIcon(R.drawable.common_travel_icon_end_disable);
                } else {
                    info.setResIcon(R.drawable.common_travel_icon_end_normal);
                }
                infos.add(info);
            } else if (item.getCardType() == 5) {
                info.setResIcon(R.drawable.common_travel_icon_caocaocaixuan);
                infos.add(info);
            } else if (item.getCardType() == 6) {
                infos.add(info);
            } else if (item.getCardType() == 7) {
                info.setResIcon(R.drawable.common_travel_icon_charge);
                infos.add(info);
            } else if (item.getCardType() == 8) {
                info.setResIcon(R.drawable.common_travel_icon_invitation);
                infos.add(info);
            } else if (item.getCardType() == 9) {
                // Message menu tips may be shown up to three times instead of once.
                maxPopTips = 3;
                info.setResIcon(R.drawable.common_travel_icon_msg);
                infos.add(info);
            } else if (item.getCardType() == 10) {
                info.setResIcon(R.drawable.common_travel_icon_call);
                infos.add(info);
            } else if (item.getCardType() == 11) {
                info.setResIcon(R.drawable.common_travel_icon_service);
                infos.add(info);
            } else if (item.getCardType() == 14) {
                if (item.getDisable() == 1) {
                    //禁用
                    info.setResIcon(R.drawable.common_travel_icon_select_path_disable);
                } else {
                    info.setResIcon(R.drawable.common_travel_icon_select_path);
                }
                infos.add(info);
            } else if (item.getCardType() == 15) {
                info.setResIcon(R.drawable.common_travel_icon_not_aboard);
                infos.add(info);
            } else if (item.getCardType() == 16) {
                info.setResIcon(R.drawable.common_travel_icon_coupon);
                infos.add(info);
            } else if (item.getCardType() == 20) {
                if (item.getDisable() == 1) {
                    //禁用
                    info.setResIcon(R.drawable.common_travel_icon_nofeedback);
                } else {
                    info.setResIcon(R.drawable.common_travel_icon_feedback);
                }
                infos.add(info);
            } else if (item.getCardType() == 21) {
                info.setResIcon(R.drawable.common_travel_icon_cancel);
                infos.add(info);
            } else if (item.getCardType() == 32) {
                // Type 32 takes its icon from a URL and an air refresh status in the extend info
                // instead of a drawable; on a parse error both stay unset, but the item is still
                // added.
                String extendInfo = item.getExtendInfo();
                try {
                    JSONObject json = JSON.parseObject(extendInfo);
                    String refreshAirButtonImgUrl = json.getString("refreshAirButtonImgUrl");
                    String refreshAirStatus = json.getString("refreshAirStatus");
                    info.setIconUrl(refreshAirButtonImgUrl);
                    info.setRefreshAirStatus(refreshAirStatus);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                infos.add(info);
            } else if (item.getCardType() == 33) {
                if (item.getDisable() == 1) {
                    info.setResIcon(R.drawable.common_travel_icon_update_loc_disable);
                } else {
                    info.setResIcon(R.drawable.common_travel_icon_update_loc);
                }
                infos.add(info);
                // Sends a tracking event each time a type 33 card is converted, with param1 "2"
                // when disabled and "1" otherwise.
                Map<String, String> param = new HashMap<>();
                param.put("param1",item.getDisable() == 1?"2":"1");
                TrackUtil2.trackEvent("F056104", null, param);
            } else if (item.getCardType() == 40) {
                info.setResIcon(R.drawable.zy_icon_end_add_normal);
                infos.add(info);
            }

            //弹层处理，只在第一次进入时有值。根据菜单类型判断可弹的次数
            if (!TextUtils.isEmpty(info.getPopTips())) {
                int count = TravelPrefs.getServiceMenuPopTipsCount(info.getMenuTag());
                if (count >= maxPopTips) {
                    info.setPopTips(null);
                } else {
                    TravelPrefs.setServiceMenuPopTipsCount(info.getMenuTag(), ++count);
                }
            }
        }
        return infos;
    }

}
