/*
 * Plain data holder for a charge: a list of PayAgreement entries and an array of PayChannelDTO
 * entries, each a bean with no logic beyond field access. Nothing is validated or copied, so the
 * getters hand back the same list and array that were set, and a change made through them is seen
 * by every holder of this object.
 */
package belvivo.sdk.prepay.Dto;

import java.util.List;

public class ChargeInfo {
    /**
     * Null until setAgreementList is called; no empty list is created by default.
     */
    private List<PayAgreement> agreementList;
    /**
     * Held as an array rather than a List, unlike agreementList; the getter returns this exact
     * array, so writing to its elements changes this object.
     */
    private PayChannelDTO[] payChannel;

    public List<PayAgreement> getAgreementList() {
        return this.agreementList;
    }

    public PayChannelDTO[] getPayChannel() {
        return this.payChannel;
    }

    public void setAgreementList(List<PayAgreement> agreementList) {
        this.agreementList = agreementList;
    }

    public void setPayChannel(PayChannelDTO[] payChannel) {
        this.payChannel = payChannel;
    }

    /**
     * One payment channel option. Only channelType and name can be set at construction; every
     * other field keeps its Java default of false, 0 or null until its setter runs.
     */
    public static class PayChannelDTO {
        private boolean bindFreeError;
        private int bindFreeType;
        private int channelType;
        private String[] discountDesc;
        private String[] discountTag;
        /**
         * hasDiscount, like selected below, is an int rather than a boolean, and no setter limits
         * its range.
         */
        private int hasDiscount;
        private String name;
        private int selected;
        private boolean showAgreePay;
        private int sortIndex;

        public PayChannelDTO(int channelType, String name) {
            this.channelType = channelType;
            this.name = name;
        }

        /**
         * No-argument constructor, needed wherever the object is filled through setters instead of
         * the two-argument form.
         */
        public PayChannelDTO() {
        }

        public int getBindFreeType() {
            return this.bindFreeType;
        }

        public int getChannelType() {
            return this.channelType;
        }

        public String[] getDiscountDesc() {
            return this.discountDesc;
        }

        public String[] getDiscountTag() {
            return this.discountTag;
        }

        public int getHasDiscount() {
            return this.hasDiscount;
        }

        public String getName() {
            return this.name;
        }

        public int getSelected() {
            return this.selected;
        }

        public int getSortIndex() {
            return this.sortIndex;
        }

        public boolean isBindFreeError() {
            return this.bindFreeError;
        }

        public boolean isShowAgreePay() {
            return this.showAgreePay;
        }

        public void setBindFreeError(boolean bindFreeError) {
            this.bindFreeError = bindFreeError;
        }

        public void setBindFreeType(int bindFreeType) {
            this.bindFreeType = bindFreeType;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

        public void setDiscountDesc(String[] discountDesc) {
            this.discountDesc = discountDesc;
        }

        public void setDiscountTag(String[] discountTag) {
            this.discountTag = discountTag;
        }

        public void setHasDiscount(int hasDiscount) {
            this.hasDiscount = hasDiscount;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public void setShowAgreePay(boolean showAgreePay) {
            this.showAgreePay = showAgreePay;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }
    }

    /**
     * Pairs a channelType with an int status; channelType has the same int type as in
     * PayChannelDTO, so entries of the two collections can be matched on that value.
     */
    public static class PayAgreement {
        private int channelType;
        private int status;

        public int getChannelType() {
            return this.channelType;
        }

        public int getStatus() {
            return this.status;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
