/*
 * Response body of the query in SearchRepository.getCommonAddresses: saved addresses, history
 * addresses and an optional notice, each null until set.
 */
package cn.belvivo.common.module.search.dto;

import java.util.List;

public class CommonAddressResult {
    /**
     * 常用地址
     */
    private List<CommonAddressDTO> commonAddresses;
    /**
     * 历史地址
     */
    private List<CommonAddressDTO> hisAddresses;
    /**
     * Nested object whose only field is the message text.
     */
    private Notice notice;

    public List<CommonAddressDTO> getCommonAddresses() {
        return commonAddresses;
    }

    /**
     * Returns null until set, so check before iterating.
     */
    public List<CommonAddressDTO> getHisAddresses() {
        return hisAddresses;
    }

    public Notice getNotice() {
        return notice;
    }

    public void setCommonAddresses(List<CommonAddressDTO> commonAddresses) {
        this.commonAddresses = commonAddresses;
    }

    public void setHisAddresses(List<CommonAddressDTO> hisAddresses) {
        this.hisAddresses = hisAddresses;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public static class Notice {

        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
