/*
 * Shows an upgrade dialog that offers to keep calling the current service or to call the upgraded
 * target service, and then places the order. onCreate restores the ConfirmUpCallInfo from the
 * arguments and creates the CallCarHelper, and initViews labels the buttons from it. A button
 * click rebuilds estimatePriceList, sets selectUpCar and calls setBookingOptions, which serializes
 * the car choices into the info's map and asks the helper to place the call. On success,
 * dispatchListener replaces this dialog with a dispatch page chosen by order type.
 * onActivityResult sends prepay, verification and request-1001 results back to the same helper.
 */
package cn.belvivo.customer.product.confirm.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.prepay.Dto.PrepayResult;
import belvivo.sdk.prepay.PrepayManager;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.DTO.HistoryUser;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.travel.model.Verification;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.customer.model.CallCarInfo;
import cn.belvivo.customer.model.ConfirmUpCallInfo;
import cn.belvivo.customer.model.ConfirmUpgradeInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.product.confirm.ConfirmPresenter;
import cn.belvivo.customer.product.confirm.ConfirmView;
import cn.belvivo.customer.product.confirm.estimate.CallCarHelper;
import cn.belvivo.customer.product.confirm.estimate.ConfirmUtil2;
import cn.belvivo.customer.product.dispatch.CustomerDispatchOrderFragment;
import cn.belvivo.customer.product.dispatch.predict.PredictDispatchOrderFragment;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 升舱页面弹窗
 */
public class UpgradeConfirmFragment extends TitleBarFragment<ConfirmPresenter> implements ConfirmView {

  /**
   * Read from the arguments in onCreate and used by almost every method, so onCreate must run
   * before initViews, a click or an activity result.
   */
  private ConfirmUpCallInfo upCallInfo;

  /**
   * Created in onCreate with dispatchListener, so every order placed through it reports back to
   * that listener.
   */
  private CallCarHelper callDispatcher;
  /**
   * Rebuilt on each call button click with one or two entries. setBookingOptions reads it, and
   * onCallSuccess reads it again when building the dispatch params.
   */
  private List<EstimatePriceInfo> estimatePriceList;
  /**
   * True only after the upgrade button is clicked. It decides whether applyMarketingExt runs and
   * is copied into the call params.
   */
  private boolean selectUpCar;
  /**
   * Kept as a field because the image-load callback resizes it after initViews returns.
   */
  private ImageView iconView;

  /**
   * Changes the list in place. For each service type, the marketingReqId comes from the target
   * step's ext info when the service type code matches the target step, and that entry is also
   * marked as the upgrade (1). Otherwise the id comes from the car info's channel ext info. Any
   * exception stops the loop and is only printed, so the list returns with whatever was changed so
   * far.
   */
  private ArrayList<CallCarInfo> applyMarketingExt(ArrayList<CallCarInfo> list) {
    try {
      ConfirmUpgradeInfo.Step targetStep = upCallInfo.getUpgradeInfo().getTargetSTEP();
      for (CallCarInfo callCarInfo : list) {
        for (CallCarInfo.CallServiceType callServiceType : callCarInfo.getCallServiceTypes()) {

          String marketingReqId = "";
          if (callServiceType.getServiceType() == targetStep.getServiceTypeCode()) {
            marketingReqId =
                JSON.parseObject(targetStep.getExtInfo()).getString("marketingReqId");
            callServiceType.setUpgrade(1);
          } else {
            marketingReqId =
                ((JSONObject) callCarInfo.getChannelExtInfo()).getString("marketingReqId");
          }
          // An empty or missing id leaves the service type's existing ext info untouched. A
          // present id replaces it with an object that holds only that id.
          if (!TextUtils.isEmpty(marketingReqId)) {
            JSONObject extParams = new JSONObject();
            extParams.put("marketingReqId", marketingReqId);
            callServiceType.setExtInfo(extParams);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return list;
  }

  /**
   * The key "UP_INFO_PARAMS" must match the one onCreate reads back.
   */
  public static UpgradeConfirmFragment newInstance(ConfirmUpCallInfo upCallInfo) {
    UpgradeConfirmFragment fragment = new UpgradeConfirmFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("UP_INFO_PARAMS", upCallInfo);
    fragment.setArguments(bundle);

    return fragment;
  }

  /**
   * onCallSuccess uses the caller name and phone from upCallInfo and the current estimatePriceList
   * to build the dispatch params. The listener takes no action on finish or on call failure.
   */
  private CallCarHelper.CallCarListener dispatchListener = new CallCarHelper.CallCarListener() {
    @Override
    public void onCallSuccess(String orderChannel, long demandNo, String callOrderTips, String dispatchExtraInfo,
        long cityCode, boolean marker) {

      HistoryUser historyUser = new HistoryUser();
      historyUser.setCallName(upCallInfo.getWhoName());
      historyUser.setCallPhone(upCallInfo.getWhoTel());

      DispatchParams params = ConfirmUtil2
          .buildDispatchParams(upCallInfo.getCallParams(), estimatePriceList, historyUser,
              demandNo + "", orderChannel, callOrderTips, dispatchExtraInfo);
      params.setShowSafeView(marker);
      // Order type 1 opens CustomerDispatchOrderFragment. Every other value opens
      // PredictDispatchOrderFragment.
      if (upCallInfo.getCallParams().getOrderType() == 1) {
        CustomerDispatchOrderFragment mFragment = CustomerDispatchOrderFragment.newInstance(params);
        // The dialog pops itself before starting the next page so it is replaced by the dispatch
        // page instead of staying under it.
        popSelf();
        start(mFragment);
      } else {
        PredictDispatchOrderFragment mFragment = PredictDispatchOrderFragment.newInstance(params);
        popSelf();
        start(mFragment);
      }

      hideLoading();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void callCarFail() {
    }
  };

  @Override
  protected int getLayoutId() {
    return R.layout.customer_frg_confirm_up_dialog;
  }

  /**
   * Button labels and the title come from the upgrade info's current and target steps. Clicks on
   * both buttons and on the empty area all go to onClick.
   */
  @Override
  protected void initViews() {
    ConfirmUpgradeInfo upgradeInfo = upCallInfo.getUpgradeInfo();
    String currentServiceName = upgradeInfo.getCurrentSTEP().getServiceTypeName();
    String targetServiceName = upgradeInfo.getTargetSTEP().getServiceTypeName();
    String mainTitle = upgradeInfo.getMainTitle();
    String bgUrl = upgradeInfo.getUpgradePicUrl();

    iconView = (ImageView) findView(R.id.iv_icon);
    TextView tvUpTitle = (TextView) findView(R.id.tv_up_title);
    TextView tvCallUp = (TextView) findView(R.id.tv_call_up);
    TextView tvCallNow = (TextView) findView(R.id.tv_call_now);

    View emptyView = findView(R.id.empty_view);

    // The image is loaded only when a URL is given. Failure, progress and empty-bitmap callbacks
    // do nothing, so the icon keeps its layout size.
    if (!TextUtils.isEmpty(bgUrl)) {
      ImageLoader.loadUrl(CommonUtil.getContext(), bgUrl, new ImageLoader.LoadCallback() {
        @Override
        public void onSuccess(Bitmap bitmap) {
          if (bitmap != null) {
            // The image is scaled to full device width while keeping its aspect ratio. For
            // example, a 1080x540 bitmap gives a ratio of 2.0, so a 720-wide screen gets a height
            // of 360.
            float ratio = (float) bitmap.getWidth() / bitmap.getHeight();

            float realWidthFloat = DeviceUtil.getWidth();
            float realHeightFloat = realWidthFloat / ratio;

            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            layoutParams.height = (int) realHeightFloat;
            layoutParams.width = DeviceUtil.getWidth();
            iconView.setLayoutParams(layoutParams);

            iconView.setImageBitmap(bitmap);
          }
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onSuccessWithEmptyBitmap() {
        }

        @Override
        public void onFailure(String message) {
        }
      });
    }
    String needAddFeeStr = MoneyFormatUtils.formatYuanOneDecimalTruncated(upgradeInfo.getNeedAddFee());
    String upBtnStr;
    // There are four labels. A fee of zero or less gives "不加价 同时呼叫<target>" when upgrade model 1
    // is set and "免费升舱<target>" otherwise. A positive fee gives "+<fee>元 同时呼叫<target>" under model
    // 1 and "+<fee>元 呼叫<target>" otherwise.
    if (upgradeInfo.getNeedAddFee() <= 0) {
      if (isUpgradeModel()) {
        upBtnStr =
            "不加价 同时呼叫" + targetServiceName;
      } else {
        upBtnStr = "免费升舱" + targetServiceName;
      }
    } else {
      if (isUpgradeModel()) {
        upBtnStr = "+" + needAddFeeStr + "元 " + "同时呼叫" + targetServiceName;
      } else {
        upBtnStr = "+" + needAddFeeStr + "元 " + "呼叫" + targetServiceName;
      }
    }

    String callNowStr = "继续呼叫" + currentServiceName;
    tvCallNow.setText(callNowStr);
    tvCallUp.setText(upBtnStr);
    tvUpTitle.setText(mainTitle);

    // These three listeners are the only click registrations, because getClickViews returns an
    // empty array.
    tvCallUp.setOnClickListener(new ClickProxy(this));
    tvCallNow.setOnClickListener(new ClickProxy(this));
    emptyView.setOnClickListener(new ClickProxy(this));
  }

  @Override
  public void showErrorMessage(String estimateId) {

  }

  /**
   * The three flags are ignored except showPersonPayOptions, and onClick always passes false, so
   * "isAgreePersonPay" is "0" there. Estimate time and distance come from the path result, the car
   * list is serialized into the shared map, and the call params are marked with the dawn-upgrade
   * flag and selectUpCar before the order is placed.
   */
  @Override
  public void setBookingOptions(boolean showHugOption, boolean showPersonPayOptions, boolean autoOpenWifi) {
    PathResult pathResult = upCallInfo.getPathResult();
    String estimateTime = "";
    String estimateKm = "";
    // With no path result, both strings stay empty and are passed into the car infos as they are.
    estimateTime = pathResult != null ? pathResult.getEstimateTime() + "" : "";
    estimateKm = pathResult != null ? pathResult.getEstimateKm() + "" : "";
    ArrayList<CallCarInfo> callCarInfos = ConfirmUtil2.buildCallCarInfos(estimatePriceList,
        estimateTime, estimateKm, upCallInfo.isHasZy());
    // Only the upgrade choice marks the target service and attaches marketing ids. Continuing with
    // the current service sends the list unchanged.
    ArrayList<CallCarInfo> callCarInfo2s = selectUpCar ? applyMarketingExt(callCarInfos) : callCarInfos;
    upCallInfo.getMap().put("callServiceTypesJson", JSON.toJSONString(callCarInfo2s));
    upCallInfo.getMap().put("isAgreePersonPay", showPersonPayOptions ? "1" : "0");
    upCallInfo.getCallParams().setFromDawnUpgrade(1);

    upCallInfo.getCallParams().setSelectUpCar(selectUpCar);
    callDispatcher
        .placeCallOrder(this, upCallInfo.getCountPerson(), upCallInfo.getWhoName(), upCallInfo.getWhoTel(),
            upCallInfo.getCallParams(), false, upCallInfo.getMap(),
            upCallInfo.getPathResult(), ConfirmUtil2.buildMarketingJson(estimatePriceList));

  }

  @Override
  public void showDistanceWarnDialog(String orderChannelName, String startPoiName, String endPoiName) {

  }

  /**
   * The prepay result is checked first. Any other prepay outcome, or none at all, falls through to
   * the request-code handling, which runs only on RESULT_OK.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    PrepayResult prepayResult = PrepayManager.parseResult(requestCode, resultCode, data);
    // For prepay result 30, the call is requested again with the start address's city code, or ""
    // when there is no start address, plus the caller's phone.
    if (prepayResult != null && prepayResult.getResult() == 30) {
      String cityCodeStr = this.upCallInfo.getCallParams().getStartAddress() != null ? this.upCallInfo.getCallParams().getStartAddress().getCityCode() : "";
      callDispatcher.requestCallCar(this, false, null, this.upCallInfo.getCallParams().getOrderType(), cityCodeStr,
          this.upCallInfo.getCallParams().getWhoTel(), true);
    } else {
      if (resultCode == Activity.RESULT_OK) {
        switch (requestCode) {
          // The returned verification is stored on the helper so that later call requests can use
          // it.
          case 3: //实人验证回调
            Verification verification = (Verification) data.getSerializableExtra("verification_params");
            callDispatcher.setVerification(verification);
            ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.common_travel_success));
            break;
          // Result 1001 is handed unchanged to the helper.
          case 1001:
            callDispatcher.forwardActivityResult(data);
            break;
        }
      }
    }
  }

  /**
   * Back closes only this dialog and consumes the event.
   */
  @Override
  public boolean onBackPressedSupport() {
    popSelf();
    return true;
  }

  /**
   * No presenter is created. Ordering goes through callDispatcher instead.
   */
  @Override
  protected ConfirmPresenter initPresenter() {
    return null;
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);

    if (v.getId() == R.id.tv_call_now) {
      //继续呼叫
      estimatePriceList = new ArrayList<>();
      EstimatePriceInfo currentStepInfo = buildEstimatePrice(upCallInfo.getUpgradeInfo().getCurrentSTEP());
      estimatePriceList.add(currentStepInfo);
      selectUpCar = false;
      setBookingOptions(false, false, false);

      reportUpgradeEvent("2");
    } else if (v.getId() == R.id.tv_call_up) {
      //同时呼叫
      estimatePriceList = new ArrayList<>();
      EstimatePriceInfo targetStepInfo = buildEstimatePrice(upCallInfo.getUpgradeInfo().getTargetSTEP());
      estimatePriceList.add(targetStepInfo);

      // Under upgrade model 1, the target and current services are both called, target first.
      // Otherwise only the target is called. The tracking codes are "1" for cancel, "2" for
      // continue, "3" for upgrade only and "4" for both.
      if (upCallInfo.getUpgradeInfo().getUpgradeModel() == 1) {
        EstimatePriceInfo currentStepInfo = buildEstimatePrice(upCallInfo.getUpgradeInfo().getCurrentSTEP());
        estimatePriceList.add(currentStepInfo);

        reportUpgradeEvent("4");
      } else {
        reportUpgradeEvent("3");
      }

      selectUpCar = true;
      setBookingOptions(false, false, false);

    } else if (v.getId() == R.id.empty_view) {
      //取消升舱
      reportUpgradeEvent("1");
      popSelf();
    }
  }

  /**
   * Copies the step's channel, service and price fields, marks the entry as selected (1), and then
   * fills the remaining fields from the full estimate list.
   */
  private EstimatePriceInfo buildEstimatePrice(ConfirmUpgradeInfo.Step targetStep) {
    EstimatePriceInfo estimatePriceInfo = new EstimatePriceInfo();
    estimatePriceInfo.setOrderChannel(targetStep.getOrderChannel());
    estimatePriceInfo.setOrderChannelName(targetStep.getOrderChannelName());
    estimatePriceInfo.setServiceTypeName(targetStep.getServiceTypeName());
    estimatePriceInfo.setServiceType(targetStep.getServiceTypeCode());
    estimatePriceInfo.setEstimateId(targetStep.getEstimateId());
    estimatePriceInfo.setEstimatePrice(targetStep.getEstimatePrice());
    estimatePriceInfo.setDiscountEstimatePrice(targetStep.getDiscountEstimatePrice());
    estimatePriceInfo.setStartFee(targetStep.getStartFee());
    estimatePriceInfo.setStartKm(targetStep.getStartKm());
    estimatePriceInfo.setStartMinute(targetStep.getStartMinute());
    estimatePriceInfo.setSelected(1);


    //根据当前渠道+服务类型去补充其他未能在升舱接口得到的字段
    fillEstimateFromList(estimatePriceInfo);

    return estimatePriceInfo;
  }

  private boolean isUpgradeModel() {
    return upCallInfo.getUpgradeInfo().getUpgradeModel() == 1;
  }

  /**
   * param1 carries the click code. If reading the prices throws, the event is still sent with the
   * params added before the failure.
   */
  private void reportUpgradeEvent(String param1) {
    HashMap<String, String> params = TrackUtil2.newParams();
    try {
      params.put("param1", param1);
      params.put("param2", String.valueOf(upCallInfo.getUpgradeInfo().getTargetSTEP().getDiscountEstimatePrice()));
      params.put("param3", String.valueOf(upCallInfo.getUpgradeInfo().getCurrentSTEP().getDiscountEstimatePrice()));
      params.put("param4", "1");
      params.put("param5", String.valueOf(upCallInfo.getUpgradeInfo().getNeedAddFee()));
    } catch (Exception e) {
      e.printStackTrace();
    }
    TrackUtil2.trackEventWithParams("F054502", params);
  }


  /**
   * Matches entries in the original estimate list by order channel and service type and copies
   * their extra fields. If several entries match, the last one wins. No match leaves only the
   * step's fields, and any exception is printed and leaves the info partly filled.
   */
  private void fillEstimateFromList(EstimatePriceInfo targetStepInfo) {
    try {
      List<EstimatePriceInfo> list = upCallInfo.getEstimatePriceInfoList();
      for (EstimatePriceInfo estimatePriceInfo : list) {
        if (targetStepInfo.getOrderChannel().equals(estimatePriceInfo.getOrderChannel())
            && targetStepInfo.getServiceType() == estimatePriceInfo.getServiceType()) {
          targetStepInfo.setExtInfo(estimatePriceInfo.getExtInfo());
          targetStepInfo.setOrderChannelType(estimatePriceInfo.getOrderChannelType());
          targetStepInfo.setBizType(estimatePriceInfo.getBizType());
          targetStepInfo.setOrderType(estimatePriceInfo.getOrderType());
          targetStepInfo.setServiceMode(estimatePriceInfo.getServiceMode());
          targetStepInfo.setCarpoolPriceInfo(estimatePriceInfo.getCarpoolPriceInfo());
          targetStepInfo.setExtInfo(estimatePriceInfo.getExtInfo());

        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected View[] getClickViews() {

    return new View[0];
  }

  @Override
  public void hideLoading() {

  }

  @Override
  public BaseFragment getLocationProvider() {


    return this;
  }

  /**
   * The helper is built before the arguments are read, and an exposure event F054501 is sent with
   * the added fee, the target and current discounted prices, and param4 "1". It is sent even when
   * reading those values throws.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    callDispatcher = new CallCarHelper(dispatchListener);
    upCallInfo = (ConfirmUpCallInfo) getArguments().getSerializable("UP_INFO_PARAMS");

    HashMap<String, String> params = TrackUtil2.newParams();
    try {
      params.put("param1", String.valueOf(upCallInfo.getUpgradeInfo().getNeedAddFee()));
      params.put("param2", String.valueOf(upCallInfo.getUpgradeInfo().getTargetSTEP().getDiscountEstimatePrice()));
      params.put("param3", String.valueOf(upCallInfo.getUpgradeInfo().getCurrentSTEP().getDiscountEstimatePrice()));
      params.put("param4", "1");
    } catch (Exception e) {
      e.printStackTrace();
    }
    TrackUtil2.trackActionWithParams("F054501", params);
  }
}
