/*
 * Carries cancellation and revoke data as a Serializable bean whose getters and setters only read
 * and write fields, with no checks or derived values. Flags such as isFreeRevoke, isOpen,
 * groupCancel and nannyNeedRefund are kept as raw strings, while driverLate and afterUseTime are
 * real booleans. Reminder display text lives in the nested RevokeReminder, reached through
 * revokeReminderInfoResponse. Because both classes implement Serializable, Java serialization
 * writes a CancelInfo and its reminder together.
 */
package cn.belvivo.vip.DTO;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure.
 * Adding, removing or retyping a field changes that value, and bytes written before such a change
 * will not read back.
 */
public class CancelInfo implements Serializable {

    /**
     * Stored exactly as supplied. Nothing here turns the string into a boolean, so callers must
     * agree on its values, and a null stays null.
     */
    private String isFreeRevoke;
    private long revokeOutTime;
    private String revokeContent;
    private long groupNo;
    private String isOpen;
    /**
     * The fee and time fields are long, unlike the int nanny amounts below. When unset, every
     * numeric field reads as 0, so a real 0 cannot be told apart from a value never set.
     */
    private long revokeFee;
    private String feeDetails;
    private long cancelMinute;
    private long cdiamondMin;
    private long cancelFee;
    private String groupCancel;
    /**
     * Holds the nested reminder by reference, and the getter hands back that same object, so
     * changes made through it show up in this CancelInfo. It is null until set.
     */
    private RevokeReminder revokeReminderInfoResponse;
    /**
     * The nanny values are int. Mixing them with the long fees widens the result to long, but
     * storing a long back here needs a cast that drops the high bits; for example, 3000000000L
     * becomes -1294967296.
     */
    private int nannyCancelMinutes;
    private String nannyNeedRefund;
    private int nannyFrozenAmount; // 保证金金额
    private int nannyDeductionFee;
    private int nannyCancelRate;
    private int nannyMinConsumeTimes; // 最低使用次数
    private int refundAmount; // 可退款金额

    /**
     * Primitive booleans default to false, so a CancelInfo built without calling setDriverLate or
     * setAfterUseTime reports neither condition.
     */
    private boolean driverLate;

    private boolean afterUseTime;

    public long getCancelFee() {
        return cancelFee;
    }

    public long getCancelMinute() {
        return cancelMinute;
    }

    public long getCdiamondMin() {
        return cdiamondMin;
    }

    public String getFeeDetails() {
        return feeDetails;
    }

    public String getGroupCancel() {
        return groupCancel;
    }

    public long getGroupNo() {
        return groupNo;
    }

    /**
     * Named getIsFreeRevoke rather than isFreeRevoke because the field is a String, so bean-based
     * tools map it to a property called isFreeRevoke.
     */
    public String getIsFreeRevoke() {
        return isFreeRevoke;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public String getRevokeContent() {
        return revokeContent;
    }

    public long getRevokeFee() {
        return revokeFee;
    }

    public long getRevokeOutTime() {
        return revokeOutTime;
    }

    public RevokeReminder getRevokeReminderInfoResponse() {
        return revokeReminderInfoResponse;
    }

    /**
     * The boolean getters use the is prefix, so bean-based tools see properties named afterUseTime
     * and driverLate.
     */
    public boolean isAfterUseTime() {
        return afterUseTime;
    }

    public boolean isDriverLate() {
        return driverLate;
    }

    public void setAfterUseTime(boolean afterUseTime) {
        this.afterUseTime = afterUseTime;
    }

    public void setCancelFee(long cancelFee) {
        this.cancelFee = cancelFee;
    }

    public void setCancelMinute(long cancelMinute) {
        this.cancelMinute = cancelMinute;
    }

    public void setCdiamondMin(long cdiamondMin) {
        this.cdiamondMin = cdiamondMin;
    }

    public void setDriverLate(boolean driverLate) {
        this.driverLate = driverLate;
    }

    public void setFeeDetails(String feeDetails) {
        this.feeDetails = feeDetails;
    }

    public void setGroupCancel(String groupCancel) {
        this.groupCancel = groupCancel;
    }

    public void setGroupNo(long groupNo) {
        this.groupNo = groupNo;
    }

    public void setIsFreeRevoke(String isFreeRevoke) {
        this.isFreeRevoke = isFreeRevoke;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setRevokeContent(String revokeContent) {
        this.revokeContent = revokeContent;
    }

    public void setRevokeFee(long revokeFee) {
        this.revokeFee = revokeFee;
    }

    public void setRevokeOutTime(long revokeOutTime) {
        this.revokeOutTime = revokeOutTime;
    }

    public void setRevokeReminderInfoResponse(RevokeReminder revokeReminderInfoResponse) {
        this.revokeReminderInfoResponse = revokeReminderInfoResponse;
    }

    /**
     * Declared static, so it has no link to an enclosing CancelInfo and can be built and
     * serialized on its own. It holds the template, content and color strings for the ext, main
     * and sub reminder parts.
     */
    public static class RevokeReminder implements Serializable {

        private String extReminderTemplate;
        private String extReminderIcon;
        /**
         * The content-map fields are plain strings. No parsing happens here, so any structure they
         * hold is left to the code that reads them.
         */
        private String extReminderContentMap;
        private String mainReminderTemplate;
        private String mainReminderContentMap;
        private String subReminderTemplate;
        private String subReminderContentMap;
        /**
         * Defaults to 0 when never set.
         */
        private int extReminderType;
        private String extReminderCommonColor;
        private String extReminderBackgroundColor;
        private String[] extReminderBackgroundColorList;

        public String getExtReminderBackgroundColor() {
            return extReminderBackgroundColor;
        }

        public String[] getExtReminderBackgroundColorList() {
            return extReminderBackgroundColorList;
        }

        public String getExtReminderCommonColor() {
            return extReminderCommonColor;
        }

        public String getExtReminderContentMap() {
            return extReminderContentMap;
        }

        public String getExtReminderIcon() {
            return extReminderIcon;
        }

        public String getExtReminderTemplate() {
            return extReminderTemplate;
        }

        public int getExtReminderType() {
            return extReminderType;
        }

        public String getMainReminderContentMap() {
            return mainReminderContentMap;
        }

        public String getMainReminderTemplate() {
            return mainReminderTemplate;
        }

        public String getSubReminderContentMap() {
            return subReminderContentMap;
        }

        public String getSubReminderTemplate() {
            return subReminderTemplate;
        }

        public void setExtReminderBackgroundColor(String extReminderBackgroundColor) {
            this.extReminderBackgroundColor = extReminderBackgroundColor;
        }

        /**
         * Stores the caller's array itself, not a copy, and the getter returns that same array.
         * Edits to the array by either side change what every holder sees.
         */
        public void setExtReminderBackgroundColorList(String[] extReminderBackgroundColorList) {
            this.extReminderBackgroundColorList = extReminderBackgroundColorList;
        }

        public void setExtReminderCommonColor(String extReminderCommonColor) {
            this.extReminderCommonColor = extReminderCommonColor;
        }

        public void setExtReminderContentMap(String extReminderContentMap) {
            this.extReminderContentMap = extReminderContentMap;
        }

        public void setExtReminderIcon(String extReminderIcon) {
            this.extReminderIcon = extReminderIcon;
        }

        public void setExtReminderTemplate(String extReminderTemplate) {
            this.extReminderTemplate = extReminderTemplate;
        }

        public void setExtReminderType(int extReminderType) {
            this.extReminderType = extReminderType;
        }

        public void setMainReminderContentMap(String mainReminderContentMap) {
            this.mainReminderContentMap = mainReminderContentMap;
        }

        public void setMainReminderTemplate(String mainReminderTemplate) {
            this.mainReminderTemplate = mainReminderTemplate;
        }

        public void setSubReminderContentMap(String subReminderContentMap) {
            this.subReminderContentMap = subReminderContentMap;
        }

        public void setSubReminderTemplate(String subReminderTemplate) {
            this.subReminderTemplate = subReminderTemplate;
        }
    }

    /**
     * This value is an int, whereas cancelMinute above is a long.
     */
    public int getNannyCancelMinutes() {
        return nannyCancelMinutes;
    }

    public int getNannyCancelRate() {
        return nannyCancelRate;
    }

    public int getNannyDeductionFee() {
        return nannyDeductionFee;
    }

    public int getNannyFrozenAmount() {
        return nannyFrozenAmount;
    }

    public int getNannyMinConsumeTimes() {
        return nannyMinConsumeTimes;
    }

    public String getNannyNeedRefund() {
        return nannyNeedRefund;
    }

    public int getRefundAmount() {
        return refundAmount;
    }

    public void setNannyCancelMinutes(int nannyCancelMinutes) {
        this.nannyCancelMinutes = nannyCancelMinutes;
    }

    public void setNannyCancelRate(int nannyCancelRate) {
        this.nannyCancelRate = nannyCancelRate;
    }

    public void setNannyDeductionFee(int nannyDeductionFee) {
        this.nannyDeductionFee = nannyDeductionFee;
    }

    public void setNannyFrozenAmount(int nannyFrozenAmount) {
        this.nannyFrozenAmount = nannyFrozenAmount;
    }

    public void setNannyMinConsumeTimes(int nannyMinConsumeTimes) {
        this.nannyMinConsumeTimes = nannyMinConsumeTimes;
    }

    public void setNannyNeedRefund(String nannyNeedRefund) {
        this.nannyNeedRefund = nannyNeedRefund;
    }

    /**
     * Nothing ties refundAmount to the frozen amount, deduction fee or rate, so whatever the
     * caller computes is stored as is.
     */
    public void setRefundAmount(int refundAmount) {
        this.refundAmount = refundAmount;
    }
}
