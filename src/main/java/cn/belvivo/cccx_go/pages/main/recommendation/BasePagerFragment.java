/*
 * Runs a two-column staggered feed of content cards. When no tag code is set, it adds a header
 * with a banner, a module grid and a search bar that fades in as you scroll. Cached JSON from
 * AdPreferences is bound first; reloadAll then starts the module, banner and content requests, and
 * each request writes back to that cache. Content comes in pages, tracked by pageIndex, hasNext
 * and the loading flag. The same contentList also serves RecommendationDetailActivity through the
 * LinkedPageListener callbacks. Those callbacks load pages, update like, collection and comment
 * counts, remove items and scroll the list to the item shown in the detail screen.
 */
package cn.belvivo.cccx_go.pages.main.recommendation;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.router.Router;

import cn.belvivo.cccx_go.BaseSimpleFragmentGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.base.common.BaseHeaderFooterAdapter;
import cn.belvivo.cccx_go.location.AdPreferences;
import cn.belvivo.cccx_go.data.ContentRequestBuilder;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.cccx_go.dto.GoActivityAdDTO;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.dto.GoFormatContentListDTO;
import cn.belvivo.cccx_go.dto.GoFormatCoverDTO;
import cn.belvivo.cccx_go.dto.GoFormatResponsiveModuleDTO;
import cn.belvivo.cccx_go.dto.RecommendationDetailDTO;
import cn.belvivo.cccx_go.dto.ResponsiveModuleListDTO;
import cn.belvivo.cccx_go.pages.addressdetail.AddressDetailActivity;
import cn.belvivo.cccx_go.pages.main.point.PointManagerHolder;
import cn.belvivo.cccx_go.pages.main.point.manager.PointManager;
import cn.belvivo.cccx_go.pages.recommendationdetail.RecommendationDetailActivity;
import cn.belvivo.cccx_go.pages.topic.TopicDetailActivity;
import cn.belvivo.cccx_go.router.GoRouter;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.cccx_go.util.JsonUtil;
import cn.belvivo.cccx_go.util.TrackParams;
import cn.belvivo.cccx_go.widgets.CustomBanner;
import cn.belvivo.cccx_go.widgets.DrawableTextView;
import cn.belvivo.cccx_go.widgets.GoPointsLoadingView;
import cn.belvivo.cccx_go.widgets.GoSimpleFooter;
import cn.belvivo.cccx_go.widgets.GoTouchControlLinkedRecyclerView;
import cn.belvivo.cccx_go.widgets.GridLayoutManagerPlus;
import cn.belvivo.cccx_go.widgets.TouchControlRelativeLayout;
import cn.belvivo.cccx_go.widgets.UXSmartRefreshLayout;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.eventbusDTO.LoginEvent;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.ViewUtil;
import cn.belvivo.embedment.core.SendDataUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.belvivo.rxretrofit.util.AppLog;
import com.facebook.common.util.UriUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 推荐页面【GO】
 */
public class BasePagerFragment extends BaseSimpleFragmentGo implements RecommendationDetailActivity.LinkedPageListener {
    /**
     * Appended to the point-manager attach and detach log lines, and used as the tag for the popup
     * dismiss log.
     */
    private final String logTag = getClass().getSimpleName();
    /**
     * Page number for the next content request. A refresh resets it to 1, and handleContentResult
     * advances it after each page. The detail activity receives pageIndex - 1, the last page
     * already loaded.
     */
    private int pageIndex = 0;
    /**
     * Two vertical spans. The scroll listeners below size their position arrays to 2 to match.
     */
    private MyStaggeredGridLayoutManager layoutManager;
    private TouchControlRelativeLayout containerLayout;
    private GoTouchControlLinkedRecyclerView contentRecyclerView;
    private UXSmartRefreshLayout refreshLayout;
    private View errorContainer;
    private View noDataContainer;
    private View noNetworkContainer;
    private RelativeLayout searchLayout;
    private View headerView;
    private View rootView;
    /**
     * The same list instance is passed into the adapter constructor, so code changes it in place
     * and then calls notify. It only ever holds items that passed filterContentList.
     */
    private ArrayList<GoFormatContentDTO> contentList;
    /**
     * Read once in initData. screenWidth sets the banner height in initHeaderView.
     */
    private int screenWidth, screenHeight;
    private int contentWidth;
    private CustomBanner banner;
    /**
     * Image sources handed to the banner. Holds either the cover URIs built by bindBannerData or a
     * single placeholder drawable URI.
     */
    private List<Uri> bannerUris;

    private RecyclerView verticalRecyclerView;
    /**
     * Every module from the last bind. The classify popup lists all of them.
     */
    private ArrayList<GoFormatResponsiveModuleDTO> moduleList;
    /**
     * The first eight modules, shown in the four-column grid.
     */
    private ArrayList<GoFormatResponsiveModuleDTO> topModules;
    /**
     * Modules after the eighth, shown in the horizontal two-row grid.
     */
    private ArrayList<GoFormatResponsiveModuleDTO> secondaryModules;
    private ContentModulesAdapter topModulesAdapter;
    private ContentModulesAdapter secondaryModulesAdapter;
    private RecyclerView horizontalRecyclerView;
    /**
     * Copied from each page response. The load-more scroll trigger checks it, and requestContent
     * uses it to reject a load-more.
     */
    private boolean hasNext;

    private BaseHeaderFooterAdapter adapter;
    /**
     * Set while a content request is in flight and cleared in onFinish. It makes requestContent
     * and scrollToTop ignore calls during that time.
     */
    private boolean loading;

    /**
     * Measured header height, set by resizeGradientView. It is the denominator of the scroll
     * ratio, so it stays 0 until the header has been laid out.
     */
    private int headerHeight;
    /**
     * Search field end margin when the bar is transparent. updateHeaderAlpha interpolates between
     * this and searchMarginMax.
     */
    private int searchMarginMin;
    private int searchMarginMax;
    private int whiteColor;
    private int transparentColor;
    private View gradientView;
    private ScrollView scrollView;
    private DrawableTextView searchTextView;
    private DrawableTextView classifyTextView;
    private PopupWindow classifyPopup;
    private PointManager pointManager;
    private GoPointsLoadingView pointsLoadingView;
    private HorizontalScrollView horizontalScrollView;
    /**
     * The has*Data flags mean the UI has something to show, from cache or network. The *LoadFailed
     * flags mean the last request of that kind failed. checkEmptyState only shows the error view
     * when all six flags agree.
     */
    private boolean hasBannerData;
    private boolean hasModuleData;
    private boolean hasContentData;
    private boolean adLoadFailed;
    private boolean moduleLoadFailed;
    private boolean contentLoadFailed;
    /**
     * Callback from the detail screen. loadPage sets it and release clears it; while it is set,
     * every content result or error is forwarded to it.
     */
    private RecommendationDetailActivity.PageDataCallback listener;
    /**
     * Empty on the main recommendation page, which gets the header, search bar and banner.
     * Non-empty on a tag page. It comes from the "mTagCode" argument or from switchTag.
     */
    private String tagCode;
    /**
     * Set after the first refresh result, including an empty first page. Until then, showing the
     * tab triggers a cached bind plus an auto refresh.
     */
    private boolean contentLoaded = false;
    private SwapStateListener swapStateListener;
    /**
     * 0 or 1, the last value sent to swapStateListener. It is sent again whenever the page becomes
     * visible.
     */
    private int scrollState = 0;

    /**
     * Time of the last banner click that opened a link. Used for a 500 ms debounce.
     */
    private long lastBannerClickTime;

    @Override
    protected int getLayoutId() {
        return R.layout.go_base_pager_recommendation_fragment;
    }

    @Override
    protected View[] getClickableViews() {
        return new View[0];
    }

    public void setOnSwapStateListener(SwapStateListener stateListener){
        swapStateListener = stateListener;
    }


    /**
     * Handles tab visibility changes for a fragment whose view outlives its tab switches.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sends the stored scroll state again so the listener matches this tab once it is shown.
        if(rootView != null && isVisibleToUser) {
            if(swapStateListener != null) {
                swapStateListener.onSwapStateChanged(scrollState);
            }
        }

        // Any pending refresh animation is ended on every visibility change, so a spinner never
        // stays on a tab that is hidden.
        if (null != refreshLayout && refreshLayout.getState() != RefreshState.None) {
            refreshLayout.finishRefresh();
        }

        // The first time the tab is shown, cached data is bound and a network refresh starts. Both
        // need the views, so nothing happens before refreshLayout exists.
        if (isVisibleToUser && !contentLoaded && refreshLayout != null) {
            loadCachedData();
            refreshLayout.autoRefresh();
        }
    }

    public boolean reportPage() {
        return contentLoaded;
    }

    /** Whether the page shows its contents: its view is up and its content loaded (for its tab). */
    public boolean isShowing() {
        return rootView != null && contentLoaded;
    }

    /**
     * Called before the views exist. The PointManager taken from the holder is given back in
     * onDestroy, so the two calls must stay paired.
     */
    @Override
    protected void initData() {
        screenWidth = DeviceUtil.getWidth();
        screenHeight = DeviceUtil.getHeight();
        // Screen width minus 8 dp.
        contentWidth = screenWidth - ViewUtil.dpToPx(8);
        Resources res = _mActivity.getResources();
        whiteColor = res.getColor(R.color.go_white);
        transparentColor = res.getColor(R.color.go_transparent);
        pointManager = PointManagerHolder.getInstance().obtain();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The point manager only counts as visible while this fragment is the visible tab.
        pointManager.setVisible(getUserVisibleHint());
    }

    /**
     * True when onCreateView handed back the view kept from earlier. onViewCreated reads it to
     * skip base setup a second time.
     */
    private boolean viewCreated;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated rootView is kept across view teardown. A second call returns it, so widgets
        // and listeners are not rebuilt.
        if (this.rootView != null) {
            viewCreated = true;
            if (contentLoaded) {
                // The adapter gets the current activity again and rebinds once content exists, so
                // recycled holders redraw.
                adapter.setContext(_mActivity);
                adapter.notifyDataSetChanged();
            }
            // A View can have only one parent, so the kept root is detached from its old container
            // before it is returned.
            if (this.rootView.getParent() != null) {
                ((ViewGroup) (this.rootView.getParent())).removeView(this.rootView);
            }
            return this.rootView;
        } else {
            viewCreated = false;
        }
        // 初始化Model
        bannerUris = new ArrayList<>();
        // On first creation only, fresh model lists are built, and hasNext starts true so the
        // first load-more is allowed.
        contentList = new ArrayList<>();
        moduleList = new ArrayList<>();
        topModules = new ArrayList<>();
        secondaryModules = new ArrayList<>();
        hasNext = true;
        // 初始化Adapter
        layoutManager = new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Must come after contentList is created, because the adapter keeps a reference to that
        // list. createAdapter reads tagCode, so arguments must already be handled.
        adapter = createAdapter();
        setupItemListener();

        // Card clicks are routed by contentType. Types 1 and 3 open the swipeable detail screen;
        // 5, 6 and 9 go to their own screens.
        adapter.setOnItemClickListener(new BaseHeaderFooterAdapter.ItemClickListener<GoFormatContentDTO>() {
            @Override
            public void onItemClick(View view, GoFormatContentDTO contentDTO, int position) {
                if(contentDTO == null) {
                    return;
                }
                if(isRecommendType(contentDTO.contentType)) {
                    // The detail screen gets the whole list in its own form. index is a position
                    // in that converted list, as found by findContentIndex.
                    ArrayList<RecommendationDetailDTO> detailDtoList = CountFormatter.toDetailList(contentList);
                    int index = findContentIndex(detailDtoList, contentDTO);
                    if(index >= 0){
                        RecommendationDetailActivity.start(getActivity(), BasePagerFragment.this, index, pageIndex -1);
                        // The tracked event differs between the main page and a tag page. Only the
                        // main page sends content parameters.
                        if(TextUtils.isEmpty(tagCode)){
                            SendDataUtil.click("Z001001",null, TrackParams.fromContent(contentDTO));
                        } else {
                            SendDataUtil.click("Z001015",null, TrackParams.empty());
                        }
                    }
                } else if(contentDTO.contentType == 5) {
                    if(TextUtils.isEmpty(tagCode)){
                        SendDataUtil.click("Z001002",null, TrackParams.of("0"));
                    }
                    // Reads the poi fields from contentList at position, not from contentDTO.
                    final GoFormatContentDTO pager = contentList.get(position);
                    final GoFormatContentDTO.PoiBean poiBean = pager.poi;
                    AddressDetailActivity.start(getActivity(), pager.contentCode, poiBean.name, poiBean.realName, poiBean.address, poiBean.lat, poiBean.lng);
                } else if(contentDTO.contentType == 6) {
                    TopicDetailActivity.start(getActivity(), contentDTO.topicCode);
                    SendDataUtil.click("Z001009",null, TrackParams.of(contentDTO.getTopicCode()));
                } else if(contentDTO.contentType == 9){
                    // Type 9 needs a signed-in user. Otherwise a LoginEvent is posted and nothing
                    // opens.
                    if(!LoginManager.isLogin()){
                        postLoginEvent();
                    } else {
                        Router.build("/go/shareWebview").withString("detailCode",contentDTO.getActivityDetailCode())
                            .withString("gotoUrl",contentDTO.gotoUrl).navigation();
                        SendDataUtil.click("Z001010",null, TrackParams.of(contentDTO.getGotoUrl()));
                    }
                }
            }
        });

        // Inflated without a parent. initWidgets later looks up child views on this root.
        rootView = View.inflate(_mActivity, getLayoutId(), null);
        return rootView;
    }

    /**
     * Content code of the last card opened through findContentIndex. reportEvent skips the scroll
     * when asked about this code.
     */
    private String lastContentCode;
    /**
     * Wires attach and detach of adapter rows to pointManager. Each adapter position is converted
     * to a contentList index, and header or footer rows fall outside 0..size-1 and are ignored.
     */
    private void setupItemListener() {
        adapter.setAttachListener(new BaseHeaderFooterAdapter.ItemAttachListener() {
            @Override
            public void onItemAttached(int position) {
                AppLog.i("PointManager", "onViewAttachedToWindow : position " + position + logTag);
                int cursor = adapter.toDataPosition(position);
                if (cursor < 0 || cursor >= contentList.size()) {
                    return;
                }

                GoFormatContentDTO recommendationDetailDTO = contentList.get(cursor);
                if (null == recommendationDetailDTO)
                    return;
                // Attach passes the current tagCode together with the content code. Detach passes
                // only the code.
                pointManager.onContentAttached(tagCode, recommendationDetailDTO.getContentCode());
            }

            @Override
            public void onItemDetached(int position) {
                AppLog.i("PointManager", "onViewDetachedFromWindow : position "  + position + ", " + logTag);
                int cursor = adapter.toDataPosition(position);
                if (cursor < 0 || cursor >= contentList.size()) {
                    return;
                }

                GoFormatContentDTO recommendationDetailDTO = contentList.get(cursor);
                if (null == recommendationDetailDTO)
                    return;
                pointManager.onContentDetached(recommendationDetailDTO.getContentCode());
            }
        });
    }

    @NotNull
    public BaseHeaderFooterAdapter createAdapter() {
        return !TextUtils.isEmpty(tagCode)
                ? new RecommendationAdapter(_mActivity, contentList)
                : new BasePagerRecommendationAdapter(_mActivity, contentList);
    }

    /**
     * Linear search over the converted list for the first type 1 or 3 entry with data's content
     * code. It returns -1 for null data, an empty list or no match. Example: for entries [type 6,
     * type 1 "a", type 3 "b"] and data code "b", it returns 2 and sets lastContentCode to "b".
     */
    private int findContentIndex(ArrayList<RecommendationDetailDTO> recommendationDetailDTOList, GoFormatContentDTO data) {
        if (null == data || CollectionUtils.isEmpty(recommendationDetailDTOList)) {
            return -1;
        }

        int targetIndex = -1;
        for (int i = 0; i < recommendationDetailDTOList.size(); i++) {
            RecommendationDetailDTO recommendationDetailDTO = recommendationDetailDTOList.get(i);
            if (recommendationDetailDTO.contentType == 1
                    || recommendationDetailDTO.contentType == 3) {
                // data.contentCode is dereferenced, so it must not be null for types 1 and 3.
                if (data.contentCode.equals(recommendationDetailDTO.getContentCode())) {
                    targetIndex = i;
                    lastContentCode = data.contentCode;
                    break;
                }
            }
        }

        return targetIndex;
    }

    /**
     * The two types that open the swipeable detail screen. findContentIndex matches the same pair.
     */
    private boolean isRecommendType(int contentType){
        return contentType == 3
                || contentType == 1;
    }

    /**
     * Does nothing until the view has been built. After that it binds cached data, then starts a
     * refresh through the refresh layout.
     */
    public void refreshData() {
        if (null != rootView) {
            loadCachedData();
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // On a reused root, the base onViewCreated is skipped so its one-time initialisation does
        // not run twice on the same views.
        if (!viewCreated) {
            super.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the root view non-clickable on each start.
        if (getView() != null) {
            getView().setClickable(false);
        }
        if (null != banner) {
            // The banner only exists on the main page. Autoplay runs between onStart and onStop.
            banner.startAutoPlay();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (null != banner) {
            banner.stopAutoPlay();
        }
        // Tells the point manager to stop when the fragment stops.
        pointManager.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initListeners() {
        if (!contentLoaded && getUserVisibleHint()) {
            reloadAll();
        }
    }

    /**
     * Loads one page of content. A refresh loads page 1 and replaces the list; a load-more appends
     * page pageIndex. Results go through handleContentResult, and errors through
     * handleContentError.
     */
    private void requestContent(final boolean isRefresh) {
        // Only one request runs at a time. A call made while loading is dropped, not queued.
        if (loading)
            return;
        // A load-more with no further pages only closes the footer indicator and updates the
        // no-more-data flag.
        if ((!isRefresh) && (!hasNext)) {
            updateRefreshState(false);
            return;
        }
        if (isRefresh) {
            // Only the page number is reset here. The list is cleared once the response arrives,
            // so cached items stay on screen while the request runs.
            pageIndex = 1;
        }
        loading = true;
        ApiCallback<GoFormatContentListDTO> callback = new ApiCallback<GoFormatContentListDTO>() {
            @Override
            protected void onCCSuccess(GoFormatContentListDTO data) {
                handleSuccess(data);
            }

            // Merge first, then clear the failure flag, then forward. The listener receives the
            // page's full list converted, before filtering.
            protected void handleSuccess(GoFormatContentListDTO data) {
                handleContentResult(isRefresh,data);
                contentLoadFailed = false;
                if(listener != null) {
                    listener.onDataLoaded(CountFormatter.toDetailList(data.contentList), data.hasNext);
                }
            }

            @Override
            protected void onFailed(int code, String errorMsg) {
                contentLoadFailed = true;
                // The toast appears only for a failed refresh over content that is already shown.
                // An empty screen gets an error view instead.
                if(isRefresh && hasContentData) {
                    ToastUtil.showMessage(errorMsg);
                }
                // Only refresh errors are handled locally. A failed load-more falls back to the
                // base callback's handling.
                boolean handled = handleContentError(isRefresh, code, errorMsg);
                if(!handled) {
                    super.onFailed(code, errorMsg);
                }
                if(listener != null) {
                    listener.onError(code, errorMsg);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                updateRefreshState(isRefresh);
                loading = false;
                checkEmptyState();
            }
        };

        // Signed-in users and guests use different endpoints with the same page and tag arguments.
        if (LoginManager.isLogin()) {
            ApiClient.GoApiService.getContentList(pageIndex, tagCode).bind(this).execute(callback);
        } else {
            ApiClient.GoApiService.getGuestContentList(pageIndex, tagCode).bind(this).execute(callback);
        }
    }

    /**
     * Ends the matching refresh or load-more animation. The no-more-data flag then mirrors
     * hasNext, so a later page with more data turns load-more back on.
     */
    private void updateRefreshState(boolean isRefresh) {
        // 更新刷新状态
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        if (!hasNext) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * Returns true only for refresh errors. The main adapter shows its inline error when nothing
     * is cached, and keeps cached cards otherwise. A tag page hides the list and shows the
     * no-network container for code -1002, or the generic error container for anything else.
     */
    private boolean handleContentError(boolean isRefresh,int code, String errorMsg) {
        boolean handle = false;
        if (isRefresh) {
            adapter.hideFooter();
            if(adapter instanceof BasePagerRecommendationAdapter) {
                if(!hasContentData) {
                    ((BasePagerRecommendationAdapter) adapter).showLoadingState(false);
                }
            } else {
                if(code == -1002){
                    ViewUtil.show(noNetworkContainer);
                } else {
                    ViewUtil.show(errorContainer);
                }
                ViewUtil.hide(contentRecyclerView);
            }
            handle = true;
        }
        return handle;
    }

    /**
     * Merges one page into contentList. A null response changes nothing. A refresh clears the list
     * first, even when the new page turns out empty.
     */
    private void handleContentResult(boolean isRefresh, GoFormatContentListDTO data) {
        if (null != data) {
            if (isRefresh) {
                contentList.clear();
            }
            hasNext = data.hasNext;
            int preSize = 0;
            List<GoFormatContentDTO> newList;
            // An empty check on the filtered items, so a page holding only unsupported types
            // counts as empty.
            if (!CollectionUtils.isEmpty(filterContentList(data.contentList))) {
                if (isRefresh) {
                    // Only a non-empty first page is cached, as the raw response JSON.
                    // loadCachedData reads it back and filters it again.
                    AdPreferences.saveContentCache(JSON.toJSONString(data));
                    hasContentData = true;
                }
                ArrayList<GoFormatContentDTO> contentList = filterContentList(data.contentList);
                // preSize is taken before the append, so it is the first data index of the new
                // items.
                preSize = this.contentList.size();
                this.contentList.addAll(contentList);
                if(adapter instanceof BasePagerRecommendationAdapter) {
                    ((BasePagerRecommendationAdapter) adapter).hideListDefaultView();
                }
                ViewUtil.hide(noDataContainer,errorContainer);
                ViewUtil.show(contentRecyclerView);
                refreshLayout.setEnableLoadMore(true);
                newList = contentList;
                if (isRefresh) {
                    // With a header, data rows start at adapter position 1, which is why each
                    // notify adds 1.
                    if (adapter.getHeaderView() == null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyItemRangeChanged(1, this.contentList.size() + 1);
                    }
                    // A refresh always returns the list to the top.
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    contentLoaded = true;
                } else {
                    if (adapter.getHeaderView() == null) {
                        // Example: 10 items already loaded, 6 new and a header present gives
                        // notifyItemRangeInserted(11, 7).
                        adapter.notifyItemRangeInserted(preSize, newList.size() + 1);
                    } else {
                        adapter.notifyItemRangeInserted(preSize + 1, newList.size() + 1);
                    }
                }
                updateLoadState();
                // The page number only advances after a page has been handled, so a failed request
                // retries the same page.
                pageIndex++;
            } else {
                // An empty first page. The main adapter shows its own empty state, while a tag
                // page shows the no-data container over an empty list. Load-more is turned off,
                // since there is nothing to continue from.
                if (isRefresh) {
                    // 第一页即无数据
                    if(adapter instanceof BasePagerRecommendationAdapter) {
                        ((BasePagerRecommendationAdapter) adapter).showLoadingState(true);
                    } else {
                        ViewUtil.show(noDataContainer);
                        ViewUtil.hide(contentRecyclerView);
                        contentList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishRefresh();
                    contentLoaded = true;
                } else {
                    // 加载更多
                    if(adapter instanceof BasePagerRecommendationAdapter) {
                        ((BasePagerRecommendationAdapter) adapter).hideListDefaultView();
                    }
                    refreshLayout.setEnableLoadMore(true);
                    updateLoadState();
                    pageIndex++;
                }
            }
        }
    }

    /**
     * With no more pages, the end-of-list footer is shown, except on the main adapter while its
     * default placeholder view exists. While more pages remain, the footer stays hidden.
     */
    private void updateLoadState() {
        if (!hasNext) {
            if(adapter instanceof BasePagerRecommendationAdapter) {
                if(((BasePagerRecommendationAdapter) adapter).getListDefaultView() == null) {
                    adapter.showFooter();
                } else {
                    adapter.hideFooter();
                }
            } else {
                adapter.showFooter();
            }
        } else {
            adapter.hideFooter();
        }
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        // Runs before the views are built. tagCode must be set here for createAdapter and
        // initWidgets to choose the right mode.
        tagCode = arguments.getString("mTagCode");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Each retry button hides its placeholder only when autoRefresh accepted the request.
        // Otherwise the placeholder stays so the user can tap it again.
        if (v.getId() == R.id.common_error_confirm) {
            if (refreshLayout.autoRefresh()) {
                ViewUtil.hide(errorContainer);
            }

        } else if (v.getId() == R.id.common_no_network_confirm) {
            if (refreshLayout.autoRefresh()) {
                ViewUtil.hide(noNetworkContainer);
            }
        } else if(v.getId() == R.id.go_recommendation_tv_classify) {
            // The classify button toggles the popup. It only opens once modules have been bound.
            if(classifyPopup != null && classifyPopup.isShowing()) {
                classifyPopup.dismiss();
            } else {
                if(moduleList != null && moduleList.size() > 0) {
                    showClassifyPopup();
                }
            }
        } else if(v.getId() == R.id.go_recommendation_tv_search) {
            SendDataUtil.click("Z001005",null, TrackParams.of("0"));
            openSearch();
        }
    }

    private void openSearch() {
        Router.build("/go/search").navigation();
    }

    private void showClassifyPopup() {
        // A new popup and adapter are built each time it opens. They show the whole moduleList in
        // a four-column grid.
        View inflate = LayoutInflater.from(_mActivity).inflate(R.layout.go_pop_tag_choose, null);
        final RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.go_pop_tag_choose_rv);
        classifyPopup = new PopupWindow(_mActivity);
        recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 4));
        final ContentModulesAdapter contentModulesAdapter = new ContentModulesAdapter(_mActivity, moduleList);
        contentModulesAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<GoFormatResponsiveModuleDTO>() {
            @Override
            public void onItemClick(View view, int position, GoFormatResponsiveModuleDTO goFormatResponsiveModuleDTO) {
                // A tap opens the module's link and closes the popup, which runs the dismiss
                // listener below.
                BasePagerFragment.this.onModuleClick(goFormatResponsiveModuleDTO);
                classifyPopup.dismiss();
            }
        });
        recyclerView.setAdapter(contentModulesAdapter);
        classifyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppLog.d(logTag,"onDismiss: ");
                // After a dismissal the button stays disabled for 200 ms, then gets its
                // classification icon back. A touch on the button that closed the popup by outside
                // touch therefore does not reopen it at once.
                classifyTextView.setEnabled(false);
                classifyTextView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        classifyTextView.setEnabled(true);
                        Drawable drawable = getResources().getDrawable(R.drawable.go_101_ic_classification);
                        classifyTextView.setDrawable(2, drawable, ViewUtil.dpToPx(16), ViewUtil.dpToPx(16));
                    }
                },200);
            }
        });
        // Outside touches are allowed, with a fully transparent background drawable set alongside,
        // so tapping outside the popup closes it.
        classifyPopup.setOutsideTouchable(true);
        classifyPopup.setAnimationStyle(R.style.go_anim_popwindow);
        classifyPopup.setContentView(inflate);
        classifyPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        classifyPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        classifyPopup.setBackgroundDrawable(new ColorDrawable(0x0));

        // 计算偏移量
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the grid has been measured. The grid starts one full height above its
                // slot, then a 200 ms linear animation brings topMargin to 0. Example: height 300
                // at ratio 0.5 gives a top margin of -150.
                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                final int height = recyclerView.getHeight();
                layoutParams.topMargin = -height;
                recyclerView.setLayoutParams(layoutParams);

                final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        final Float ratio = (Float) animation.getAnimatedValue();
                        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                        layoutParams.topMargin = (int) ((-height) + height * ratio);
                        recyclerView.setLayoutParams(layoutParams);
                    }
                });
                animator.start();
            }
        });

        // Anchored below the search bar. While the popup is open, the button shows the filter
        // icon.
        classifyPopup.showAsDropDown(searchLayout);
        // 显示时点击分类按钮变化图标
        Drawable drawable = getResources().getDrawable(R.drawable.go_101_ic_filter);
        classifyTextView.setDrawable(2, drawable, ViewUtil.dpToPx(16), ViewUtil.dpToPx(16));
    }

    private void onModuleClick(GoFormatResponsiveModuleDTO goFormatResponsiveModuleDTO) {
        // A null module is ignored. Otherwise the click is tracked with the module name and its
        // forward URL is opened through GoRouter.
        if(goFormatResponsiveModuleDTO == null) {
            return;
        }
        SendDataUtil.click("Z001013",null, TrackParams.of(goFormatResponsiveModuleDTO.getModuleName()));
        GoRouter.open(getActivity(), goFormatResponsiveModuleDTO.getForwardURL());
    }

    @Override
    protected void initWidgets() {
        containerLayout = (TouchControlRelativeLayout) findView(R.id.go_recommendation_rl_container);
        refreshLayout = (UXSmartRefreshLayout) findView(R.id.go_recommendation_srl);
        setRefreshListener();

        // The no-more-data text is replaced by an empty string, so the footer shows no caption at
        // the end.
        GoSimpleFooter loadFooter = (GoSimpleFooter) refreshLayout.getRefreshFooter();
        if (loadFooter != null) {
            loadFooter.setNoMoreDataResId(R.string.go_empty_string);
        }

        contentRecyclerView = (GoTouchControlLinkedRecyclerView) findView(R.id.go_recommendation_recyclerview);
        searchLayout = (RelativeLayout) findView(R.id.go_recommendation_rl_search);
        searchTextView = (DrawableTextView) findView(R.id.go_recommendation_tv_search);
        classifyTextView = (DrawableTextView) findView(R.id.go_recommendation_tv_classify);
        scrollView = (ScrollView) findView(R.id.go_recommendation_sv);
        gradientView = findView(R.id.go_recommendation_view_gradient);
        solidView = findView(R.id.go_recommendation_view_solid);

        searchTextView.setOnClickListener(this);
        classifyTextView.setOnClickListener(this);
        if (TextUtils.isEmpty(tagCode)) {
            ViewUtil.show(searchLayout, scrollView);
            // The decoration spaces items 4 dp across the 2 spans. A tag page uses list padding
            // instead.
            contentRecyclerView.addItemDecoration(new StaggeredItemDecoration(ViewUtil.dpToPx(4), 2));
            contentRecyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
            Drawable drawable = getResources().getDrawable(R.drawable.go_101_ic_classification);
            classifyTextView.setDrawable(2, drawable, ViewUtil.dpToPx(16), ViewUtil.dpToPx(16));
            // Posted so the container has its measured height, which solidView then copies.
            containerLayout.post(new Runnable() {
                @Override
                public void run() {
                    final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) solidView.getLayoutParams();
                    layoutParams.height = containerLayout.getHeight();
                    solidView.setLayoutParams(layoutParams);
                }
            });

            // BasePagerRecommendationAdapter的错误提示内置，这里需特殊处理
            if(adapter instanceof BasePagerRecommendationAdapter) {
                ((BasePagerRecommendationAdapter) adapter).setOnErrorListViewClickListener(new BasePagerRecommendationAdapter.RetryListener() {
                    @Override
                    public void onRetry() {
                        requestContent(true);
                    }
                });
            }

        } else {
            ViewUtil.hide(searchLayout, scrollView);
            int strokeWidth = ViewUtil.dpToPx(4);
            contentRecyclerView.setPadding(strokeWidth, 0, strokeWidth, 0);
            contentRecyclerView.setBackgroundColor(getResources().getColor(R.color.base_bg));
        }

        contentRecyclerView.setLayoutManager(layoutManager);
        contentRecyclerView.setAdapter(adapter);
        // GAP_HANDLING_NONE stops the layout manager from rebalancing columns by itself. The
        // scroll-state listener below does it explicitly near the top.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        contentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 停止或惯性滚动时，顶部条目可见则重新分配列
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    int[] itemPositions = new int[2];
                    layoutManager.findFirstVisibleItemPositions(itemPositions);
                    for (int itemPosition : itemPositions) {
                        if (itemPosition <= 2 && itemPosition >= 0) {
                            layoutManager.invalidateSpanAssignments();
                        }
                    }
                }
            }
        });
        noDataContainer = findView(R.id.common_no_serverdata_container);
        errorContainer = findView(R.id.common_error_container);
        findView(R.id.common_error_confirm).setOnClickListener(this);
        noNetworkContainer = findView(R.id.common_no_network_container);
        findView(R.id.common_no_network_confirm).setOnClickListener(this);

        contentRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Prefetch trigger. While scrolling down with more pages left, a load starts once any
        // column's last visible position reaches contentList.size() - 5. Example: 20 items with a
        // last visible position of 15 loads the next page. Repeat calls are dropped by the loading
        // flag.
        contentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] lastPositions = layoutManager.findLastVisibleItemPositions(null);
                for (int i = 0; i < lastPositions.length; i++) {
                    if (lastPositions[i] >= contentList.size() - 5
                            && hasNext
                            && dy > 0) {
                        loadNextPage();
                    }
                }
            }
        });
        // Reports 1 once any column's first fully visible item is at position 10 or later, and 0
        // otherwise. When no item is fully visible (both -1), the previous state is kept.
        contentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if(swapStateListener != null) {
                    int[] itemPositions = new int[2];
                    layoutManager.findFirstCompletelyVisibleItemPositions(itemPositions);
                    for(int itemPosition : itemPositions) {
                        if(itemPosition >= 10) {
                            swapStateListener.onSwapStateChanged(1);
                            scrollState = 1;
                            return;
                        }
                    }
                    if(itemPositions[0] == -1 && itemPositions[1] == -1) {
                        return;
                    }
                    swapStateListener.onSwapStateChanged(0);
                    scrollState = 0;
                }
            }
        });

        // Runs last, because it needs the adapter, layoutManager and list in place to attach the
        // header and its scroll listener.
        initHeaderView();
    }

    private View solidView;
    /**
     * Reused on every scroll event to avoid an allocation each frame.
     */
    private Rect visibleRect = new Rect();

    /**
     * Only the main page builds a header. A tag page has no banner or module adapters, and code
     * that uses them checks for null.
     */
    private void initHeaderView() {
        if (TextUtils.isEmpty(tagCode)) {
            headerView = LayoutInflater.from(_mActivity).inflate(R.layout.go_basepager_header_view, null);
            banner = (CustomBanner) headerView.findViewById(R.id.go_base_pager_header_vp_container);
            verticalRecyclerView = (RecyclerView) headerView.findViewById(R.id.go_base_pager_header_rv_vertical_container);
            horizontalRecyclerView = (RecyclerView) headerView.findViewById(R.id.go_base_pager_header_rv_horizontal_container);
            horizontalScrollView = (HorizontalScrollView) headerView.findViewById(R.id.go_base_pager_header_hsv_container);
            pointsLoadingView = (GoPointsLoadingView) headerView.findViewById(R.id.go_base_pager_header_plv);
            pointsLoadingView.setRetryListener(new GoPointsLoadingView.RetryListener() {
                @Override
                public void onRetry() {
                    // Retrying from the module error view only reloads modules.
                    loadModules();
                }
            });
            pointsLoadingView.setErrorImgAndTextTop(ViewUtil.dpToPx(50f), ViewUtil.dpToPx(92f));
            // The banner keeps a 120:375 ratio to the screen width. Example: a 1080 px wide screen
            // gives 345 px. The gradient starts just under it.
            int baseHeight = (int) (120f * screenWidth / 375);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
            layoutParams.height = baseHeight;
            banner.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams gredientParams = (LinearLayout.LayoutParams) gradientView.getLayoutParams();
            gredientParams.topMargin = baseHeight;
            gradientView.setLayoutParams(gredientParams);

            banner.setBannerStyle(1);
            banner.setImageLoader(new ImageShowerLoader());
            banner.setAutoPlay(true);
            banner.setDelayTime(3000);
            banner.setIndicatorGravity(6);
            banner.setSelectedIndicatorRes(R.drawable.go_green_radius)
                    .setUnselectedIndicatorRes(R.drawable.go_white_radius);

            // Top modules sit in a vertical four-column grid. The rest go in a horizontal grid
            // with two rows.
            verticalRecyclerView.setLayoutManager(new GridLayoutManagerPlus(_mActivity, 4, GridLayoutManager.VERTICAL, false));
            topModulesAdapter = new ContentModulesAdapter(_mActivity, topModules);
            verticalRecyclerView.setAdapter(topModulesAdapter);

            horizontalRecyclerView.setLayoutManager(new GridLayoutManagerPlus(_mActivity, 2, GridLayoutManager.HORIZONTAL, false));
            secondaryModulesAdapter = new ContentModulesAdapter(_mActivity, secondaryModules);
            horizontalRecyclerView.setAdapter(secondaryModulesAdapter);

            topModulesAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object o) {
                    BasePagerFragment.this.onModuleClick((GoFormatResponsiveModuleDTO) o);
                }
            });
            secondaryModulesAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object o) {
                    BasePagerFragment.this.onModuleClick((GoFormatResponsiveModuleDTO) o);
                }
            });
            // After this, adapter position 0 is the header and data row i sits at position i + 1.
            // The +1 offsets elsewhere depend on this.
            adapter.setHeaderView(headerView);

            searchMarginMin = ViewUtil.dpToPx(20f);
            searchMarginMax = ViewUtil.dpToPx(92f);
            contentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                int[] positions = new int[2];

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Three cases. If neither column's first visible item is the header, the bar
                    // is fully solid. If the header's visible top is 0, the bar is fully
                    // transparent. Otherwise the bar fades by visibleRect.top / headerHeight.
                    // Example: a top of 150 in a 600 px header gives 0.25. The background
                    // ScrollView is moved by the same offset.
                    headerView.getLocalVisibleRect(visibleRect);
                    layoutManager.findFirstVisibleItemPositions(positions);
                    if (positions[0] != 0 && positions[1] != 0) {
                        applySolidSearchBar();
                        scrollView.scrollTo(0, headerHeight);
                    } else if (visibleRect.top == 0) {
                        applyTransparentSearchBar();
                        scrollView.scrollTo(0, 0);
                    } else {
                        double ratio = ((visibleRect.top * 1.0) / headerHeight);
                        AppLog.d("TTTT", "OnScrolled " + ratio);
                        // Skips the fade for a negative ratio.
                        if(ratio >= 0) {
                            updateHeaderAlpha(ratio);
                        }
                        scrollView.scrollTo(0, visibleRect.top);
                    }
                }
            });

            // Posted because the header's height is only known after layout.
            headerView.post(new Runnable() {
                @Override
                public void run() {
                    resizeGradientView();
                }
            });
            // Cached banners, modules and cards are shown while network requests are still
            // pending.
            loadCachedData();
        }
    }

    /**
     * Binds the three cached payloads independently. Each sets its has*Data flag, which
     * checkEmptyState and the error paths read. A cache that is empty or fails to parse leaves
     * that part as it was.
     */
    private void loadCachedData() {
        String adCacheData = AdPreferences.getAdCache();
        if (!TextUtils.isEmpty(adCacheData) && banner != null) {
            bannerUris.clear();
            List<GoActivityAdDTO> goActivityAdDTOS = JsonUtil.parseArray(adCacheData, GoActivityAdDTO.class);
            if (goActivityAdDTOS != null) {
                hasBannerData = true;
                // A cached empty ad list shows the placeholder image with click handling removed.
                if (goActivityAdDTOS.size() == 0) {
                    bannerUris.add(UriUtil.getUriForResourceId(R.drawable.go_101_img_normal));
                    banner.setOnBannerListener((OnBannerListener) null);
                } else {
                    bindBannerData(goActivityAdDTOS);
                }
                banner.setImages(bannerUris);
                banner.start();
            }
        } else {
            hasBannerData = false;
        }

        String cachedModuleData = AdPreferences.getModuleCache();
        // Module data is only bound when the header grids exist, which is on the main page.
        if (!TextUtils.isEmpty(cachedModuleData) && topModulesAdapter != null) {
            final List<GoFormatResponsiveModuleDTO> cachedModuleList = JsonUtil.parseArray(cachedModuleData, GoFormatResponsiveModuleDTO.class);
            hasModuleData = cachedModuleList != null;
            if (cachedModuleList != null) {
                bindModules(cachedModuleList);
            }
        } else {
            hasModuleData = false;
        }

        String cachedListString = AdPreferences.getContentCache();
        if (!TextUtils.isEmpty(cachedListString)) {
            GoFormatContentListDTO cachedData = JsonUtil.parseObject(cachedListString, GoFormatContentListDTO.class);
            if (cachedData != null && cachedData.getContentList() != null) {
                ArrayList<GoFormatContentDTO> cachedContentList = cachedData.getContentList();
                // hasContentData is set whenever a cached list exists, even if filtering leaves it
                // empty.
                hasContentData = true;
                contentList.clear();
                contentList.addAll(filterContentList(cachedContentList));
                // Assumes the header offset of 1.
                adapter.notifyItemRangeChanged(1, contentList.size() + 1);
            } else {
                hasContentData = false;
            }
        } else {
            hasContentData = false;
        }
    }

    private void updateHeaderAlpha(double ratio) {
        // Alpha is 245 × ratio, taken as a byte and written as two hex digits in front of white.
        // Example: ratio 0.5 gives 122, so "#7AFFFFFF".
        int alpha = (int) (245 * ratio) & 0xFF;
        String alphaStr = String.format("%02x", alpha);
        alphaStr = "#" + alphaStr.toUpperCase() + "FFFFFF";
        searchLayout.setBackgroundColor(Color.parseColor(alphaStr));
        classifyTextView.setAlpha((float) ratio);
        // The search field's end margin grows from searchMarginMin toward searchMarginMax, making
        // room for the classify button as it fades in. The button stays disabled until the bar is
        // fully solid.
        int baseMarginStart = (int) ((searchMarginMax - searchMarginMin) * ratio) + searchMarginMin;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchTextView.getLayoutParams();
        layoutParams.setMarginEnd(baseMarginStart);
        searchTextView.setLayoutParams(layoutParams);
        classifyTextView.setEnabled(false);
    }

    /**
     * Header scrolled away: opaque white bar, widest end margin, and the classify button fully
     * visible and clickable.
     */
    private void applySolidSearchBar() {
        searchLayout.setBackgroundColor(whiteColor);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchTextView.getLayoutParams();
        layoutParams.setMarginEnd(searchMarginMax);
        searchTextView.setLayoutParams(layoutParams);
        classifyTextView.setAlpha(1.0f);
        classifyTextView.setEnabled(true);
    }

    /**
     * Header at rest: transparent bar, narrow end margin, and the classify button hidden and
     * disabled. reloadAll, loadPage and scrollToTop call this together with resetting scrollView.
     */
    private void applyTransparentSearchBar() {
        searchLayout.setBackgroundColor(transparentColor);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchTextView.getLayoutParams();
        layoutParams.setMarginEnd(searchMarginMin);
        searchTextView.setLayoutParams(layoutParams);
        classifyTextView.setAlpha(0.0f);
        classifyTextView.setEnabled(false);
    }

    /**
     * Requests the module list. A non-null list is cached and bound. A null payload hides the
     * loading view and gradient. A failure only shows the error view when nothing is bound yet.
     */
    private void loadModules() {
        ApiClient.GoApiService.getModules().bind(this).execute(new ApiCallback<ResponsiveModuleListDTO>() {
            @Override
            protected void onCCSuccess(ResponsiveModuleListDTO data) {
                handleModuleResult(data);
            }

            protected void handleModuleResult(ResponsiveModuleListDTO data) {
                if (data != null) {
                    List<GoFormatResponsiveModuleDTO> moduleInfos = data.getModuleInfos();
                    if (moduleInfos != null) {
                        AdPreferences.saveModuleCache(JSONArray.toJSONString(moduleInfos));
                        hasModuleData = true;
                        bindModules(moduleInfos);
                    }
                } else {
                    // Same compact layout bindModules uses for an empty list.
                    ViewUtil.show(horizontalScrollView);
                    ViewUtil.hide(pointsLoadingView);
                    ViewUtil.hide(gradientView);
                    horizontalScrollView.setPadding(0, ViewUtil.dpToPx(4), 0, ViewUtil.dpToPx(4));
                }

            }

            @Override
            protected void onFailed(int code, String errorMsg) {
                super.onFailed(code, errorMsg);
                // Modules from cache or an earlier load stay visible when a reload fails. Only an
                // empty header shows the error view and sets moduleLoadFailed.
                if(!hasModuleData) {
                    moduleList.clear();
                    topModules.clear();
                    secondaryModules.clear();
                    topModulesAdapter.notifyDataSetChanged();
                    secondaryModulesAdapter.notifyDataSetChanged();
                    moduleLoadFailed = true;
                    ViewUtil.show(pointsLoadingView);
                    ViewUtil.hide(horizontalScrollView);
                    pointsLoadingView.showError();
                }

            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // The module rows change the header's height, so the gradient and headerHeight are
                // measured again after layout.
                if (headerView != null) {
                    headerView.post(new Runnable() {
                        @Override
                        public void run() {
                            resizeGradientView();
                        }
                    });
                }
                checkEmptyState();
            }
        });
    }

    /**
     * Splits the modules into the first eight and the rest. Example: 11 modules give 8 in the top
     * grid and 3 in the horizontal strip, while 5 give 5 and 0.
     */
    private void bindModules(List<GoFormatResponsiveModuleDTO> moduleInfos) {
        ViewUtil.show(horizontalScrollView);
        topModules.clear();
        secondaryModules.clear();
        moduleList.clear();
        moduleList.addAll(moduleInfos);
        int moduleSize = moduleList.size();
        int topSize = moduleSize > 8 ? 8 : moduleSize;
        int secondarySize = 0;
        for (int i = 0; i < topSize; i++) {
            topModules.add(moduleList.get(i));
        }
        if(moduleSize > 8) {
            secondarySize = moduleSize - 8;
        }
        for (int i = 0; i < secondarySize; i++) {
            secondaryModules.add(moduleInfos.get(i + 8));
        }
        topModulesAdapter.notifyDataSetChanged();
        secondaryModulesAdapter.notifyDataSetChanged();
        // No modules: the gradient and loader are hidden and the strip gets 4 dp padding.
        // moduleLoadFailed is only cleared in the non-empty branch.
        if (moduleList.size() == 0) {
            gradientView.setVisibility(View.GONE);
            ViewUtil.hide(pointsLoadingView);
            ViewUtil.hide(gradientView);
            horizontalScrollView.setPadding(0, ViewUtil.dpToPx(4), 0, ViewUtil.dpToPx(4));
        } else {
            moduleLoadFailed = false;
            horizontalScrollView.setPadding(0, ViewUtil.dpToPx(10), 0, ViewUtil.dpToPx(10));
            ViewUtil.hide(pointsLoadingView);
            ViewUtil.show(gradientView);
            pointsLoadingView.showContent();
        }
    }

    /**
     * Also stores headerHeight for the scroll fade. The gradient covers the header minus 120 dp.
     * Example: with a 320 dp header it is 200 dp tall.
     */
    private void resizeGradientView() {
        headerHeight = headerView.getHeight();
        ViewGroup.LayoutParams layoutParams = gradientView.getLayoutParams();
        layoutParams.height = headerHeight - ViewUtil.dpToPx(120f);
        gradientView.setLayoutParams(layoutParams);
    }

    private void checkEmptyState() {
        // 所有接口均失败且无缓存数据时显示错误占位
        if(TextUtils.isEmpty(tagCode) && contentLoadFailed && moduleLoadFailed && adLoadFailed
                && !hasContentData && !hasModuleData && !hasBannerData) {
            ViewUtil.hide(contentRecyclerView);
            ViewUtil.show(errorContainer);
        }
    }

    private void setRefreshListener() {
        refreshLayout.setOnStatusChangeListener(new UXSmartRefreshLayout.StatusChangeListener() {
            @Override
            public void onRefreshRequested(RefreshLayout refreshLayout) {
                // A pull-to-refresh reloads everything. A load-more gesture fetches only the next
                // content page.
                reloadAll();
            }

            @Override
            public void onLoadMoreRequested(RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
    }

    /**
     * On the main page, the failure flags and search bar are reset, then modules, banners and
     * content are all requested without waiting on each other. A tag page only reloads content.
     */
    private void reloadAll() {
        if (TextUtils.isEmpty(tagCode)) {
            adLoadFailed = false;
            moduleLoadFailed = false;
            contentLoadFailed = false;
            scrollView.scrollTo(0, 0);
            applyTransparentSearchBar();
            loadModules();
            loadBanners();
        }
        requestContent(true);
    }

    private void loadBanners() {
        // Passes the device width and 600 to the ads endpoint.
        ApiClient.GoApiService.getAds(DeviceUtil.getWidth(), 600).bind(this).execute(new ApiCallback<List<GoActivityAdDTO>>() {
            @Override
            protected void onCCSuccess(List<GoActivityAdDTO> data) {
                handleAdResult(data);
            }

            protected void handleAdResult(List<GoActivityAdDTO> data) {
                // A non-null list, even an empty one, is cached and counts as banner data. An
                // empty list shows the placeholder with clicks removed.
                if (data != null) {
                    AdPreferences.saveAdCache(JSONArray.toJSONString(data));
                    hasBannerData = true;
                    bannerUris.clear();
                    adLoadFailed = false;
                    if (data.size() == 0) {
                        banner.setOnBannerListener((OnBannerListener) null);
                        bannerUris.add(UriUtil.getUriForResourceId(R.drawable.go_101_img_normal));
                    } else {
                        bindBannerData(data);
                    }
                } else {
                    // 访问成功，但数据错误
                    adLoadFailed = true;
                    if (!hasBannerData) {
                        bannerUris.clear();
                        banner.setOnBannerListener((OnBannerListener) null);
                        bannerUris.add(UriUtil.getUriForResourceId(R.drawable.go_101_img_normal));
                    }
                }

            }

            @Override
            protected void onFailed(int code, String errorMsg) {
                adLoadFailed = true;
                if (!hasBannerData) {
                    bannerUris.clear();
                    banner.setOnBannerListener((OnBannerListener) null);
                    bannerUris.add(UriUtil.getUriForResourceId(R.drawable.go_101_img_normal));
                }
                super.onFailed(code, errorMsg);

            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // The banner is rebuilt unless this attempt failed while earlier data was already
                // showing. In that case the current images stay untouched.
                if (!hasBannerData || !adLoadFailed) {
                    banner.setImages(bannerUris);
                    banner.start();
                }
                checkEmptyState();
            }
        });
    }

    /**
     * Appends URIs to bannerUris, so callers clear it first. Ads without a cover are skipped, and
     * shownAds keeps the same order as the images, so a click's position finds the right ad.
     */
    private void bindBannerData(final List<GoActivityAdDTO> images) {
        final List<GoActivityAdDTO> shownAds = new ArrayList<>();
        for (GoActivityAdDTO adDTO : images) {
            GoFormatCoverDTO cover = adDTO.getCover();
            if (cover != null) {
                Uri uri = UriUtil.parseUriOrNull(cover.url);
                bannerUris.add(uri);
                shownAds.add(adDTO);
            }
        }
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                GoActivityAdDTO goActivityAdDTO = shownAds.get(position);
                if(goActivityAdDTO == null) {
                    return;
                }
                // Every click is tracked. Only a click more than 500 ms after the last opened link
                // navigates.
                SendDataUtil.click("Z001012",null, TrackParams.ofPair(UserSession.getSessionCode(), goActivityAdDTO.getPositionCode()));
                long currentTime = System.currentTimeMillis();
                if(currentTime - lastBannerClickTime > 500) {
                    GoRouter.open(getActivity(), goActivityAdDTO.getForwardURL());
                    lastBannerClickTime = System.currentTimeMillis();
                }
            }
        });
    }

    private void loadNextPage() {
        requestContent(false);
    }

    /**
     * Ignored while a content request runs. On the main page, a one-time layout listener resets
     * the scroll view and search bar after the jump, starts a refresh, then removes itself so
     * later layouts do not refresh again.
     */
    public void scrollToTop() {
        if (contentRecyclerView != null && !loading) {

            if (headerView != null) {
                contentRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        scrollView.scrollTo(0, 0);
                        applyTransparentSearchBar();
                        refreshLayout.autoRefresh();

                        contentRecyclerView.removeOnLayoutChangeListener(this);
                    }
                });
            }

            contentRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public ContentRequestBuilder getListState() {
        return ContentRequestBuilder.builder()
                .hasNext(hasNext)
                .list(CountFormatter.toDetailList(contentList))
                .refreshEnabled(true)
                .loadMoreEnabled(true)
                .build();
    }

    @Override
    public void loadPage(int index, final RecommendationDetailActivity.PageDataCallback pageDataCallback, boolean refresh) {
        listener = pageDataCallback;
        if(refresh) {
            // 下拉刷新，search bar滚到原始位置TransparentSearchBar；上拉加载，search bar当前状态固定
            if (TextUtils.isEmpty(tagCode)) {
                scrollView.scrollTo(0, 0);
                applyTransparentSearchBar();
            }
        }
        requestContent(refresh);
    }

    @Override
    public void release() {
        listener = null;
    }

    @Override
    public void reportEvent(int type, String code) {
        int size = contentList.size();
        for(int i=0; i<size; i++){
            if(code.equals(lastContentCode)){
                continue;
            }
            if(code.equals(contentList.get(i).contentCode)){
                int pos = i;
                if(adapter.getHeaderView() != null) {
                    pos = i + 1;
                }

                applySolidSearchBar();
                layoutManager.scrollToPositionWithOffset(pos, 0);
            }
        }
    }

    @Override
    public void reportDetail(int type, boolean current, int value, int round, String contentCode) {
        int size = contentList.size();
        GoFormatContentDTO contentDTO;
        for(int i=0; i<size; i++){
            contentDTO = contentList.get(i);
            if(contentCode.equals(contentDTO.contentCode)) {
                if(type == 0) {
                    contentDTO.currentUserIsLike = current;
                    contentDTO.stat.like = value;
                } else if(type == 1) {
                    contentDTO.isCollected  = current;
                    contentDTO.stat.collection = value;
                } else if(type == 2) {
                    contentDTO.stat.comment = value;
                }
                int pos = i;
                if(adapter.getHeaderView() != null) {
                    pos = i + 1;
                }
                adapter.notifyItemChanged(pos);
                break;
            }
        }
    }

    @Override
    public void removeRecord(int type, String contentCode) {
        int size = contentList.size();
        for(int i=0; i<size; i++) {
            if(contentCode.equals(contentList.get(i).contentCode)) {
                int pos = i;
                if(adapter.getHeaderView() != null) {
                    pos = i + 1;
                }
                contentList.remove(i);
                adapter.notifyItemRemoved(pos);
                adapter.notifyItemRangeChanged(pos, contentList.size());
                break;
            }
        }
    }

    /**
     * Posts to the default EventBus with this activity attached. Item clicks on type 9 use it when
     * the user is not signed in.
     */
    public void postLoginEvent() {
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setActivity(_mActivity);
        EventBus.getDefault().post(loginEvent);
    }

    /**
     * 过滤存在但不支持的推荐内容
     * @param contentList 原始推荐内容
     */
    private ArrayList<GoFormatContentDTO> filterContentList(ArrayList<GoFormatContentDTO> contentList) {
        ArrayList<GoFormatContentDTO> targetList;
        if(contentList == null) {
            targetList = null;
        } else {
            targetList = new ArrayList();
            for(GoFormatContentDTO contentDTO : contentList) {
                if(contentDTO.contentType == 3
                        || contentDTO.contentType == 1
                        || contentDTO.contentType == 6
                        || contentDTO.contentType == 9
                        || contentDTO.contentType == 5) {
                    targetList.add(contentDTO);
                }
            }
        }
        return targetList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Returns the PointManager taken in initData to the holder.
        PointManagerHolder.getInstance().recycle(pointManager);
    }

    /**
     * Reuses this fragment for another tag. The point manager is reset and everything reloads
     * under the new tag. The adapter and header are not rebuilt, so they keep the mode chosen when
     * the view was created.
     */
    public void switchTag(String tagCode) {
        pointManager.reset();
        this.tagCode = tagCode;
        reloadAll();
    }
}
