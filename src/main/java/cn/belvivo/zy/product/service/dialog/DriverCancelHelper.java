/*
 * Shows one confirmation dialog at a time after a driver cancels without fault, held by a single
 * shared instance so that every caller sees the same dialog field. The left button dismisses the
 * dialog and runs returnHomeAndClose. The right button calls submitNoResponseCancel, which sends a
 * re-order request through TravelServiceRepository and then does the same on success. A lifecycle
 * listener registered in showCancelDialog clears the field when the dialog's activity is
 * destroyed.
 */
package cn.belvivo.zy.product.service.dialog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import belvivo.cccx.ui.ui.views.toast.UXToast;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.cccx.ui.ui.views.bigview.BigMiddleConfirmDialog;

import cn.belvivo.common.travel.model.CancelInfo;
import cn.belvivo.common.travel.model.EventBusClosePage;
import cn.belvivo.zy.product.service.TravelServiceRepository;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 司机无责取消
 */
public class DriverCancelHelper {
  /**
   * Created on the first getInstance call and kept for the life of the process.
   */
  private static DriverCancelHelper instance;

  /**
   * The dialog shown most recently. Both button callbacks, the request result and the lifecycle
   * listener read it; it is set to null only when its owning activity is destroyed.
   */
  private BigMiddleConfirmDialog dialog;

  private DriverCancelHelper() {

  }

  /**
   * 关闭并抵达首页
   */
  private void returnHomeAndClose() {
    ((UXService) Router.buildPostcard("/plat4/goHomeAndOpenTarget").navigation()).request(new HashMap<>());

    //发送事件，关闭订单中各个页面
    EventBus.getDefault().post(new EventBusClosePage());
  }

  /**
   * Later calls return the same object, so a second caller's showCancelDialog sees the dialog that
   * an earlier caller opened.
   */
  public static DriverCancelHelper getInstance() {
    if (instance == null) {
      instance = new DriverCancelHelper();
    }
    return instance;
  }

  /**
   * 重新呼叫
   */
  void submitNoResponseCancel(Activity activity, String demandNo, String actionStatus) {
    // Device fields are read from MobileInfoUtils on each call, so every request carries the
    // current brand, model and OS version.
    HashMap<String, String> map = new HashMap<>();
    map.put("demandNo", demandNo);
    // The caller's actionStatus is sent as cancelCode; showCancelDialog passes
    // cancelInfo.getCancelCode() here.
    map.put("cancelCode", actionStatus);
    map.put("reOrderType", "driverNoResponsibilityCancel");
    map.put("terminalType", "special");
    map.put("mpBrand", MobileInfoUtils.getMobileBrand());
    map.put("mpModal", MobileInfoUtils.getMobileModel());
    map.put("mpType", "1");
    map.put("origin", "1");
    map.put("osVersion", MobileInfoUtils.getOSVersion());

    // A new repository is made for each request; no repository is kept between calls.
    TravelServiceRepository travelModel = new TravelServiceRepository();
    travelModel.queryRouteStatus(map).subscribe(new ActivityBizSubscriber<String>(activity) {
      @Override
      protected void onFailed(int errorCode, String errorMsg) {
        super.onFailed(errorCode, errorMsg);
        // On failure the server message is shown and the dialog stays open, so the user can tap
        // either button again.
        UXToast.show(errorMsg);
      }

      @Override
      protected void onCCSuccess(String s) {
        // The field can be null if the method runs before any dialog exists or after the activity
        // was destroyed.
        if (dialog != null) {
          dialog.dismiss();
        }
        returnHomeAndClose();
      }
    });
  }

  /**
   * 司机无责取消弹窗
   */
  public void showCancelDialog(Activity activity, CancelInfo cancelInfo) {

    // && binds tighter than ||, so this returns when a dialog is already showing, or when activity
    // is null; a dismissed but uncleared dialog does not block a new one.
    if (dialog != null && dialog.isShowing() || activity == null) {
      return;
    }
    // No title is passed; the message is cancelInfo's tips, the left button reads 暂不用车 and the
    // right reads 重新叫车.
    dialog = new BigMiddleConfirmDialog(activity, cancelInfo.getTips(), null, "暂不用车", "重新叫车", false,
        false, new BigMiddleConfirmDialog.MiddleConfirmCallback() {
      @Override
      public void onCancel() {
      }

      @Override
      public void onLeftClick(String s) {
        // Reads the field at click time, which still holds this dialog while it is showing.
        dialog.dismiss();
        returnHomeAndClose();
      }

      @Override
      public void onRightClick(String s) {
        // Does not dismiss; the dialog closes only when the re-order request succeeds.
        submitNoResponseCancel(activity, cancelInfo.getDemandNo(), cancelInfo.getCancelCode());
      }
    });
    // Touches outside do not close the dialog, so the user has to choose one of the two buttons.
    dialog.setCanceledOnTouchOutside(false);

    dialog.show();

    // Drop the dialog together with its screen so the singleton does not outlive it.
    final BigMiddleConfirmDialog shown = dialog;
    // Registered on the Application, so it gets events from every activity and must filter them
    // itself.
    activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity a, Bundle b) {
      }

      @Override
      public void onActivityStarted(Activity a) {
      }

      @Override
      public void onActivityResumed(Activity a) {
      }

      @Override
      public void onActivityPaused(Activity a) {
      }

      @Override
      public void onActivityStopped(Activity a) {
      }

      @Override
      public void onActivitySaveInstanceState(Activity a, Bundle b) {
      }

      @Override
      public void onActivityDestroyed(Activity a) {
        // Events for any other activity are ignored, and the listener stays registered.
        if (a != activity) {
          return;
        }
        // Unregisters itself so each shown dialog leaves no listener behind once its activity is
        // gone.
        a.getApplication().unregisterActivityLifecycleCallbacks(this);
        // The field is cleared only if it still holds the dialog shown here. Example: dialog A is
        // shown on screen 1, then dialog B on screen 2; destroying screen 1 leaves B in place.
        if (dialog == shown) {
          dialog = null;
        }
      }
    });
  }
}
