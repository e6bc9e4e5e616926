package belvivo.sdk.module.dto;

/**
 * An order type a module serves only for some order labels: orders of orderBiz whose label the
 * matcher accepts.
 */
public class RequireOrder {

    /** Decides whether a module serves an order with the given label code. */
    public interface LabelMatcher {
        boolean match(int labelCode);
    }

    private int orderBiz;
    private LabelMatcher labelMatcher;

    public RequireOrder(int orderBiz, LabelMatcher labelMatcher) {
        this.orderBiz = orderBiz;
        this.labelMatcher = labelMatcher;
    }

    public int getOrderBiz() {
        return orderBiz;
    }

    public LabelMatcher getLabelMatcher() {
        return labelMatcher;
    }
}
