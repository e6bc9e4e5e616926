/*
 * Drives the order service page: it loads orders and the driver menu, fetches the driver's phone,
 * and runs two polling loops, one for driver position and one for the trip trace. Each loop is a
 * Runnable on a Handler. After every request finishes it posts itself again ten seconds later
 * while the view reports itself active, so an inactive view ends the loops. Both loops read the
 * single orderNo field, so startTracking and queryDriverLocation each change the order the other
 * loop polls.
 */
package cn.belvivo.valet.service.order.presenter;

import android.os.Handler;
import android.text.TextUtils;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.valet.convert.ModelAdapters;
import cn.belvivo.valet.model.api.ApiDriverInstantInfo;
import cn.belvivo.valet.model.api.ApiOrder;
import cn.belvivo.valet.model.api.ApiOrderTraceInfo;
import cn.belvivo.valet.model.api.ApiServiceBillInfo;
import cn.belvivo.valet.model.ui.OrderInfo;

import java.util.List;

import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import rx.Subscription;

public class ServiceOrderPresenterImpl extends ServiceOrderPresenter {

  private ServiceOrderApi api;
  private ServiceOrderView<OrderInfo> view;

  /**
   * Made with new Handler() in the constructor, so it uses the Looper of the constructing thread;
   * every poll runs and reposts there.
   */
  private Handler handler;

  private Subscription orderSubscription;

  private String orderNo;
  /**
   * Asks for the driver's position for orderNo and shows it only when a result arrives and the
   * view is active.
   */
  private Runnable locationPoller = new Runnable() {
    @Override
    public void run() {
      api.getDriverInstantInfo(orderNo)
          .bind(ServiceOrderPresenterImpl.this)
          .subscribe(new BaseBizSubscriber<ApiDriverInstantInfo>() {
            @Override
            protected void onCCSuccess(ApiDriverInstantInfo item) {
              if (item != null && view.isViewActive()) {
                view.showDriverLocation(item.getDriverLocation());
              }
            }

            @Override
            protected void onFinish() {
              super.onFinish();
              if (!view.isViewActive()) {
                return;
              }
              // Removing before posting keeps only one pending copy even if the loop was restarted
              // meanwhile. The delay of 10 * 1000 ms is ten seconds.
              handler.removeCallbacks(locationPoller);
              handler.postDelayed(locationPoller, 10 * 1000);
            }
          });
    }
  };

  /**
   * Latest trace, holding every position received so far; it stays null until the first successful
   * trace response.
   */
  private ApiOrderTraceInfo lastTrace;

  private Runnable tracePoller = new Runnable() {
    @Override
    public void run() {
      // Starts one past the last seen time, e.g. lastTime 5000 gives 5001, or at 0 when there is
      // no trace yet.
      long startTime = 0;
      if (lastTrace != null) {
        startTime = lastTrace.getLastTime() + 1;
      }
      api.getOrderTrace(orderNo, startTime)
          .bind(ServiceOrderPresenterImpl.this)
          .subscribe(new BaseBizSubscriber<ApiOrderTraceInfo>() {
            @Override
            protected void onCCSuccess(ApiOrderTraceInfo item) {
              if (item == null || !view.isViewActive()) {
                return;
              }
              // Merges the earlier positions into the new item, so lastTrace keeps the track
              // gathered across polls.
              if (lastTrace != null) {
                item.addPosList(lastTrace.getPosList());
              }
              lastTrace = item;

              ApiServiceBillInfo billInfo = new ApiServiceBillInfo();
              billInfo.setDistance(item.getDistance());
              billInfo.setMinute(item.getMinute());
              // The price is scaled by 100 and truncated to int, e.g. 12.349 becomes 1234.9 and
              // then 1234.
              billInfo.setPrice((int) (item.getPrice() * 100));
              view.showBillInfo(billInfo);
            }

            @Override
            protected void onFinish() {
              super.onFinish();
              if (!view.isViewActive()) {
                return;
              }
              handler.removeCallbacks(tracePoller);
              handler.postDelayed(tracePoller, 10 * 1000);
            }
          });
    }
  };

  public ServiceOrderPresenterImpl(ServiceOrderView<OrderInfo> view) {
    this.view = view;
    api = new ServiceOrderApi();
    handler = new Handler();
  }

  @Override
  public void requestDriverMenu(String costCity, String orderNo, int businessId, int orderStatus) {
    User user = UserPrefs.getUser();
    // Without a logged-in user an empty token is sent.
    String token = user != null ? user.getToken() : "";
    api.getDriverMenus(costCity, orderNo, businessId, orderStatus, token)
        .bind(this)
        .subscribe(new BaseBizSubscriber<List<DriverMenu>>() {

          // A failed request and an empty or null result both end in showEmptyDriverMenu.
          @Override
          protected void onFailed(int code, String message) {
            super.onFailed(code, message);
            view.showEmptyDriverMenu();
          }

          @Override
          protected void onCCSuccess(List<DriverMenu> result) {
            if (!CollectionUtils.isEmpty(result)) {
              List viewData = (List) ModelAdapters.getDriverMenuAdapter()
                  .convert(result);
              view.showDriverMenu(viewData);
            } else {
              view.showEmptyDriverMenu();
            }
          }
        });
  }

  @Override
  public void requestOrder(String orderNo) {
    // Ignores the call while an earlier order request is still subscribed, so quick repeated
    // refreshes do not stack.
    if (orderSubscription != null && !orderSubscription.isUnsubscribed()) {
      return;
    }
    // Passes 2 to retry before binding, and each converted order goes straight to view.showOrder.
    orderSubscription = api.getOrder(orderNo)
        .retry(2)
        .bind(this)
        .subscribe(new BaseBizSubscriber<ApiOrder>() {
          @Override
          protected void onCCSuccess(ApiOrder item) {
            OrderInfo orderInfo = ModelAdapters.getOrderAdapter()
                .convert(item);
            view.showOrder(orderInfo);
          }
        });
  }

  @Override
  public void start() {
  }

  /**
   * Stores the order number, cancels any pending trace poll and posts one to run at once; that
   * poll then keeps the loop going.
   */
  public void startTracking(String orderNo) {
    this.orderNo = orderNo;
    handler.removeCallbacks(tracePoller);
    handler.post(tracePoller);
  }

  public void requestDriverPhone(long driverId) {
    api.getDriverPhone(driverId)
        .bind(this)
        .subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
          @Override
          protected void onFailed(int code, String message) {
            super.onFailed(code, message);
            // A null failure message becomes an empty string before it reaches showError.
            if (message == null) {
              message = "";
            }
            view.showError(code, message);
          }

          @Override
          protected void onCCSuccess(String item) {
            // An empty number counts as a failure with code -1 and a fixed message, and goes
            // through the same onFailed path.
            if (TextUtils.isEmpty(item)) {
              onFailed(-1, "获取司机联系方式失败，请重试！");
              return;
            }
            view.showPhone(item);
          }
        });
  }

  /**
   * Restarts the position loop the same way startTracking restarts the trace loop, and also
   * overwrites the orderNo the trace loop uses.
   */
  public void queryDriverLocation(String orderNo) {
    this.orderNo = orderNo;
    handler.removeCallbacks(locationPoller);
    handler.post(locationPoller);
  }
}
