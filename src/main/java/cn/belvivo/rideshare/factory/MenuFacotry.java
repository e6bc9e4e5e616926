/*
 * Builds the entries of a trip's action menu. A subclass supplies the empty item through
 * createItem, and createMenuItem fills in its label, icon, text colour and disabled state from a
 * numeric tag. For tags 8, 11, 6 and 4 the result also depends on travelInfo, so that field must
 * be set before those tags are requested. The context is only used to resolve the label, so with a
 * null context items get no name.
 */
package cn.belvivo.rideshare.factory;

import android.content.Context;

import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.service.entity.MenuTypeInfo;

import rideshare.res.R;

public abstract class MenuFacotry<T extends MenuTypeInfo> {
  private Context context;
  /**
   * Read by the tag cases that depend on trip state; createMenuItem dereferences it without a null
   * check for tags 8, 11, 6 and 4.
   */
  protected OrderTravelInfo travelInfo;

  public MenuFacotry(Context context) {
    this.context = context;
  }

  protected T createMenuItem(int menuTag) {
    T item = createItem();

    int resIcon = 0, resId = 0;

    // Unlisted tags take the default branch and keep resIcon and resId at 0. Tags 7 and 77 share
    // the cancel icon and differ only in label.
    switch (menuTag) {
      case 1:
        resIcon = R.drawable.sfc_kp_baojing;
        resId = R.string.rs_travel_police;
        item.setTextResColor(R.color.rs_color_EB4747);
        break;
      case 8:
        // A blacklisted trip gets the grey phone icon and a disabled item; otherwise the item is
        // left as createItem produced it.
        resIcon = travelInfo.isBlackFlag() ? R.drawable.sfc_kp_dianhua_hui : R.drawable.sfc_kp_dianhua;
        resId = R.string.rs_travel_call;
        item.setDisable(travelInfo.isBlackFlag());
        break;
      case 11:
        if (travelInfo.isBlackFlag()) {
          resIcon = R.drawable.sfc_kp_lahei_hui;
          resId = R.string.rs_travel_ylh;
        } else {
          resIcon = R.drawable.sfc_kp_lahei_hei;
          resId = R.string.rs_travel_lh;
        }
        item.setDisable(travelInfo.isBlackFlag());
        break;
      case 6:
        // Once a complaint exists, the item is greyed and disabled; the label is the same in both
        // branches.
        if (travelInfo.isComplaint()) {
          resIcon = R.drawable.sfc_kp_tousu_hui;
          item.setDisable(true);
        } else {
          resIcon = R.drawable.sfc_kp_tousu;
        }
        resId = R.string.rs_travel_option;
        break;
      case 3:
        resIcon = R.drawable.sfc_kp_daohang;
        resId = R.string.rs_travel_navigate;
        break;
      case 5:
        resIcon = R.drawable.sfc_kp_kefu;
        resId = R.string.rs_travel_online_cs;
        break;
      case 9:
        resIcon = R.drawable.sfc_kp_fenxiang;
        resId = R.string.rs_travel_share;
        break;
      case 7:
        resIcon = R.drawable.sfc_kp_quxiaodingdan;
        resId = R.string.rs_travel_more_cancel_order;
        break;
      case 77:
        resIcon = R.drawable.sfc_kp_quxiaodingdan;
        resId = R.string.rs_travel_more_cancel_all_order;
        break;
      case 4:
        if (travelInfo.isBlackFlag()) {
          resIcon = R.drawable.sfc_kp_xiaoxi_hui;
        } else {
          resIcon = R.drawable.sfc_kp_xiaoxi;
          // Applies only when the trip is not blacklisted. For example, vendor 2 with blackFlag
          // false gives a grey icon and grey text, but the item stays enabled, because setDisable
          // reads only the black flag.
          if (travelInfo.getVendor() > 1) {
            resIcon = R.drawable.sfc_kp_xiaoxi_hui;
            item.setTextResColor(R.color.rs_color_c6c6cc);
          }
        }

        resId = R.string.rs_travel_message;
        item.setDisable(travelInfo.isBlackFlag());
        break;
      default:
        break;
    }

    if (context != null) {
      item.setMenuName(context.getString(resId));
    }
    item.setMenuTag(menuTag);
    item.setResIcon(resIcon);

    return item;
  }

  /**
   * This method is package-private, so only subclasses in this package can implement it.
   */
  abstract T createItem();
}
