/*
 * Builds the driver-list request for ChooseDriverDialog and returns the outcome to it.
 * loadDriverList collects the dialog's arguments and adds the current location and the user's
 * phone when they are present. It then sends the request through DriverRepository, bound to this
 * presenter's lifecycle, and hands the parsed list to showDrivers or the failure to showError.
 */
package cn.belvivo.customer.product.confirm.driver;

import belvivo.cccx.ui.ui.views.toast.UXToast;
import belvivo.sdk.nfn.subscriber.BizSubscriber;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.customer.model.confirm.CollectDriverInfo;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

public class DriverPresenter extends BasePresenter {
  private DriverRepository repository;
  private ChooseDriverDialog dialog;

  public DriverPresenter(ChooseDriverDialog dialog) {
    this.dialog = dialog;
    repository = new DriverRepository();
  }

  /**
   * startLng and startLat go under their own keys; latitude and longitude come from the
   * AppSettings current location and are omitted when it is null.
   */
  void loadDriverList(long useCarTime, int orderType, String channel, String cityCode,
      double startLng, double startLat) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("channel", channel);
    params.put("cityCode", cityCode);
    params.put("useCarTime", useCarTime);
    params.put("orderType", orderType);
    params.put("startLng", startLng);
    params.put("startLat", startLat);
    if (AppSettings.getCurrentLocation() != null) {
      params.put("latitude", AppSettings.getCurrentLocation().getLat());
      params.put("longitude", AppSettings.getCurrentLocation().getLng());
    }
    // customerMobile is sent only when a user is stored.
    if (UserPrefs.getUser() != null) {
      params.put("customerMobile", UserPrefs.getUser().getPhone());
    }
    // bindLifecycle ties the request to this presenter, whose lifecycle the dialog ends in
    // onDetachedFromWindow.
    repository.requestDrivers(params).bindLifecycle(this).subscribe(new BizSubscriber<String>() {
      @Override
      protected void onFailed(int errorCode, String errorMsg) {
        super.onFailed(errorCode, errorMsg);
        // The dialog switches to its error view before the message is shown as a toast.
        dialog.showError();
        UXToast.show(errorMsg);
      }

      @Override
      protected void onFinish() {
        super.onFinish();
      }

      @Override
      protected void onCCSuccess(String result) {
        // The response body is a JSON array string, which is parsed into CollectDriverInfo
        // entries.
        List<CollectDriverInfo> list = JSON.parseArray(result, CollectDriverInfo.class);
        dialog.showDrivers(list);
      }
    });
  }

  /**
   * Nothing to start here; loading is driven by the dialog.
   */
  @Override
  public void start() {

  }
}
