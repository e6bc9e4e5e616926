/*
 * Builds the driver card's menu items from server menus, choosing an icon by card type and
 * dropping any type it does not know. Only the share type parses its extra JSON, to attach share
 * details.
 */
package cn.belvivo.valet.convert;

import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.valet.R;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class DriverMenuAdapter2 implements ModelAdapter<List<DriverMenu>, List<DriverMenuInfo>> {

    @Override
    public List<DriverMenuInfo> convert(List<DriverMenu> data) {
        if (data == null) {
            return null;
        }
        List<DriverMenuInfo> driverMenuInfos = new ArrayList<>();
        for (DriverMenu driverMenu : data) {
            DriverMenuInfo info = new DriverMenuInfo();
            // Only a disable value of 1 disables the item, so any other value leaves it enabled.
            info.setDisable(driverMenu.getDisable() == 1 ? true : false);
            info.setMenuName(driverMenu.getName());
            info.setMenuTag(driverMenu.getCardType());
            // Card types 2, 3, 10, 11 and 21 are kept, and any other type is skipped with nothing
            // added, so the output can be shorter than the input.
            if (driverMenu.getCardType() == 2) { //分享
                info.setResIcon(R.drawable.icon_share);
                cn.belvivo.common.travel.model.DriverMenu.ExtendInfo extendInfo = null;
                // Bad or missing JSON is logged and the share item is still added, just without
                // share details.
                try {
                    extendInfo = JSON.parseObject(driverMenu.getExtendInfo(), cn.belvivo.common.travel.model.DriverMenu.ExtendInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both the parsed object and its share info must exist before a ShareInfo is
                // built.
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
            } else if (driverMenu.getCardType() == 3) { //警报
                info.setResIcon(R.drawable.icon_alarm);
                // The alarm item alone also gets a text color.
                info.setTextResColor(R.color.common_travel_EB4747);
                driverMenuInfos.add(info);
            } else if (driverMenu.getCardType() == 10) {//电话
                info.setResIcon(R.drawable.vd_icon_call);
                driverMenuInfos.add(info);
            } else if (driverMenu.getCardType() == 11) {//联系客服
                info.setResIcon(R.drawable.icon_lianxikefu);
                driverMenuInfos.add(info);
            } else if (driverMenu.getCardType() == 21) {  //取消订单
                // The item is added before its icon is set, which still works because the list
                // holds the same object.
                driverMenuInfos.add(info);
                info.setResIcon(R.drawable.icon_cancel);
            }
        }
        return driverMenuInfos;
    }
}
