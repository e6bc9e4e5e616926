package cn.belvivo.common.travel.widget.home.travelinput;

import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * 地址输入监听器
 */
public interface AddressInputListener {

    /**
     * 参数变更
     *
     * @param builder TravelInputBuilder
     */
    void onParamsChanged(TravelInputBuilder builder);

    /**
     * 地址变更
     *
     * @param endAddressInfo 变更后的地址
     */
    void onAddressChanged(AddressInfo endAddressInfo);

}
