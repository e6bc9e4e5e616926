package cn.belvivo.aide;

/**
 * String resource ids of the errands module under the names its code uses (0: no text).
 */
public final class TextRes {

    public static final int no_value = 0;
    public static final int aide_cancel_reason = R.string.aide_cancel_reason;

    private TextRes() {
    }
}
