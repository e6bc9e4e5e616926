/*
 * Shows a bottom sheet that lists the passenger's collected drivers, loads them through
 * DriverPresenter, and reports the chosen drivers and matching price entries to a
 * ChooseDriverListener. onCreate binds the views and starts the first load, and the presenter then
 * calls showDrivers or showError, which switch between the loading, error, empty and content
 * views. The adapter reports each selection change to onSelectionChanged, which collects the
 * matching price entries and updates the warning banner. The params object is shared with the
 * caller: the list returned by its getSelectedDriverNo is pruned through its iterator on close or
 * back, and its accept-other-driver flag is toggled in place. The call button confirms the choice
 * and dismisses the dialog.
 */
package cn.belvivo.customer.product.confirm.driver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.customer.model.confirm.CollectDriverInfo;
import cn.belvivo.customer.model.confirm.CollectDriverParams;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.product.confirm.adapter.CollectDriverAdapter;
import cn.belvivo.customer.product.confirm.view.LimitHeightRecycleView;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 我的司机选择弹窗
 */
public class ChooseDriverDialog extends UXTempBottomDialog implements BaseView,
    PointsLoadingView.RetryListener, CollectDriverAdapter.OnSelectionChangedListener,
    View.OnClickListener {

  private CollectDriverParams params;
  private ChooseDriverListener listener;
  /**
   * True from onCreate until the first non-empty driver list arrives, so preselection and the show
   * event happen once per creation.
   */
  private boolean firstShow;
  private View errorView;
  /**
   * Holds the latest loaded drivers; this same instance is handed to the adapter in onCreate, so
   * showDrivers refills it instead of reassigning it.
   */
  private List<CollectDriverInfo> driverInfos = new ArrayList<>();
  /**
   * Holds the price entries matched by the current selection; it is rebuilt on each selection
   * change and is null until onSelectionChanged first runs.
   */
  private ArrayList<EstimatePriceInfo> estimatePriceInfos;
  /**
   * Created in the constructor, before any view exists; views are bound later in onCreate.
   */
  private final DriverPresenter presenter;
  private LinearLayout addDriverContainer;
  private LinearLayout contentContainer;
  private LimitHeightRecycleView driverList;
  private LinearLayout warnContainer;
  private TextView warnInfo;
  private LinearLayout agreeOtherDriverSelect;
  private TextView errorText;
  private PointsLoadingView loadingView;
  private View emptyView;
  private CustomLoadingButton callButton;
  private CollectDriverAdapter adapter;

  public ChooseDriverDialog(@NonNull Context context, CollectDriverParams params,
      ChooseDriverListener listener) {
    super(context);
    this.params = params;
    this.listener = listener;
    presenter = new DriverPresenter(this);
  }

  /**
   * Shows a banner that names each distinct service type in selectedList once, and caps the list
   * height to make room. With no selection the banner hides and the list may grow to 352dp;
   * otherwise the list is capped at 300dp.
   */
  private void updateWarnInfo(List<CollectDriverInfo> selectedList) {
    if (CollectionUtils.isEmpty(selectedList)) {
      warnContainer.setVisibility(View.GONE);
      driverList.setMaxHeight(SizeUtil.dpToPx(352.0F));
      return;
    }
    driverList.setMaxHeight(SizeUtil.dpToPx(300.0F));
    StringBuilder text = new StringBuilder();
    ArrayList<String> driverTypes = new ArrayList<>();
    // Dedupes by order channel code joined with service type code. For example, two drivers on
    // channel A with type 2 and one with type 3 give the keys A2 and A3, so two bracketed
    // descriptions appear even when one driver occurs several times in selectedList.
    for (CollectDriverInfo selectedDriver : selectedList) {
      if (!driverTypes.contains(selectedDriver.getOrderChannelCode() + selectedDriver
          .getServiceTypeCode())) {
        text.append("「").append(selectedDriver.getServiceTypeDesc()).append("」");
        driverTypes.add(selectedDriver.getOrderChannelCode() + selectedDriver.getServiceTypeCode());
      }
    }
    String warn = "您指定了" + text + "司机，将为您同时呼叫" + text + "，请注意价格变化";
    warnInfo.setText(warn);
    warnContainer.setVisibility(View.VISIBLE);
  }

  /**
   * Drops from the caller's preselected list every driver that isDriverAvailable rejects, checking
   * against the most recently loaded drivers. It does nothing when either list is empty, so no
   * pruning happens before a successful load.
   */
  private void removeUnavailableDrivers() {
    List<CollectDriverInfo> selectedDriverNo = params.getSelectedDriverNo();
    if (CollectionUtils.isEmpty(selectedDriverNo) || CollectionUtils.isEmpty(driverInfos)) {
      return;
    }
    boolean removed = false;
    Iterator<CollectDriverInfo> iterator = selectedDriverNo.iterator();
    while (iterator.hasNext()) {
      CollectDriverInfo collectDriverInfo = iterator.next();
      boolean match = isDriverAvailable(collectDriverInfo);
      if (!match) {
        removed = true;
        iterator.remove();
      }
    }
    // The listener hears about the pruned list only when at least one entry was removed.
    if (removed) {
      if (listener != null) {
        listener.onDriversRemoved((ArrayList<CollectDriverInfo>) selectedDriverNo);
      }
    }
  }

  /**
   * Returns true only when a loaded driver has the same driver number and status 1. A number
   * absent from the loaded list counts as unavailable, and the first match by number decides.
   */
  private boolean isDriverAvailable(CollectDriverInfo collectDriverInfo) {
    for (CollectDriverInfo driverInfo : driverInfos) {
      String driverNo = driverInfo.getDriverNo();
      if (TextUtils.equals(collectDriverInfo.getDriverNo(), driverNo)) {
        int driverStatus = driverInfo.getDriverStatus();
        return driverStatus == 1;
      }
    }
    return false;
  }

  /**
   * Marks a new entry selected when an old selected entry has the same driver number.
   */
  private void syncSelection(List<CollectDriverInfo> oldList, List<CollectDriverInfo> newList) {
    // Only selected old entries matter: the first new entry with the same number is marked, and
    // numbers missing from the new list are dropped.
    for (CollectDriverInfo oldDriver : oldList) {
      if (oldDriver.isSelected()) {
        for (CollectDriverInfo newDriver : newList) {
          if (TextUtils.equals(oldDriver.getDriverNo(), newDriver.getDriverNo())) {
            newDriver.setSelected(true);
            break;
          }
        }
      }
    }
  }

  /**
   * Public way to reload from outside the dialog; it follows the same path as the retry buttons.
   */
  public void refresh() {
    loadDrivers();
  }

  /**
   * Called by the presenter when the request fails; it hides the content, empty and loading views
   * and shows the error view.
   */
  public void showError() {
    contentContainer.setVisibility(View.GONE);
    emptyView.setVisibility(View.GONE);
    loadingView.setVisibility(View.GONE);
    loadingView.showErrorState();
    errorView.setVisibility(View.VISIBLE);
  }

  /**
   * Called by the presenter after a successful load. An empty result shows the empty view and
   * hides the add-driver entry; otherwise the list is shown.
   */
  public void showDrivers(List<CollectDriverInfo> result) {
    errorView.setVisibility(View.GONE);
    loadingView.showLoadingState();
    loadingView.setVisibility(View.GONE);
    if (CollectionUtils.isEmpty(result)) {
      contentContainer.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
      addDriverContainer.setVisibility(View.GONE);
    } else {
      // Runs on the first non-empty load only. It marks the drivers whose numbers the caller
      // preselected, then sends the show event with the order type, the total number of drivers
      // and how many have status 1.
      if (firstShow) {
        if (params != null && !CollectionUtils.isEmpty(params.getSelectedDriverNo())) {
          List<CollectDriverInfo> selectedDriverNo = params.getSelectedDriverNo();
          for (CollectDriverInfo collectDriverInfo : selectedDriverNo) {
            for (CollectDriverInfo info : result) {
              String driverNo = info.getDriverNo();
              if (TextUtils.equals(collectDriverInfo.getDriverNo(), driverNo)) {
                info.setSelected(true);
              }
            }
          }
        }
        int freeDriverCount = 0;
        for (CollectDriverInfo info : result) {
          if (info.getDriverStatus() == 1) {
            freeDriverCount++;
          }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("param1", params.getOrderType() + "");
        map.put("param2", result.size() + "");
        map.put("param3", freeDriverCount + "");
        TrackUtil2.trackShow("F5965440", null, map);
        firstShow = false;
      }
      // On later loads, selections made in the dialog carry over to the new entries by driver
      // number.
      if (!CollectionUtils.isEmpty(driverInfos)) {
        syncSelection(driverInfos, result);
      }
      addDriverContainer.setVisibility(View.VISIBLE);
      contentContainer.setVisibility(View.VISIBLE);
      // The list is refilled in place and then the adapter is notified, because the adapter was
      // given this list instance.
      driverInfos.clear();
      driverInfos.addAll(result);
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Switches to the loading view before requesting; with no params the dialog dismisses instead.
   * The presenter later calls showDrivers or showError.
   */
  public void loadDrivers() {
    errorView.setVisibility(View.GONE);
    contentContainer.setVisibility(View.GONE);
    emptyView.setVisibility(View.GONE);
    loadingView.setVisibility(View.VISIBLE);
    loadingView.startAnimation();
    if (params == null) {
      dismiss();
      return;
    }
    presenter.loadDriverList(params.getUseTime(), params.getOrderType(),
        "msgBar", params.getCityCode(),
        params.getStartLng(), params.getStartLat());
  }

  @Override
  protected View createContentView() {
    // Inflated with the context from CommonUtil and without a parent.
    return LayoutInflater.from(CommonUtil.getContext())
        .inflate(R.layout.customer_choose_driver_fragment, null);
  }

  /**
   * Rebuilds estimatePriceInfos from the selected drivers. For each selected driver and each price
   * entry in params, both the entry and its nested car entry are taken when their service type and
   * order channel match the driver and their selected value is not 1. The driver is added to
   * selectedList once per match, and then the banner is updated. For example, one selected driver
   * that matches one unselected top-level entry adds one entry and one driver.
   */
  @Override
  public void onSelectionChanged(List<CollectDriverInfo> result) {
    estimatePriceInfos = new ArrayList<>();
    ArrayList<CollectDriverInfo> selectedList = new ArrayList<>();
    if (params != null && !CollectionUtils.isEmpty(result) && !CollectionUtils
            .isEmpty(params.getEstimatePriceInfoList())) {
      for (CollectDriverInfo driver : result) {
        if (driver.isSelected()) {
          for (EstimatePriceInfo priceInfo : params.getEstimatePriceInfoList()) {
            EstimatePriceInfo caoCaoChar = priceInfo.getCaoCaoCar();
            if (caoCaoChar != null && driver.getServiceTypeCode() == caoCaoChar
                .getServiceType() && TextUtils
                .equals(driver.getOrderChannelCode(), caoCaoChar.getOrderChannel())
                && caoCaoChar.getSelected() != 1) {
              estimatePriceInfos.add(caoCaoChar);
              selectedList.add(driver);
            }
            if (driver.getServiceTypeCode() == priceInfo.getServiceType() && TextUtils
                .equals(driver.getOrderChannelCode(), priceInfo.getOrderChannel()) && priceInfo
                .getSelected() != 1) {
              estimatePriceInfos.add(priceInfo);
              selectedList.add(driver);
            }
          }
        }
      }
    }
    updateWarnInfo(selectedList);
  }

  /**
   * Back closes the dialog and then prunes unavailable preselected drivers, just as the close
   * button does.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    removeUnavailableDrivers();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.iv_close) {
      dismiss();
      removeUnavailableDrivers();
    } else if (v.getId() == R.id.add_driver_btn || v.getId() == R.id.ll_add_driver_container) {
      // Opens the driver recommendation web page with the use time as a query parameter, then
      // records the click with the order type.
      H5UrlBuilder.openWebView(
          "passenger-main/specificDriver/recommend?appointmentTime=" + params.getUseTime(), true);
      HashMap<String, String> map = new HashMap<>();
      map.put("param1", params.getOrderType() + "");
      TrackUtil2.trackClick("F5965442", null, map);
    } else if (v.getId() == R.id.ll_agree_other_driver_select) {
      // Toggles the caller's accept-other-driver flag in params and mirrors it into the row's
      // selected state.
      params.setAcceptOtherDriver(!params.isAcceptOtherDriver());
      agreeOtherDriverSelect.setSelected(params.isAcceptOtherDriver());
    } else if (v.getId() == R.id.call_button) {
      // Marks each collected price entry with selected value 1, so onSelectionChanged skips it
      // from then on.
      if (!CollectionUtils.isEmpty(estimatePriceInfos)) {
        for (EstimatePriceInfo priceInfo : estimatePriceInfos) {
          priceInfo.setSelected(1);
        }
      }
      // Selected drivers are read from the loaded list rather than from the banner's selectedList,
      // so each driver appears once.
      ArrayList<CollectDriverInfo> list = new ArrayList<>();
      if (!CollectionUtils.isEmpty(driverInfos)) {
        for (CollectDriverInfo driverInfo : driverInfos) {
          if (driverInfo.isSelected()) {
            list.add(driverInfo);
          }
        }
      }
      if (listener != null) {
        listener.onConfirm(estimatePriceInfos, list, params.isAcceptOtherDriver());
      }
      // Tracking runs after dismiss. It reports the order type, the accept flag as 1 or 0, the
      // total number of drivers, those with status 1, the chosen count, and the chosen driver
      // numbers as a JSON array.
      dismiss();
      int freeDriverCount = 0;
      for (CollectDriverInfo info : driverInfos) {
        if (info.getDriverStatus() == 1) {
          freeDriverCount++;
        }
      }
      ArrayList<String> driverNoList = new ArrayList<>();
      if (!CollectionUtils.isEmpty(list)) {
        for (CollectDriverInfo info : list) {
          driverNoList.add(info.getDriverNo());
        }
      }
      HashMap<String, String> map = new HashMap<>();
      map.put("param1", params.getOrderType() + "");
      map.put("param2", params.isAcceptOtherDriver() ? "1" : "0");
      map.put("param3", driverInfos.size() + "");
      map.put("param4", freeDriverCount + "");
      map.put("param5", list.size() + "");
      map.put("selectedDriverNoList", JSON.toJSONString(driverNoList));
      TrackUtil2.trackClick("F5965441", null, map);
    } else if (v.getId() == R.id.tv_error_again) {
      // The retry button in the error view reloads the list.
      loadDrivers();
    }
  }

  /**
   * Binds the views and click handlers, each handler wrapped in ClickProxy, and sets the toggle
   * from params. It then attaches the adapter with this dialog as the selection listener and
   * starts the first load. firstShow is reset here so that each creation tracks its own first
   * display.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    firstShow = true;
    addDriverContainer = findViewById(R.id.ll_add_driver_container);
    ImageView closeView = findViewById(R.id.iv_close);
    contentContainer = findViewById(R.id.ll_content_container);
    driverList = findViewById(R.id.driver_list);
    warnContainer = findViewById(R.id.ll_warn_container);
    warnInfo = findViewById(R.id.tv_warn_info);
    findViewById(R.id.normal_shard_view);
    agreeOtherDriverSelect = findViewById(R.id.ll_agree_other_driver_select);
    emptyView = findViewById(R.id.ll_empty_view);
    View errorButton = findViewById(R.id.tv_error_again);
    errorView = findViewById(R.id.ll_error_view);
    errorText = findViewById(R.id.tv_error_text);
    CustomLoadingButton addDriverButton = findViewById(R.id.add_driver_btn);
    callButton = findViewById(R.id.call_button);
    loadingView = findViewById(R.id.loading_view);
    loadingView.setRetryListener(this);
    closeView.setOnClickListener(new ClickProxy(this));
    addDriverButton.setOnClickListener(new ClickProxy(this));
    addDriverContainer.setOnClickListener(new ClickProxy(this));
    agreeOtherDriverSelect.setOnClickListener(new ClickProxy(this));
    callButton.setOnClickListener(new ClickProxy(this));
    agreeOtherDriverSelect.setSelected(params.isAcceptOtherDriver());
    errorButton.setOnClickListener(new ClickProxy(this));
    adapter = new CollectDriverAdapter(R.layout.customer_choose_driver_info_item, driverInfos);
    driverList.setLayoutManager(new LinearLayoutManager(CommonUtil.getContext()));
    adapter.setSelectionListener(this);
    driverList.setAdapter(adapter);
    loadDrivers();
  }

  /**
   * Ends the presenter's lifecycle, to which the driver request is bound.
   */
  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (presenter != null) {
      presenter.onDestroy();
    }
  }

  /**
   * Retry from the loading view reloads the list.
   */
  @Override
  public void reTry() {
    loadDrivers();
  }

  public interface ChooseDriverListener {

    /**
     * Receives the preselected list after unavailable drivers were removed from it.
     */
    void onDriversRemoved(ArrayList<CollectDriverInfo> selectedDrivers);

    /**
     * Receives the matched price entries (null if onSelectionChanged never ran), the selected
     * drivers, and the accept-other-driver flag.
     */
    void onConfirm(ArrayList<EstimatePriceInfo> estimatePriceInfos,
        ArrayList<CollectDriverInfo> selectedDrivers, boolean agreeOtherDriver);
  }
}
