/*
 * Base screen for an order in service. It fills an order card, a driver menu, banners and the map
 * from an order value of type E, and reloads them through the presenter P. onViewCreated builds
 * the first order with createOrderInfo, wires the views, then renders the order and asks for the
 * driver menu. The presenter answers through showOrder, showDriverMenu or showEmptyDriverMenu. A
 * back request can be held as a pending flag and acted on at the next onStart or onSupportVisible;
 * every appearance after the first asks for a fresh order.
 */
package cn.belvivo.valet.service.order.contract;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;

import cn.belvivo.common.base.SlotFragment;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.module.sos.views.SafeCenterViewV2;
import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.widget.SlideBannerLayout;
import cn.belvivo.common.travel.widget.common.BackView;
import cn.belvivo.common.travel.widget.driver.menu.DriverMenuView;
import cn.belvivo.common.travel.widget.service.adbanner.ServiceAdBannerView;
import cn.belvivo.common.travel.widget.service.card.ServiceRightMenuView;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.valet.R;
import cn.belvivo.valet.model.event.EventBusHomeElement;
import cn.belvivo.valet.model.ui.OrderInfo;
import cn.belvivo.valet.pages.order.service.view.ServiceCardInfoViewVD;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public abstract class ServiceFragment<E extends OrderInfo, P extends ServicePresenter
    > extends SlotFragment<Object, P> implements ServiceView<E> {
  /**
   * True until the first onSupportVisible, so that call skips the order refresh, because
   * onViewCreated has just rendered the order.
   */
  private boolean firstVisible = true;

  /**
   * Set when the page cannot finish the activity at once; the next onStart or onSupportVisible
   * runs goBack and clears it.
   */
  private boolean pendingBack;

  protected CaocaoMapFragment mapFragment;
  protected BackView backView;
  protected SlideBannerLayout slideBannerLayout;
  /**
   * Current order: it starts as createOrderInfo's result and is replaced on each accepted
   * showOrder. When it is null, rendering and driver menu requests are skipped.
   */
  protected E order;
  protected ServiceAdBannerView adBannerView;
  protected ServiceCardInfoViewVD cardInfoView;
  protected SafeCenterViewV2 safeCenterView;
  protected ServiceRightMenuView rightMenuView;
  /** Runs the page's delayed work on the main thread. */
  protected final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

  @Override
  protected int getLayoutId() {
    return R.layout.vd_frg_service;
  }

  /**
   * If the host's page flag is 2, finishes the activity at once; otherwise defers going back
   * through markPendingBack. The host activity must implement MapFragmentHolder, or the cast
   * throws ClassCastException.
   */
  public void onExit() {
    if (getActivity() != null
        && ((MapFragmentHolder) getActivity()).getPageFlag() == 2) {
      getActivity().finish();
    } else {
      markPendingBack();
    }
  }

  protected void markPendingBack() {
    this.pendingBack = true;
  }

  private void handlePendingBack() {
    if (pendingBack) {
      goBack();
      pendingBack = false;
    }
  }

  /**
   * Turns the UI status into the order type sent with the driver menu request: status 3 gives 2
   * and any other status gives 1. Needs a non-null order.
   */
  protected int getOrderType() {
    return order.getUiOrderStatus() == 3 ? 2 : 1;
  }

  protected void requestDriverMenu() {
    // Returns quietly until both the presenter and the order exist. The menu view's retry listener
    // calls this method again.
    if (mPresenter == null || order == null) {
      return;
    }
    cardInfoView.getDriverMenuView().stopLoading();
    mPresenter.requestDriverMenu(order.getCostCity(), order.getOrderNo(), getBusinessType(),
        getOrderType());
  }

  private void initMapFragment() {
    mapFragment = ((MapFragmentHolder) getActivity()).getMapFragment();
  }

  protected abstract E createOrderInfo();

  protected void requestOrderRefresh() {
    if (mPresenter != null && order != null) {
      mPresenter.requestOrder(order.getOrderNo());
    }
  }

  @Override
  public void showOrder(E orderInfo) {
    // Drops null orders and any update that arrives while the page is hidden. Otherwise it stores
    // the order, redraws the card, asks for the driver menu again and lets the subclass react.
    if (orderInfo == null || !isSupportVisible()) {
      return;
    }
    this.order = orderInfo;
    refreshOrderInfo();
    refreshDriverMenu();
    onOrderUpdated();
  }

  protected abstract void onOrderUpdated();

  /**
   * If the page flag is 2, finishes the activity. Otherwise it pops this fragment only when it is
   * on top, so a call while another fragment covers it does nothing.
   */
  public void goBack() {
    if (getActivity() != null
        && ((MapFragmentHolder) getActivity()).getPageFlag() == 2) {
      getActivity().finish();
    } else if (getTopFragment() == this) {
      popSelf();
    }
  }

  protected abstract int getBusinessType();

  /**
   * Each step looks its view up in rootView, so this must run after the view exists; subclasses
   * can override single steps.
   */
  protected void initView() {
    initSlideBanner();
    initBackView();
    initAdBannerView();
    initCardInfoView();
    initSafeCenterView();
    initRightMenuView();
  }

  /**
   * Hook that receives the slide banner's new default height; it does nothing here.
   */
  protected void onSlideHeightChanged(int height) {
  }

  protected void initAdBannerView() {
    adBannerView = rootView.findViewById(R.id.serviceAdBannerView);
  }

  protected void initBackView() {
    backView = rootView.findViewById(R.id.backView);
    backView.setBackViewClickListener(new BackView.BackViewClickListener() {
      @Override
      public void onClick() {
        goBack();
      }
    });
  }

  protected void initCardInfoView() {
    cardInfoView = rootView.findViewById(R.id.serviceCardInfoView);
    cardInfoView.getDriverView().setClickEnable(false);

    cardInfoView.getDriverMenuView().setRetryListener(new DriverMenuView.OnRetryListener() {
      @Override
      public void onRetry() {
        requestDriverMenu();
      }
    });
  }

  @Override
  public boolean onBackPressedSupport() {
    // Always takes the back press and leaves the decision to goBack.
    goBack();
    return true;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Makes the root view non-clickable, then acts on any back request that was held while the
    // page was stopped.
    View view = getView();
    if (view != null) {
      view.setClickable(false);
    }
    handlePendingBack();
  }

  @Override
  public void onSupportInvisible() {
    super.onSupportInvisible();
    if (adBannerView != null) {
      adBannerView.hideChildAds();
    }
  }

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    handlePendingBack();
    // With page flag 1, each appearance posts a home-element event carrying false to the default
    // EventBus.
    if (getActivity() != null
        && ((MapFragmentHolder) getActivity()).getPageFlag() == 1) {
      EventBus.getDefault()
          .post(new EventBusHomeElement(false));
    }
    // The first appearance is skipped because onViewCreated has already rendered the order; later
    // appearances ask the presenter for a fresh copy.
    if (!firstVisible) {
      requestOrderRefresh();
    }
    firstVisible = false;
    if (adBannerView != null) {
      adBannerView.showChildAds();
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The map fragment must be fetched before refreshOrderInfo, which may switch off its location
    // layer. initView must run before rendering because the card view is used there.
    initMapFragment();
    order = createOrderInfo();

    initView();

    refreshOrderInfo();
    refreshDriverMenu();
  }

  protected void refreshOrderInfo() {
    if (order == null) {
      return;
    }
    // UI status 3 turns off the map's my-location display; other statuses leave it as it is.
    if (order.getUiOrderStatus() == 3) {
      mapFragment.setMyLocationEnable(false);
    }
    cardInfoView.setOrderInfo(order);
  }

  protected void refreshDriverMenu() {
    requestDriverMenu();
  }

  @Override
  public void showEmptyDriverMenu() {
    cardInfoView.getDriverMenuView().setData(null);
  }

  @Override
  public <T extends BaseDriverMenuInfo> void showDriverMenu(List<T> menus) {
    cardInfoView.getDriverMenuView().setData(menus);
  }

  protected void initSafeCenterView() {
    safeCenterView = rootView.findViewById(R.id.safeCenterView);
    safeCenterView.setVisibility(View.VISIBLE);
  }

  protected void initRightMenuView() {
    rightMenuView = rootView.findViewById(R.id.serviceRightMenuView);
    rightMenuView.hideWalk();
    rightMenuView.hideTraffic();
  }

  protected void initSlideBanner() {
    slideBannerLayout = rootView.findViewById(R.id.slideBannerLayout);
    slideBannerLayout.setShowMinItemCount(2);
    slideBannerLayout.setOverScroll(false);
    slideBannerLayout.setTouchOffset(DensityUtil.dp2px(54.0F));
    slideBannerLayout.setShowDefItemOffset(DensityUtil.dp2px(80.0F));
    slideBannerLayout.setShowMinItemOffset(DensityUtil.dp2px(30.0F));
    // Passes default height changes on to the onSlideHeightChanged hook so subclasses can react.
    slideBannerLayout.setOnDefaultHeightChangeListener(new SlideBannerLayout.DefaultHeightListener() {
      @Override
      public void onDefaultHeightChanged(int height) {
        onSlideHeightChanged(height);
      }
    });
  }
}
