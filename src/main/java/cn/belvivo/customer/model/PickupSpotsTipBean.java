package cn.belvivo.customer.model;

/**
 * The answer of poi-center/queryOffenUesdRecommandPickupSpotTip: the name of the user's usual
 * pick-up spot the home's tip offers (PickupSpotApi, CommonlyUsedPointTipView).
 */
public class PickupSpotsTipBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "PickupSpotsTipBean{name='" + name + "'}";
    }
}
