/*
 * Switches the app's launcher icon among three launcher components by enabling one and disabling
 * the other two. iconState caches the chosen icon: it is filled lazily from the package manager on
 * first read, and switchIcon updates it at once. The actual component changes wait for an
 * ActivityStateMonitor background callback. Only one pending callback is kept, so repeated
 * switches while in the foreground collapse into the last one.
 */
package cn.belvivo.common.utils;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger3;

public class LauncherIconManager {
    /**
     * Pending background callback for the latest switch, kept so the next switch can unregister
     * it.
     */
    private static ActivityStateMonitor.ActivityStateChangeCallback iconCallback;
    // 0 默认图标，1 Super 图标，2 Black 图标，-1 未初始化
    private static int iconState = -1;

    public static int getIconState() {
        initIconState();
        return iconState;
    }

    private static int getComponentIconState(String name) {
        PackageManager pm = CommonUtil.getContext().getPackageManager();
        int state = pm.getComponentEnabledSetting(new ComponentName(CommonUtil.getContext(), name));
        Logger3.log("IconUtils", "getCurrentIconState: " + name + "  " + state);
        return state;
    }

    /**
     * Queries the package manager only while the cache is -1. The default component is checked
     * first, then the super one, and anything else is taken as 2 without querying the black
     * component.
     */
    private static void initIconState() {
        if (iconState == -1) {
            if (isDefaultIconEnabled()) {
                iconState = 0;
            } else if (isSuperIconEnabled()) {
                iconState = 1;
            } else {
                iconState = 2;
            }
        }

    }

    public static boolean isBlackIconEnabled() {
        int iconState = getComponentIconState("cn.belvivo.compat.BlackInfoLauncher");
        return iconState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    public static boolean isDefaultIconEnabled() {
        int iconState = getComponentIconState("cn.belvivo.compat.load.LoadActivity");
        // A component never changed at runtime reports DEFAULT, which counts as enabled here,
        // whereas the super and black checks require an explicit ENABLED.
        return iconState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED || iconState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
    }

    public static boolean isSuperIconEnabled() {
        int iconState = getComponentIconState("cn.belvivo.compat.SuperInfoLauncher");
        return iconState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    /**
     * 切换图标，在应用进入后台时生效
     *
     * @param state 0 默认图标
     *              1 Super 图标
     *              2 Black 图标
     * @return 是否发生切换
     */
    public static boolean switchIcon(final int state) {
        initIconState();
        // Asking for the current state returns false without registering anything, and values
        // outside 0..2 also return false and leave the cache untouched.
        if (iconState == state) return false;
        if (state == 0 || state == 1 || state == 2) {
            iconState = state;
        } else {
            return false;
        }
        // Any pending switch is dropped, so only the last requested state is applied when the app
        // goes to the background.
        if (iconCallback != null) ActivityStateMonitor.removeActivityStateChangeCallback(iconCallback);

        iconCallback = new ActivityStateMonitor.ActivityStateChangeCallback() {
            @Override
            public void changeToBackground() {
                // The captured state decides each setting, so exactly one of the three components
                // ends up ENABLED, and DONT_KILL_APP keeps the process running while the change
                // applies.
                PackageManager pm = CommonUtil.getContext().getPackageManager();
                pm.setComponentEnabledSetting(new ComponentName(CommonUtil.getContext(),
                        "cn.belvivo.compat.load.LoadActivity"),
                        state == 0 ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED:PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
                pm.setComponentEnabledSetting(new ComponentName(CommonUtil.getContext(),
                        "cn.belvivo.compat.SuperInfoLauncher"),
                        state == 1 ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED:PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
                pm.setComponentEnabledSetting(new ComponentName(CommonUtil.getContext(),
                        "cn.belvivo.compat.BlackInfoLauncher"),
                        state == 2 ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED:PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);


            }

            @Override
            public void changeToForeground() {

            }
        };
        ActivityStateMonitor.addActivityStateChangeCallback(iconCallback);
        return true;
    }

}
