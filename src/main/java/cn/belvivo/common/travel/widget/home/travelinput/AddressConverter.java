package cn.belvivo.common.travel.widget.home.travelinput;

import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * 根据type检查地址是否需要调整
 */
public interface AddressConverter {
    /**
     * 根据type检查地址是否需要调整
     *
     * @param addressInfo 原始地址
     * @param type        地址类型
     * @return 调整后的地址
     */
    AddressInfo convert(AddressInfo addressInfo, AddressConfig.Type type);
}
