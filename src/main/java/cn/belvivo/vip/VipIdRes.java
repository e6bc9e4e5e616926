package cn.belvivo.vip;

/**
 * The vip module's view ids under the names its dialogs use (the values of R.id).
 */
public final class VipIdRes {

    private VipIdRes() {
    }

    public static final int tv_cancel_select = R.id.tv_cancel_select;
    public static final int tv_one_count = R.id.tv_one_count;
    public static final int tv_two_count = R.id.tv_two_count;
}
