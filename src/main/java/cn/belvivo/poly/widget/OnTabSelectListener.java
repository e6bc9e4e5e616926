package cn.belvivo.poly.widget;

/**
 * Taps on the tabs of a {@link CommonTabLayout}.
 */
public interface OnTabSelectListener {

    /** Another tab was chosen. */
    void onTabSelect(int position);

    /** The chosen tab was tapped again. */
    void onTabReselect(int position);
}
