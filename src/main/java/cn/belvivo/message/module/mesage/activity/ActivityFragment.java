/*
 * Shows a paged list of activity ads with pull-to-refresh and drag-to-load-more. initData checks
 * the connection and asks the presenter for page mCurrentPage of PAGE_SIZE items; the presenter
 * answers through showActivties with the page or null. showActivties appends to mData, builds the
 * adapter on the first non-empty page, decides from the page size whether more pages may exist,
 * and picks among the empty, no-network and error overlays. Scrolling and becoming visible report
 * ad impressions, each ad once per visible period.
 */
package cn.belvivo.message.module.mesage.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.utils.NetworkUtil2;
import cn.belvivo.message.R;
import cn.belvivo.message.views.NoticeRefreshFooter;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityFragment extends BaseFragment<ActivityContract.Presenter> implements
    ActivityContract.View, View.OnClickListener {

  private static final int PAGE_SIZE = 20;
  /**
   * Set once the first non-empty page has created the adapter; onSupportVisible only re-reports
   * impressions after that.
   */
  boolean hasRequestDatas = false;
  private View mEmptyContainer;
  private SmartRefreshLayout mRefreshView;
  private RecyclerView mRvContent;
  private ArrayList<AdInfo> mData;
  /**
   * Zero-based page index sent to the presenter; loadMore raises it first and failures lower it
   * again, never below zero.
   */
  private int mCurrentPage;
  private ActivityAdapter adapter;
  private View rootView;
  private List<String> mRecordShowAds = new ArrayList<>();
  private View mNoNetworkContainer;
  private View mErrorContainer;
  private Status mCurrStatus;

  /**
   * Records the status, then passes the overlay matching it to sv and the other overlays to sg;
   * NORMAL passes all three to sg. isPageReady reads the recorded status.
   */
  private void changeStatus(Status status) {
    mCurrStatus = status;
    if (status == Status.EMPTY_DATA) {
      sg(mErrorContainer, mNoNetworkContainer);
      sv(mEmptyContainer);
    } else if (status == Status.NO_NETWORK) {
      sg(mErrorContainer, mEmptyContainer);
      sv(mNoNetworkContainer);
    } else if (status == Status.ERROR) {
      sg(mNoNetworkContainer, mEmptyContainer);
      sv(mErrorContainer);
    } else if (status == Status.NORMAL) {
      sg(mNoNetworkContainer, mEmptyContainer, mErrorContainer);
    }
  }

  /**
   * With a connection, the spinner is ended later in showActivties. Without one, no response will
   * come, so both spinners are ended here and the page index is rolled back, so a later load-more
   * asks for the same page again.
   */
  private void initData() {
    if (NetworkUtil2.isNetworkAvailable(_mActivity)) {
      changeStatus(Status.NORMAL);
      mPresenter.getActivities(mCurrentPage, PAGE_SIZE);
    } else {
      changeStatus(Status.NO_NETWORK);
      if (mCurrentPage > 0) {
        mCurrentPage -= 1;
      }
      mRefreshView.finishRefresh();
      mRefreshView.finishLoadMore();
    }

  }

  private void initRefresh() {
    mRefreshView.setPrimaryColorsId(R.color.plat_refresh_backgroud_color, R.color.plat_refresh_backgroud_color);
    mRefreshView.setDragRate(0.5f);
    mRefreshView.setReboundDuration(300);
    mRefreshView.setHeaderMaxDragRate(2f);
    mRefreshView.setFooterMaxDragRate(2f);
    mRefreshView.setFooterHeight(100f);
    mRefreshView.setEnableRefresh(true);
    mRefreshView.setEnableLoadMore(true);
    // With auto load-more off, the next page is only requested when the user drags the footer.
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
      header.setColorSchemeColors(0xff00bf30);
      mRefreshView.setRefreshHeader(header);
      mRefreshView.setRefreshFooter(new NoticeRefreshFooter(_mActivity));
      mRefreshView
        .setOnRefreshListener(new OnRefreshListener() {
          @Override
          public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            refreshLoadData();
          }
        })
        .setOnLoadMoreListener(new OnLoadMoreListener() {
          @Override
          public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            loadMore();
          }
        });

  }

  private void initView() {
    mErrorContainer = rootView.findViewById(R.id.common_error_container);
    rootView.findViewById(R.id.common_error_confirm).setOnClickListener(this);
    mNoNetworkContainer = rootView.findViewById(R.id.common_no_network_container);
    rootView.findViewById(R.id.common_no_network_confirm).setOnClickListener(this);
    mEmptyContainer = rootView.findViewById(R.id.platform_message_activity_empty_container);
    mRefreshView = rootView.findViewById(R.id.platform_message_activity_refreshview);//内容容器
    mRvContent = rootView.findViewById(R.id.platform_message_activity_rv_content);//内容容器
    mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        trackAdsShow();
      }
    });
    mRvContent.setItemAnimator(new DefaultItemAnimator());
    LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
    mRvContent.setLayoutManager(manager);
  }

  private void loadMore() {
    // The page advances before the request; a failed page is rolled back, so the next
    // load-more requests it again.
    mCurrentPage += 1;
    initData();
  }

  /**
   * Resets to page 0 and empties mData before the request, so showActivties sees an empty list and
   * ends the refresh spinner rather than the load-more one.
   */
  private void refreshLoadData() {
    mRefreshView.setEnableLoadMore(true);
    if (adapter != null) {
      adapter.setDataFinish(false);
    }
    mCurrentPage = 0;
    mData.clear();
    initData();
  }

  /**
   * The argument is whether the last page was full: 20 items keeps load-more on and hides the
   * closing row, while 13 items turns load-more off and shows it.
   */
  private void refreshLoadMoreUI(boolean isRefresh) {
    mRefreshView.setEnableLoadMore(isRefresh);
    if (adapter != null) {
      adapter.setDataFinish(!isRefresh);
    }
  }

  /**
   * 埋点统计广告展示
   */
  private void trackAdsShow() {
    if (!getUserVisibleHint()) {
      return;
    }
    if (mData == null || mData.size() == 0) {
      return;
    }
    LinearLayoutManager layoutManager = (LinearLayoutManager) mRvContent.getLayoutManager();
    int firstPosition = layoutManager.findFirstVisibleItemPosition();
    int lastPosition = layoutManager.findLastVisibleItemPosition();
    // Visible positions can include the closing row at mData.size(), or -1 when nothing is laid
    // out; the bounds check skips both.
    for (int i = firstPosition; i <= lastPosition; i++) {
      if (i >= 0 && i < mData.size()) {
        AdInfo adInfo = mData.get(i);
        String record = "" + adInfo.getCampaignsId() + "_" + adInfo.getMaterialId();
        if (!mRecordShowAds.contains(record)) {
          mRecordShowAds.add(record);
          Map<String, String> extra = new HashMap<>();
          extra.put("advertisement", adInfo
            .getPositionId() + "");
          extra.put("city", adInfo
            .getCityCode());
          extra.put("campaignsId", adInfo
            .getCampaignsId() + "");
          // The reported position is one-based, so the first row sends 1.
          extra.put("positionCode", i + 1 + "");
          TrackUtil2.trackShow("E053202", null, extra);
        }
      }
    }
  }

  @Override
  protected ActivityContract.Presenter initPresenter() {
    return new ActivityPresenter(this);
  }

  /**
   * True only once a status has been set and it is one of the overlay states, not NORMAL.
   */
  public boolean isPageReady() {
    return mCurrStatus != null && mCurrStatus != Status.NORMAL;
  }

  @Override
  public boolean onBackPressedSupport() {
    _mActivity.finish();
    return true;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.common_error_confirm) {
      refreshLoadData();
    } else if (v.getId() == R.id.common_no_network_confirm) {
      refreshLoadData();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mData = new ArrayList<>();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState) {
    // Views are found before refresh setup and the first request, since initData and changeStatus
    // use the refresh layout and containers that initView looks up.
    rootView = inflater.inflate(R.layout.platform_frg_activities, null);
    TrackUtil2.trackPageShow("E181329", null);
    initView();
    initRefresh();
    initData();
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mRvContent.clearOnScrollListeners();
  }

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    if (hasRequestDatas) {
      // Each time the fragment becomes visible after data has loaded, the record is cleared so
      // every ad on screen is reported again.
      mRecordShowAds.clear();
      trackAdsShow();
    }
  }

  /**
   * 显示 activity
   */
  @Override
  public void showActivties(AdDTO message) {
    // An empty mData means this answers a refresh or the first load, so the refresh spinner is
    // ended; otherwise it answers a load-more.
    if (mData.size() == 0) {
      mRefreshView.finishRefresh();
    } else {
      mRefreshView.finishLoadMore();
    }

    // Null signals a failed request: the page index is rolled back for a retry and the error
    // overlay is shown.
    if (message == null) {
      if (mCurrentPage > 0) {
        mCurrentPage -= 1;
      }
      changeStatus(Status.ERROR);
      return;
    }
    List<AdInfo> messages = message.getDetail();
    if (messages != null && message.getDetail().size() != 0) {
      mData.addAll(message.getDetail());
      //数据第一次加载
      if (adapter == null) {
        // On the first non-empty page the adapter is built over mData itself, load-more is set
        // from the page size, the adapter is attached and the first screen of impressions is
        // reported.
        adapter = new ActivityAdapter(mData, _mActivity.getApplicationContext());
        refreshLoadMoreUI(message.getDetail().size() == PAGE_SIZE);
        mRvContent.setAdapter(adapter);
        mRecordShowAds.clear();
        trackAdsShow();
        hasRequestDatas = true;
      } else {//数据有变化
        // Later pages were appended to the same list, so setData passes the same reference and the
        // notify redraws it.
        adapter.setData(mData);
        refreshLoadMoreUI(message.getDetail().size() == PAGE_SIZE);
        adapter.notifyDataSetChanged();
      }
    } else {
      // An empty page after earlier data means the end was reached, so load-more is turned off and
      // the closing row added; for example pages of 20, 20 and 0 give 40 rows plus the closing
      // row. With no data at all, the empty overlay is shown instead.
      if (mData != null && mData.size() != 0) {
        if (messages != null) {
          mData.addAll(message.getDetail());
        }
        changeStatus(Status.NORMAL);
        mRefreshView.setEnableLoadMore(false);
        if (adapter != null) {
          adapter.setDataFinish(true);
          adapter.notifyDataSetChanged();
        }
      } else {
        changeStatus(Status.EMPTY_DATA);
      }

    }

  }

  /**
   * no_network 无网络状态， error 接口异常，empty_data 数据为空，normal 有正常页面
   */
  enum Status {
    NO_NETWORK,
    ERROR,
    EMPTY_DATA,
    NORMAL
  }

}
