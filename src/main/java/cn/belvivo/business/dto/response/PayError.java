/*
 * Holds a personal total and a company total as int amounts. Each defaults to 0 and is stored and
 * returned unchanged, with no sign check and no sum computed here.
 */
package cn.belvivo.business.dto.response;

/**
 * 支付信息
 *
 */
public class PayError {

    private int personalAmount; //个人支付总金额
    private int companyAmount; // 异常支付总金额

    public int getCompanyAmount() {
        return companyAmount;
    }

    public void setCompanyAmount(int companyAmount) {
        this.companyAmount = companyAmount;
    }

    public int getPersonalAmount() {
        return personalAmount;
    }

    public void setPersonalAmount(int personalAmount) {
        this.personalAmount = personalAmount;
    }
}
