package cn.belvivo.external.model.api;

/**
 * The fare so far of a partner order in service (aggrcall-order/queryBillInfoInService), in cents.
 */
public class ApiServiceBillInfo {
    private long price;

    public long getPrice() { return price; }
    public void setPrice(long price) { this.price = price; }
}
