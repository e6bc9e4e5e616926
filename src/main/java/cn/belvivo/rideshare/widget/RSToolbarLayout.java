/*
 * Top bar made as a module view on BaseModuleLineaLayout: it inflates rs_topbar_layout, and its
 * nested controller holds the child views and the back handling. The title from the rs_title
 * attribute is read in initAttrs before the base call and is applied through the controller in
 * initOrientation. A tap on the back icon goes through a ThrottledClickListener to handleBack.
 * handleBack defers to an external listener when one is set, and otherwise presses back on the
 * activity that hosts the view.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.base.RSBaseFragment;
import cn.belvivo.rideshare.presenter.BasePresenter;
import cn.belvivo.rideshare.base.controller.BaseController;
import cn.belvivo.rideshare.base.controller.ThrottledClickListener;
import cn.belvivo.rideshare.base.controller.view.BaseModuleLineaLayout;

public class RSToolbarLayout extends BaseModuleLineaLayout<RSToolbarLayout.RSToolbarLayoutController> {
    public RSToolbarLayout(Context context) {
        super(context);
    }

    /**
     * Has no initializer, so a value set while the superclass constructor runs is not overwritten
     * when this class's field initializers run.
     */
    String title;

    @Override
    protected void initOrientation() {
        super.initOrientation();
        // A null or empty title leaves whatever text the layout already has.
        if (!TextUtils.isEmpty(title)) {
            controller.setTitle3(title);
        }
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        // The attribute array is recycled right after the title is read; the base class then reads
        // the same attrs on its own.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RSToolbarLayout);
        if (typedArray != null) {
            title = typedArray.getString(R.styleable.RSToolbarLayout_rs_title);
            typedArray.recycle();
        }
        super.initAttrs(attrs);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.rs_topbar_layout;
    }

    @Override
    protected RSToolbarLayoutController createController() {
        // The controller is built with no presenter.
        return new RSToolbarLayoutController(this, null);
    }

    /**
     * Does nothing while the controller has not been created yet.
     */
    public void setOnToolbarClickListener(OnToolbarClickListener listener) {
        if (controller != null) {
            controller.setClickListener(listener);
        }
    }

    public void setTitle(String title) {
        if (controller != null) {
            controller.setTitle3(title);
        }
    }

    public RSToolbarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RSToolbarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static class RSToolbarLayoutController extends BaseModuleLineaLayout.BaseModuleController<RSToolbarLayout, BasePresenter> {

        protected View topbarRoot;
        protected ImageView backIcon;
        protected TextView titleText;
        protected TextView rightText;
        protected View underline;


        protected OnToolbarClickListener clickListener;

        public RSToolbarLayoutController(RSToolbarLayout host, BasePresenter basePresenter) {
            super(host, basePresenter);
        }


        @Override
        protected void initView() {
            super.initView();
            topbarRoot = findView(R.id.ll_topbar_root);
            backIcon = findView(R.id.iv_rs_back);
            titleText = findView(R.id.tv_rs_title);
            rightText = findView(R.id.tv_rs_right);
            underline = findView(R.id.rs_toolbar_underline);
        }


        /**
         * Only the back icon gets a listener, and only if the layout has one.
         */
        @Override
        protected void initListener() {
            if (backIcon != null) {
                backIcon.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    protected void onThrottledClick(View v, long interval) {
                        handleBack();
                    }
                });
            }

        }

        /**
         * A listener set through setClickListener fully replaces the default back action.
         * Otherwise the host type decides the target: an RSBaseActivity host presses back on its
         * activity, and a BaseController host presses back on the activity found by its
         * controller. Each host type is checked on its own.
         */
        protected void handleBack() {
            if (clickListener != null) {
                clickListener.onClick();
                return;
            }

            if (this.host.getHost() == null) {
                return;
            }

            if (this.host.getHost() instanceof RSBaseActivity) {
                this.host.getHost().getActivity2().onBackPressed();
            }


            if (this.host.getHost() instanceof RSBaseFragment) {

            }

            if (this.host.getHost() instanceof BaseController) {
                this.host.getHost().getController2().findActivity().onBackPressed();
            }
        }

        public void setClickListener(OnToolbarClickListener listener) {
            this.clickListener = listener;
        }

        /**
         * Expects initView to have found the title view already.
         */
        public void setTitle3(String title) {
            titleText.setText(title);
        }
    }


    public interface OnToolbarClickListener {
        void onClick();
    }

}
