/*
 * Shows a safe-center entry as a module view whose controller wires one throttled click to a
 * listener supplied by the host. getContentLayout and createController give BaseModuleLineaLayout
 * its layout and controller, and setOnSafeCenterClickListener passes the listener on to that
 * controller.
 */
package cn.belvivo.rideshare.trip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.controller.ThrottledClickListener;
import cn.belvivo.rideshare.base.controller.view.BaseModuleLineaLayout;
import cn.belvivo.rideshare.presenter.BasePresenter;

public class SafeCenterLayout extends BaseModuleLineaLayout<SafeCenterLayout.SafeCenterLayoutController> {

    public SafeCenterLayout(Context context) {
        super(context);
    }

    public SafeCenterLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeCenterLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.rs_layout_safe_center;
    }

    @Override
    protected SafeCenterLayoutController createController() {
        // No presenter is passed; this controller only handles the click.
        return new SafeCenterLayoutController(this, null);
    }

    public void setOnSafeCenterClickListener(SafeCenterClickListener clickListener) {
        // While no controller exists the call does nothing, so the listener is dropped rather than
        // kept for later.
        if (this.controller != null) {
            this.controller.setClickListener(clickListener);
        }
    }

    public static class SafeCenterLayoutController extends BaseModuleLineaLayout.BaseModuleController<BaseModuleLineaLayout, BasePresenter> {
        protected View safeCenterView;
        protected SafeCenterClickListener clickListener;

        public SafeCenterLayoutController(BaseModuleLineaLayout moduleLineaLayout, BasePresenter presenter) {
            super(moduleLineaLayout, presenter);
        }

        @Override
        protected void initView() {
            super.initView();
            // Requires R.id.safe_center_layout in the content layout, since initData dereferences
            // this view.
            safeCenterView = findView(R.id.safe_center_layout);
        }

        @Override
        protected void initData() {
            // The listener is read at click time, so setting it after initData still works; clicks
            // are debounced by ThrottledClickListener.
            safeCenterView.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onThrottledClick(View v, long interval) {
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                }
            });
        }

        /**
         * Replaces any earlier listener; passing null turns the click into a no-op.
         */
        public void setClickListener(SafeCenterClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }

    public interface SafeCenterClickListener {
        void onClick();
    }
}
