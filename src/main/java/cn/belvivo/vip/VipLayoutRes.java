package cn.belvivo.vip;

/**
 * The vip module's layouts under the names its dialogs use (the values of R.layout).
 */
public final class VipLayoutRes {

    private VipLayoutRes() {
    }

    public static final int customer_carpool_select_dialog = R.layout.customer_carpool_select_dialog;
    public static final int vip_rent_container = R.layout.vip_rent_container;
}
