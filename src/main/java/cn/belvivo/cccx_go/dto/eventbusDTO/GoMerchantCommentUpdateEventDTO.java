/*
 * Event payload holding a merchant code and a boolean flag, filled by its only constructor. Its
 * setters return this, so calls can be chained.
 */
package cn.belvivo.cccx_go.dto.eventbusDTO;

public class GoMerchantCommentUpdateEventDTO {
    private String merchantCode;

    private boolean isHaveGoOrSuccess;

    public GoMerchantCommentUpdateEventDTO(String merchantCode, boolean isHaveGoOrSuccess) {
        this.merchantCode = merchantCode;
        this.isHaveGoOrSuccess = isHaveGoOrSuccess;
    }

    public String getMerchantCode() {
        // Turns null into "" on read, so receivers can compare codes without a null check, while
        // the stored field itself stays null.
        return merchantCode == null ? "" : merchantCode;
    }

    public GoMerchantCommentUpdateEventDTO setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
        return this;
    }

    public boolean isHaveGoOrSuccess() {
        return isHaveGoOrSuccess;
    }

    public GoMerchantCommentUpdateEventDTO setHaveGoOrSuccess(boolean haveGoOrSuccess) {
        isHaveGoOrSuccess = haveGoOrSuccess;
        return this;
    }
}
