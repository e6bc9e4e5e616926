package cn.belvivo.customer.model;

import java.math.BigDecimal;

/**
 * One thanks-fee option of the thanks-fee dialog: the amount in fen and whether it is the chosen
 * one.
 */
public class ThanksFee {
    private long money;
    private boolean selected;

    public ThanksFee(long money, boolean selected) {
        this.money = money;
        this.selected = selected;
    }

    public long getMoney() {
        return money;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 分转元, without trailing zeros: "500" -> "5", "250" -> "2.5". A non-number throws
     * NumberFormatException.
     */
    public static String changeF2Y(String fen) {
        return new BigDecimal(fen.trim()).divide(new BigDecimal(100)).stripTrailingZeros().toPlainString();
    }
}
