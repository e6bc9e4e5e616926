/*
 * Plain serializable holder for four payment fields: a cashier bill number, an integer
 * business-line code, a pay token and an integer trade type. Each field is read and written only
 * through its own getter and setter, with no checks, so ints start at 0 and strings at null until
 * set.
 */
package cn.belvivo.autodrive.module.order.entity.pay;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PushBillInfo implements Serializable {
    private String cashierBillNo;
    private int cashierBizLine;
    private String payToken;
    private int tradeType;

    public String getCashierBillNo() {
        return cashierBillNo;
    }

    public int getCashierBizLine() {
        return cashierBizLine;
    }

    public String getPayToken() {
        return payToken;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setCashierBillNo(String cashierBillNo) {
        this.cashierBillNo = cashierBillNo;
    }

    public void setCashierBizLine(int cashierBizLine) {
        this.cashierBizLine = cashierBizLine;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

}
