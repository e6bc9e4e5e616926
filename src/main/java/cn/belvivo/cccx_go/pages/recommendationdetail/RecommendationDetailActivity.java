/*
 * Shows recommendation posts as a vertical feed that snaps one full-screen page at a time, with
 * video playback and per-post picture pagers. The screen opens in one of two modes. A routed
 * content code gives a single placeholder item that is enriched over the network before the
 * adapter is attached. The start helpers register a LinkedPageListener in a static map and pass
 * its key in the Intent; that listener supplies the list state, loads further pages and receives
 * removals, reports and release. initData relies on handleIntent having filled dataList and
 * selectedIndex, and initWidgets relies on the adapter that initData builds. The scroll listener
 * and the touch listener share the atTop, atBottom and refreshing flags to drive preloading and
 * pull-to-refresh.
 */
package cn.belvivo.cccx_go.pages.recommendationdetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.data.ContentRequestBuilder;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.base.GoApiSubscriber;
import cn.belvivo.cccx_go.dto.ContentAdditionDTO;
import cn.belvivo.cccx_go.dto.FileInfoDTO;
import cn.belvivo.cccx_go.dto.RecommendationDetailDTO;
import cn.belvivo.cccx_go.pages.comment.GoCommentPopupView;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.cccx_go.util.TrackParams;
import cn.belvivo.cccx_go.util.statusbar.StatusBarUtil;
import cn.belvivo.cccx_go.widgets.AliyunVideoPlayerView;
import cn.belvivo.cccx_go.widgets.ScrollControlLinearManager;
import cn.belvivo.cccx_go.widgets.VerticalScrollControlRecyclerView;
import cn.belvivo.cccx_go.widgets.format.FormatDialogs;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.ViewUtil;
import cn.belvivo.embedment.core.SendDataUtil;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.util.AppLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 推荐详情
 */
@Route(path = "/go/player")
public class RecommendationDetailActivity extends BaseActivityGo implements RecommendationDetailAdapter.OnStatChangeListener {

    private static final String TAG = RecommendationDetailActivity.class.getSimpleName();

    /**
     * Filled by the generated injector through Router.inject in onCreate; a non-empty value
     * switches handleIntent to single-item mode.
     */
    @Autowired(name = "contentCode")
    String contentCode; // 动态编码

    /**
     * When set together with contentCode, showComment is turned on and this code is passed to the
     * comment popup of the first attached page.
     */
    @Autowired(name = "forwardCode")
    String forwardCode; // 转发动态编码

    private ImageView backIcon, moreIcon;
    private TextView pullRefreshText;
    private VerticalScrollControlRecyclerView recyclerView;
    /**
     * isOnlyOne disables vertical scrolling, refresh and load-more. refreshing stays true from the
     * moment the pull threshold is reached until the refreshed list has been laid out, and
     * loadMore is blocked while it is set.
     */
    private boolean loadingMore, canRefresh, canLoadMore, refreshing, isOnlyOne;
    /**
     * currentIndex is the page the list last settled on, and selectedIndex is the starting page.
     * pageNumber is the next page to request from the listener.
     */
    private int currentIndex, selectedIndex, pageNumber, touchSlop, screenWidth;
    /**
     * Index of the picture to show first inside the selected post's pager; -1 means none or
     * already applied.
     */
    private volatile int selectPictureIndex;
    /**
     * hasMore holds the negation of the page source's has-more flag, so true here means there is
     * no further page. This is why loadMore requires it to be false and the no-more toast needs it
     * true. atTop and atBottom are set only while a drag starts on the first or last page.
     */
    private boolean atBottom, atTop, hasMore, showComment;
    private PagerSnapHelper snapHelper;
    /**
     * Static and shared by all four start helpers, so a tap on any of them debounces the others.
     */
    private static long lastClickTime;
    /**
     * Passes the page source to the new activity by key instead of through the Intent. The weak
     * reference lets the listener be collected; handleIntent then finds it empty and closes the
     * screen. onDestroy removes the entry.
     */
    private static HashMap<String, WeakReference<LinkedPageListener>> pendingLinkedPages = new HashMap<>();
    private WeakReference<LinkedPageListener> linkedPageListener;
    /**
     * Callback of the most recent page request; the result handlers return early when it is null,
     * and onDestroy clears it.
     */
    private PageDataCallback pendingCallback;
    private String linkedKey;
    private ScrollControlLinearManager layoutManager;
    private RecommendationDetailAdapter adapter;
    private List<RecommendationDetailDTO> dataList;
    /**
     * True from initData until the first child view attaches. It also makes the network receiver
     * ignore broadcasts before then.
     */
    private boolean firstAttach = false;
    /**
     * Players stay in this set after their views detach, so onDestroy releases every player that
     * was ever attached.
     */
    private HashSet<AliyunVideoPlayerView> attachedVideoPlayers = new HashSet<>();
    private FormatDialogs formatPopup;
    private NetworkChangeReceiver networkReceiver;
    private AliyunVideoPlayerView currentVideoPlayer;
    /**
     * Load the next page once the settled position is within five of the end; e.g. with 20 items,
     * settling on 15 triggers it because 15 >= 20 - 5.
     */
    private final int preloadOffset = 5;

    /**
     * Opens the feed at selectedIndex with the listener as page source. A call less than 500 ms
     * after the previous one is ignored but still updates lastClickTime, so rapid repeated taps
     * keep being ignored.
     */
    public static void start(Activity current, @NonNull LinkedPageListener listener, int selectedIndex, int pageNum) {
        if (lastClickTime == 0 || (System.currentTimeMillis() - lastClickTime >= 500)) {
            lastClickTime = System.currentTimeMillis();
            Intent intent = new Intent(current, RecommendationDetailActivity.class);
            // The key is built from the listener's class name and hash code, so starting again
            // with the same listener instance overwrites its earlier entry.
            String linkedKey = listener.getClass().getSimpleName() + "_" + listener.hashCode();
            pendingLinkedPages.put(linkedKey, new WeakReference<>(listener));
            intent.putExtra("linkedKey", linkedKey);
            intent.putExtra("selectedIndex", selectedIndex);
            intent.putExtra("page", pageNum);
            current.startActivity(intent);
        } else {
            lastClickTime = System.currentTimeMillis();
        }
    }

    /**
     * Same as start, but also passes isOnlyOne, which locks the feed to the starting item.
     */
    public static void startOnlyOne(Activity current, @NonNull LinkedPageListener listener, int selectedIndex, int pageNum, boolean isOnlyOne) {
        if (lastClickTime == 0 || (System.currentTimeMillis() - lastClickTime >= 500)) {
            lastClickTime = System.currentTimeMillis();
            Intent intent = new Intent(current, RecommendationDetailActivity.class);
            String linkedKey = listener.getClass().getSimpleName() + "_" + listener.hashCode();
            pendingLinkedPages.put(linkedKey, new WeakReference<>(listener));
            intent.putExtra("linkedKey", linkedKey);
            intent.putExtra("selectedIndex", selectedIndex);
            intent.putExtra("page", pageNum);
            intent.putExtra("isOnlyOne", isOnlyOne);
            current.startActivity(intent);
        } else {
            lastClickTime = System.currentTimeMillis();
        }
    }

    /**
     * Same as start, but also asks for the comment popup to open on the first attached page.
     */
    public static void startWithComment(Activity current, @NonNull LinkedPageListener listener, int selectedIndex, int pageNum, boolean isShowComment) {
        if (lastClickTime == 0 || (System.currentTimeMillis() - lastClickTime >= 500)) {
            lastClickTime = System.currentTimeMillis();
            Intent intent = new Intent(current, RecommendationDetailActivity.class);
            String linkedKey = listener.getClass().getSimpleName() + "_" + listener.hashCode();
            pendingLinkedPages.put(linkedKey, new WeakReference<>(listener));
            intent.putExtra("linkedKey", linkedKey);
            intent.putExtra("selectedIndex", selectedIndex);
            intent.putExtra("page", pageNum);
            intent.putExtra("isShowComment", isShowComment);
            current.startActivity(intent);
        } else {
            lastClickTime = System.currentTimeMillis();
        }
    }

    /**
     * Same as start, but also passes the picture index that the selected post's pager should open
     * on.
     */
    public static void startWithPicture(Activity current, @NonNull LinkedPageListener listener, int selectedIndex, int pageNum, int selectPictureIndex) {
        if (lastClickTime == 0 || (System.currentTimeMillis() - lastClickTime >= 500)) {
            lastClickTime = System.currentTimeMillis();
            Intent intent = new Intent(current, RecommendationDetailActivity.class);
            String linkedKey = listener.getClass().getSimpleName() + "_" + listener.hashCode();
            pendingLinkedPages.put(linkedKey, new WeakReference<>(listener));
            intent.putExtra("linkedKey", linkedKey);
            intent.putExtra("selectedIndex", selectedIndex);
            intent.putExtra("page", pageNum);
            intent.putExtra("selectPictureIndex", selectPictureIndex);
            current.startActivity(intent);
        } else {
            lastClickTime = System.currentTimeMillis();
        }
    }

    /**
     * Injection runs before super.onCreate so the routed fields are in place before any base-class
     * setup.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Router.inject(this);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommendationdetail;
    }

    @Override
    protected int getCenterMessageRes() {
        return 0;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initListeners() {}

    /**
     * Builds the adapter over the list prepared by handleIntent; the cast holds because
     * handleIntent assigns only ArrayList instances. The listener-taking constructor is used only
     * when a linked listener was found.
     */
    @Override
    protected void initData() {
        currentIndex = selectedIndex;
        screenWidth = DeviceUtil.getWidth();
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        firstAttach = true;
        snapHelper = new PagerSnapHelper();
        if (null != linkedPageListener) {
            adapter = new RecommendationDetailAdapter((RecommendationDetailActivity) activity, (ArrayList<RecommendationDetailDTO>) dataList, linkedPageListener, selectedIndex);
        } else {
            adapter = new RecommendationDetailAdapter((RecommendationDetailActivity) activity, (ArrayList<RecommendationDetailDTO>) dataList, selectedIndex);
        }
    }

    @Override
    protected View[] getClickableViews() {
        return new View[]{moreIcon, backIcon};
    }

    /**
     * Registers the connectivity receiver that onDestroy unregisters, pushes the back and more
     * icons below the status bar (24 dp and 20 dp), and wires the list listeners.
     */
    @Override
    protected void initWidgets() {
        registerNetworkReceiver();
        pullRefreshText = (TextView) findView(R.id.tv_pull_refresh);
        backIcon = (ImageView) findView(R.id.go_recommendation_detail_iv_back);
        moreIcon = (ImageView) findView(R.id.go_recommendation_detail_iv_more);

        int statusBarHeightOne = StatusBarUtil.getStatusBarHeight((Context) this);
        RelativeLayout.LayoutParams backIconParams = (RelativeLayout.LayoutParams) backIcon.getLayoutParams();
        backIconParams.topMargin = ViewUtil.dpToPx(24F) + statusBarHeightOne;
        backIcon.setLayoutParams(backIconParams);
        RelativeLayout.LayoutParams moreIconParams = (RelativeLayout.LayoutParams) moreIcon.getLayoutParams();
        moreIconParams.topMargin = statusBarHeightOne + ViewUtil.dpToPx(20F);
        moreIcon.setLayoutParams(moreIconParams);

        recyclerView = (VerticalScrollControlRecyclerView) findView(R.id.go_recommendation_detail_rv);
        //设置布局管理器
        layoutManager = new ScrollControlLinearManager(context, RecyclerView.VERTICAL, false);
        // In single-item mode the vertical scrolling is switched off.
        if (isOnlyOne) {
            layoutManager.setScrollEnabled(false);
        } else {
            layoutManager.setScrollEnabled(true);
        }
        // 图片适配
        adapter.setOnPicUpdateListener(new RecommendationDetailAdapter.OnPicUpdateListener() {
            @Override
            public void onPicUpdated(int position, RecommendationDetailAdapter.PicViewHolder holder) {
                // Applies the requested picture once, for the starting post only: the pager
                // scrolls by the screen width times the index, e.g. index 2 on a 1080 px screen
                // scrolls 2160 px. The index is then reset to -1 so later rebinds leave the pager
                // alone.
                if (position == selectedIndex && selectPictureIndex != -1) {
                    if (selectPictureIndex != -1) {
                        holder.mViewPager.scrollBy(DeviceUtil.getWidth() * selectPictureIndex, 0);
                        adapter.updateIndicator(selectPictureIndex, holder.mLlIndicator);
                        selectPictureIndex = -1;
                    }
                }
            }
        });
        adapter.setOnStatChangeListener(this);
        //设置Adapter
        recyclerView.setLayoutManager(layoutManager);
        // In single-item mode the adapter is attached only after attachPresenter has merged the
        // content's additional info into the placeholder.
        if (!TextUtils.isEmpty(contentCode)) {
            attachPresenter();
        } else {
            recyclerView.setAdapter(adapter);
        }
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(view);
                AppLog.d(TAG, "onChildViewAttachedToWindow:" + recyclerView.indexOfChild(view) + "----" + holder);
                // Runs only for the first attached page. It marks a video holder to autoplay and
                // makes its player current, and opens the comment popup when requested.
                if (firstAttach) {
                    firstAttach = false;
                    if (holder instanceof RecommendationDetailAdapter.VideoViewHolder) {
                        ((RecommendationDetailAdapter.VideoViewHolder) holder).mAutoPlay = true;
                        currentVideoPlayer = ((RecommendationDetailAdapter.VideoViewHolder) holder).mVideoPlayer;
                    }
                    if (showComment) {
                        ((RecommendationDetailAdapter.CommonLayerHolder) holder).mCommonLayer.showCommentPopup(forwardCode);
                    }
                }
                // Each attached common-layer holder is bound to the item at currentIndex, not to
                // its own adapter position, and then started.
                if (holder instanceof RecommendationDetailAdapter.CommonLayerHolder) {
                    if (null != dataList) {
                        if (currentIndex < dataList.size()) {
                            ((RecommendationDetailAdapter.CommonLayerHolder) holder).update(dataList.get(currentIndex));
                            ((RecommendationDetailAdapter.CommonLayerHolder) holder).onStart();
                        }
                    }
                }
                // Tracks the player so onDestroy can release it.
                if (holder instanceof RecommendationDetailAdapter.VideoViewHolder) {
                    RecommendationDetailAdapter.VideoViewHolder videoViewHolder = (RecommendationDetailAdapter.VideoViewHolder) holder;
                    attachedVideoPlayers.add(videoViewHolder.mVideoPlayer);
                    AppLog.log("TTTT", "onChildViewAttachedToWindow: " + CountFormatter.format(videoViewHolder.mStatus) + "-----" + videoViewHolder.mVideoPlayer.hashCode() + "----" + videoViewHolder.getAdapterPosition() + "----" + refreshing);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // On detach a video page is reset to its cover and its URL is prepared again, so
                // returning to it starts from the cover without playback. Common layers are torn
                // down.
                RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(view);
                AppLog.d(TAG, "onChildViewDetachedFromWindow:" + recyclerView.indexOfChild(view) + "----" + holder);
                if (holder instanceof RecommendationDetailAdapter.VideoViewHolder) {
                    RecommendationDetailAdapter.VideoViewHolder videoViewHolder = (RecommendationDetailAdapter.VideoViewHolder) holder;
                    AppLog.log("TTTT", "onChildViewDetachedFromWindow: " + CountFormatter.format(videoViewHolder.mStatus) + "-----" + videoViewHolder.mVideoPlayer.hashCode() + "----" + videoViewHolder.getAdapterPosition());
                    videoViewHolder.mVideoPlayer.reset();
                    videoViewHolder.mAutoPlay = false;
                    ViewUtil.hide(videoViewHolder.mVideoPlayer.getPlayerView());
                    ViewUtil.show(videoViewHolder.mIvCover);
                    videoViewHolder.prepare(videoViewHolder.url);
                    videoViewHolder.hideNoWifi();
                    videoViewHolder.onVideoDestroy();
                }
                if (holder instanceof RecommendationDetailAdapter.CommonLayerHolder) {
                    ((RecommendationDetailAdapter.CommonLayerHolder) holder).onDestroy();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newStatus) {
                AppLog.log(TAG, "onScrollStateChanged newStatus:" + newStatus + " ,recyclerView==mRecyclerView"
                        + (RecommendationDetailActivity.this.recyclerView == recyclerView)
                        + " mRecyclerView=" + RecommendationDetailActivity.this.recyclerView + " ,recyclerView=" + recyclerView);
                // This is read for every state; it is -1 while no page is fully visible, such as
                // in the middle of a snap.
                int newPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // At rest the edge flags are cleared, and the faded icons are restored unless a
                // refresh is running.
                if (newStatus == RecyclerView.SCROLL_STATE_IDLE) {
                    atTop = false;
                    atBottom = false;
                    if (!refreshing) {
                        if (backIcon.getAlpha() != 1F) {
                            initViews();
                        }
                    }
                    // Acts only when the list settles on a different page. For example, moving
                    // from 3 to 4 reports a view of item 4, sends the show event, starts its video
                    // if it has one, shows any stored error message, and checks the preload
                    // threshold.
                    if (newPosition != -1 && newPosition != currentIndex) {
                        AppLog.log(TAG, "onScrollStateChanged position:" + newPosition);
                        currentIndex = newPosition;
                        if (!CollectionUtils.isEmpty(dataList)) {
                            reportView(dataList.get(currentIndex).getContentCode());
                        }
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(newPosition);
                        RecommendationDetailDTO recommendationDetailDTO = dataList.get(newPosition);
                        SendDataUtil.show("Z002000", null, TrackParams.contentParams(recommendationDetailDTO));
                        // Only a video holder whose item already has video detail gets its player
                        // configured and started here.
                        if (holder instanceof RecommendationDetailAdapter.VideoViewHolder && recommendationDetailDTO.getVideoDetail() != null) {
                            RecommendationDetailAdapter.VideoViewHolder videoViewHolder = (RecommendationDetailAdapter.VideoViewHolder) holder;
                            currentVideoPlayer = videoViewHolder.mVideoPlayer;
                            AppLog.log("TTTT", "onScrollStateChanged: " + CountFormatter.format(videoViewHolder.mStatus) + "----" + videoViewHolder.mVideoPlayer.hashCode() + "----" + videoViewHolder.getAdapterPosition());
                            videoViewHolder.setPlayerConfig(recommendationDetailDTO);
                            ViewUtil.show(videoViewHolder.mVideoPlayer.getPlayerView());
                            playVideo(videoViewHolder, recommendationDetailDTO);
                        }
                        if (!TextUtils.isEmpty(recommendationDetailDTO.errorMessage)) {
                            ToastUtil.showMessage(recommendationDetailDTO.errorMessage);
                        }
                        if (newPosition >= dataList.size() - preloadOffset) {
                            loadMore();
                        }
                    }
                } else if (newStatus == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (newPosition == 0) {
                        atTop = true;
                    }
                    if (newPosition == dataList.size() - 1) {
                        atBottom = true;
                    }
                } else {
                    // Settling also clears the edge flags and restores the icons, like the idle
                    // state.
                    atTop = false;
                    atBottom = false;
                    if (!refreshing) {
                        if (backIcon.getAlpha() != 1F) {
                            initViews();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Implements pull-to-refresh and the no-more toast on top of normal scrolling. It returns
        // false so the RecyclerView still receives every event.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            // -1 means there is no baseline yet; the next MOVE only records one.
            private int startY = -1, startX = -1;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = (int) event.getY();
                        startX = (int) event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int currentY = (int) event.getY();
                        int currentX = (int) event.getX();
                        if (startY == -1) {
                            startY = currentY;
                            startX = currentX;
                            break;
                        }
                        // Positive dy means the finger moved down.
                        int dy = currentY - startY; // 正数向下，负数向上

                        // An upward drag on the last page when no further page exists shows the
                        // toast; the 2000 ms cooldown stops it from repeating on every MOVE.
                        if (atBottom && dy < 0 && hasMore && !isOnlyOne
                                && !toastCooldown) {
                            ToastUtil.showMessage(getResources().getString(R.string.go_no_more_load));
                            toastCooldown = true;
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    toastCooldown = false;
                                }
                            }, 2000);
                            break;
                        }
                        if (canRefresh && !isOnlyOne) {
                            if (atTop && !refreshing) {
                                // 0 means only the first page is on screen, so the drag is a pull
                                // beyond the top.
                                int dividend = layoutManager.findLastVisibleItemPosition();
                                AppLog.log("TOUCH_REFRESH", "onTouch: dy" + dy);
                                if (dividend == 0 && dy > 0) {
                                    // Each evaluated MOVE fades the icons by dy / (5 × touchSlop).
                                    // With a touch slop of 16 px the divisor is 80, so from alpha
                                    // 1 a 40 px step gives 0.5 and a second one reaches 0 and
                                    // starts the refresh.
                                    double nextAlpha = backIcon.getAlpha() - (1F * dy / (touchSlop * 5));
                                    AppLog.log("TOUCH_REFRESH", "nextAlpha: " + nextAlpha);
                                    if (nextAlpha <= 0 && !refreshing) {
                                        refreshing = true;
                                        AppLog.log("TOUCH_REFRESH", "isRefreshing: " + refreshing);
                                        backIcon.setAlpha(0F);
                                        moreIcon.setAlpha(0F);
                                        pullRefreshText.setAlpha(1F);
                                        // The refresh loads page 1. If a load-more is in flight,
                                        // or there is no listener, the refresh state is cleared
                                        // at once.
                                        if (!loadingMore && null != linkedPageListener && null != linkedPageListener.get()) {
                                            // The callback for page 1: data goes to
                                            // refreshForContentChange, and an error restores the
                                            // icons and ends the refresh.
                                            pendingCallback = new PageDataCallback() {
                                                @Override
                                                public void onDataLoaded(List<RecommendationDetailDTO> data, boolean hasMoreNextPage) {
                                                    refreshForContentChange(data, hasMoreNextPage);
                                                }

                                                @Override
                                                public void onError(int errno, String message) {
                                                    ToastUtil.showMessage(message);
                                                    initViews();
                                                    refreshing = false;
                                                }
                                            };
                                            linkedPageListener.get().loadPage(1, pendingCallback, true);
                                        } else {
                                            initViews();
                                            refreshing = false;
                                        }
                                    } else {
                                        backIcon.setAlpha((float) nextAlpha);
                                        moreIcon.setAlpha((float) nextAlpha);
                                        pullRefreshText.setAlpha((float) (1 - nextAlpha));
                                    }
                                } else {
                                    // A drag that is not a downward pull from the first page
                                    // restores the icons, unless a refresh is running.
                                    if (!refreshing) {
                                        if (backIcon.getAlpha() != 1F) {
                                            initViews();
                                        }
                                    }
                                }
                                // Clearing the baseline means the next MOVE only sets a new one,
                                // so the fade is measured between every other event.
                                startY = -1;
                                startX = -1;
                                break;
                            }
                            // Outside the top-pull case the baseline follows the finger, so dy is
                            // measured per event.
                            startY = currentY;
                            startX = currentX;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Lifting the finger before the threshold restores the icons; a started
                        // refresh keeps them hidden.
                        if (!refreshing) {
                            if (backIcon.getAlpha() != 1F) {
                                initViews();
                            }
                        }
                        startY = -1;
                        startX = -1;
                        break;
                    default:
                        break;
                }
                return false;
            }

            private boolean toastCooldown;
        };

        recyclerView.setOnTouchListener(touchListener);

        // The snap helper makes each fling settle on exactly one full page.
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.scrollToPosition(selectedIndex);
        // The scroll listener preloads only when the page changes, so a start near the end of the
        // list is checked here instead.
        if (!hasMore && dataList != null) {
            if (selectedIndex >= dataList.size() - preloadOffset) {
                loadMore();
            }
        }
        // The starting page's view is reported here because the scroll listener reports only when
        // the page changes.
        if (!CollectionUtils.isEmpty(dataList)) {
            if (currentIndex < dataList.size()) {
                reportView(dataList.get(currentIndex).getContentCode());
            }
        }
    }

    /**
     * Fetches additional info for the single placeholder built in handleIntent, merges it into
     * item 0 and only then attaches the adapter. A failure runs the base failure handling and
     * closes the screen.
     */
    private void attachPresenter() {
        ApiClient.GoApiService.getContentAddition(contentCode)
                .bind(this)
                .subscribe(new ApiCallback<ContentAdditionDTO>(true) {
                    @Override
                    protected void onCCSuccess(ContentAdditionDTO contentAdditionDTO) {
                        initData(contentAdditionDTO);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        finish();
                    }

                    protected void initData(ContentAdditionDTO info) {
                        dataList.get(0).updateAdditionalInfo(info);
                        recyclerView.setAdapter(adapter);
                    }
                });
    }

    /**
     * Returns the header to its resting state: icons fully visible and the refresh hint hidden.
     */
    private void initViews() {
        backIcon.setAlpha(1F);
        moreIcon.setAlpha(1F);
        pullRefreshText.setAlpha(0F);
    }

    /**
     * Requests the next page only if another page exists, paging is allowed, no load or refresh is
     * running, and the listener is still alive. loadingMore is set before the call so that later
     * settles do not send a second request.
     */
    private void loadMore() {
        if (!hasMore && canLoadMore && !isOnlyOne) {
            if (!loadingMore && !refreshing) {
                if (null != linkedPageListener && null != linkedPageListener.get()) {
                    loadingMore = true;
                    pendingCallback = new PageDataCallback() {
                        @Override
                        public void onDataLoaded(List<RecommendationDetailDTO> data, boolean hasMoreNextPage) {
                            loadMoreForContentChange(data, hasMoreNextPage);
                        }

                        @Override
                        public void onError(int errno, String message) {
                            loadMoreError(errno, message);
                        }
                    };
                    // pageNumber starts at the launch page plus one, e.g. launched from page 2 it
                    // requests page 3.
                    linkedPageListener.get().loadPage(pageNumber, pendingCallback, false);
                }
            }
        }
    }

    /**
     * 加载更多完成
     */
    private void loadMoreForContentChange(List<RecommendationDetailDTO> data, boolean hasMoreNextPage) {
        // A cleared callback means the screen is being destroyed, so a late result is dropped.
        if (pendingCallback == null) {
            return;
        }
        // The next-page flag is stored, inverted, even when the page comes back empty.
        hasMore = !hasMoreNextPage;
        if (data == null || data.size() == 0) {
            return;
        }
        dataList.addAll(data);
        // The inserted range starts at the old size; e.g. 20 items plus a page of 10 notifies
        // positions 20 to 29.
        adapter.notifyItemRangeInserted(dataList.size() - data.size(), data.size());
        pageNumber++;
        loadingMore = false;
    }

    /**
     * Clearing the flag lets the next settle near the end try again.
     */
    private void loadMoreError(int errno, String message) {
        ToastUtil.showMessage(message);
        loadingMore = false;
    }

    /**
     * 刷新数据
     */
    private void refreshForContentChange(List<RecommendationDetailDTO> data, boolean hasMoreNextPage) {
        // Every early exit that keeps the current list also restores the icons and ends the
        // refresh; an empty first page closes the screen because there is nothing left to show.
        if (null == pendingCallback) {
            initViews();
            refreshing = false;
            return;
        }
        hasMore = !hasMoreNextPage;
        if (null == data) {
            initViews();
            refreshing = false;
            return;
        } else if (data.size() == 0) {
            finish();
            return;
        }
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are turned off so the full data swap does not cross-fade; they are
        // restored to 250 ms after the next layout.
        recyclerView.getItemAnimator().setChangeDuration(0);
        // The list reference is replaced, and the adapter is given the same list, so later appends
        // and removals act on the refreshed data.
        this.dataList = data;
        adapter.setDtoList(((ArrayList<RecommendationDetailDTO>) dataList));
        adapter.notifyDataSetChanged();
        // The refresh loaded page 1, so paging resumes at page 2.
        pageNumber = 2;
        initViews();
        // The one-element array lets the inner listener flip the flag. The listener stays
        // registered, but its body runs only on the first layout after the refresh.
        final boolean[] scrollHit = {false};
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (!scrollHit[0]) {
                    layoutManager.scrollToPosition(0);
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(currentIndex);
                    RecommendationDetailDTO recommendationDetailDTO = dataList.get(currentIndex);
                    if (holder instanceof RecommendationDetailAdapter.VideoViewHolder) {
                        RecommendationDetailAdapter.VideoViewHolder videoViewHolder = (RecommendationDetailAdapter.VideoViewHolder) holder;
                        currentVideoPlayer = videoViewHolder.mVideoPlayer;
                        AppLog.log("TTTT", "onRefresh: " + CountFormatter.format(videoViewHolder.mStatus) + "----" + videoViewHolder.mVideoPlayer.hashCode() + "----" + videoViewHolder.getAdapterPosition());
                        ViewUtil.show(currentVideoPlayer.getPlayerView());
                        videoViewHolder.setPlayerConfig(recommendationDetailDTO);
                        playVideo(videoViewHolder, recommendationDetailDTO);
                    }
                    ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
                    recyclerView.getItemAnimator().setChangeDuration(250);
                    scrollHit[0] = true;
                    // refreshing is cleared only here, so loadMore stays blocked until the
                    // refreshed list has been laid out.
                    refreshing = false;
                }
            }
        });
    }

    /**
     * Starts playback when the item already has its file list; otherwise it fetches the missing
     * data first.
     */
    private void playVideo(RecommendationDetailAdapter.VideoViewHolder holder, RecommendationDetailDTO item) {
        if (item.getVideoDetail() != null && item.getVideoDetail().getFileList() != null) {
            startPlayback(holder, item);
        } else {
            prepareVideo(holder, item);
        }
    }

    /**
     * Without file ids, the additional info is fetched first and then the file info; with ids,
     * only the file info is fetched.
     */
    private void prepareVideo(RecommendationDetailAdapter.VideoViewHolder holder, RecommendationDetailDTO item) {
        if (CollectionUtils.isEmpty(item.getFileIds())) {
            loadAdditionInfo(item, holder);
        } else {
            loadFileInfo(item, holder);
        }
    }

    /**
     * Joins the ids with commas and trims the trailing one, e.g. ["a", "b"] becomes "a,b", then
     * requests file info for the screen width and starts playback on success.
     */
    private void loadFileInfo(final RecommendationDetailDTO item, final RecommendationDetailAdapter.VideoViewHolder holder) {
        StringBuilder builder = new StringBuilder();
        for (String fileId : item.getFileIds()) {
            builder.append(fileId).append(",");
        }
        String fileIds = builder.toString();
        if (fileIds.length() > 0) {
            fileIds = fileIds.substring(0, fileIds.length() - 1);
        }
        ApiClient.GoApiService.getFileInfo(fileIds, screenWidth).bind(this).subscribe(new ApiCallback<FileInfoDTO>() {
            @Override
            protected void onCCSuccess(FileInfoDTO fileInfoDTO) {
                initData(fileInfoDTO);
            }

            protected void initData(FileInfoDTO info) {
                item.updateFileInfo(info);
                startPlayback(holder, item);
            }
        });
    }

    /**
     * A null response ends the chain, so the video does not start.
     */
    private void loadAdditionInfo(final RecommendationDetailDTO item, final RecommendationDetailAdapter.VideoViewHolder holder) {
        ApiClient.GoApiService.getContentAddition(item.getContentCode())
                .bind(this)
                .subscribe(new ApiCallback<ContentAdditionDTO>() {
                    @Override
                    protected void onCCSuccess(ContentAdditionDTO contentAdditionDTO) {
                        initData(contentAdditionDTO);
                    }

                    protected void initData(ContentAdditionDTO info) {
                        if (info != null) {
                            item.updateAdditionalInfo(info);
                            loadFileInfo(item, holder);
                        }
                    }
                });
    }

    /**
     * Playback itself is left to the holder.
     */
    private void startPlayback(RecommendationDetailAdapter.VideoViewHolder holder, RecommendationDetailDTO item) {
        holder.start();
    }

    /**
     * Chooses between the two modes and fills dataList, selectedIndex, the paging flags and the
     * picture index before initData runs.
     */
    @Override
    protected void handleIntent(Intent intent) {
        // Single-item mode uses one placeholder item that carries only the code, sets hasMore so
        // no further page is reported, and disables paging and refresh.
        if (!TextUtils.isEmpty(contentCode)) {
            if (!TextUtils.isEmpty(forwardCode)) {
                showComment = true;
            }
            dataList = new ArrayList<>();
            RecommendationDetailDTO dto = new RecommendationDetailDTO();
            dto.setContentCode(contentCode);
            dataList.add(dto);
            selectedIndex = 0;
            this.isOnlyOne = true;
            this.selectPictureIndex = -1;
            hasMore = true;
            canLoadMore = false;
            canRefresh = false;
        } else {
            // Linked mode starts from the list in the "datas" extra, which is replaced by the
            // listener's list when a live listener is found.
            dataList = intent.getParcelableArrayListExtra("datas");
            selectedIndex = intent.getIntExtra("selectedIndex", 0);
            pageNumber = intent.getIntExtra("page", 1) + 1;
            this.showComment = intent.getBooleanExtra("isShowComment", false);
            this.selectPictureIndex = intent.getIntExtra("selectPictureIndex", -1);
            this.isOnlyOne = intent.getBooleanExtra("isOnlyOne", false);
            linkedKey = intent.getStringExtra("linkedKey");
            if (!TextUtils.isEmpty(linkedKey)) {
                linkedPageListener = pendingLinkedPages.get(linkedKey);
                if (null != linkedPageListener && null != linkedPageListener.get()) {
                    // The listener's list is copied, so local removals and appends do not touch
                    // its list object.
                    ContentRequestBuilder state = linkedPageListener.get().getListState();
                    dataList = new ArrayList<>(state.getList());
                    hasMore = !state.isHasMore();
                    canLoadMore = state.isCanLoadMore();
                    canRefresh = state.isCanRefresh();
                    if (dataList == null || dataList.size() == 0) {
                        finish();
                        return;
                    }
                    // Falls back to the first item when the starting position is past the end of
                    // the list.
                    if (selectedIndex >= dataList.size()) {
                        selectedIndex = 0;
                    }
                } else {
                    finish();
                }
            } else {
                if (dataList == null || dataList.size() == 0) {
                    finish();
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backIcon) {
            finish();
        } else if (v == moreIcon) {
            // The more menu acts on the page the list last settled on.
            RecommendationDetailDTO dto = dataList.get(currentIndex);
            SendDataUtil.show("Z002008", null, TrackParams.moreMenuParams(dto));
            formatPopup = new FormatDialogs.FormatPopupBuilder(this, 1, dto.getContentCode())
                    .setCreatorId(adapter.getCreatorId(currentIndex))
                    .setDeletable(true)
                    .setActionListener(new FormatDialogs.FormatActionListener() {
                        @Override
                        public void onFirstItemClick() {
                            SendDataUtil.click("Z002010", null, TrackParams.moreMenuParams(dto));
                        }

                        @Override
                        public void onSecondItemClick() {
                            SendDataUtil.click("Z002011", null, TrackParams.moreMenuParams(dto));
                        }

                        @Override
                        public void onThirdItemClick() {
                            SendDataUtil.click("Z002012", null, TrackParams.moreMenuParams(dto));
                        }

                        @Override
                        public void onFourthItemClick() {
                            SendDataUtil.click("Z002013", null, TrackParams.moreMenuParams(dto));
                        }
                    })
                    .setDismissListener(new FormatDialogs.FormatDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Removes the current item from the page source and from the local
                            // list, then rebinds the items after it. Removing the last item moves
                            // the index back one, e.g. 5 items at index 4 leave 4 items at index
                            // 3; an empty list closes the screen.
                            if (null != linkedPageListener && null != linkedPageListener.get()) {
                                linkedPageListener.get().removeRecord(currentIndex, dataList.get(currentIndex).getContentCode());
                            }
                            dataList.remove(currentIndex);
                            adapter.notifyItemRemoved(currentIndex);
                            adapter.notifyItemRangeChanged(currentIndex, dataList.size());
                            if (currentIndex == dataList.size()) {
                                currentIndex = dataList.size() - 1;
                            }
                            if (dataList.size() == 0) {
                                finish();
                            }
                        }
                    })
                    .build();
            formatPopup.display();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Re-enables adapter autoplay and resumes the current player only when it reports the status
     * value checked here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (null != adapter) {
            adapter.autoPlay = true;
        }
        if (null != currentVideoPlayer && currentVideoPlayer.getStatus() == 40) {
            currentVideoPlayer.start();
        }
    }

    /**
     * Hides the comment popup's emoji keyboard when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        GoCommentPopupView popupView = (GoCommentPopupView) findViewById(GoCommentPopupView.popupViewId);
        if (popupView != null) {
            if (popupView.isEmojiKeyboardShowing()) {
                popupView.hideEmojiKeyboard();
            }
        }
    }

    /**
     * Stops autoplay, sends the adapter's video stats, reports the current position to the page
     * source and pauses the current player.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (null != adapter) {
            adapter.autoPlay = false;
            adapter.reportVideoStat();
        }
        if (null != linkedPageListener && null != linkedPageListener.get() && dataList.size() != 0) {
            linkedPageListener.get().reportEvent(currentIndex, dataList.get(currentIndex).getContentCode());
        }
        if (null != currentVideoPlayer) {
            currentVideoPlayer.pause();
        }
    }

    /**
     * Releases the current player and every tracked player, tells the page source to release, and
     * removes this screen's entry from the static map so it no longer holds the key.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        recyclerView = null;
        adapter = null;
        if (currentVideoPlayer != null) {
            currentVideoPlayer.release();
            currentVideoPlayer = null;
        }
        for (AliyunVideoPlayerView playerView : attachedVideoPlayers) {
            if (playerView != null) {
                playerView.release();
            }
        }
        attachedVideoPlayers.clear();
        attachedVideoPlayers = null;
        if (null != linkedPageListener && null != linkedPageListener.get()) {
            linkedPageListener.get().release();
        }
        if (!TextUtils.isEmpty(linkedKey)) {
            pendingLinkedPages.remove(linkedKey);
            if (pendingCallback != null) {
                pendingCallback = null;
            }
        }
        unregisterNetworkReceiver();
        if (formatPopup != null) {
            if (formatPopup.isShowing()) {
                formatPopup.dismiss();
            }
        }
        GoCommentPopupView popupView = (GoCommentPopupView) findViewById(GoCommentPopupView.popupViewId);
        if (popupView != null) {
            popupView.showEmojiKeyboard();
        }
    }

    /**
     * The request code decides whether the address parsed from the JSON extra becomes the
     * adapter's start or end address; cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 40001: {
                String addressInfoJson = data.getExtras().getString("addressInfo");
                if (!TextUtils.isEmpty(addressInfoJson)) {
                    AddressInfo addressInfo = JSONObject.parseObject(addressInfoJson, AddressInfo.class);

                    if (addressInfo != null) {
                        adapter.setStartAddress(addressInfo);
                    }
                }
                break;
            }
            case 40002: {
                String addressInfoJson = data.getExtras().getString("addressInfo");
                if (!TextUtils.isEmpty(addressInfoJson)) {
                    AddressInfo addressInfo = JSONObject.parseObject(addressInfoJson, AddressInfo.class);
                    if (addressInfo != null) {
                        adapter.setEndAddress(addressInfo);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sent only for a logged-in user, and the server's reply is ignored. Concatenating with ""
     * turns a null code into "null".
     */
    @Override
    public void onStatCollected(String targetId, String contentCode) {

        if (UserSession.isLogin()) {
            ApiClient.GoApiService.collectStat(targetId, "" + contentCode, UserSession.getUserId())
                    .bind(this)
                    .subscribe(new GoApiSubscriber<JSONObject>(this) {
                        @Override
                        protected void onSuccess(JSONObject object) {

                        }

                        @Override
                        protected void onFailure(int code, String message) {

                        }

                    });
        }
    }

    @Override
    public void onStatCancelled(String targetId, String contentCode) {

        if (UserSession.isLogin()) {
            ApiClient.GoApiService.cancelStat(targetId, "" + contentCode, UserSession.getUserId())
                    .bind(this)
                    .subscribe(new GoApiSubscriber<JSONObject>(this) {
                        @Override
                        protected void onSuccess(JSONObject object) {

                        }

                        @Override
                        protected void onFailure(int code, String message) {

                        }
                    });
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 上报浏览数
    ///////////////////////////////////////////////////////////////////////////

    public void reportView(String contentCode) {
        // Fire-and-forget view report; both success and failure are ignored.
        ApiClient.GoApiService.reportView(contentCode)
                .bind(this)
                .subscribe(new GoApiSubscriber<JSONObject>(this) {

                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                    }

                    @Override
                    protected void onFailure(int code, String message) {

                    }
                });
    }

    /**
     * Back presses go first to the comment popup, then to the current page's layer, and only when
     * neither consumes them to the default handling.
     */
    @Override
    public void onBackPressedSupport() {
        GoCommentPopupView popupView = (GoCommentPopupView) findViewById(GoCommentPopupView.popupViewId);
        if (null == popupView || !popupView.onBackPressed()) {
            if (dataList != null && currentIndex < dataList.size()) {
                RecommendationDetailAdapter.CommonLayerHolder holder = (RecommendationDetailAdapter.CommonLayerHolder) recyclerView.findViewHolderForAdapterPosition(currentIndex);
                if (holder != null && holder.mCommonLayer != null) {
                    if (holder.mCommonLayer.dismissStrategy()) {
                        return;
                    }
                }
            }
            super.onBackPressedSupport();
        }
    }

    public void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        registerReceiver(networkReceiver, filter);
    }

    public void unregisterNetworkReceiver() {
        unregisterReceiver(networkReceiver);
    }

    /**
     * After the first page has attached, a connectivity change that leaves a usable network
     * prepares the current page's video URL again, when the page has video detail.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLog.log("NetWorkChange", intent.getAction());
            if (!firstAttach) {
                ConnectivityManager connectionManager
                        = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectionManager != null) {
                    NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isAvailable()) {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(currentIndex);
                        RecommendationDetailDTO recommendationDetailDTO = dataList.get(currentIndex);
                        if (holder instanceof RecommendationDetailAdapter.VideoViewHolder && recommendationDetailDTO.getVideoDetail() != null) {
                            RecommendationDetailAdapter.VideoViewHolder videoViewHolder = (RecommendationDetailAdapter.VideoViewHolder) holder;
                            currentVideoPlayer = videoViewHolder.mVideoPlayer;
                            ViewUtil.show(videoViewHolder.mVideoPlayer.getPlayerView());
                            videoViewHolder.prepare(videoViewHolder.url);
                        }
                        AppLog.log("NetWorkChange", "available");
                    } else {
                        AppLog.log("NetWorkChange", "unavailable");
                    }
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    /**
     * Result of a LinkedPageListener.loadPage request. hasMoreNextPage is stored inverted in
     * hasMore.
     */
    public interface PageDataCallback {
        void onDataLoaded(List<RecommendationDetailDTO> data, boolean hasMoreNextPage);

        void onError(int errno, String message);
    }

    /**
     * Page source that owns the list behind the feed. It supplies the initial state, loads pages
     * (page 1 with isRefresh for pull-to-refresh), and is told about removals, the last viewed
     * position and the screen's destruction.
     */
    public interface LinkedPageListener {
        void reportEvent(int position, String identifierTypeCode);

        void reportDetail(int position, boolean isLike, int actionType, int count, String identifierTypeCode);

        // 获取当前状态
        ContentRequestBuilder getListState();

        // 加载数据
        void loadPage(int page, @NonNull PageDataCallback callback, boolean isRefresh);

        void removeRecord(int index, String identifierTypeCode);

        void release();
    }
}
