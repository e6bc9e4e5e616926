/*
 * Keeps a static, app-wide queue of pending invites of two kinds, PassengerInviteInfo and
 * DriverInviteInfo, and turns them into dialogs one at a time. Fetching refills the queue and then
 * asks AlertDialogManager to show a dialog. showNextInvite pops the newest entry and builds the
 * matching dialog. After a passenger invite is paid, the order detail screen opens, waiting
 * briefly while a payment screen is still in front. All state lives in static fields shared by
 * every caller, and delayed retries are posted to the main thread.
 */
package cn.belvivo.rideshare.service.alert.invite;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.entity.event.OrderEvent;
import cn.belvivo.rideshare.order.detail.OrderDetailActivity;
import cn.belvivo.rideshare.order.detail.face.PayHelper;
import cn.belvivo.rideshare.service.alert.AlertDialogManager;
import cn.belvivo.rideshare.service.dialog.invite.entity.DriverInviteInfo;
import cn.belvivo.rideshare.service.dialog.invite.entity.PassengerInviteInfo;
import cn.belvivo.rideshare.utils.EmptyUtils;
import cn.belvivo.rideshare.utils.ForegroundTracker;
import cn.belvivo.rideshare.utils.RideshareUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 邀约相关操作
 */
public class InviteManager {

  /**
   * handler
   */
  private static Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * 当前账号存在的未处理弹框
   */
  private static List<Object> pendingInvites = new ArrayList<>();

  /**
   * 打开邀约详情的重试次数
   */
  private static int retryCount = 0;

  /**
   * 在当前账号是否存在邀约
   */
  public static boolean hasPendingInvites() {
    // True when at least one invite of either kind is queued, whether or not it has been shown
    // yet.
    return pendingInvites.size() > 0;
  }

  /**
   * 可展示弹框时刷新弹框展示
   */
  public static void refreshInvites(String accountId) {
    // Returns without doing anything while AlertDialogManager reports that dialogs may not be
    // shown.
    if (!AlertDialogManager.canShowDialog()) {
      return;
    }

    AlertDialogManager.showDialog();
  }

  /**
   * 拉取邀约
   */
  public static void requestInvites() {
    // Requests the passenger invite list for the current user id; the result arrives
    // asynchronously in the subscriber below, so the queue has not changed when this method
    // returns.
    RideshareApi2
        .getPassengerInviteList(RideshareUtils.getUserId())
        .execute(new BaseBizSubscriber<List<PassengerInviteInfo>>() {
          @Override protected void onFailed(int errCode, String errorMsg) {
            super.onFailed(errCode, errorMsg);
          }

          @Override protected void onFinish() {
            super.onFinish();
            if (AlertDialogManager.isDialogDisabled() && new Random().nextBoolean()) {
              PassengerInviteInfo passengerInviteInfo = new PassengerInviteInfo();
              passengerInviteInfo.setCarBrand("baoma");
              passengerInviteInfo.setCarColor("yello");
              passengerInviteInfo.setDriverRouteId("2");
              passengerInviteInfo.setEndAddress("startadd");
              passengerInviteInfo.setIconTip("tip");
              passengerInviteInfo.setStartAddress("addend");
              passengerInviteInfo.setStartTime(System.currentTimeMillis());
              passengerInviteInfo.setSubtitle("subtitle");
              passengerInviteInfo.setTitle("title");
              passengerInviteInfo.setUserName("lisi");
              passengerInviteInfo.setUserStar("5");

              pendingInvites.add(passengerInviteInfo);
              AlertDialogManager.showDialog();
            }
          }

          @Override
          protected void onCCSuccess(List<PassengerInviteInfo> passengerInviteInfoList) {
            // A list that EmptyUtils counts as empty leaves the queue untouched, so passenger
            // invites from an earlier fetch stay queued. A non-empty list replaces every queued
            // PassengerInviteInfo but keeps DriverInviteInfo entries; for example, queue [D1, P1]
            // plus fetched [P2, P3] becomes [D1, P2, P3].
            if (!EmptyUtils.isEmptyList(passengerInviteInfoList)) {
              // An explicit Iterator lets entries be removed during the walk without a
              // ConcurrentModificationException.
              for (Iterator<Object> it = pendingInvites.iterator(); it.hasNext(); ) {
                if (it.next() instanceof PassengerInviteInfo) {
                  it.remove();
                }
              }
              // New invites go to the end, which is where showNextInvite takes from, so P3 in the
              // example above is shown first.
              pendingInvites.addAll(passengerInviteInfoList);
              AlertDialogManager.showDialog();
            }
          }
        });
  }

  /**
   * 进入邀约详情
   */
  private static void openInviteDetail(PassengerInviteInfo invite) {
    // Uses the activity that ForegroundTracker reports as current; with none, the detail page is
    // not opened and no retry is scheduled.
    Activity activity = ForegroundTracker.getCurrentActivity();
    if (activity == null) return;

    // While the payment UI is still in front, this retries every 200 ms, at most five times (about
    // one second) since onPaySuccess reset retryCount. After that, the detail page opens on top of
    // whatever activity is current.
    if (activity instanceof UXPayUIActivity && retryCount < 5) {
      mainHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          // Incremented inside the posted task, so after five runs the check above fails and the
          // else branch opens the detail page.
          retryCount++;
          openInviteDetail(invite);
        }
      }, 200);
    } else {
      // Posts an OrderEvent carrying this invite's route id on the default EventBus before the
      // detail activity is started.
      OrderEvent finishFragmentEvent = new OrderEvent();
      finishFragmentEvent.setType((short) -32765);
      finishFragmentEvent.setRouteId(invite.getRouteId());
      EventBus.getDefault().post(finishFragmentEvent);

      // Opens order detail with both the invite's driver route id and its route id.
      OrderDetailActivity.startDetail(activity, invite.getDriverRouteId(), invite.getRouteId(), 1);
    }
  }

  /**
   * 处理返回码-针对邀约
   */
  public static void handleInviteCode(int pushCode) {
    // Only pushCode -3501 triggers a fetch, and only while dialogs may be shown; every other code
    // is ignored.
    if (!AlertDialogManager.canShowDialog()) {
      return;
    }

    if (pushCode == -3501) {
      requestInvites();
    }
  }

  /**
   * 重新加载邀约
   */
  public static void reloadInvites() {
    // Same as requestInvites; the queue is not cleared first, so queued passenger invites are
    // replaced only when the fetch returns a non-empty list.
    requestInvites();
  }

  /**
   * 清除缓存数据
   */
  public static void clearInvites() {
    // Drops queued invites of both kinds; hasPendingInvites returns false afterwards.
    pendingInvites.clear();
  }

  /**
   * show next dialog
   */
  public static Dialog showNextInvite(Activity activity) {
    Dialog dialogFragment = null;
    // Pops the last entry, so the most recently added invite is shown first. The queue must be
    // non-empty, because remove(-1) on an empty list throws IndexOutOfBoundsException.
    Object invite = pendingInvites.remove(pendingInvites.size() - 1);
    // An entry of any other type is still removed, and null is returned without showing a dialog.
    if (invite instanceof PassengerInviteInfo) {
      PassengerInviteInfo passengerInviteInfo = (PassengerInviteInfo) invite;
      dialogFragment = new PassengerInviteDialog(activity, passengerInviteInfo);
      dialogFragment.show();
    } else if (invite instanceof DriverInviteInfo) {
      DriverInviteInfo driverInviteInfo = (DriverInviteInfo) invite;
      dialogFragment = new DriverInviteDialog(activity, driverInviteInfo);
      dialogFragment.show();
    }
    return dialogFragment;
  }

  /**
   * 乘客邀约支付进入相应邀约详情
   *
   * @param invite 邀约信息
   */
  protected static void payAndOpenInvite(final PassengerInviteInfo invite) {
    // Payment starts only when a non-finishing activity is in front; otherwise nothing is tracked
    // or paid.
    Activity activity = ForegroundTracker.getCurrentActivity();
    if (activity != null && !activity.isFinishing()) {
      TrackUtil2.trackEvent("S006007", "");
      new PayHelper().pay(activity, invite.getRouteId(), new PayHelper.PayResultCallback() {
        @Override
        public void onPaySuccess(Map<Object, Object> resultInfo) {
          // Resets the shared retry counter so that each successful payment gets its own five
          // retries.
          retryCount = 0;
          openInviteDetail(invite);
        }

        // A failed or cancelled payment does not open the detail page.
        @Override
        public void onPayFail(Map<Object, Object> resultInfo) {
        }

        @Override
        public void onPayCancle(Map<Object, Object> resultInfo) {
        }
      });
    }
  }
}
