/*
 * Opens the dynamic sidebar for an activity only when the dynamic environment is enabled. Any
 * Throwable the launcher raises is printed and swallowed.
 */
package cn.belvivo.platform.span;

import androidx.fragment.app.FragmentActivity;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import sdk.dynamic.sidebar.SidebarLauncher;

public class ActivityHelper {

    public static void showSidebar(FragmentActivity activity) {
        if (EnvHelper.isDynamicEnabled()) {
            try {
                SidebarLauncher.open(activity);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
