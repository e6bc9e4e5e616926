/*
 * Converts the server's driver menu entries into display items for the trip screen. Each entry's
 * disable flag, name, content and card type are copied first. The card type then picks any extra
 * decoration: an icon resource, a text colour, share data parsed from the entry's extend JSON, an
 * icon URL, or a pop tip. Pop tips for the share and refresh-air cards also depend on flags read
 * from TravelPrefs, so two calls with the same input can give different output.
 */
package cn.belvivo.customer.model.adapter;

import android.text.TextUtils;

import cn.belvivo.R;
import cn.belvivo.common.prefs.TravelPrefs;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DriverMenuAdapter implements ModelAdapter<List<DriverMenu>, List<DriverMenuInfo>> {

    /**
     * Returns null for a null list; otherwise returns a new list in input order. Entries whose
     * card type matches no branch below are dropped. For example, a type 12 entry yields no item,
     * so the result can be shorter than the input.
     */
    @Override
    public List<DriverMenuInfo> convert(List<DriverMenu> result) {
        if (result == null) return null;
        List<DriverMenuInfo> mList = new ArrayList<>();
        for (DriverMenu menu : result) {
            DriverMenuInfo info = new DriverMenuInfo();
            // Only the value 1 counts as disabled; 0 or any other value leaves the item enabled.
            info.setDisable(menu.getDisable() == 1);
            info.setMenuName(menu.getName());
            info.setContent(menu.getContent());
            info.setMenuTag(menu.getCardType());
            // For this type the extend JSON is parsed twice: once into the typed ExtendInfo for
            // share data, and once as a raw object for the tip text. Each parse can fail on its
            // own without stopping the other.
            if (menu.getCardType() == 2) {
                info.setResIcon(R.drawable.common_travel_icon_share);
                DriverMenu.ExtendInfo extendInfo = null;
                // A parse failure is only printed and leaves extendInfo null, so the item keeps
                // its icon but gets no share info.
                try {
                    extendInfo = JSON.parseObject(menu.getExtendInfo(), DriverMenu.ExtendInfo.class);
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
                    // Mini program fields are copied only when the nested ext info exists;
                    // otherwise they stay unset on the share info.
                    if (extendInfo.getShareInfo().getExtInfo() != null) {
                        shareInfo.setMiniProgramId(extendInfo.getShareInfo().getExtInfo().getMiniProgramId());
                        shareInfo.setMiniProgramPath(extendInfo.getShareInfo().getExtInfo().getMiniProgramPath());
                        shareInfo.setMiniProgramType(extendInfo.getShareInfo().getExtInfo().getMiniProgramType());
                    }
                    info.setShareInfo(shareInfo);
                }
                //分享按钮提示语
                try {
                    String buttonTips = JSON.parseObject(menu.getExtendInfo()).getString("buttonTips");
                    // The tip needs non-empty text and a passing preference check, and the mark
                    // call is made only in that case, just before the tip is attached.
                    if (!TextUtils.isEmpty(buttonTips) && TravelPrefs.shouldShowShareTip()) {
                        TravelPrefs.markShareTipShown(); // 标记提示已显示
                        info.setPopTips(buttonTips);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The item is still added when both parses failed.
                mList.add(info);
            } else if (menu.getCardType() == 1) {
                // Types 1 and 6 are added with only the copied base fields and no icon.
                mList.add(info);
            } else if (menu.getCardType() == 3) {
                info.setResIcon(R.drawable.common_travel_icon_alarm);
                info.setTextResColor(R.color.common_travel_EB4747);
                mList.add(info);
            } else if (menu.getCardType() == 4) {
                //结束行程
                if (menu.getDisable() == 1) {
                    // Here the disable value chooses between two icons, as it also does for types
                    // 14 and 20.
                    info.setResIcon(R.drawable.common_travel_icon_end_disable);
                } else {
                    info.setResIcon(R.drawable.common_travel_icon_end_normal);
                }
                mList.add(info);
            } else if (menu.getCardType() == 5) {
                info.setResIcon(R.drawable.common_travel_icon_caocaocaixuan);
                mList.add(info);
            } else if (menu.getCardType() == 6) {
                mList.add(info);
            } else if (menu.getCardType() == 7) {
                //充值
                info.setResIcon(R.drawable.common_travel_icon_charge);
                mList.add(info);
            } else if (menu.getCardType() == 8) {
                //邀请好友
                info.setResIcon(R.drawable.common_travel_icon_invitation);
                mList.add(info);
            } else if (menu.getCardType() == 9) {
                //私信
                info.setResIcon(R.drawable.common_travel_icon_msg);
                mList.add(info);
            } else if (menu.getCardType() == 10) {
                //电话
                info.setResIcon(R.drawable.common_travel_icon_call);
                mList.add(info);
            } else if (menu.getCardType() == 11) {
                //客户服务
                info.setResIcon(R.drawable.common_travel_icon_service);
                mList.add(info);
            } else if (menu.getCardType() == 14) {
                //选择路线
                if (menu.getDisable() == 1) {
                    info.setResIcon(R.drawable.common_travel_icon_select_path_disable);
                } else {
                    info.setResIcon(R.drawable.common_travel_icon_select_path);
                }
                mList.add(info);
            } else if (menu.getCardType() == 15) {
                //未上车地址
                info.setResIcon(R.drawable.common_travel_icon_not_aboard);
                mList.add(info);
            } else if (menu.getCardType() == 16) {
                //优惠券
                info.setResIcon(R.drawable.common_travel_icon_coupon);
                mList.add(info);
            } else if (menu.getCardType() == 20) {
                //服务评价
                if (menu.getDisable() == 1) {
                    info.setResIcon(R.drawable.common_travel_icon_nofeedback);
                } else {
                    info.setResIcon(R.drawable.common_travel_icon_feedback);
                }
                mList.add(info);
            } else if (menu.getCardType() == 21) {
                //取消
                info.setResIcon(R.drawable.common_travel_icon_cancel);
                mList.add(info);
            } else if (menu.getCardType() == 32) {//刷新空调
                // Unlike the other types, this one takes its icon as a URL from the extend JSON
                // instead of a drawable resource.
                String extendStr = menu.getExtendInfo();
                try {
                    JSONObject json = JSON.parseObject(extendStr);
                    String imgUrl = json.getString("refreshAirButtonImgUrl");
                    String refreshAirTips = json.getString("refreshAirTipsStr");
                    String refreshStatus = json.getString("refreshAirStatus");
                    info.setIconUrl(imgUrl);
                    // The pop tip is set only while the preference reports the popup as not shown;
                    // this branch reads that flag but never changes it.
                    if (!TravelPrefs.isRefreshAirPopShown()) {
                        info.setPopTips(refreshAirTips);
                    }
                    info.setRefreshAirStatus(refreshStatus);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failed parse skips the remaining fields, but the item is still added.
                mList.add(info);
            }
        }
        return mList;
    }
}
