/*
 * Callback contract through which a host drives an address input view: end-field clearing and text
 * changes, coupon info, current location, skin name, and visibility with optional animation.
 */
package cn.belvivo.common.travel.widget.home.travelinput.input;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;

import cn.belvivo.common.travel.model.AddressCouponInfo;

public interface AddressInputCallback {

    void clearEndInput();

    void onEndTextChanged(String content);

    void setAddressCouponInfo(AddressCouponInfo addressCouponInfo);

    void setCurrentLocation(CaocaoAddressInfo currentLocation);

    void setSkinName(String skinName);

    void setVisible(boolean visible, boolean animate);
}
