/*
 * Wraps the list of prizes that can still be claimed. Each PrizesBean carries a code, a quantity,
 * a type code, the validity window that starts once the prize is claimed, and display text with a
 * description. The class holds data only, with no logic beyond getters and setters.
 */
package cn.belvivo.cccx_go.dto;

import java.util.List;

/**
 * 可领取奖励列表
 */
public class ReceivePrizeListDTO {

    /**
     * The list is null until it is set or deserialized, so code that iterates it has to handle
     * that case.
     */
    private List<PrizesBean> prizes;

    public List<PrizesBean> getPrizes() {
        return prizes;
    }

    public void setPrizes(List<PrizesBean> prizes) {
        this.prizes = prizes;
    }

    /**
     * The three constants name the prizeType values 1 to 3, so switching on them keeps callers off
     * the bare numbers.
     */
    public static class PrizesBean {
        /**
         * 折扣
         */
        public static final int DISCOUNT = 1;
        /**
         * 现金（打车红包）
         */
        public static final int MONEY = 2;
        /**
         * 体验券
         */
        public static final int EXPERIENCE_COUPON = 3;

        private String prizeCode;//奖励编码
        private int prizeNum;//奖励数量
        /**
         * Nothing ties the stored value to the three constants, so an unknown type code is kept as
         * it is.
         */
        private int prizeType; //1 折扣，2 现金，3 体验券
        /**
         * effectiveBegin and effectiveEnd are plain longs taken as supplied; nothing here converts
         * them or checks that the begin comes before the end.
         */
        private long effectiveBegin; //领取后有效期起始时间
        private long effectiveEnd; //领取后有效期终止时间
        private String prizeContent; //奖励展示内容
        private String prizeDesc;//奖励展示内容描述

        public long getEffectiveEnd() {
            return effectiveEnd;
        }

        public void setEffectiveEnd(long effectiveEnd) {
            this.effectiveEnd = effectiveEnd;
        }

        public String getPrizeContent() {
            return prizeContent;
        }

        public void setPrizeContent(String prizeContent) {
            this.prizeContent = prizeContent;
        }

        public String getPrizeDesc() {
            return prizeDesc;
        }

        public void setPrizeDesc(String prizeDesc) {
            this.prizeDesc = prizeDesc;
        }

        public int getPrizeType() {
            return prizeType;
        }

        public void setPrizeType(int prizeType) {
            this.prizeType = prizeType;
        }

        public long getEffectiveBegin() {
            return effectiveBegin;
        }

        public void setEffectiveBegin(long effectiveBegin) {
            this.effectiveBegin = effectiveBegin;
        }

        public String getPrizeCode() {
            return prizeCode;
        }

        public void setPrizeCode(String prizeCode) {
            this.prizeCode = prizeCode;
        }

        public int getPrizeNum() {
            return prizeNum;
        }

        public void setPrizeNum(int prizeNum) {
            this.prizeNum = prizeNum;
        }
    }
}
