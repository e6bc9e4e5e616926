// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), which no registry serves. A chainable
// builder, one per activity (or activity + fragment); init() applies to the activity's window what
// the platform allows: status bar colour, dark status bar icons (API 23+), drawing under the status
// bar or fitting below it, and resizing for the soft keyboard with a change listener.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {
    private static final Map<Activity, Map<String, ImmersionBar>> BARS = new WeakHashMap<>();

    private final Activity activity;
    private final String key;
    private final BarParams barParams = new BarParams();
    private ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher;
    private int lastKeyboardHeight = -1;

    private ImmersionBar(Activity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public static ImmersionBar with(Activity activity) {
        return of(activity, activity.getClass().getName());
    }

    public static ImmersionBar with(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            throw new IllegalArgumentException("fragment is not attached to an activity");
        }
        return of(activity, activity.getClass().getName() + "#" + fragment.getClass().getName());
    }

    private static ImmersionBar of(Activity activity, String key) {
        synchronized (BARS) {
            Map<String, ImmersionBar> bars = BARS.get(activity);
            if (bars == null) {
                bars = new HashMap<>();
                BARS.put(activity, bars);
            }
            ImmersionBar bar = bars.get(key);
            if (bar == null) {
                bar = new ImmersionBar(activity, key);
                bars.put(key, bar);
            }
            return bar;
        }
    }

    /**
     * Dark status bar icons are available from Android 6.0.
     */
    public static boolean isSupportStatusBarDarkFont() {
        // Only the API level decides in this stub, unlike ImmersionBar, which also reports dark
        // icons as supported on MIUI 6 and Flyme 4 or later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        barParams.darkFont = isDarkFont;
        return this;
    }

    public ImmersionBar statusBarColorInt(int color) {
        barParams.statusBarColor = color;
        return this;
    }

    /**
     * Keeps the content below the status bar, which takes the given colour resource.
     */
    public ImmersionBar fitsSystemWindows(boolean fits, int statusBarColorContentView) {
        barParams.fits = fits;
        barParams.statusBarColorContentView = statusBarColorContentView;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        barParams.keyboardEnable = enable;
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        barParams.onKeyboardListener = listener;
        return this;
    }

    public BarParams getBarParams() {
        return barParams;
    }

    public void init() {
        Window window = activity.getWindow();
        // Below Android 5.0 this stub applies nothing, unlike ImmersionBar, which also colours the
        // status bar on 4.4 through a translucent status bar and a view of its own.
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        int statusBarColor = barParams.statusBarColor;
        if (barParams.fits) {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (barParams.statusBarColorContentView != 0) {
                statusBarColor = ContextCompat.getColor(activity, barParams.statusBarColorContentView);
            }
        } else {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (isSupportStatusBarDarkFont()) {
            if (barParams.darkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decor.setSystemUiVisibility(flags);
        window.setStatusBarColor(statusBarColor);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(barParams.fits);
        }
        if (barParams.keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            watchKeyboard(decor);
        }
    }

    private void watchKeyboard(final View decor) {
        if (keyboardWatcher != null) {
            return;
        }
        keyboardWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int height = decor.getRootView().getHeight() - visible.bottom;
                // below a sixth of the screen it is the navigation bar, not a keyboard
                int keyboardHeight = height > decor.getRootView().getHeight() / 6 ? height : 0;
                if (keyboardHeight != lastKeyboardHeight) {
                    lastKeyboardHeight = keyboardHeight;
                    if (barParams.onKeyboardListener != null) {
                        barParams.onKeyboardListener.onKeyboardChange(keyboardHeight > 0, keyboardHeight);
                    }
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
    }

    /**
     * Releases the builder of this activity (or fragment); call in onDestroy.
     */
    public void destroy() {
        Window window = activity.getWindow();
        if (keyboardWatcher != null && window != null) {
            window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
            keyboardWatcher = null;
        }
        synchronized (BARS) {
            Map<String, ImmersionBar> bars = BARS.get(activity);
            if (bars != null) {
                bars.remove(key);
                if (bars.isEmpty()) {
                    BARS.remove(activity);
                }
            }
        }
    }
}
