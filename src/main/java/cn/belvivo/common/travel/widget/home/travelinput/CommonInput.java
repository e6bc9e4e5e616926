/*
 * Base view for the home-page trip inputs, built as a tree: most setters store their value on this
 * node and then pass it to every node that getChildInputs returns, so one call on the root reaches
 * every nested input. Address searches open from the stored fragment through SearchManager.
 * handleSearchResult turns a search result into start or end addresses, optionally rewritten by
 * the converter, then updates the views and the listener. Listener callbacks and end-address text
 * writes are gated on the visible flag from setVisible. Subclasses supply their views and children
 * by overriding the getters that return null here.
 */
package cn.belvivo.common.travel.widget.home.travelinput;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.time.TimeDialog;
import belvivo.cccx.ui.ui.views.time.TimeDialogBuilder;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.track.EventTracker;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.event2.RetryConfig;
import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.FlightNoInfo;
import cn.belvivo.common.travel.model.RecommendEndAddress;
import cn.belvivo.common.travel.util.AdTrackReporter;
import cn.belvivo.common.travel.util.CarConfirmUtil;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.util.TravelSpCache;
import cn.belvivo.common.travel.widget.home.BaseCustomView;
import cn.belvivo.common.travel.widget.home.OnSizeChangeListener;
import cn.belvivo.common.travel.widget.home.travelinput.parts.EndAddressView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.RecommendDestinationView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.StartAddressView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页出行输入控件的基类，设置项会同步给子输入控件
 */
public abstract class CommonInput extends BaseCustomView {
  /**
   * Receives start-address, end-address and parameter changes; every notify method checks visible
   * first, so a hidden input never reports.
   */
  protected AddressInputListener inputListener;
  /**
   * Subclasses consult this; setEndInputInterceptor keeps the whole child tree sharing one
   * instance.
   */
  protected ValidityCheck endInputInterceptor;
  protected ReadyCheck startInputInterceptor;
  /**
   * Applied per address type in handleSearchResult; returning null drops that address, which for
   * the end address also writes a tracking log.
   */
  protected AddressConverter addressSearchInterceptor;
  /**
   * Business type copied into every search config, tracking parameters and RetryConfig.
   */
  protected int biz;
  /**
   * Fragment that hosts the search page; while it is null the open methods skip opening, though
   * openSearchPage and openStartSearch still report order info.
   */
  protected BaseFragment currentPage;

  /**
   * Kept so showTimePicker can skip building a second dialog while one is still showing.
   */
  protected TimeDialog timeDialog;
  private boolean supportPass = true;
  private FlightNoListener airportInputListener;

  /**
   * Last order type passed to an open-search method, not getOrderType(); it stays 0 until such a
   * call, so both tracking log methods stay silent until a search is opened with 1.
   */
  private int orderType;
  private boolean needRecommend = true;
  /**
   * Set only by setVisible on this node; it is not passed down to children.
   */
  protected boolean visible;

  public CommonInput(@NonNull Context context) {
    super(context);
  }

  public CommonInput(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public CommonInput(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Base work is only the recursive fan-out, so an override must call super or nested inputs never
   * see the result; a null or empty child array ends the recursion.
   */
  @CallSuper
  public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
    CommonInput[] childInputs = getChildInputs();

    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.dispatchActivityResult(requestCode, resultCode, data);
      }
    }
  }

  /**
   * Bundle variant of the same depth-first fan-out.
   */
  @CallSuper
  public void dispatchActivityResultBundle(int requestCode, int resultCode, Bundle data) {
    CommonInput[] childInputs = getChildInputs();

    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.dispatchActivityResultBundle(requestCode, resultCode, data);
      }
    }
  }

  /**
   * Every early exit and every ignored case leaves a tracking log, so a dropped search result can
   * be traced afterwards.
   */
  protected void handleSearchResult(int requestCode, int resultCode, Intent data) {
    trackSearchLog("CommonInput searchResult start");
    if (data == null) {
      trackSearchLog("CommonInput searchResult data = null");
      return;
    }

    // The result map is keyed by address type; any of START, MIDDLE or END may be absent.
    HashMap<AddressConfig.Type, AddressInfo> addressInfoHashMap =
        SearchManager.getSearchResult(requestCode, resultCode, data);

    if (addressInfoHashMap == null) {
      trackSearchLog("CommonInput searchResult addressInfoHashMap = null");
      return;
    }

    AddressInfo startAddress = addressInfoHashMap.get(AddressConfig.Type.START);
    AddressInfo viaAddress = addressInfoHashMap.get(AddressConfig.Type.MIDDLE);
    AddressInfo endAddress = addressInfoHashMap.get(AddressConfig.Type.END);
    // The converter only runs while visible; a null from it for start or via drops that address
    // silently, while a null end address is logged.
    if (addressSearchInterceptor != null && isVisible()) {
      if (startAddress != null) {
        startAddress = addressSearchInterceptor.convert(startAddress, AddressConfig.Type.START);
      }
      if (viaAddress != null) {
        viaAddress = addressSearchInterceptor.convert(viaAddress, AddressConfig.Type.MIDDLE);
      }
      if (endAddress != null) {
        endAddress = addressSearchInterceptor.convert(endAddress, AddressConfig.Type.END);
        if (endAddress == null) {
          trackEndAddressLog("CommonInput searchResult onInterceptor endAddress = null");
        }
      }
    }
    // A start address takes priority: a map holding both START and END applies only the start, and
    // the end and via are ignored. The start text is updated even when hidden; only the listener
    // call needs visibility.
    if (startAddress != null) {
      setStartAddress(startAddress);
      if (isVisible()) {
        notifyStartAddressChanged(startAddress);
      }
    } else {
      // The end address applies only when no start came back and the input is visible; otherwise
      // the three deciding flags are logged together.
      if (endAddress != null && isVisible()) {
        applyEndAddress(endAddress, viaAddress);
      } else {
        trackEndAddressLog("CommonInput searchResult startAddress == null："
            + (startAddress == null)
            + "，endAddress == null："
            + (endAddress == null)
            + "，isVisible()："
            + isVisible());
      }
    }
  }

  protected void notifyStartAddressChanged(AddressInfo startAddress) {
    if (visible && inputListener != null) {
      inputListener.onAddressChanged(startAddress);
    }
  }

  /**
   * Notifies the listener before updating the views, so the listener sees the new end address
   * before setEndAddress posts its text update.
   */
  private void applyEndAddress(AddressInfo endAddress, AddressInfo viaAddress) {
    if (isVisible()) {
      notifyEndAddressChanged(endAddress);
      setEndAddress(endAddress, viaAddress);
    } else {
      trackEndAddressLog("endAddress == null：" + (endAddress == null)
          + "，isVisible()：" + isVisible());
    }
  }

  /**
   * The end address reaches the listener only if it also implements AddressSelectionListener; the
   * second argument is always 1 here.
   */
  protected void notifyEndAddressChanged(AddressInfo endAddress) {
    if (visible) {
      if (inputListener != null && inputListener instanceof AddressSelectionListener) {
        ((AddressSelectionListener) inputListener).onAddressSelected(endAddress, 1);
      }
    }
  }

  protected void notifyPageSelected(TravelInputBuilder builder) {
    if (visible && inputListener != null) {
      inputListener.onParamsChanged(builder);
    }
  }

  protected void notifyFlightNoInfo(FlightNoInfo flightNoInfo) {
    if (visible && airportInputListener != null) {
      airportInputListener.onFlightNoChanged(flightNoInfo);
    }
  }

  /**
   * Gated on orderType == 1 so logs are only emitted after a search opened with that order type.
   */
  protected void trackSearchLog(String param) {
    if (orderType == 1) {
      HashMap<String, String> stringHashMap = TrackUtil2.newParams();
      stringHashMap.put("param1", param);
      TrackUtil2.trackEventWithParams("F000154", stringHashMap);
    }
  }

  /**
   * Builds an END entry carrying the old end address, which may be null; a via address adds a
   * MIDDLE entry and marks the END entry focused.
   */
  protected void openSearchPage(int orderType, AddressInfo endAddressInfo,
      AddressInfo viaAddressInfo) {
    this.orderType = orderType;
    if (currentPage != null) {
      SearchConfig searchConfig = new SearchConfig();
      searchConfig.setShowCommon(true);
      searchConfig.setShowMap(true);
      searchConfig.setBiz(biz);
      searchConfig.setOrderType(orderType);
      searchConfig.setNeedRecommend(needRecommend);
      searchConfig.setSupportPass(supportPass);
      searchConfig.setSecondConfirm(CarConfirmUtil.isSecondConfirmEnabled());
      ArrayList<AddressConfig> addressConfigs = new ArrayList<>();
      AddressConfig addressConfig = new AddressConfig(AddressConfig.Type.END);
      addressConfig.setOldAddress(endAddressInfo);
      addressConfigs.add(addressConfig);
      if (viaAddressInfo != null) {
        AddressConfig addressConfig2 = new AddressConfig(AddressConfig.Type.MIDDLE);
        addressConfig2.setOldAddress(viaAddressInfo);
        addressConfigs.add(addressConfig2);
        addressConfig.setFocus(true);
      }
      searchConfig.setAddressConfigs(addressConfigs);
      searchConfig.setPlanTrack(VipRateConfig.getInstance().getTrackExtra());
      searchConfig.setSource("home_page");
      SearchManager.openSearchFromFragment(currentPage, searchConfig);
    }
    // Reported with flag 1 even when no fragment was set and no page opened.
    AdTrackReporter.reportOrderInfo(biz, orderType, 1);
  }

  /**
   * Plain call into the voice variant with voice off and empty voice text.
   */
  protected void openSearchPageWithVoice(int orderType, AddressInfo endAddressInfo,
      AddressInfo viaAddressInfo, String address) {
    openSearchPageWithVoiceConfig(orderType, endAddressInfo, viaAddressInfo, address, false, "");
  }

  /**
   * Same config as openSearchPage plus the voice fields; a non-empty address becomes the END
   * search key. Unlike openSearchPage it reports no order info.
   */
  protected void openSearchPageWithVoiceConfig(int orderType, AddressInfo endAddressInfo,
      AddressInfo viaAddressInfo, String address, boolean isFromVoice, String voiceText) {
    this.orderType = orderType;
    if (currentPage != null) {
      SearchConfig searchConfig = new SearchConfig();
      searchConfig.setShowCommon(true);
      searchConfig.setShowMap(true);
      searchConfig.setBiz(biz);
      searchConfig.setOrderType(orderType);
      searchConfig.setNeedRecommend(needRecommend);
      searchConfig.setSupportPass(supportPass);
      searchConfig.setSecondConfirm(CarConfirmUtil.isSecondConfirmEnabled());
      ArrayList<AddressConfig> addressConfigs = new ArrayList<>();
      AddressConfig addressConfig = new AddressConfig(AddressConfig.Type.END);
      addressConfig.setOldAddress(endAddressInfo);
      if (!TextUtils.isEmpty(address)) {
        addressConfig.setSearchKey(address);
      }
      addressConfigs.add(addressConfig);
      if (viaAddressInfo != null) {
        AddressConfig addressConfig2 = new AddressConfig(AddressConfig.Type.MIDDLE);
        addressConfig2.setOldAddress(viaAddressInfo);
        addressConfigs.add(addressConfig2);
        addressConfig.setFocus(true);
      }

      searchConfig.setAddressConfigs(addressConfigs);
      searchConfig.setPlanTrack(VipRateConfig.getInstance().getTrackExtra());
      searchConfig.setFormVoice(isFromVoice);
      searchConfig.setSource("home_page");
      searchConfig.setVoiceText(voiceText);
      searchConfig.setVoiceAddressText(address);
      SearchManager.openSearchFromFragment(currentPage, searchConfig);
    }
  }

  /**
   * Opens the end-address search. The base input has no end address; inputs with one override this.
   */
  public void openEndAddressSearch() {
  }

  /**
   * Start search hides the map, sets neither supportPass nor second confirm, and sends a single
   * START entry with no old address; order info is reported with flag 0.
   */
  protected void openStartSearch(int orderType) {
    this.orderType = orderType;
    if (currentPage != null) {
      SearchConfig searchConfig = new SearchConfig();
      searchConfig.setShowCommon(true);
      searchConfig.setShowMap(false);
      searchConfig.setBiz(biz);
      searchConfig.setOrderType(orderType);
      searchConfig.setNeedRecommend(needRecommend);
      ArrayList<AddressConfig> addressConfigs = new ArrayList<>();
      AddressConfig addressConfig = new AddressConfig(AddressConfig.Type.START);
      addressConfigs.add(addressConfig);
      searchConfig.setAddressConfigs(addressConfigs);
      searchConfig.setPlanTrack(VipRateConfig.getInstance().getTrackExtra());
      SearchManager.openSearchFromFragment(currentPage, searchConfig);
      searchConfig.setSource("home_page");
    }
    AdTrackReporter.reportOrderInfo(biz, orderType, 0);
  }

  /**
   * Read only for the time-picker tracking parameters.
   */
  protected int getOrderType() {
    return 1;
  }

  /**
   * Receives the accepted time from the picker; the base class ignores it.
   */
  protected void setMakingTime(Calendar calendar) {

  }

  protected void showTimePicker() {
    showTimePicker(null);
  }

  /**
   * A dialog still showing blocks a new one; otherwise a new dialog is built from the cached range
   * and replaces the stored reference.
   */
  protected void showTimePicker(Date date) {
    if (timeDialog == null || !timeDialog.isShowing()) {
      // first is the minimum lead time in minutes, second the number of selectable days.
      Pair<Integer, Integer> newPickerRange = TravelSpCache.getNewPickerRange();
      int delayMinute = newPickerRange.first;
      int daySize = newPickerRange.second;
      Logger3.i("cTimeD", "delayMin in config:" + delayMinute + ", daySize:" + daySize);
      TimeDialogBuilder timeDialogBuilder = new TimeDialogBuilder().title("请选择用车时间")
          .summary("为您展示的是起点当地时间")
          .delayTimeInMinute(delayMinute)
          .daySize(daySize);

      // Preselects the given date only if it lies beyond the lead time: with a 30-minute delay, a
      // date 20 minutes ahead is not preselected and the picker keeps its default.
      if (date != null && date.getTime() - System.currentTimeMillis() > (delayMinute * 60 * 1000L)) {
        timeDialogBuilder.setSelectedTime(date.getTime());
      }
      timeDialog = new TimeDialog(getContext(), timeDialogBuilder);
      timeDialog.setListener(new TimeDialog.TimeListener() {
        @Override
        public void confirmTimeListener(@Nullable Calendar calendar, int pos) {
          if (calendar == null) {
            return;
          }
          // Uses the dialog's current lead time, falling back to 30 when it is below 1. Example:
          // current delay 0 gives 30, so a pick 10 minutes ahead shows the toast, refreshes the
          // data and keeps the dialog open.
          int delayMinute = timeDialog.getCurrentDelayMinute();
          int delayTime = delayMinute < 1 ? 30 : delayMinute;
          if (calendar.getTimeInMillis() - System.currentTimeMillis() < delayTime * 60 * 1000L) {
            ToastUtil.showMessage("预约需要提前" + delayTime + "分钟");
            timeDialog.refreshData();
          } else {
            setMakingTime(calendar);
            timeDialog.dismiss();
          }
          // The click is tracked for both accepted and rejected picks; only a null calendar
          // returns before tracking.
          Map<String, String> params = new HashMap<>();
          params.put("param1", String.valueOf(biz));
          params.put("param2", String.valueOf(getOrderType()));
          EventTracker.trackClick("F054902", null, params);
        }

        @Override
        public void cancel() {

        }
      });
      timeDialog.show();
      // The show event is tracked once for each dialog built.
      Map<String, String> params = new HashMap<>();
      params.put("param1", String.valueOf(biz));
      params.put("param2", String.valueOf(getOrderType()));
      EventTracker.trackShow("F054901", null, params);
    }
  }

  /**
   * Hook; a null view makes every start-view update a no-op.
   */
  protected StartAddressView getStartAddressView() {
    return null;
  }

  protected void setStartAddressText(AddressInfo startAddressInfo) {
    if (getStartAddressView() != null) {
      getStartAddressView().setAddressText(startAddressInfo);
    }
  }

  protected EndAddressView getEndAddressView() {
    return null;
  }

  protected RecommendDestinationView getRecommendDestinationView() {
    return null;
  }

  /**
   * Leaf inputs keep this null, which ends every propagation loop.
   */
  protected CommonInput[] getChildInputs() {
    return null;
  }

  /**
   * Touches only this node's view; setStartAddressLoading is the version that reaches children.
   */
  public void showStartAddressLoading() {
    if (getStartAddressView() != null) {
      getStartAddressView().setLoading();
    }
  }

  /**
   * Only fans out; a node that refreshes itself must override and call super to keep reaching its
   * children.
   */
  public void propagateRefresh() {
    CommonInput[] childInputs = getChildInputs();
    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.propagateRefresh();
      }
    }
  }

  public void propagateStartHint(String message) {
    CommonInput[] childInputs = getChildInputs();
    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.propagateStartHint(message);
      }
    }
  }

  public void propagateReset() {
    CommonInput[] childInputs = getChildInputs();
    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.propagateReset();
      }
    }
  }

  /**
   * Every node in the tree ends up holding the same converter instance.
   */
  public void setAddressSearchResultInterceptor(
      AddressConverter addressSearchInterceptor) {
    this.addressSearchInterceptor = addressSearchInterceptor;
    CommonInput[] childInputs = getChildInputs();
    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.setAddressSearchResultInterceptor(addressSearchInterceptor);
      }
    }
  }

  public void setBiz(int biz) {
    this.biz = biz;
    CommonInput[] childInputs = getChildInputs();
    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.setBiz(biz);
      }
    }
  }

  public void setCurrentPage(BaseFragment currentPage) {
    this.currentPage = currentPage;
    CommonInput[] childInputs = getChildInputs();
    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.setCurrentPage(currentPage);
      }
    }
  }

  /**
   * Clears any via address while setting the end.
   */
  public void setEndAddress(AddressInfo endAddressInfo) {
    setEndAddress(endAddressInfo, null);
  }

  /**
   * Pure fan-out: this node keeps no state for it.
   */
  public void setEndAddressIsNewStyle(boolean style) {
    CommonInput[] childInputs = getChildInputs();
    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.setEndAddressIsNewStyle(style);
      }
    }
  }

  public void setEndCouponIsShow(boolean isShow) {
    CommonInput[] childInputs = getChildInputs();
    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.setEndCouponIsShow(isShow);
      }
    }
  }

  public void setEndInputInterceptor(ValidityCheck endInputInterceptor) {
    this.endInputInterceptor = endInputInterceptor;
    CommonInput[] childInputs = getChildInputs();
    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.setEndInputInterceptor(endInputInterceptor);
      }
    }
  }

  public void setNeedRecommend(boolean needRecommend) {
    this.needRecommend = needRecommend;
    CommonInput[] childInputs = getChildInputs();
    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.setNeedRecommend(needRecommend);
      }
    }
  }

  protected void setNewUserCouponInfo(String couponInfo, boolean needClick) {
    CommonInput[] childInputs = getChildInputs();
    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.setNewUserCouponInfo(couponInfo, needClick);
      }
    }
  }

  public void setOnAirportInputListener(FlightNoListener airportInputListener) {
    this.airportInputListener = airportInputListener;
    CommonInput[] childInputs = getChildInputs();
    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.setOnAirportInputListener(airportInputListener);
      }
    }
  }

  public void setOnInputListener(AddressInputListener inputListener) {
    this.inputListener = inputListener;
    CommonInput[] childInputs = getChildInputs();
    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.setOnInputListener(inputListener);
      }
    }
  }

  /**
   * Registers on this view first, then gives every child the same listener.
   */
  @Override
  public void setOnSizeChangeListener(OnSizeChangeListener onSizeChangeListener) {
    super.setOnSizeChangeListener(onSizeChangeListener);
    CommonInput[] childInputs = getChildInputs();
    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.setOnSizeChangeListener(onSizeChangeListener);
      }
    }
  }

  /**
   * Fills this node's recommendation view if it has one, then passes the same list to each child.
   */
  protected void setRecommendEndAddress(List<RecommendEndAddress> addressList) {
    if (getRecommendDestinationView() != null) {
      getRecommendDestinationView().setAddressInfo(addressList);
    }
    CommonInput[] childInputs = getChildInputs();
    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.setRecommendEndAddress(addressList);
      }
    }
  }

  /**
   * The text write is posted to the view's queue, so it happens later on the UI thread, while
   * children are called at once and post their own writes; none of this checks visibility.
   */
  public void setStartAddress(AddressInfo startAddressInfo) {
    post(new Runnable() {
      @Override
      public void run() {
        setStartAddressText(startAddressInfo);
      }
    });
    CommonInput[] childInputs = getChildInputs();
    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.setStartAddress(startAddressInfo);
      }
    }
  }

  public void setStartAddressLoading() {
    showStartAddressLoading();
    CommonInput[] childInputs = getChildInputs();
    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.setStartAddressLoading();
      }
    }
  }

  public void setStartInputInterceptor(ReadyCheck startInputInterceptor) {
    this.startInputInterceptor = startInputInterceptor;
    CommonInput[] childInputs = getChildInputs();
    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.setStartInputInterceptor(startInputInterceptor);
      }
    }
  }

  /**
   * Pure fan-out: this node keeps no state for it.
   */
  public void setStartWarnLimit(boolean warnLimit) {
    CommonInput[] childInputs = getChildInputs();
    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.setStartWarnLimit(warnLimit);
      }
    }
  }

  /**
   * Posted like the start text, so the view lookup happens when the runnable runs, not now.
   */
  public void setStartWarnLocation(boolean warnLocation) {
    post(new Runnable() {
      @Override
      public void run() {
        if (getStartAddressView() != null) {
          getStartAddressView().setWarnLocation(warnLocation);
        }
      }
    });
    CommonInput[] childInputs = getChildInputs();
    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.setStartWarnLocation(warnLocation);
      }
    }
  }

  public void setStartWarnStationGuide(boolean warnStationGuide) {
    post(new Runnable() {
      @Override
      public void run() {
        if (getStartAddressView() != null) {
          getStartAddressView().setWarnStationGuide(warnStationGuide);
        }
      }
    });
    CommonInput[] childInputs = getChildInputs();
    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.setStartWarnStationGuide(warnStationGuide);
      }
    }
  }

  /**
   * Children receive the value just stored, so the whole tree agrees.
   */
  public void setSupportPass(boolean supportPass) {
    this.supportPass = supportPass;
    CommonInput[] childInputs = getChildInputs();
    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.setSupportPass(this.supportPass);
      }
    }
  }

  /**
   * Only records this node's flag; children are not changed here.
   */
  public void setVisible(boolean visible, boolean empty) {
    this.visible = visible;
  }

  // 需要提示时发送事件并返回 false，否则返回 true
  public boolean interceptIfOrdering() {
    if (VipRateConfig.getInstance().isShowWarn()) {
      EventBus.getDefault().post(new RetryConfig(biz, 3));
      return false;
    }
    return true;
  }

  // 需要提示时发送事件并返回 false，配置为 "D" 时在事件结束后继续打开终点搜索
  public boolean interceptSearch(final int orderType, final AddressInfo endAddressInfo,
      final AddressInfo viaAddressInfo) {
    // When the warning shows, the search is blocked; only when the track extra equals "D" does
    // hiding the prompt reopen the end search with the same arguments, otherwise the request is
    // dropped.
    if (VipRateConfig.getInstance().isShowWarn()) {
      RetryConfig retryConfig = new RetryConfig(biz, 3);
      if (TextUtils.equals(VipRateConfig.getInstance().getTrackExtra(), "D")) {
        retryConfig.setOnHide(new Runnable() {
          @Override
          public void run() {
            openSearchPage(orderType, endAddressInfo, viaAddressInfo);
          }
        });
      }
      EventBus.getDefault().post(retryConfig);
      return false;
    }
    return true;
  }

  // 需要提示时发送事件并返回 false，配置为 "D" 时在事件结束后继续打开起点搜索
  public boolean interceptStartSearch(final int orderType) {
    // Same gate as interceptSearch, resuming the start search instead when the extra is "D".
    if (VipRateConfig.getInstance().isShowWarn()) {
      RetryConfig retryConfig = new RetryConfig(biz, 3);
      if (TextUtils.equals(VipRateConfig.getInstance().getTrackExtra(), "D")) {
        retryConfig.setOnHide(new Runnable() {
          @Override
          public void run() {
            openStartSearch(orderType);
          }
        });
      }
      EventBus.getDefault().post(retryConfig);
      return false;
    }
    return true;
  }

  /**
   * Skips entirely when hidden; a missing end or via address is passed as a null title.
   */
  public void setEndAddressText(AddressInfo endAddressInfo, AddressInfo viaAddressInfo) {
    if (!visible) {
      return;
    }
    if (getEndAddressView() != null) {
      getEndAddressView().setAddressText(endAddressInfo != null ? endAddressInfo.getTitle() : null,
          viaAddressInfo != null ? viaAddressInfo.getTitle() : null);
    }
  }

  protected void trackEndAddressLog(String param) {
    if (orderType == 1) {
      HashMap<String, String> stringHashMap = TrackUtil2.newParams();
      stringHashMap.put("param1", param);
      TrackUtil2.trackEventWithParams("F000155", stringHashMap);
    }
  }

  /**
   * Reads this node's flag only.
   */
  public boolean isVisible() {
    return visible;
  }

  /**
   * With the jumpOptimize switch set to 1, the text is written at once and then checked again
   * after posting; otherwise only the posted write happens. Children always receive the same pair.
   */
  public void setEndAddress(final AddressInfo endAddressInfo, final AddressInfo viaAddressInfo) {
    if (ConfigManager.getConfig("jumpOptimize").getIntValue("isOpen") == 1) {
      setEndAddressText(endAddressInfo, viaAddressInfo);
      post(new Runnable() {
        @Override
        public void run() {
          if (!visible) {
            return;
          }
          EndAddressView endAddressView = getEndAddressView();
          if (endAddressView == null || endAddressInfo == null) {
            return;
          }
          TextView textView = endAddressView.getTvEndAddress();
          // The retry only runs when the end text view exists and is still empty, so a first write
          // that stuck is left as it is; each retry is logged and tracked.
          if (textView == null || !TextUtils.isEmpty(textView.getText().toString())) {
            return;
          }

          Logger3.i("jumpOptimize", "跳转优化重新赋值");
          setEndAddressText(endAddressInfo, viaAddressInfo);
          EventTracker.track("F6258167");
        }
      });
    } else {
      post(new Runnable() {
        @Override
        public void run() {
          setEndAddressText(endAddressInfo, viaAddressInfo);
        }
      });
    }
    CommonInput[] childInputs = getChildInputs();
    if (childInputs != null && childInputs.length > 0) {
      for (CommonInput childInput : childInputs) {
        childInput.setEndAddress(endAddressInfo, viaAddressInfo);
      }
    }
  }
}
