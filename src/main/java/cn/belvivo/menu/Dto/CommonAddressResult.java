/*
 * Carries a list of common address entries behind a getter and setter; the list reference is
 * stored and returned as given and is null until set.
 */
package cn.belvivo.menu.Dto;

import cn.belvivo.common.module.search.dto.CommonAddressDTO;

import java.util.List;

/**
 * 常用地址结果
 */
public class CommonAddressResult {
    private List<CommonAddressDTO> addressList;

    public List<CommonAddressDTO> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<CommonAddressDTO> addressList) {
        this.addressList = addressList;
    }
}
