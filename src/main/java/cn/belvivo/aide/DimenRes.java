package cn.belvivo.aide;

/**
 * Dimension resource ids of the errands module under the names its code uses.
 */
public final class DimenRes {

    public static final int aide_home_item_height = R.dimen.aide_home_item_height;

    private DimenRes() {
    }
}
