/*
 * Lists orders in two groups, in service and finished, with pull-to-refresh, footer load-more and
 * separate loading, empty, error and no-network screens. After the view is built, a delayed
 * initData clears both lists and asks the TripListPresenter for the first page. It uses
 * setRefreshing on the root page and onLoadResult for one order group. showOrders takes each page
 * of results, appends it, treats fewer than 20 orders as the end of the data and picks the screen
 * to show. Opening an in-service order sets needsReload, so the list loads again from the start
 * when the fragment next starts.
 */
package cn.belvivo.trip.module.nanny;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.utils.NetworkUtil2;
import cn.belvivo.common.views.CustomFooterView;
import cn.belvivo.trip.R;
import cn.belvivo.trip.dto.UnionOrder;
import cn.belvivo.trip.module.TripListPresenter;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@Route(path = "/trip/nannyList")
public class TripNannyListFragment extends BaseFragment<TripListPresenter>
    implements BaseView, View.OnClickListener {

  private View rootView;

  private SmartRefreshLayout refreshLayout;
  private RecyclerView recyclerView;
  private View errorContainer;
  private View emptyContainer;
  private View noNetworkContainer;
  private ArrayList<UnionOrder> inServiceOrders;
  private ArrayList<UnionOrder> finishedOrders;
  private TripNannyAdapter orderAdapter;
  private UnionOrder selectedOrder;
  private int selectedPosition;
  /**
   * Set when an in-service order is opened; onStart then clears it and reloads the list.
   */
  private boolean needsReload;
  private boolean isRootPage; // 是否主页tab页里的行程
  private String groupNo; // 订单分组编号

  private Handler handler;
  private TextView titleView;

  private GifImageView loadingGif;
  private View loadingContainer;
  // 屏蔽调单接口重复转圈
  private boolean noMoreData;

  /**
   * Each status makes one of the five views the argument to sv and passes the other four to sg.
   */
  private void showStatus(Status status) {
    if (status == Status.EMPTY_DATA) {
      sg(errorContainer, noNetworkContainer, loadingContainer, refreshLayout);
      sv(emptyContainer);
    } else if (status == Status.NO_NETWORK) {
      sg(errorContainer, emptyContainer, loadingContainer, refreshLayout);
      sv(noNetworkContainer);
    } else if (status == Status.ERROR) {
      sg(noNetworkContainer, emptyContainer, loadingContainer, refreshLayout);
      sv(errorContainer);
    } else if (status == Status.NORMAL) {
      sg(noNetworkContainer, emptyContainer, errorContainer, loadingContainer);
      sv(refreshLayout);
    } else if (status == Status.LOADING) {
      sg(noNetworkContainer, emptyContainer, errorContainer, refreshLayout);
      sv(loadingContainer);
    }
  }

  private void initRecyclerView() {
    recyclerView.setItemAnimator(new DefaultItemAnimator());//使用默认动画
    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(linearLayoutManager);
  }

  private void initData() {
    // Cleared first so showOrders accepts responses again after the end of data was reached.
    noMoreData = false;
    if (NetworkUtil2.isNetworkAvailable(_mActivity)) {
      // Load-more is switched back on here because reaching the end of data turns it off.
      refreshLayout.setEnableLoadMore(true);
      // Emptying both lists makes showOrders treat the next response as a first page.
      inServiceOrders.clear();
      finishedOrders.clear();

      if (isRootPage) {
        // The root page pages by the presenter's cursor, while a group page asks for the orders of
        // groupNo.
        mPresenter.setRefreshing(false);
      } else {
        mPresenter.onLoadResult(false, groupNo);
      }
    } else {
      // Without a network no request is made.
      showStatus(Status.NO_NETWORK);
    }
  }

  private void initRefresh() {

    refreshLayout.setPrimaryColorsId(R.color.trip_backgroud_color, R.color.trip_backgroud_color);
    refreshLayout.setDragRate(0.8f);
    refreshLayout.setReboundDuration(200);
    refreshLayout.setHeaderMaxDragRate(2.0f);
    refreshLayout.setFooterMaxDragRate(2.0f);
    refreshLayout.setHeaderInsetStart(-10f);
    refreshLayout.setHeaderHeight(200f);
    refreshLayout.setFooterHeight(100f);
    refreshLayout.setEnableRefresh(true);
    refreshLayout.setEnableLoadMore(true);
    // Auto load-more is off, so the next page is only requested when the footer is pulled.
    refreshLayout.setEnableAutoLoadMore(false);
    refreshLayout.setEnableOverScrollDrag(false);
    refreshLayout.setEnableNestedScroll(true);
    refreshLayout.setEnablePureScrollMode(false);
    refreshLayout.setEnableFooterFollowWhenLoadFinished(false);
    refreshLayout.setEnableHeaderTranslationContent(true);
    refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
    refreshLayout.setDisableContentWhenRefresh(true);
    refreshLayout.setDisableContentWhenLoading(true);

    refreshLayout.setRefreshFooter(new CustomFooterView(_mActivity));
    refreshLayout.setRefreshHeader(new MaterialHeader(_mActivity).setColorSchemeColors(Color.parseColor("#FF00BF30")));
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-down refresh restarts from the first page through initData.
        initData();
      }
    }).setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        Logger2.log("TripFragment", " onLoadmore");
        // Load-more asks the presenter for the next page along the same path that initData chose.
        if (isRootPage) {
          mPresenter.setRefreshing(true);
        } else {
          mPresenter.onLoadResult(true, groupNo);
        }

      }
    });
  }

  private void initView() {
    errorContainer = rootView.findViewById(R.id.common_error_container);
    rootView.findViewById(R.id.common_error_confirm).setOnClickListener(this);
    noNetworkContainer = rootView.findViewById(R.id.common_no_network_container);
    rootView.findViewById(R.id.common_no_network_confirm).setOnClickListener(this);
    rootView.findViewById(R.id.iv_arrow_back).setOnClickListener(this);
    refreshLayout = rootView.findViewById(R.id.menu_trip_refresh_view);
    recyclerView = rootView.findViewById(R.id.menu_trip_rv_content);
    emptyContainer = rootView.findViewById(R.id.menu_trip_error_container);
    titleView = rootView.findViewById(R.id.tv_center_title);
    titleView.setText(R.string.trip_order_type_nurce);

    loadingGif = (GifImageView) rootView.findViewById(R.id.menu_charge_confirm_loading_gif);
    loadingContainer = rootView.findViewById(R.id.menu_charge_confirm_loading_container);

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Once the end of data is known and the last row is on screen, the footer is closed and
        // load-more is turned off. This is how a later page with fewer than 20 orders ends paging.
        if(noMoreData && isLastItemVisible(recyclerView)){
          refreshLayout.finishLoadMore();
          refreshLayout.setEnableLoadMore(false);
        }
      }
    });
  }

  private void startAnim() {
    try {
      // The loading screen is shown first so the gif is visible while it starts.
      showStatus(Status.LOADING);
      GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.common_loading_gif);
      gifFromResource.setLoopCount(200);
      android.graphics.drawable.Drawable oldDrawable = loadingGif.getDrawable();
      loadingGif.setImageDrawable(gifFromResource);
      // The replaced drawable is recycled to release its resources, but only when it is a
      // GifDrawable.
      if (oldDrawable instanceof GifDrawable) {
        ((GifDrawable) oldDrawable).recycle();
      }
      gifFromResource.start();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected TripListPresenter initPresenter() {
    return new NannyListPresenter(this);
  }

  public boolean isLastItemVisible(RecyclerView recyclerView) {

    // The layout manager must be a LinearLayoutManager, as set in initRecyclerView, or this cast
    // throws.
    final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
    final int childCount = layoutManager.getChildCount();
    final int itemCount = layoutManager.getItemCount();
    final int state = recyclerView.getScrollState();

    // True only when at least one child is laid out and the last visible position is the final
    // adapter position. With 25 items, a last visible position of 24 returns true and 23 returns
    // false.
    if (childCount > 0) {
      //到了最后一项
      if (lastVisibleItemPosition == itemCount - 1 ) {
        return true;
      }
    }
    return false;
  }

  /** 为了区分界面UI显示状态 */
  enum Status {
    /**
     * 无网络
     */
    NO_NETWORK,
    /**
     * 系统错误
     */
    ERROR,
    /**
     * 空数据
     */
    EMPTY_DATA,
    /**
     * 正常
     */
    NORMAL,
    /**
     * 载入中
     */
    LOADING
  }


  /**
   * @param isRootPage 是否跳转行程首页tab显示的订单列表
   * @param groupNo    orderGroupNo 订单分组编号
   **/
  public void setPageArguments(boolean isRootPage, String groupNo) {
    // The keys match those read in onCreate. This must run before the fragment is created, because
    // onCreate reads getArguments() without a null check.
    Bundle bundle = new Bundle();
    bundle.putBoolean("page_type", isRootPage);
    bundle.putString("key_group_no", groupNo);
    setArguments(bundle);
  }

  public void showOrders(boolean isLoadMore, List<UnionOrder> starList,
      List<UnionOrder> endList, boolean succ, final String conditionKey) {
    // After the end of data is reached, every further response is dropped until initData clears
    // noMoreData.
    if (noMoreData) return;

    // Null lists are treated as empty.
    if (starList == null) starList = new ArrayList<>();
    if (endList == null) endList = new ArrayList<>();

    // Both held lists being empty means this response is handled as a first page.
    if (inServiceOrders.size() == 0 && finishedOrders.size()==0) {

      refreshLayout.finishRefresh();

      // A failure on the first page shows the error screen; a failure on a later page only
      // finishes the footer.
      if (!succ) {
        showStatus(Status.ERROR);
        return;
      } else {
        // A successful but empty first page shows the empty screen and adds nothing.
        if (starList.size() == 0 && endList.size() == 0) {
          showStatus(Status.EMPTY_DATA);
          return;
        }

        // A first page below 20 ends paging at once: 12 in-service plus 5 finished orders gives
        // 17, so noMoreData is set and load-more is turned off.
        int total = starList.size()  +endList.size();
        if (total < 20) {
          noMoreData = true;
          refreshLayout.finishLoadMore();
          refreshLayout.setEnableLoadMore(false);
        }
      }
    } else {
      refreshLayout.finishLoadMore();
      // A failed later page keeps the rows already shown and leaves the screen unchanged.
      if (!succ) return;

      // A short later page only sets noMoreData; the scroll listener turns load-more off once the
      // last row is seen.
      int total = starList.size()  +endList.size();
      if (total < 20) {
        noMoreData = true;
      }
    }

    showStatus(Status.NORMAL);
    
    // Pages are appended, so the adapter always sees the full accumulated lists.
    inServiceOrders.addAll(starList);
    finishedOrders.addAll(endList);

    if (orderAdapter == null) {
      // The adapter is created for the first page shown and reused afterwards; isLoadMore is only
      // passed here.
      orderAdapter = new TripNannyAdapter(isLoadMore, inServiceOrders, finishedOrders);
      // noMoreData is handed to the adapter's setHasMore both on creation and on every update.
      orderAdapter.setHasMore(noMoreData);
      orderAdapter.setOrderClickListener(new TripNannyAdapter.OrderClickListener() {
        @Override
        public void onOrderAction(UnionOrder order, int action) {
        }

        @Override
        public void onClick(UnionOrder order) {
          Map<String, String> params = new HashMap<>();
          TrackUtil2.trackClick("E181139", null);
          // Opening an in-service order marks the list for reload when this fragment starts again.
          if (inServiceOrders.contains(order)) {
            needsReload = true;
          }

          /* -----判断套餐-----*/
          if (order.getGroupType() == 1 && order.getUnStartCount() > 1) {
            TripNannyListFragment fragment = new TripNannyListFragment();
            fragment.setPageArguments(false, null);
            start(fragment);

            return;
          }

          // Other orders go to the detail route, using the same four argument keys that
          // OrderDetailFragment reads.
          Router.buildPostcard("/menu/detail")
                .withInt("orderBiz", order.getBiz())
                .withInt("orderLabel", order.getOrderLabel())
                .withString("orderNo", order.getOrderNo())
                .withInt("orderStatus", order.getBizStatus()).navigation();
        }

      });
      recyclerView.setAdapter(orderAdapter);
    } else {
      orderAdapter.setHasMore(noMoreData);
      // The same list instances are handed back, and notifyDataSetChanged then redraws all rows.
      orderAdapter.updateOrders(inServiceOrders, finishedOrders);
      orderAdapter.notifyDataSetChanged();
    }

  }

  public void removeSelectedOrder(boolean succ) {
    // Runs only for a successful removal with an order selected; the order is removed from
    // whichever list holds it.
    if (succ && selectedOrder != null) {
      finishedOrders.remove(selectedOrder);
      inServiceOrders.remove(selectedOrder);

      // If that was the last order, the empty screen replaces the list; otherwise only the row at
      // selectedPosition is removed.
      if (inServiceOrders.size() == 0 && finishedOrders.size() == 0) {
        sv(emptyContainer);
        sg(refreshLayout);
      } else {
        orderAdapter.notifyItemRemoved(selectedPosition);
      }
    }
  }

  @Override
  public boolean onBackPressedSupport() {
    // The root page closes the activity. A nested page pops back, or closes the activity when
    // there is no previous fragment. Returning true marks the back press as handled.
    if (isRootPage) {
      TrackUtil2.trackClick("E181138", null);
      _mActivity.finish();
    } else {
      if (getPreFragment() == null) {
        _mActivity.finish();
      } else {
        pop();
      }
    }

    return true;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.iv_arrow_back) {
      onBackPressedSupport();
    } else if (v.getId() == R.id.common_error_confirm) {
      // Both retry buttons show the loading gif and restart from the first page.
      startAnim();
      initData();
    } else if (v.getId() == R.id.common_no_network_confirm) {
      startAnim();
      initData();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The lists are created once here and only cleared afterwards, so the adapter keeps the same
    // instances.
    inServiceOrders = new ArrayList<>();
    finishedOrders = new ArrayList<>();
    Bundle bundle = getArguments();
    // A missing page_type counts as a root page.
    isRootPage = bundle.getBoolean("page_type", true);
    groupNo = bundle.getString("key_group_no", null);
    handler = new Handler();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    rootView = View.inflate(_mActivity, R.layout.trip_frg_my_nanny_trip, null);
    TrackUtil2.show("E181137", null);
    // initView must run first, because initRefresh and initRecyclerView use the views it finds.
    initView();
    initRefresh();
    initRecyclerView();
    startAnim();
    // The first load is posted 300 ms later, after the loading screen is already showing.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        initData();
      }
    }, 300);

    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removes the pending first load so initData does not run after the fragment is destroyed.
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onStart() {
    super.onStart();

    if (needsReload) {
      // Cleared before reloading, so a later start without a new order being opened does not
      // reload again.
      needsReload = false;
      initData();
    }
  }

}
