/*
 * Resizes an activity's content view when the soft keyboard shows or hides. It watches global
 * layout passes and compares the window's visible frame with the root view height. One adjuster is
 * kept per activity class name in two static maps, together with a reference count. attach creates
 * or reuses the adjuster and raises the count, and detach lowers it, unhooking the listener and
 * dropping both entries once the count was one. Each attach therefore needs a matching detach.
 */
package cn.belvivo.common.travel.component.verification;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.HashMap;

public class SoftKeyboardAdjuster {
    /**
     * Keyed by activity class name, so two live activities of the same class share the adjuster
     * built for the first one's view.
     */
    private static HashMap<String,SoftKeyboardAdjuster> instances;
    private static HashMap<String,Integer> refCounts;

    private View contentView;
    private int initialHeight;
    private int previousVisibleHeight;
    private int statusBarHeight;
    private FrameLayout.LayoutParams contentParams;
    /**
     * Lets initialHeight be captured only on the first layout pass; that height is restored
     * whenever the keyboard is judged hidden.
     */
    private boolean firstLayout = true;

    private SoftKeyboardAdjuster(Activity activity) {
        // Looks up the platform's status bar height dimension by resource name.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        // Takes the first child of the system content FrameLayout, which is the view set by
        // setContentView, so the activity must have set its layout before this runs.
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        // layoutListener is a field initializer, and Java runs those before the constructor body,
        // so it is already non-null here even though it is declared further down.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (firstLayout) {
                initialHeight = contentView.getHeight();
                firstLayout = false;
            }
            adjustContentHeight();
        }
    };

    /**
     * Height of the window's visible frame, which shrinks by roughly the keyboard height while the
     * keyboard is shown.
     */
    private int getVisibleHeight() {
        Rect visibleBounds = new Rect();
        contentView.getWindowVisibleDisplayFrame(visibleBounds);
        return visibleBounds.bottom - visibleBounds.top;
    }

    /**
     * Returns the shared adjuster for the activity's class and adds one to its reference count on
     * every call.
     */
    public static SoftKeyboardAdjuster attach(Activity activity) {
        if (instances == null) {
            synchronized (SoftKeyboardAdjuster.class) {
                if(instances == null) {
                    instances = new HashMap<>();
                    refCounts = new HashMap<>();
                }
            }
        }
        final String key = activity.getClass().getName();
        if(instances.get(key) == null) {
            synchronized (SoftKeyboardAdjuster.class) {
                if(instances.get(key)== null) {
                    instances.put(key,new SoftKeyboardAdjuster(activity));
                }
            }
        }

        Integer refCount = refCounts.get(key);
        if(refCount == null) {
            refCounts.put(key, 1);
        } else {
            refCounts.put(key, refCount + 1);
        }
        return instances.get(key);
    }

    private void adjustContentHeight() {
        int visibleHeight = getVisibleHeight();
        // Only acts when the visible height changed; requestLayout below causes another global
        // layout pass, and this check stops that pass from resizing again.
        if (visibleHeight != previousVisibleHeight) {
            int screenHeight = contentView.getRootView().getHeight();
            int deltaBoundsHeight = screenHeight - visibleHeight;
            // A gap of more than a quarter of the screen counts as the keyboard. For example, with
            // a screen of 2000 and a visible height of 1200 the gap is 800, which is more than
            // 500, so the content height becomes 1200 (plus the status bar height on KitKat and
            // later). A gap of 100 from the system bars alone restores initialHeight.
            if (deltaBoundsHeight > (screenHeight / 4)) {
                // keyboard probably just became visible
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // On KitKat and later the status bar height is added back on top of the
                    // visible height.
                    contentParams.height = screenHeight - deltaBoundsHeight + statusBarHeight;
                } else {
                    contentParams.height = screenHeight - deltaBoundsHeight;
                }
            } else {
                // keyboard probably just became hidden
                contentParams.height = initialHeight;
            }
            // Applies the new height set in contentParams, which is the content view's own
            // LayoutParams object.
            contentView.requestLayout();
            previousVisibleHeight = visibleHeight;
        }
    }

    /**
     * Does nothing for a class that was never attached; at count one it removes the listener and
     * both map entries, and otherwise it only decrements.
     */
    public static void detach(Activity activity) {
        final String key = activity.getClass().getName();
        Integer refCount = refCounts.get(key);
        if(refCount == null) {
            return;
        }
        if(refCount == 1) {
            SoftKeyboardAdjuster adjuster = instances.get(key);
            if(adjuster != null) {
                adjuster.removeLayoutListener();
            }
            refCounts.remove(key);
            instances.remove(key);
        } else {
            refCounts.put(key, refCount - 1);
        }
    }

    public void removeLayoutListener() {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}
