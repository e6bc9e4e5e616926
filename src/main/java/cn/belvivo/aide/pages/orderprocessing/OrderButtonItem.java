package cn.belvivo.aide.pages.orderprocessing;

/**
 * A button of the service page's bottom row: its action (type: 1001 call the driver, 1002 share,
 * 1003 message, 1004 balance, 1006 change the destination), its title and icon; a disabled one is
 * shown greyed and does nothing.
 */
public class OrderButtonItem {

    private final int type;
    private final String title;
    private final int iconRes;
    public boolean enabled = true;
    /** Laid out as the rating row's item rather than a plain button. */
    public boolean rateItemLayout;

    public OrderButtonItem(int type, String title, int iconRes) {
        this.type = type;
        this.title = title;
        this.iconRes = iconRes;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
