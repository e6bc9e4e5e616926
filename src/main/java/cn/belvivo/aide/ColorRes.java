package cn.belvivo.aide;

/**
 * Colour resource ids of the errands module under the names its code uses.
 */
public final class ColorRes {

    public static final int aide_696970 = R.color.aide_696970;
    public static final int aide_EBECF0 = R.color.aide_EBECF0;

    private ColorRes() {
    }
}
