package cn.belvivo.cccx_rent.pages.order;

/**
 * An order's state as the order pages use it.
 */
public final class OrderStatusMapper {
    private OrderStatusMapper() {
    }

    /**
     * Where the order's navigation leads: 1 the pick-up store (reserved 1, waiting to pick up 2 and
     * 6), 2 the return store (in use 3), 0 none.
     */
    public static int mapNavigationType(int orderStatus) {
        switch (orderStatus) {
            case 1:
            case 2:
            case 6:
                return 1;
            case 3:
                return 2;
            default:
                return 0;
        }
    }
}
