/*
 * Same shape as CommonAddressResult but holding AddressInfo lists and the notice as a bare string
 * rather than a nested object.
 */
package cn.belvivo.common.module.search.dto;

import cn.belvivo.common.sqlDTO.AddressInfo;

import java.util.List;

public class CommonAndHistory {

    private List<AddressInfo> commonAddresses;
    private List<AddressInfo> hisAddresses;
    /**
     * Plain text, so there is no Notice wrapper to unwrap; null until set.
     */
    private String notice;

    public List<AddressInfo> getCommonAddresses() {
        return commonAddresses;
    }

    public List<AddressInfo> getHisAddresses() {
        return hisAddresses;
    }

    public String getNotice() {
        return notice;
    }

    public void setCommonAddresses(List<AddressInfo> commonAddresses) {
        this.commonAddresses = commonAddresses;
    }

    public void setHisAddresses(List<AddressInfo> hisAddresses) {
        this.hisAddresses = hisAddresses;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
