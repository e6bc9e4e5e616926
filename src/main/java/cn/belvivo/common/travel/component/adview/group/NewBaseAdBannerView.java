/*
 * Frame layout base for ad banners that inflates its own layout and relays lifecycle and
 * page-change notices to child views in a container chosen by the subclass. Each constructor
 * inflates getLayoutId into this view and then calls initLayoutViews, so the child views exist
 * before construction ends. The show, hide and destroy methods pass onVisible, onInvisible and
 * onDestroy to AdLifecycle children of getContainer. notifyPageChanged sends enter and leave
 * callbacks to the AdPageListener child at a given index.
 */
package cn.belvivo.common.travel.component.adview.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 广告栏基础控件
 */
public abstract class NewBaseAdBannerView extends FrameLayout {

    public NewBaseAdBannerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // This runs inside the base constructor, before any subclass field initializers, so
        // getLayoutId and initLayoutViews must not depend on subclass fields set in declarations
        // or constructors.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initLayoutViews();
    }

    public NewBaseAdBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewBaseAdBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected abstract int getLayoutId();

    protected abstract void initLayoutViews();

    /**
     * May return null; every caller then does nothing.
     */
    protected abstract ViewGroup getContainer();

    @CallSuper
    public void onLayoutReady() {
    }


    @CallSuper
    public void destroyChildViews() {
        // An exception from any child is printed and ends the loop, so later children do not get
        // the call.
        try {
            ViewGroup viewGroup = getContainer();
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

    @CallSuper
    public void hideChildViews() {
        try {
            ViewGroup viewGroup = getContainer();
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
    public void showChildViews() {
        try {
            ViewGroup viewGroup = getContainer();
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

    /**
     * isTabMode picks the forward callbacks, otherwise the backward ones. enterNotify and
     * leaveNotify act on their own, so both may fire. Example: index 2 gives PageIndex 3. An index
     * outside the container yields no child and no callback.
     */
    @CallSuper
    public void notifyPageChanged(boolean isTabMode,boolean enterNotify,boolean leaveNotify,int index) {
        ViewGroup gotViewGroup =getContainer();
        final View exposeView;
        if (gotViewGroup != null) {
            exposeView = gotViewGroup.getChildAt(index);
        } else {
            exposeView = null;
        }

        if (exposeView instanceof AdPageListener) {
            AdPageListener adPageListener = (AdPageListener) exposeView;
            if (isTabMode) {
                if (enterNotify) {
                    //enter expose
                    adPageListener.onForwardEnter(new PageIndex(index + 1));
                }
                if (leaveNotify) {
                    //leave expose
                    adPageListener.onForwardLeave(new PageIndex(index + 1));
                }
            } else {
                if (enterNotify) {
                    //enter expose
                    adPageListener.onBackwardEnter(new PageIndex(index + 1));
                }
                if (leaveNotify) {
                    //leave expose
                    adPageListener.onBackwardLeave(new PageIndex(index + 1));
                }
            }
        }
    }
}
