package cn.belvivo.common.travel.widget.home.travelinput;

import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * 地址选择监听器
 */
public interface AddressSelectionListener extends AddressInputListener {

    /**
     * 地址选择回调
     *
     * @param addressInfo   地址选择结果
     * @param addressConfig 地址类型
     */
    void onAddressSelected(AddressInfo addressInfo, int addressConfig);

}
