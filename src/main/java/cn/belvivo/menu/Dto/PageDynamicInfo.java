/*
 * Carries one encrypted order number, encryptionId, in a @Keep class built on OriginDataAware.
 */
package cn.belvivo.menu.Dto;

import androidx.annotation.Keep;

import com.belvivo.rxretrofit.OriginDataAware;

@Keep
public class PageDynamicInfo extends OriginDataAware {

    /**
     * 订单加密的订单号
     */
    private String encryptionId;

    public String getEncryptionId() {
        return encryptionId;
    }

    public void setEncryptionId(String encryptionId) {
        this.encryptionId = encryptionId;
    }
}
