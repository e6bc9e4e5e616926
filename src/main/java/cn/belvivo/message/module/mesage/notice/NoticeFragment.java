/*
 * Shows one paged list of message items inside a parent MessageFragment; the isChatListPage
 * argument picks between the chat list and the notice list, and the presenter is built with it.
 * Loads start from initData, loadNewData and loadMore, which call the presenter, and the presenter
 * answers through showData, updateDelateData, queryOrderStatusResult and the other View callbacks.
 * mCurrentStasut, set only through changeStatus, chooses which placeholder is shown and blocks a
 * new full load while one is LOADING. Unread items that scroll into view are collected and sent in
 * one markRead batch after a 500 ms delay, held back while the list is still scrolling. EventBus
 * events reload the list or refresh the notification-permission tip.
 */
package cn.belvivo.message.module.mesage.notice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.config2.ConfigCallback;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.ImMessageEvent;
import cn.belvivo.common.event2.MarketingMsgEvent;
import cn.belvivo.common.im.ImManager;
import cn.belvivo.common.utils.NetworkUtil2;
import cn.belvivo.message.MessageUtil;
import cn.belvivo.message.R;
import cn.belvivo.message.bean.EventNoticeMarkReadDto;
import cn.belvivo.message.bean.ImHttpExtra;
import cn.belvivo.message.bean.MessageInfo;
import cn.belvivo.message.bean.OrderStatusExtraInfoBean;
import cn.belvivo.message.module.mesage.MessageFragment;
import cn.belvivo.message.module.mesage.event.NotificationCloseEvent;
import cn.belvivo.message.views.CatchLinearLayoutManager;
import cn.belvivo.message.views.NoticeRefreshFooter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.im.imui.constant.UserIdentitySubtypeEnum;
import com.belvivo.im.imui.constant.UserIdentityTypeEnum;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeFragment extends BaseFragment<NoticeContract.Presenter> implements NoticeContract.View, View.OnClickListener {
    /**
     * Message code that NoticeHandler posts and re-posts for the delayed mark-read batch.
     */
    private static final int HANDLER_MSG_WHAT = 99;
    /**
     * Delay in milliseconds before a batch is sent, and between retries while the list is
     * scrolling.
     */
    private static final int HANDLER_MSG_DELAY = 500;
    public static final String TAG = "NoticeFragment";

    /**
     * Last scroll state from the RecyclerView listener; NoticeHandler reads it through
     * getRvScrollFlag and waits until it is SCROLL_STATE_IDLE.
     */
    private int mRvScollFlag = 0;
    /**
     * Page counter: set to 1 by initData and loadNewData and raised by loadMore; showData uses 1
     * against greater than 1 to tell an empty list from a list with no more pages.
     */
    private int mCurrentPage;
    /**
     * Paging cursor from the last showData call, passed back by loadMore; null asks for the first
     * page.
     */
    private String mFlag;
    /**
     * Last status given to changeStatus; LOADING makes initData and loadNewData return at once,
     * and onSupportVisible re-applies it.
     */
    private Status mCurrentStasut;
    private SmartRefreshLayout mRefreshView;
    private RecyclerView mRvContent;
    private NoticesAdapter adapter;
    private View mErrorContainer;
    private View mNoNetworkContainer;
    private View mEmptyContainer;
    private View rootView;
    /**
     * Item the user confirmed for deletion; updateDelateData removes it from the adapter when the
     * presenter reports success.
     */
    private MessageInfo mRemovingNotice;
    //push通知栏提示
    private View mNotificationView;
    private View mTvNotificationTip;
    private View mIvNotificationClose;

    /**
     * Ids already handed to markRead, so an item that scrolls into view again is not sent twice.
     */
    private Set<String> mHadSendMsgIdSet = new HashSet<>();
    /**
     * Ids gathered for the next batch; being a set, repeated onVisible calls for one id add it
     * only once.
     */
    private Set<String> mPrepareSendMsgIdList = new HashSet<>();
    /**
     * True while a batch message is waiting in the handler, so only one message is posted per
     * batch.
     */
    private boolean isPrepareDealUnread = false;

    /**
     * 区分是否是聊天列表页面
     */
    private boolean isChatListPage = false;
    //保证懒加载只执行一次
    private boolean lazyLoad = false;
    /**
     * Created on first use by sendHandlerMessage; its queue is emptied in onDestroy.
     */
    private NoticeHandler mNoticeHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.platform_frg_notices, null);
        TrackUtil2.trackPageShow("E181332", null);
        // initView must run first: updateNotificationTip and initRefresh both use the views it
        // looks up.
        initView();
        updateNotificationTip();
        initRefresh();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Needs the arguments set by newInstance; initPresenter reads this flag, so it is set
        // before super.onCreate.
        isChatListPage = getArguments().getBoolean("isChatListPage");
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    protected NoticeContract.Presenter initPresenter() {
        return new NoticePresenter(this, isChatListPage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dropping pending messages discards any batch not yet sent; the handler only holds the
        // fragment weakly.
        if (mNoticeHandler != null) {
            mNoticeHandler.removeCallbacksAndMessages(null);
            mNoticeHandler = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusNewImMsg(ImMessageEvent event) {
        // Only the chat list reloads on IM message events.
        if (!isChatListPage) {
            return;
        }
        loadNewData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMarketingMsg(MarketingMsgEvent event) {
        // Only the notice list reloads on marketing message events.
        if (isChatListPage) {
            return;
        }
        loadNewData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationCloseEvent(NotificationCloseEvent event) {
        // Posted by the tip's close button, so every registered instance re-checks its tip, not
        // only the one that was tapped.
        updateNotificationTip();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        updateNotificationTip();
        //如果是聊天业务需要每次都刷新
        if (!lazyLoad) {
            lazyLoad = true;
            initData();
        } else if (isChatListPage) {
            initData();
        } else {
            changeStatus(mCurrentStasut);
        }

    }

    /**
     * EMPTY_DATA, NO_NETWORK and ERROR empty the adapter, show their own container and hide the
     * other two; LOADING hides all three but keeps the list. Only NORMAL asks the parent to show
     * the clear button.
     */
    private void changeStatus(Status status) {
        mCurrentStasut = status;
        if (status == Status.EMPTY_DATA) {
            if (adapter != null) {
                adapter.clear();
            }
            sg(mErrorContainer, mNoNetworkContainer);
            sv(mEmptyContainer);
            setClearView(false);
        } else if (status == Status.NO_NETWORK) {
            if (adapter != null) {
                adapter.clear();
            }
            sg(mErrorContainer, mEmptyContainer);
            sv(mNoNetworkContainer);
            setClearView(false);
        } else if (status == Status.ERROR) {
            if (adapter != null) {
                adapter.clear();
            }
            sg(mNoNetworkContainer, mEmptyContainer);
            sv(mErrorContainer);
            setClearView(false);
        } else if (status == Status.NORMAL) {
            sg(mNoNetworkContainer, mEmptyContainer, mErrorContainer);
            setClearView(true);
        } else if (status == Status.LOADING) {
            sg(mNoNetworkContainer, mEmptyContainer, mErrorContainer);
            setClearView(false);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back closes the whole hosting activity; returning true marks the press as handled.
        _mActivity.finish();
        return true;
    }

    /**
     * Full reload used by pull-to-refresh, both retry buttons, updateMsgReadUi and
     * updateClearData. When offline it ends the refresh animation itself, because no presenter
     * callback will come.
     */
    private void initData() {
        if (mCurrentStasut == Status.LOADING) {
            return;
        }
        adapter.clear();
        // Ends any load-more still showing before the list is reset.
        mRefreshView.finishLoadMore();
        mRefreshView.setEnableLoadMore(true);
        if (NetworkUtil2.isNetworkAvailable(_mActivity)) {
            changeStatus(Status.LOADING);
            mCurrentPage = 1;
            mFlag = null;
            // The true argument is what separates this request from the event-driven one in
            // loadNewData.
            mPresenter.getNotices(null, true);
        } else {
            changeStatus(Status.NO_NETWORK);
            mRefreshView.finishRefresh();
            mRefreshView.setEnableLoadMore(false);
        }
    }

    private void initView() {
        mNotificationView = rootView.findViewById(R.id.ll_notice);
        mTvNotificationTip = rootView.findViewById(R.id.tv_notice_tip);
        mIvNotificationClose = rootView.findViewById(R.id.iv_notice_tip_close);
        mErrorContainer = rootView.findViewById(R.id.common_error_container);
        View tvConfirm = rootView.findViewById(R.id.common_error_confirm);
        tvConfirm.setOnClickListener(this);

        mNoNetworkContainer = rootView.findViewById(R.id.common_no_network_container);
        View tvNoNetworkConfirm = rootView.findViewById(R.id.common_no_network_confirm);
        tvNoNetworkConfirm.setOnClickListener(this);
        mEmptyContainer = rootView.findViewById(R.id.platform_message_notice_empty_container);
        mRefreshView = rootView.findViewById(R.id.platform_message_notice_refreshview);
        mRvContent = rootView.findViewById(R.id.platform_message_notice_rv_content);
        mRvContent.setItemAnimator(new DefaultItemAnimator());
        CatchLinearLayoutManager manager = new CatchLinearLayoutManager(_mActivity);
        mRvContent.setLayoutManager(manager);
        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Saved for NoticeHandler, which waits for the idle state before sending a batch.
                mRvScollFlag = newState;
            }
        });

        adapter = new NoticesAdapter(_mActivity.getApplicationContext(), mRvContent);
        adapter.setClickListener(new NoticesAdapter.ClickListener() {
            @Override
            public void onClick(MessageInfo info) {
                // 通知部分
                if (info.getMsgType() == 0) {
                    if (!TextUtils.isEmpty(info.getUrl())) {
                        mPresenter.markRead(MessageUtil.createMarkReadMsgInfo(info));
                        Router.dispatch(info.getUrl());
                    }
                } else if (info.getMsgType() == 1) {
                    ImHttpExtra extra = JSON.parseObject(info.getExtra(), ImHttpExtra.class);
                    if (extra == null) {
                        return;
                    }
                    //携带订单状态
                    String configStr = parseExtraInfo(extra);
                    if (!TextUtils.isEmpty(configStr)) {
                        mPresenter.queryOrderStatus(extra.getBizLine(), "0", configStr, info);
                    } else {
                        mPresenter.queryOrderStatus(extra.getBizLine(), extra.getOrderId(), info);
                    }
                }
            }

            @Override
            public void onLongTimeClick(MessageInfo notice) {

                // The list position is tracked only when the item is still in the adapter, sent as
                // a string parameter.
                int index = adapter.getDatas().indexOf(notice);
                if (index > -1) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("message_order", index + "");

                    TrackUtil2.trackEventWithParams("E181335", null, map);

                }

                // The prompt text differs for type 0 and other types; only confirming stores the
                // item and asks the presenter to delete it.
                DialogUtil.show(_mActivity, notice.getMsgType() == 0 ? "是否删除通知" : "是否删除消息", "取消", "确认", new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        mRemovingNotice = notice;
                        mPresenter.deleteNotice(notice);
                    }
                });
            }
        });
        adapter.setUnreadNoticeVisibleCallback(new NoticesAdapter.OnUnreadNoticeVisibleListener() {
            @Override
            public void onVisible(int position, MessageInfo info) {
                // Example: three unread items that appear within 500 ms are all added here, and
                // only the first posts a handler message, so they go out in one markRead call.
                if (!mHadSendMsgIdSet.contains(info.getMsgId())) {
                    mPrepareSendMsgIdList.add(info.getMsgId());
                    if (!isPrepareDealUnread) {
                        sendHandlerMessage();
                    }
                }
            }
        });
        mRvContent.setAdapter(adapter);
    }

    /**
     * 解析 notice model
     */
    @Nullable
    private String parseExtraInfo(ImHttpExtra extra) {
        String configStr = null;
        try {
            if (TextUtils.equals(extra.getBizLine(), "16") && TextUtils.equals(extra.getOrderStatus(), "1")) {
                configStr = JSON.toJSONString(new OrderStatusExtraInfoBean(extra.getOrderId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configStr;
    }

    /**
     * 延时发送 UNREAD 未读消息
     */
    private void sendHandlerMessage() {
        if (mNoticeHandler == null) {
            mNoticeHandler = new NoticeHandler(this);
        }
        // The flag is set before posting so onVisible calls during the delay only add ids.
        isPrepareDealUnread = true;
        mNoticeHandler.sendEmptyMessageDelayed(HANDLER_MSG_WHAT, HANDLER_MSG_DELAY);
    }

    /**
     * 发送 UNREAD 未读的消息
     */
    private void sendNoUrlNoticeReadHttp() {
        // The flag is cleared first so the next visible item starts a new batch. Ids join the sent
        // set when the request is issued, not when it completes.
        isPrepareDealUnread = false;
        if (mPrepareSendMsgIdList.size() > 0) {
            mHadSendMsgIdSet.addAll(mPrepareSendMsgIdList);
            mPresenter.markRead(MessageUtil.createMarkReadParamForNoUrlNotice(mPrepareSendMsgIdList));
        }
        mPrepareSendMsgIdList.clear();
    }

    private void updateNotificationTip() {
        // Returns until initView has found the tip view, so events that arrive earlier do nothing.
        if (mNotificationView == null) return;

        NotificationManagerCompat manager = NotificationManagerCompat.from(getContext());
        if (manager.areNotificationsEnabled()) {
            mNotificationView.setVisibility(View.GONE);
        } else {
            long lastTime = MessageUtil.getKV().getLong("notice_last_close_time", 0);
            // The tip stays hidden for 7 days after a close: 1000 * 60 * 60 * 24 * 7 = 604,800,000
            // ms. Closed 3 days ago it stays hidden; closed 8 days ago it is shown again.
            if (lastTime > 0 && System.currentTimeMillis() - lastTime < 1000L * 60 * 60 * 24 * 7) {
                mNotificationView.setVisibility(View.GONE);
            } else {
                mNotificationView.setVisibility(View.VISIBLE);
                // Listeners are set again each time the tip is shown, replacing the ones set
                // before.
                mTvNotificationTip.setOnClickListener((v) -> {
                    TrackUtil2.trackEvent("E052103");
                    Intent intent = new Intent();
                    // Opens this app's details page in system settings; a failed start is caught
                    // so the tap cannot crash the page.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", CommonUtil.getContext().getPackageName(), null);
                    intent.setData(uri);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                mIvNotificationClose.setOnClickListener((v) -> {
                    TrackUtil2.trackEvent("E112301");
                    // The close time is stored before the event is posted, so every instance that
                    // re-checks reads the new time.
                    MessageUtil.getKV().putLong("notice_last_close_time", System.currentTimeMillis()).apply();
                    EventBus.getDefault().post(new NotificationCloseEvent());
                });
            }
        }
    }

    /**
     * Event-driven reload. Unlike initData it puts the footer into the no-more-data state, calls
     * getNotices(null, false), and returns after clearing the adapter if the refresh view does not
     * exist yet.
     */
    private void loadNewData() {
        if (mCurrentStasut == Status.LOADING) {
            return;
        }
        if (adapter != null) {
            adapter.clear();
        }
        if (mRefreshView == null) {
            return;
        }
        mRefreshView.finishLoadMoreWithNoMoreData();
        if (NetworkUtil2.isNetworkAvailable(_mActivity)) {
            changeStatus(Status.LOADING);
            // changeStatus(LOADING) just hid the parent's clear button; this shows it again at
            // once.
            setClearView(true);
            mCurrentPage = 1;
            mFlag = null;
            mPresenter.getNotices(null, false);
        } else {
            changeStatus(Status.NO_NETWORK);
        }
    }


    /**
     * Pull-down runs initData and pulling the footer runs loadMore; with auto load-more off, a new
     * page loads only when the user drags the footer. Content is disabled during both so taps are
     * not handled mid-reload.
     */
    private void initRefresh() {
        mRefreshView.setPrimaryColorsId(new int[]{R.color.plat_refresh_backgroud_color, R.color.plat_refresh_backgroud_color});
        mRefreshView.setDragRate(0.5f);
        mRefreshView.setReboundDuration(300);
        mRefreshView.setHeaderMaxDragRate(2.0f);
        mRefreshView.setFooterMaxDragRate(2.0f);
        mRefreshView.setFooterHeight(100);

        mRefreshView.setEnableRefresh(true);
        mRefreshView.setEnableLoadMore(true);
        mRefreshView.setEnableAutoLoadMore(false);

        mRefreshView.setEnableOverScrollDrag(false);
        mRefreshView.setEnableNestedScroll(true);
        mRefreshView.setEnablePureScrollMode(false);
        mRefreshView.setEnableFooterFollowWhenLoadFinished(false);
        mRefreshView.setEnableHeaderTranslationContent(true);
        mRefreshView.setEnableLoadMoreWhenContentNotFull(true);
        mRefreshView.setDisableContentWhenRefresh(true);
        mRefreshView.setDisableContentWhenLoading(true);
        MaterialHeader header = new MaterialHeader(_mActivity);
        header.setColorSchemeColors(0xFF00BF30);
        mRefreshView.setRefreshHeader(header);
        mRefreshView.setRefreshFooter(new NoticeRefreshFooter(_mActivity));

        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });

    }

    private void loadMore() {
        // Sets NORMAL rather than LOADING, so the LOADING guards in initData and loadNewData do
        // not apply while a page is loading.
        changeStatus(Status.NORMAL);
        mCurrentPage++;
        // Sends the stored cursor; mCurrentPage is only used by showData to read the answer.
        mPresenter.getNotices(mFlag, true);
    }

    /**
     * Use this to create the fragment; onCreate reads the isChatListPage argument it stores.
     */
    public static Fragment newInstance(boolean isChatListPage) {
        Fragment fragment = new NoticeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isChatListPage", isChatListPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void updateDelateData(boolean success) {
        // On success the stored item leaves the list, an emptied list switches to EMPTY_DATA, and
        // EventNoticeMarkReadDto is posted. On failure only the stored reference is cleared.
        if (success) {
            ToastUtil.showMessage("删除成功");
            adapter.remove(mRemovingNotice);
            if (adapter.getDatas().size() == 0) {
                changeStatus(Status.EMPTY_DATA);
            }
            EventBus.getDefault().post(new EventNoticeMarkReadDto());
        } else {
            ToastUtil.showMessage("删除失败");
            mRemovingNotice = null;
        }
    }

    @Override
    public void updateMsgReadUi() {
        // After items are marked read, the whole list is loaded again.
        initData();
    }

    @Override
    public void updateRedCount(int redCount, String rePrePath, String toastStr) {
        // Only the rePrePath tag chooses what happens: "type_mark_succ" shows a fixed toast,
        // "type_mark_fail" shows the given text if it is not empty, and other tags do nothing.
        if (TextUtils.equals(rePrePath, "type_mark_succ")) {
            ToastUtil.showMessage("暂无未读消息");
        } else if (TextUtils.equals(rePrePath, "type_mark_fail")) {
            if (!TextUtils.isEmpty(toastStr)) {
                ToastUtil.showMessage(toastStr);
            }
        }
    }

    @Override
    public void showData(List<MessageInfo> noticeList, boolean isServerError, String flag) {
        // The cursor is stored before any check, even on a server error.
        mFlag = flag;
        if (noticeList == null && isServerError) {
            mRefreshView.finishRefresh();;
            changeStatus(Status.ERROR);
            mRefreshView.setEnableLoadMore(false);
            return;
        }
        // Checks run in order: a server error with a null list shows ERROR, an empty first page
        // shows EMPTY_DATA, and an empty later page just stops load-more.
        if (mCurrentPage == 1 && (noticeList == null || noticeList.size() == 0)) {
            mRefreshView.finishRefresh();;
            changeStatus(Status.EMPTY_DATA);
            mRefreshView.setEnableLoadMore(false);
            return;
        }
        if (mCurrentPage > 1 && (noticeList == null || noticeList.size() == 0)) {
            mRefreshView.finishLoadMore();
            mRefreshView.setEnableLoadMore(false);
            return;
        }
        // An empty adapter means this answer follows a reset, so the refresh animation ends;
        // otherwise a load-more ends.
        if(adapter.getDatas().size() == 0){
            mRefreshView.finishRefresh();;
        } else {
            mRefreshView.finishLoadMore();
        }
        mRefreshView.setEnableLoadMore(true);
        changeStatus(Status.NORMAL);
        adapter.addAll(noticeList);
        // Fewer than 20 items marks the last page. Example: page 2 returns 12 items, so load-more
        // is turned off and the adapter is told the data is finished; with 20 items both stay
        // open.
        if (noticeList.size() < 20) {
            mRefreshView.setEnableLoadMore(false);
            adapter.setDataFinish(true);
        } else {
            mRefreshView.setEnableLoadMore(true);
            adapter.setDataFinish(false);
        }
        adapter.notifyDataSetChanged();
        // Checks the whole list built up so far, not just the new page.
        checkDataExistUnread(adapter.getDatas());
    }

    @Override
    public void queryOrderStatusResult(boolean isSuccess, int orderStatus, MessageInfo noticeModel) {
        ImHttpExtra extra = JSON.parseObject(noticeModel.getExtra(), ImHttpExtra.class);
        MessageInfo.UserChatMessageDTOBean chatMessageDTO = noticeModel.getUserChatMessageDTO();
        if (extra == null || chatMessageDTO == null) {
            return;
        }
        // If the query failed, the status saved in the extra is used; if that does not parse as an
        // int, the value passed in is kept.
        if (!isSuccess) {
            try {
                orderStatus = Integer.parseInt(extra.getOrderStatus());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //自己的uid
        String myUid = UserPrefs.getUser().getId();
        //身份
        int userSubtype = 0;
        try {
            // When the current user is the message's uid, the extra's subtype is used as is;
            // otherwise passenger and owner are swapped, and any other subtype leaves 0.
            if (myUid.equals(chatMessageDTO.getUid())) {
                userSubtype = extra.getUserSubtype();
            } else {
                if (extra.getUserSubtype() == UserIdentitySubtypeEnum.SHUN_FENG_CHE_PASSENGER.value) {
                    userSubtype = UserIdentitySubtypeEnum.SHUN_FENG_CHE_OWNER.value;
                } else if (extra.getUserSubtype() == UserIdentitySubtypeEnum.SHUN_FENG_CHE_OWNER.value) {
                    userSubtype = UserIdentitySubtypeEnum.SHUN_FENG_CHE_PASSENGER.value;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            userSubtype = 0;
        }
        String targetUid = chatMessageDTO.getUid();
        // The target is the other party: toUid when the current user sent the message, uid
        // otherwise.
        if (myUid.equals(chatMessageDTO.getUid())) {
            targetUid = chatMessageDTO.getToUid();
        }
        //根据开关打开h5或原生IM，异常时记录日志
        try {
            if (getHybridIMSwitch()) {
                TrackUtil2.trackCustomEvent("F6026591", null, null);
                Logger3.i(TAG, "im h5开关开启");
                //开启h5 IM
                int userType = UserIdentityTypeEnum.DRIVER_2.value;
                if (16 == chatMessageDTO.getBizLine()) {
                    userType = UserIdentityTypeEnum.PASSENGER_1.value;
                }
                ImManager.openHybridChat(
                        getActivity(),
                        targetUid,
                        userType,
                        chatMessageDTO.getBizLine(),
                        extra.getOrderId(),
                        orderStatus,
                        userSubtype,
                        0,
                        ""
                );
            } else {
                Logger3.i(TAG, "im h5开关关闭");
                ImManager.openChat(targetUid, String.valueOf(chatMessageDTO.getBizLine()), extra.getOrderId(), orderStatus, userSubtype, 0);
            }
        } catch (Exception exception) {
            Logger3.e(TAG, "open im failed", exception);
        }
    }

    @Override
    public void onClick(View v) {
        // Both retry buttons run the same full reload.
        if (v.getId() == R.id.common_error_confirm) {
            initData();
        } else if (v.getId() == R.id.common_no_network_confirm) {
            initData();
        }
    }

    /**
     * 获取 im h5 开关， 默认为 关闭状态
     */
    private static boolean getHybridIMSwitch() {
        try {
            int isOpen = ConfigManager.getConfig("im_h5_switch").getIntValue("switch");
            ConfigManager.requestConfig("im_h5_switch", new ConfigCallback() {
                @Override
                public void onConfigResult(@NonNull JSONObject jsonObject) {
                }
            });
            if (isOpen == 1) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取 rv scroll flag
     */
    private int getRvScrollFlag() {
        // Read by NoticeHandler to decide whether to send the batch now or wait.
        return mRvScollFlag;
    }

    /**
     * 处理 noUrl 的未读消息handler
     */
    private static class NoticeHandler extends Handler {
        private final WeakReference<NoticeFragment> mNoticeFragment;

        public NoticeHandler(NoticeFragment noticeFragment) {
            super();
            mNoticeFragment = new WeakReference<>(noticeFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mNoticeFragment.get() == null) {
                return;
            }
            if (mNoticeFragment.get().getRvScrollFlag() != RecyclerView.SCROLL_STATE_IDLE) {
                Logger2.log(TAG, "handler 中发送 延时请求");
                sendEmptyMessageDelayed(HANDLER_MSG_WHAT, HANDLER_MSG_DELAY);
                return;
            }
            mNoticeFragment.get().sendNoUrlNoticeReadHttp();
        }
    }

    /**
     * 检查 当前是否存在 未读，如果存在发布 event
     */
    private void checkDataExistUnread(List<MessageInfo> datas) {
        boolean isExistUnread = MessageUtil.exsitUnReadForMessage(datas);
        if (isExistUnread) {
            EventBus.getDefault().post(new EventNoticeMarkReadDto());
        }
    }

    /**
     * 这里的标识，用于切换 页面时候 的 清空消息按钮 的展示
     */
    public void setClearView(boolean show) {
        // Forwards only while this page has a parent and is visible, so a hidden page cannot
        // change the parent's clear button; the parent is cast to MessageFragment.
        if (getParentFragment() != null && isSupportVisible())
            ((MessageFragment) getParentFragment()).setClearView(show, isChatListPage);
    }

    @Override
    public void clearData() {
        // The presenter gets the current items before the adapter is emptied; updateClearData then
        // reloads.
        mPresenter.clearNotices(adapter.getDatas());
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    public void updateClearData() {
        initData();
    }

    @Override
    public void prepareMarkAllRead() {
        // Gives the current list to the presenter to count unread items.
        mPresenter.countUnReadMsg(adapter.getDatas());
    }

    /**
     * Screen states applied by changeStatus; the last one is kept in mCurrentStasut.
     */
    enum Status {
        NO_NETWORK,
        ERROR,
        EMPTY_DATA,
        NORMAL,
        LOADING
    }
}
