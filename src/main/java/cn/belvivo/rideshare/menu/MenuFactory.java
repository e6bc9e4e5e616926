/*
 * Turns a menu tag into a filled menu item. createMenu asks the subclass for a fresh item via
 * newItem(), then sets the icon and label string and, for some tags, a text colour and a disabled
 * state taken from travelInfo. Subclasses set travelInfo and choose which tags to request and in
 * what order.
 */
package cn.belvivo.rideshare.menu;

import android.content.Context;

import belvivo.sdk.log.Logger3;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.service.entity.MenuTypeInfo;

/**
 * 菜单工厂
 */
public abstract class MenuFactory<T extends MenuTypeInfo> {

    /**
     * Set by subclasses; it must be non-null before createMenu is called with TAG_ALL_MSG,
     * TAG_ALL_MORE, TAG_ALL_PHONE or TAG_ALL_ORDER_COMPLAINT.
     */
    protected OrderTravelInfo travelInfo;
    /**
     * When null, items are built without a menu name.
     */
    private Context context;

    /**
     * 报警
     */
    protected static final int TAG_ALL_REPORT = 1;

    /**
     * 分享
     */
    protected static final int TAG_ALL_SHARED = 9;

    /**
     * 导航
     */
    protected static final int TAG_ALL_NAV = 3;

    /**
     * 消息
     */
    protected static final int TAG_ALL_MSG = 4;

    /**
     * 在线客服
     */
    protected static final int TAG_ALL_SVR = 5;

    /**
     * 更多
     */
    protected static final int TAG_ALL_MORE = 6;
    /**
     * 取消订单
     */
    protected static final int TAG_TRIP_CANCEL = 7;
    /**
     * 取消全部订单
     */
    protected static final int TAG_ALL_TRIP_CANCEL = 77;

    /**
     * 电话通知
     */
    protected static final int TAG_ALL_PHONE = 8;
    /**
     * 拉黑
     */
    protected static final int TAG_ALL_ORDER_COMPLAINT = 11;

    /**
     * 创建子类对象
     */
    abstract T newItem();


    /**
     * The context is used only to resolve label strings.
     */
    public MenuFactory(Context context) {
        this.context = context;
    }

    protected T createMenu(int tag) {
        T item = newItem();
        int resIc = 0;
        int resStr = 0;
        // The tag value is stored on the item unchanged, so each constant must stay distinct for
        // this switch to pick the right case.
        switch (tag) {
            case TAG_ALL_REPORT:
                resIc = R.drawable.sfc_kp_baojing;
                resStr = R.string.rs_travel_police;
                item.setTextResColor(R.color.rs_color_EB4747);
                break;
            case TAG_ALL_NAV:
                resIc = R.drawable.sfc_kp_daohang;
                resStr = R.string.rs_travel_navigate;
                break;
            case TAG_ALL_MSG:
                boolean allowIM = true;
                // Only a getAllowIM() value of 1 enables messaging; 0 or any other value gives the
                // grey icon and text colour and disables the item.
                if (travelInfo.getAllowIM() != 1) {
                    allowIM = false;
                }
                resIc = allowIM ? R.drawable.sfc_kp_xiaoxi : R.drawable.sfc_kp_xiaoxi_hui;
                item.setTextResColor(allowIM ? R.color.rs_color_e628282D : R.color.rs_color_c6c6cc);
                resStr = R.string.rs_travel_message;
                Logger3.i("MenuFacotry", "allow:" + allowIM);
                item.setDisable(!allowIM);
                break;
            case TAG_ALL_SVR:
                resIc = R.drawable.sfc_kp_kefu;
                resStr = R.string.rs_travel_online_cs;
                break;
            case TAG_ALL_MORE:
                // A complaint already made greys and disables the item; otherwise the disabled
                // state is not touched here.
                if (travelInfo.isComplaint()) {
                    resIc = R.drawable.sfc_kp_tousu_hui;
                    item.setDisable(true);
                } else {
                    resIc = R.drawable.sfc_kp_tousu;
                }
                resStr = R.string.rs_travel_option;
                break;
            case TAG_TRIP_CANCEL:
                resIc = R.drawable.sfc_kp_quxiaodingdan;
                resStr = R.string.rs_travel_more_cancel_order;
                break;
            case TAG_ALL_TRIP_CANCEL:
                resIc = R.drawable.sfc_kp_quxiaodingdan;
                resStr = R.string.rs_travel_more_cancel_all_order;
                break;
            case TAG_ALL_PHONE:
                // The black flag greys and disables the call item but keeps the same label.
                resIc = travelInfo.isBlackFlag() ? R.drawable.sfc_kp_dianhua_hui : R.drawable.sfc_kp_dianhua;
                resStr = R.string.rs_travel_call;
                item.setDisable(travelInfo.isBlackFlag());
                break;
            case TAG_ALL_ORDER_COMPLAINT:
                // Unlike the call item, here the black flag also swaps the label string.
                boolean isBlackFlag = travelInfo.isBlackFlag();
                if (isBlackFlag) {
                    resIc = R.drawable.sfc_kp_lahei_hui;
                    resStr = R.string.rs_travel_ylh;
                } else {
                    resIc = R.drawable.sfc_kp_lahei_hei;
                    resStr = R.string.rs_travel_lh;
                }
                item.setDisable(isBlackFlag);
                break;
            case TAG_ALL_SHARED:
                resIc = R.drawable.sfc_kp_fenxiang;
                resStr = R.string.rs_travel_share;
                break;
            default:
                break;
        }

        if (context != null) {
            item.setMenuName(context.getString(resStr));
        }
        // Tag and icon are set even when context is null.
        item.setMenuTag(tag);
        item.setResIcon(resIc);

        return item;
    }
}
