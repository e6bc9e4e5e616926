/*
 * Base for banner views placed in a slide banner layout; it turns the layout's exposure events
 * into page callbacks on child ad views and passes lifecycle calls down to them. Once
 * setSlideBannerLayout runs, the layout holds this view as its exposure listener and group
 * provider. onExposureItem then finds the child at the exposed position in the group from
 * onGroupGet. detachFromLayout undoes the binding. The show, hide and destroy methods pass
 * onVisible, onInvisible and onDestroy to every child that implements AdLifecycle.
 */
package cn.belvivo.common.travel.component.adview.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.common.travel.widget.SlideBannerLayout;
import cn.belvivo.common.travel.widget.home.BaseCustomView;

/**
 * 广告栏基础paster
 */
public abstract class BaseAdBannerView extends BaseCustomView implements SlideBannerLayout.ExposureListener,
        SlideBannerLayout.GroupProvider {


    public BaseAdBannerView(@NonNull Context context) {
        super(context);
    }

    public BaseAdBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @CallSuper
    public void onExposureItem(SlideBannerLayout.ExposureParams exposureParams, int i) {
        // A null group, or an index outside the group where getChildAt yields null, fails the
        // instanceof check below, so no callback fires.
        ViewGroup gotViewGroup = onGroupGet();
        final View exposeView;
        if (gotViewGroup != null) {
            exposeView = gotViewGroup.getChildAt(i);
        } else {
            exposeView = null;
        }

        if (exposeView instanceof AdPageListener) {
            AdPageListener adPageListener = (AdPageListener) exposeView;
            // Bit 4 picks the forward callbacks, otherwise the backward ones. Bits 16 and 8 are
            // checked on their own, so one event can give both enter and leave. The page index is
            // one-based: child 0 gets PageIndex 1.
            if (exposureParams.isBit4()) {
                if (exposureParams.isBit16()) {
                    //enter expose
                    adPageListener.onForwardEnter(new PageIndex(i + 1));
                }
                if (exposureParams.isBit8()) {
                    //leave expose
                    adPageListener.onForwardLeave(new PageIndex(i + 1));
                }
            } else {
                if (exposureParams.isBit16()) {
                    //enter expose
                    adPageListener.onBackwardEnter(new PageIndex(i + 1));
                }
                if (exposureParams.isBit8()) {
                    //leave expose
                    adPageListener.onBackwardLeave(new PageIndex(i + 1));
                }
            }
        }
    }

    @CallSuper
    @Override
    public void setSlideBannerLayout(SlideBannerLayout slideBannerLayout) {
        super.setSlideBannerLayout(slideBannerLayout);
        // The same object is registered in all three roles, so a subclass overriding this must
        // call super or no exposure events arrive.
        slideBannerLayout.bindExposure(this, this, this);
    }

    @Override
    public int getGroupTopMargin() {
        return 0;
    }

    @Override
    public int getGroupBottomMargin() {
        return 0;
    }

    @CallSuper
    public void destroyChildAds() {
        // A failure in any child's onDestroy is printed and ends the loop, so later children are
        // skipped but the caller sees no exception.
        try {
            ViewGroup viewGroup = onGroupGet();
            if (viewGroup != null) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childAt = viewGroup.getChildAt(i);
                    if (childAt instanceof AdLifecycle) {
                        ((AdLifecycle) childAt).onDestroy();
                    }
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Does nothing when no layout was set.
     */
    @CallSuper
    public void detachFromLayout() {
        if (getSlideBannerLayout() != null) {
            getSlideBannerLayout().removeBinding(this);
        }
    }

    @CallSuper
    public void hideChildAds() {
        try {
            ViewGroup viewGroup = onGroupGet();
            if (viewGroup != null) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childAt = viewGroup.getChildAt(i);
                    if (childAt instanceof AdLifecycle) {
                        ((AdLifecycle) childAt).onInvisible();
                    }
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    @CallSuper
    public void showChildAds() {
        try {
            ViewGroup viewGroup = onGroupGet();
            if (viewGroup != null) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childAt = viewGroup.getChildAt(i);
                    if (childAt instanceof AdLifecycle) {
                        ((AdLifecycle) childAt).onVisible();
                    }
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }
}
