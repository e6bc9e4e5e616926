// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): only the members the app calls.
// Here the layout stacks header, content and footer vertically; pulling is not simulated: a refresh or
// load-more starts through autoRefresh()/autoLoadMore() and ends through the finish* calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Header, content and footer sit one under another in a plain vertical LinearLayout and are shown
 * or hidden only through visibility, unlike SmartRefreshLayout, which keeps the header above the
 * content out of sight and slides it in as the user drags.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout, RefreshKernel {

    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private boolean enablePureScrollMode;
    private boolean enableNestedScroll;
    private boolean enableOverScrollDrag;
    private boolean enableHeaderTranslationContent = true;
    private boolean enableFooterFollowWhenLoadFinished;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean disableContentWhenLoading;
    private boolean disableContentWhenRefresh;
    private boolean noMoreData;
    private float dragRate = 0.5f;
    private float headerMaxDragRate = 2.5f;
    private float footerMaxDragRate = 2.5f;
    private float footerTriggerRate = 1f;
    private float headerHeight = 100;
    private float footerHeight = 60;
    private float headerInsetStart;
    private int reboundDuration = 300;
    private int[] primaryColors;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return header;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return footer;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.getView().setVisibility(state == RefreshState.Refreshing ? VISIBLE : GONE);
        // The height goes over in the dp units it was set in, while SmartRefreshLayout converts
        // header and footer heights to pixels before onInitialized.
        header.onInitialized(this, (int) headerHeight, (int) (headerHeight * headerMaxDragRate));
        if (primaryColors != null) {
            header.setPrimaryColors(primaryColors);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.getView().setVisibility(state == RefreshState.Loading || noMoreData ? VISIBLE : GONE);
        footer.onInitialized(this, (int) footerHeight, (int) (footerHeight * footerMaxDragRate));
        footer.setNoMoreData(noMoreData);
        if (primaryColors != null) {
            footer.setPrimaryColors(primaryColors);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        this.enableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnablePureScrollMode(boolean enabled) {
        this.enablePureScrollMode = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        this.enableNestedScroll = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        this.enableOverScrollDrag = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        this.enableHeaderTranslationContent = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        this.enableFooterFollowWhenLoadFinished = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        this.enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        this.disableContentWhenLoading = disable;
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        this.disableContentWhenRefresh = disable;
        return this;
    }

    /**
     * This stub stores drag rates, rebound duration and inset but never reads them, as no drag is
     * simulated, while SmartRefreshLayout uses them during a drag.
     */
    public SmartRefreshLayout setDragRate(float rate) {
        this.dragRate = rate;
        return this;
    }

    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        this.headerMaxDragRate = rate;
        return this;
    }

    public SmartRefreshLayout setFooterMaxDragRate(float rate) {
        this.footerMaxDragRate = rate;
        return this;
    }

    /** How far past the footer's height a pull must go to load more, as a rate of its height. */
    public SmartRefreshLayout setFooterTriggerRate(float rate) {
        this.footerTriggerRate = rate;
        return this;
    }

    public SmartRefreshLayout setHeaderHeight(float dp) {
        this.headerHeight = dp;
        return this;
    }

    public SmartRefreshLayout setFooterHeight(float dp) {
        this.footerHeight = dp;
        return this;
    }

    public SmartRefreshLayout setHeaderInsetStart(float dp) {
        this.headerInsetStart = dp;
        return this;
    }

    public SmartRefreshLayout setReboundDuration(int duration) {
        this.reboundDuration = duration;
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        primaryColors = colors;
        if (header != null) {
            header.setPrimaryColors(colors);
        }
        if (footer != null) {
            footer.setPrimaryColors(colors);
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        // The state jumps straight from None to Refreshing and the listener runs at once, unlike
        // SmartRefreshLayout, which first animates the header through the pull and release states.
        moveTo(RefreshState.Refreshing);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!enableLoadMore || noMoreData || state != RefreshState.None) {
            return false;
        }
        moveTo(RefreshState.Loading);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            if (header != null) {
                header.onFinish(this, true);
            }
            // Both states pass at once with no delay, unlike SmartRefreshLayout, which holds
            // RefreshFinish for the delay the header's onFinish returns.
            moveTo(RefreshState.RefreshFinish);
            moveTo(RefreshState.None);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            if (footer != null) {
                footer.onFinish(this, true);
            }
            moveTo(RefreshState.LoadFinish);
            moveTo(RefreshState.None);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        return setNoMoreData(true);
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
            footer.getView().setVisibility(noMoreData ? VISIBLE : GONE);
        }
        return this;
    }

    private void moveTo(RefreshState next) {
        RefreshState old = state;
        state = next;
        if (header != null) {
            header.getView().setVisibility(next == RefreshState.Refreshing ? VISIBLE : GONE);
            header.onStateChanged(this, old, next);
        }
        if (footer != null) {
            footer.getView().setVisibility(next == RefreshState.Loading || noMoreData ? VISIBLE : GONE);
            footer.onStateChanged(this, old, next);
        }
    }
}
