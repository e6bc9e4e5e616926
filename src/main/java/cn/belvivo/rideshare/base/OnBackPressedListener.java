package cn.belvivo.rideshare.base;

/**
 * A page of the order detail that handles the back key itself: true when it did, so the
 * activity does not close.
 */
public interface OnBackPressedListener {
    boolean onBackPressed();
}
