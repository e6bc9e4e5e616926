/*
 * Shows a dark full-size mask over the activity's content view and lays out each GuideComponent
 * around the target view's rectangle, using the settings of the GuideBuilder that created it. show
 * measures the target in the content view's coordinates, widens it by the padding, adds one child
 * per component, then attaches the mask; dismiss detaches it. The mask field is both the overlay
 * and the shown flag, so show while shown and dismiss while hidden do nothing. The listener hears
 * onShown only after a successful show and onDismiss only when a shown mask is removed.
 */
package cn.belvivo.common.views.guide;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A guide overlay made by GuideBuilder: a mask over the activity's content, with each component
 * placed beside the target, until dismissed.
 */
public class Guide {

    /**
     * Held by reference, so builder changes made before a later show are picked up then.
     */
    private final GuideBuilder builder;
    private FrameLayout mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        if (mask != null || activity == null || builder.targetView == null) {
            return;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // The padding is given in dp and scaled by density; e.g. 8 dp at density 2.75 gives (int)
        // 22.0 = 22 px.
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (builder.highTargetPadding * density);
        Rect target = new Rect();
        builder.targetView.getGlobalVisibleRect(target);
        int[] origin = new int[2];
        // Shifting the target's visible rectangle by the content view's on-screen position puts it
        // in the coordinates the mask's children use; e.g. a target top of 300 with the content
        // starting at 80 gives 220.
        content.getLocationOnScreen(origin);
        target.offset(-origin[0], -origin[1]);
        // A negative inset grows the rectangle by the padding on every side; e.g. 22 px turns left
        // 100 into 78 and right 200 into 222.
        target.inset(-padding, -padding);
        // The copy is taken after padding, so taps in the padded margin count as taps on the
        // target.
        final Rect hole = new Rect(target);

        mask = new FrameLayout(activity) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Taps on the target pass through unless the mask covers it; the rest are held.
                return builder.overlayTarget || !hole.contains((int) event.getX(), (int) event.getY());
            }
        };
        mask.setBackgroundColor(Color.argb(builder.alpha, 0, 0, 0));
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (GuideComponent component : builder.components) {
            View view = component.getView(inflater);
            // Measured with no constraint so its natural size is known for placement before any
            // layout pass.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            int x;
            int y;
            // LEFT and RIGHT put the view beside the target and slide it along the target's height
            // by fit position. TOP puts it above; BOTTOM or any other value puts it below, sliding
            // it along the target's width. OVER centres it on the target whatever the fit
            // position.
            switch (component.getAnchor()) {
                case GuideComponent.ANCHOR_LEFT:
                    x = target.left - width;
                    y = fit(component.getFitPosition(), target.top, target.bottom, height);
                    break;
                case GuideComponent.ANCHOR_RIGHT:
                    x = target.right;
                    y = fit(component.getFitPosition(), target.top, target.bottom, height);
                    break;
                case GuideComponent.ANCHOR_TOP:
                    x = fit(component.getFitPosition(), target.left, target.right, width);
                    y = target.top - height;
                    break;
                case GuideComponent.ANCHOR_OVER:
                    x = fit(GuideComponent.FIT_CENTER, target.left, target.right, width);
                    y = fit(GuideComponent.FIT_CENTER, target.top, target.bottom, height);
                    break;
                default:
                    x = fit(component.getFitPosition(), target.left, target.right, width);
                    y = target.bottom;
                    break;
            }
            // Offsets are dp scaled like the padding, and each margin is clamped at 0, so a view
            // that would start left of or above the content starts at its edge; e.g. x = -30
            // becomes 0.
            params.leftMargin = Math.max(0, x + (int) (component.getXOffset() * density));
            params.topMargin = Math.max(0, y + (int) (component.getYOffset() * density));
            mask.addView(view, params);
        }
        // Attached only after all its children are placed, so the mask appears complete over the
        // content.
        content.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.visibilityListener != null) {
            builder.visibilityListener.onShown();
        }
    }

    /** Where a component of the given size starts along the target's side from start to end. */
    private static int fit(int fitPosition, int start, int end, int size) {
        if (fitPosition == GuideComponent.FIT_START) {
            return start;
        }
        if (fitPosition == GuideComponent.FIT_END) {
            return end - size;
        }
        // Any fit value other than START or END centres; e.g. start 78, end 222, size 100 gives
        // (78 + 222 - 100) / 2 = 100.
        return (start + end - size) / 2;
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        // A mask with no parent skips the removal, but the state still resets and the listener is
        // still told.
        if (mask.getParent() instanceof ViewGroup) {
            ((ViewGroup) mask.getParent()).removeView(mask);
        }
        mask = null;
        if (builder.visibilityListener != null) {
            builder.visibilityListener.onDismiss();
        }
    }
}
