/*
 * Base for home widgets that inflate their own layout and report size or visibility changes to an
 * enclosing SlideBannerLayout. Each constructor inflates getLayoutId() into this view and then
 * calls initViews(). The helper methods walk up the view tree to the nearest BaseCustomView whose
 * SlideBannerLayout was set, and hand that view to the layout. If no such view exists, they do
 * nothing.
 */
package cn.belvivo.common.travel.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.common.travel.widget.SlideBannerLayout;

public abstract class BaseCustomView extends FrameLayout {

    /**
     * Set from outside and null until setSlideBannerLayout runs. While it is null, requests go on
     * to the nearest BaseCustomView ancestor.
     */
    private SlideBannerLayout slideBannerLayout;

    public BaseCustomView(@NonNull Context context) {
        super(context);
        initView2(context);
    }

    public BaseCustomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView2(context);
    }

    public BaseCustomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView2(context);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * Climbs ViewParent links recursively and returns the closest BaseCustomView, or null at the
     * top of the tree. Callers pass a parent, so the starting view itself is never returned.
     */
    private BaseCustomView findCustomViewParent(ViewParent parent) {
        if (parent == null) {
            return null;
        }

        if (parent instanceof BaseCustomView) {
            return (BaseCustomView) parent;
        } else {
            return findCustomViewParent(parent.getParent());
        }
    }

    /**
     * This runs inside the superclass constructor, so subclass overrides of getLayoutId and
     * initViews execute before the subclass's own field initializers. A field with an initializer
     * that initViews assigns is overwritten afterwards.
     */
    private void initView2(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initViews();
    }


    /**
     * The view passed to updateAndAutoSettle is the ancestor that holds the layout, not
     * necessarily the view that started the call.
     */
    private void dispatchVisibility(BaseCustomView childView, boolean visible) {
        BaseCustomView parentView = null;
        if (childView == null) return;
        SlideBannerLayout slideBannerLayout = childView.getSlideBannerLayout();
        if (slideBannerLayout != null) {
            if (visible) {
                slideBannerLayout.updateAndAutoSettle(childView);
            } else {
                slideBannerLayout.updateAndAutoSettle(childView);
            }
            return;
        } else {
            parentView = findCustomViewParent(childView.getParent());
        }

        dispatchVisibility(parentView, visible);
    }

    public SlideBannerLayout getSlideBannerLayout() {
        return slideBannerLayout;
    }


    /**
     * 通知所在的 {@link SlideBannerLayout} 该布局隐藏
     */
    protected void dispatchHide() {
        dispatchStateChange(false);
    }

    /**
     * 回调尺寸变化监听，并通知所在的 {@link SlideBannerLayout} 该布局显示或隐藏
     *
     * @param visible true = 显示，false = 隐藏
     */
    protected void dispatchStateChange(boolean visible) {
        // The listener fires before the banner is notified, and it fires even when no banner is
        // found.
        if (sizeChangeListener != null) {
            sizeChangeListener.onSizeChanged();
        }
        dispatchVisibility(this, visible);
    }

    /**
     * 刷新布局
     *
     * @param childView 子view
     */
    public void refreshInBanner(BaseCustomView childView) {
        if (childView == null) return;
        BaseCustomView parentView = null;
        SlideBannerLayout slideBannerLayout = childView.getSlideBannerLayout();
        if (slideBannerLayout != null) {
            slideBannerLayout.animateHeightChange(childView);
            return;
        } else {
            parentView = findCustomViewParent(childView.getParent());
        }

        refreshInBanner(parentView);
    }

    /**
     * 在滑动banner中，post一个runnable
     *
     * @param childView 子view
     * @param runnable  runnable
     */
    public void postInBanner(BaseCustomView childView, Runnable runnable) {
        if (childView == null) return;
        BaseCustomView parentView = null;
        SlideBannerLayout slideBannerLayout = childView.getSlideBannerLayout();
        if (slideBannerLayout != null) {
            slideBannerLayout.postThen(childView, runnable);
            return;
        } else {
            parentView = findCustomViewParent(childView.getParent());
        }

        postInBanner(parentView, runnable);
    }

    private OnSizeChangeListener sizeChangeListener;

    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    public void setSlideBannerLayout(SlideBannerLayout slideBannerLayout) {
        this.slideBannerLayout = slideBannerLayout;
    }
}
