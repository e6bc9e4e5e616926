/*
 * Holds the trade code and order-page URL returned when starting a task order. Both setters return
 * this, so the two values can be set in one chained call.
 */
package cn.belvivo.cccx_go.dto;

/**
 *
 * 任务订单返回实体
 */
public class StartTransactionDTO {

    /**
     * 任务码
     */
    private String tradeCode;

    /**
     * 任务订单页
     */
    private String gotoUrl;


    public String getGotoUrl() {
        return gotoUrl;
    }

    public StartTransactionDTO setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
        return this;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public StartTransactionDTO setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
        return this;
    }
}
