/*
 * Adapts a view group to a status bar the Activity does not fit. When ImmersionBar reports fits as
 * false, the group's background becomes a layer stack with a colored strip of status-bar height on
 * top of the old background, and its top padding grows by that height. Both steps need the
 * laid-out height, so they run at once if it is known and otherwise in a posted runnable.
 */
package cn.belvivo.common.travel.widget.fitsystem;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.ViewGroup;

import belvivo.sdk.basis.tool.utils.StatusBarUtils;

import com.gyf.barlibrary.ImmersionBar;

public class FitSystemUtils {

    public static void applyFitSystem(ViewGroup group, int color) {
        try {
            // Only an Activity context is handled; any other context leaves the group as it is.
            if (!(group.getContext() instanceof Activity)) {
                return;
            }
            Activity activity = (Activity) group.getContext();
            if (!isFitsSystemWindows(activity)){
                // Before the first layout the group's height is 0, so the work is deferred to
                // a post and uses the group's height measured then.
                int groupHeight = group.getHeight();
                if (groupHeight > 0) {
                    setStatusBarBackground(group, group.getBackground(), groupHeight,color);
                    addStatusBarPadding(group);
                } else {
                    group.post(new Runnable() {
                        @Override
                        public void run() {
                            // If the group still has no height when the post runs, nothing is
                            // applied and there is no retry.
                            if (group.getHeight() > 0) {
                                setStatusBarBackground(group, group.getBackground(), group.getHeight(),color);
                                addStatusBarPadding(group);
                            }
                        }
                    });
                }
            }
        }catch (Exception e){
            // Any exception is printed, and the group keeps whatever state it had reached.
            e.printStackTrace();
        }
    }


    private static boolean isFitsSystemWindows(Activity activity) {
        return ImmersionBar.with(activity).getBarParams().fits;
    }


    private static void addStatusBarPadding(ViewGroup group) {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(group.getContext());
        // This adds to the existing top padding, so each application adds one more status bar
        // height.
        group.setPadding(group.getPaddingLeft(), group.getPaddingTop() + statusBarHeight,
                group.getPaddingRight(), group.getPaddingBottom());
    }

    private static void setStatusBarBackground(ViewGroup group, Drawable originDrawable, int height,int color) {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(group.getContext());

        Drawable[] drawables = originDrawable != null ? new Drawable[2] : new Drawable[1];

        ShapeDrawable whiteDrawable = new ShapeDrawable(new RectShape());
        whiteDrawable.getPaint().setColor(color);
        drawables[0] = whiteDrawable;
        if(originDrawable != null){
            drawables[1] = originDrawable;
        }

        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // Layer 0 is inset from the bottom by the height minus the bar height. With a height of
        // 600 and a bar of 60, the color covers pixels 0 to 60.
        layerDrawable.setLayerInset(0, 0, 0, 0, height - statusBarHeight);

        if(drawables.length > 1){
            // The old background starts below the strip, covering pixels 60 to 600 in the same
            // example. The insets are fixed pixels taken from the height at this moment.
            layerDrawable.setLayerInset(1,  0, statusBarHeight, 0, 0);
        }

        group.setBackground(layerDrawable);
    }

}
