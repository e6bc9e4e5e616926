/*
 * Describes one card: its name, status code, end time, jump link, deduction amount, spu number and
 * id. Every setter stores its argument unchanged, so nothing here keeps status within the STATUS_
 * constants or checks endTime against the current time.
 */
package cn.belvivo.menu.Dto;

public class CardInfo {

    /**
     * 卡片名称
     */
    private String cardName;
    /**
     * Plain int that is compared against the STATUS_ codes below; a card whose status was never
     * set reads 0, which matches none of them.
     */
    private int status;
    /**
     * 到期时间
     */
    private long endTime;
    /**
     * 卡片跳转链接
     */
    private String nextUrl;
    /**
     * 卡片抵扣金额
     */
    private int deductionAmount;

    /**
     * The codes are 1, 2, 3, 4 and 6; no constant uses 5.
     */
    public static final int STATUS_NEW = 1;
    public static final int STATUS_USING = 2;
    public static final int STATUS_EXPIRE = 3;
    public static final int STATUS_FULL = 4;
    public static final int STATUS_SOON_EXPIRE = 6;

    private String spuNo;
    private String cardId;

    public String getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public int getDeductionAmount() {
        return deductionAmount;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public String getSpuNo() {
        return spuNo;
    }

    public int getStatus() {
        return status;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setDeductionAmount(int deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setSpuNo(String spuNo) {
        this.spuNo = spuNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
