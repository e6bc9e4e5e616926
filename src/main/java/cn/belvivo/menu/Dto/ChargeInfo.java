/*
 * Holds balance figures, the recharge amount options and the list of pay channels. The nested
 * static types ChargeRule and PayChannelDTO fill the two arrays, and every object here is a plain
 * container whose setters store values as given. No method relates the balances to one another, so
 * availableBalance, balance, frozenAmount, realBalance and donateBalance are only as consistent as
 * the data that set them.
 */
package cn.belvivo.menu.Dto;

import cn.belvivo.pay.ecny.EcnySubChannel;

import java.util.ArrayList;

public class ChargeInfo {

    /**
     * 可用余额
     */
    private int availableBalance;
    /**
     * 总余额
     */
    private int balance;
    /**
     * 冻结金额
     */
    private int frozenAmount;
    /**
     * 实际余额
     */
    private int realBalance;
    /**
     * 赠送余额
     */
    private int donateBalance;
    /**
     * 是否支持代付开关
     */
    private boolean pay4OtherSwitch;
    /**
     * 充值金额信息列表
     */
    private ChargeRule[] rechargeRule;
    /**
     * 支付渠道列表
     */
    private PayChannelDTO[] payChannel;


    /**
     * Static, like PayChannelDTO below, so the JSON reader can create the rules of the array.
     */
    public static class ChargeRule {
        /**
         * One recharge option: an int amount and a text rechargeUmp beside it, both stored as
         * given.
         */
        private int rechargeAmt;
        private String rechargeUmp;

        public int getRechargeAmt() {
            return rechargeAmt;
        }

        public String getRechargeUmp() {
            return rechargeUmp;
        }

        public void setRechargeAmt(int rechargeAmt) {
            this.rechargeAmt = rechargeAmt;
        }

        public void setRechargeUmp(String rechargeUmp) {
            this.rechargeUmp = rechargeUmp;
        }
    }

    /**
     * hasDiscount, selected and sortIndex are ints, not booleans, so they can hold any int value
     * and are 0 when never set.
     */
    public static class PayChannelDTO {
        private String[] discountDesc;
        private String[] discountTag;
        private int hasDiscount;
        private int selected;
        private int sortIndex;
        private ArrayList<EcnySubChannel> subChannelList;
        private int channelType;
        private String name;

        /**
         * Declared explicitly because the two-argument constructor below removes Java's implicit
         * no-argument one; without it, code that builds an empty channel and fills it through
         * setters would not compile.
         */
        public PayChannelDTO() {

        }

        public int getChannelType() {
            return channelType;
        }

        public String[] getDiscountDesc() {
            return discountDesc;
        }

        public String[] getDiscountTag() {
            return discountTag;
        }

        public int getHasDiscount() {
            return hasDiscount;
        }

        public String getName() {
            return name;
        }

        public int getSelected() {
            return selected;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it show up in this
         * channel.
         */
        public ArrayList<EcnySubChannel> getSubChannelList() {
            return subChannelList;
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

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list are
         * seen here.
         */
        public void setSubChannelList(ArrayList<EcnySubChannel> subChannelList) {
            this.subChannelList = subChannelList;
        }


        /**
         * Sets only the type and name; the arrays and the sub-channel list stay null and the other
         * int fields stay 0 until their setters run.
         */
        public PayChannelDTO(int channelType, String name) {
            this.channelType = channelType;
            this.name = name;
        }
    }


    public int getAvailableBalance() {
        return availableBalance;
    }

    public int getBalance() {
        return balance;
    }

    public int getDonateBalance() {
        return donateBalance;
    }

    public int getFrozenAmount() {
        return frozenAmount;
    }

    public boolean getPay4OtherSwitch() {
        return pay4OtherSwitch;
    }

    /**
     * Returns the array itself, so writing into one of its slots changes this object's channels.
     */
    public PayChannelDTO[] getPayChannel() {
        return payChannel;
    }

    public int getRealBalance() {
        return realBalance;
    }

    /**
     * Null when no rules were ever set, so callers should check before iterating.
     */
    public ChargeRule[] getRechargeRule() {
        return rechargeRule;
    }

    public void setAvailableBalance(int availableBalance) {
        this.availableBalance = availableBalance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setDonateBalance(int donateBalance) {
        this.donateBalance = donateBalance;
    }

    public void setFrozenAmount(int frozenAmount) {
        this.frozenAmount = frozenAmount;
    }

    public void setPay4OtherSwitch(boolean pay4OtherSwitch) {
        this.pay4OtherSwitch = pay4OtherSwitch;
    }

    public void setPayChannel(PayChannelDTO[] payChannel) {
        this.payChannel = payChannel;
    }

    public void setRealBalance(int realBalance) {
        this.realBalance = realBalance;
    }

    public void setRechargeRule(ChargeRule[] rechargeRule) {
        this.rechargeRule = rechargeRule;
    }
}
