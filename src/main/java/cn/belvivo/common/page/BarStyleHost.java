package cn.belvivo.common.page;

/**
 * A page that sets its own status bar: mode 1 lays the page under a see-through bar (ImmersionBar),
 * so a fragment leaving it puts the bar's text colour back.
 */
public interface BarStyleHost {
    int getBarMode();
}
