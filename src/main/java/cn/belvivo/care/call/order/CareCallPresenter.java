/*
 * Places a care ride order for a ConfirmFragment2 and reacts to the server's answer. callCar packs
 * the start and end addresses, the current location, device data and a JSON extInfo into one
 * signed map and submits it. On success the demand number and order number go to the
 * CallStateListener. Each business error code instead opens a dialog or screen, and most of these
 * end by asking the fragment to call again. State carries across calls: a demandNo captured from a
 * face-auth or prepay error is what confirmDemand later submits, and healthCodeUploadJump rides on
 * later requests until dismissDialogs clears it.
 */
package cn.belvivo.care.call.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MD5Util;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.faceui.dialog.FaceAuthenticationDialog;
import belvivo.sdk.router.Router;
import belvivo.sdk.strategy.base.route.CaocaoRouteResult;
import belvivo.sdk.strategy.base.service.dto.StrategyConfigDto;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.care.R;
import cn.belvivo.care.model.CareCallExtraInfo;
import cn.belvivo.care.model.CareCallOrderResult;
import cn.belvivo.care.model.CareCallParams;
import cn.belvivo.care.model.CareHealthCodeInfo;
import cn.belvivo.care.model.CareOrderInfo;
import cn.belvivo.care.model.CarePathParam;
import cn.belvivo.care.model.CarePrePayInfo;
import cn.belvivo.care.base.CarePriceRepository;
import cn.belvivo.care.base.ConfirmFragment2;
import cn.belvivo.care.healthcode.HealthCodeDialog;
import cn.belvivo.care.util.PrepayHelper;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.component.verification.VerificationActivity;
import cn.belvivo.common.travel.model.Verification;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.RequestSigner;
import cn.belvivo.common.dialog.FreePayDialog;
import cn.belvivo.common.tcp.api.BizChecker;
import cn.belvivo.common.tcp.api.UnFinishOrderManager;
import cn.belvivo.security_location.SecurityLocationReporter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下单流程处理
 */
public class CareCallPresenter {

  /**
   * Receives the outcome of both callCar and confirmDemand; every use is null-checked, so a null
   * listener only silences the callbacks.
   */
  private CallStateListener listener;
  /**
   * Set to true only when the user skips the health code dialog; callCar and confirmDemand both
   * send it, and dismissDialogs resets it to false.
   */
  private boolean healthCodeUploadJump = false;
  //请求下单
  private CarePriceRepository api = new CarePriceRepository();
  /**
   * Demand number kept between requests: set by the face-auth (90042) and prepay (90049) error
   * branches and sent by confirmDemand.
   */
  private String demandNo;
  /**
   * Kept so showFaceAuth can avoid opening a second dialog while one is showing, and so
   * dismissDialogs can close it.
   */
  private FaceAuthenticationDialog faceAuthDialog;
  /**
   * Kept so error 110008 does not stack dialogs, and so forwardActivityResult can hand image
   * results to the dialog.
   */
  private HealthCodeDialog healthCodeDialog;

  /**
   * Unfinished-order dialog; any previous one is dismissed before a new one replaces it.
   */
  private Dialog dialog;
  /**
   * Remembered so a second 90048 error while the pay dialog is up does not open another one.
   */
  private FreePayDialog payDialog;
  //未实名认证参数
  private Verification verification;

  /**
   * The listener is fixed for the presenter's lifetime and may be null.
   */
  public CareCallPresenter(CallStateListener listener) {
    this.listener = listener;
  }

  /**
   * The stored verification is serialized into extInfo.userInfos on every later callCar, and
   * startVerification reuses it.
   */
  public void setVerification(Verification verification) {
    this.verification = verification;
  }

  /**
   * Callbacks for the order outcome. Only callCar's subscriber calls onCallFinished; confirmDemand
   * reports success or failure but never finish.
   */
  public interface CallStateListener {

    /**
     * 下单请求结束
     */
    void onCallFinished();

    /**
     * 下单成功，订单生成
     */

    void onOrderCreated(String demandNo, long orderNo);

    /**
     * 下单失败
     */
    void callCarFail();
  }

  /**
   * Handles balance-related errors (90002, 90004, 90009). The same params map is used for the show
   * event and both click events, so all three carry order_type 1.
   */
  private void showChargeDialog(final ConfirmFragment2 fragment){
    final HashMap<String, String> params = new HashMap<>();
    params.put("order_type", 1 + "");
    TrackUtil2.showEvent("F047317", null, params);
    DialogUtil.showBig(fragment.getActivity(), CommonUtil.getContext().getString(R.string.care_confirm_warn_charge),
        CommonUtil.getContext().getString(R.string.care_confirm_warn_charge_wait),
        CommonUtil.getContext().getString(R.string.care_confirm_warn_go_charge),
        new DialogUtil.ClickListener() {
          @Override
          public void onLeftClicked() {
            // Left button only records the click after the default handling; no retry happens.
            super.onLeftClicked();
            TrackUtil2.clickEvent("F047318", null, params);
          }

          @Override
          public void onRightClicked() {
            // Right button leaves the order flow for the charge page rather than retrying.
            Router.dispatch("/menu/charge");
            TrackUtil2.clickEvent("F047319", null, params);
          }
        });
  }


  /**
   * The server message becomes the dialog text. Only the right button retries the order; the left
   * button just closes the dialog.
   */
  private void showCancelDialog(BaseEntity entity, final ConfirmFragment2 fragment){
    DialogUtil.showBig(fragment.getActivity(), entity.message,
        CommonUtil.getContext().getString(R.string.care_confirm_cancel),
        CommonUtil.getContext().getString(R.string.care_call_on),
        new DialogUtil.ClickListener() {
          @Override
          public void onRightClicked() {
            fragment.callCar(false);
          }
        });
  }


  /**
   * Expects entity.data to be a JSON string whose errorData field is itself a JSON string. Any
   * missing level stops silently without a dialog, while missing leaf fields reach the fragment as
   * null.
   */
  private void showDistanceWarnDialog(BaseEntity entity, ConfirmFragment2 fragment) {
    if (entity != null && entity.data != null && !TextUtils.isEmpty(entity.data.toString())) {
      JSONObject json = JSON.parseObject(entity.data.toString());
      if (json != null) {
        String errorData = json.getString("errorData");
        if (!TextUtils.isEmpty(errorData)) {
          JSONObject objErrorData = JSON.parseObject(errorData);
          if (objErrorData != null) {
            String originLocalTooFarDistance = objErrorData.getString("originLocalTooFarDistance");
            String originLocalTooFarNotice = objErrorData.getString("originLocalTooFarNotice");
            String originLocalTooFarText = objErrorData.getString("originLocalTooFarText");
            fragment.showDistanceWarnDialog(originLocalTooFarDistance, originLocalTooFarNotice, originLocalTooFarText);
          }
        }
      }
    }
  }

  /**
   * Shows a single-button dialog only when both popMessage and buttonMessage are non-empty; parse
   * failures are caught and logged, so a malformed payload simply shows nothing.
   */
  private void showPopDialog(BaseEntity entity, final ConfirmFragment2 fragment) {

    String popMessage = "";
    String buttonMessage = "";
    if (entity != null) {
      try {
        if (entity.data != null && !TextUtils.isEmpty(entity.data.toString())) {
          JSONObject json = JSON.parseObject(entity.data.toString());
          if (json != null) {
            String errorData = json.getString("errorData");
            if (!TextUtils.isEmpty(errorData)) {
              JSONObject objErrorData = JSON.parseObject(errorData);
              if (objErrorData != null) {
                popMessage = objErrorData.getString("popMessage");
                buttonMessage = objErrorData.getString("buttonMessage");
              }
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (!TextUtils.isEmpty(popMessage) && !TextUtils.isEmpty(buttonMessage)) {
      DialogUtil.showBig(fragment.getActivity(), popMessage, null, buttonMessage, null);
    }
  }

  /**
   * The whole error entity goes to FreePayDialog along with the start city code. Both a successful
   * bind and the jump button retry the order through the fragment.
   */
  private void showPayDialog(Activity activity, final BaseEntity entity, final ConfirmFragment2 fragment, String cityCode) {
    if (payDialog != null && payDialog.isShowing()) {
      return;
    }
    payDialog = new FreePayDialog(activity, entity, "", 1, "1", cityCode);
    payDialog.setPayJumpListener(new FreePayDialog.PayJumpListener() {
      @Override
      public void onBindSuccess() {
        fragment.callCar(false);
      }

      @Override
      public void onJumpClick() {
        fragment.callCar(false);
      }
    });
    payDialog.show();
  }

  /**
   * Offers password-free payment signing. Cancel only records a click; confirm navigates with a
   * bundle and does not retry the order itself.
   */
  private void showBindDialog(String message, final String cityCode, final ConfirmFragment2 fragment) {
    DialogUtil.showBig(fragment.getActivity(),
        CommonUtil.getContext().getString(R.string.care_bind_title),
        message,
        CommonUtil.getContext().getString(R.string.care_bind_cancel),
        CommonUtil.getContext().getString(R.string.care_bind_confirm),
        new DialogUtil.ClickListener() {
          @Override
          public void onLeftClicked() {
            TrackUtil2.click("F047507", null);
          }

          @Override
          public void onRightClicked() {
            Bundle bundle = new Bundle();
            bundle.putString("baseUrl", EnvHelper.getBaseCap());
            bundle.putString("bizLine", String.valueOf(1));
            bundle.putString("cityCode", cityCode);
            bundle.putString("serviceCode", "100110");
            // userNo is added only for a logged-in user; the other bundle entries are always sent.
            if (UserPrefs.getUser() != null) {
              bundle.putString("userNo", UserPrefs.getUser().getId());
            }
            bundle.putString("userType", "1");
            bundle.putString("agreeMode", "3");
            Router.buildPostcard("/pay/huazhiFreeSecret").with(bundle).navigation();
            TrackUtil2.click("F047506", null);

          }
        });

    // The show event is recorded right after the dialog is requested, whichever button is later
    // pressed.
    TrackUtil2.show("F047505", null);
  }

  /**
   * Returns false when there is no message, so callers can fall back to default error handling;
   * true means a dialog was shown.
   */
  private boolean showWarnIfMessage(BaseEntity entity, ConfirmFragment2 fragment) {
    if (entity == null || TextUtils.isEmpty(entity.message)) {
      return false;
    }
    DialogUtil.showBig(fragment.getActivity(), entity.message, null, CommonUtil.getContext().getString(R.string.care_confirm_warn_know), null);
    return true;
  }

  /**
   * Handles error 90018; the right button opens the trip list, and the order is not retried.
   */
  private void showThreeOrderWarn(ConfirmFragment2 fragment){
    DialogUtil.showBig(fragment.getActivity(), CommonUtil.getContext().getString(R.string.care_confirm_warn_have_three_order),
        CommonUtil.getContext().getString(R.string.care_confirm_warn_know),
        CommonUtil.getContext().getString(R.string.care_confirm_warn_go_trip),
        new DialogUtil.ClickListener() {
          @Override
          public void onRightClicked() {
            Router.dispatch("/menu/trip");
          }
        });
  }

  /**
   * Counts unfinished trips from data.unFinishedOrderList. Only consecutive entries with the same
   * demand number are merged, and each empty demand number counts on its own. Example: A, A, B,
   * "", "" gives 1, 1, 2, 3, 4, so the count is 4; A, B, A gives 3.
   */
  private void showUnfinishedOrders(final BaseEntity baseEntity, final ConfirmFragment2 fragment) {
    if (baseEntity.data != null && !TextUtils.isEmpty(baseEntity.data.toString())) {
      JSONObject jsonObject = JSON.parseObject(baseEntity.data.toString());
      String unFinishedOrderList = jsonObject.getString("unFinishedOrderList");
      List<CareOrderInfo> orderList = JSON.parseArray(unFinishedOrderList, CareOrderInfo.class);
      if (CollectionUtils.isEmpty(orderList)) {
        return;
      }
      String demandNo = null;
      int orderCount = 0;
      for (CareOrderInfo order : orderList) {
        String orderNo = order.getDemandNo();
        if (TextUtils.isEmpty(orderNo) || !orderNo.equals(demandNo)) {
          orderCount = orderCount + 1;
        }
        demandNo = orderNo;
      }
      UnFinishOrderManager unfinishManager = new UnFinishOrderManager(fragment);
      // Dismissing first keeps only one unfinished-order dialog referenced and visible.
      if (null != dialog) {
        dialog.dismiss();
      }
      dialog = unfinishManager.showDialogForCountBig(orderCount, true);
      unfinishManager.setDialogListener(new BizChecker() {

        // Tells the fragment to dismiss its own dialog and returns false for both checks.
        @Override
        public boolean canShow(int orderCount) {
          if (null != fragment) {
            fragment.dismissDialog();
          }
          return false;
        }

        @Override
        public boolean canPush(int orderCount) {
          return false;
        }
      });
    }
  }

  /**
   * Sends the route's path id and polyline code once an order is created. The path id is the one
   * buildPathAttrs wrote back, so the server can match this route to the order's pathAttrs. The
   * response is ignored.
   */
  private void reportRoute(CaocaoRouteResult result) {
    if (result == null) {
      return;
    }

    Map<String, String> param = new HashMap<>();
    param.put("id", result.getPathId());
    param.put("type", "1");
    param.put("polyline", result.getPathCode());

    api.queryDriverStatus(param)
        .subscribe(new BaseBizSubscriber<String>() {
          @Override
          protected void onCCSuccess(String o) {
          }
        });
  }

  /**
   * Builds the shared tracking payload. isfailed is "0" on success and the error code as text
   * otherwise. Start and end points are encoded as "title,lng,lat" and only added when the address
   * is present.
   */
  private HashMap<String, String> buildTrackParams(String isFailed, AddressInfo startAddressInfo, AddressInfo endAddrInfo) {
    HashMap<String, String> params = new HashMap<>();
    params.put("order_type", 1 + "");
    params.put("oneself", 1 + "");
    params.put("WayPoint", 0 + "");
    params.put("isfailed", isFailed);

    if (null != startAddressInfo) {
      params.put("citycode", startAddressInfo.getCityCode());
      params.put("Startpoint", startAddressInfo.getTitle()
              + "," + startAddressInfo.getLng()
              + "," + startAddressInfo.getLat());
    }
    if (null != endAddrInfo) {
      params.put("Endpoint1", endAddrInfo.getTitle()
          + "," + endAddrInfo.getLng()
          + "," + endAddrInfo.getLat());
    }
    User oUser = UserPrefs.getUser();
    if (null != oUser) {
      params.put("uid", oUser.getId());
    }
    params.put("source", 1 + "");
    params.put("real_time", "true");
    return params;
  }

  /**
   * Hashes user id, dispatch type, truck type and the current millisecond time with MD5. A
   * logged-in user is required. Example: user "u7" with (1, 0) hashes "u710" followed by the
   * timestamp, so repeated calls give different ids.
   */
  private String createPathId(int dispatchType, int truckType) {
    StringBuilder sb = new StringBuilder();
    sb.append(UserPrefs.getUser().getId())
        .append(dispatchType)
        .append(truckType)
        .append(System.currentTimeMillis());
    return MD5Util.getMD5Str(sb.toString().getBytes());
  }

  /**
   * Returns null when there is no route, and extInfo then carries no path attributes. Otherwise it
   * serializes CarePathParam with all fields set to one id.
   */
  private String buildPathAttrs(CaocaoRouteResult routeResult) {
    if (routeResult == null) {
      return null;
    }
    CarePathParam pathAttr = new CarePathParam();
    //所有路线属性共用同一个路线 id
    String pathId = createPathId(1, 0);

    pathAttr.setDefaultPathId(pathId);

    pathAttr.setZhuancheRealTimeV1(pathId);
    pathAttr.setZhuancheCarpoolV1(pathId);
    pathAttr.setZhongyueRealTimeV1(pathId);

    //回传至后台
    routeResult.setPathId(pathId);
    // The write-back into routeResult happens before serializing, so the later reportRoute sends
    // the same id that pathAttrs carries.
    return JSON.toJSONString(pathAttr);
  }

  /**
   * Tracking errors are caught so that a bad address field cannot break the order callbacks that
   * call this.
   */
  private void trackCallFailure(String isFailed, AddressInfo startAddressInfo, AddressInfo endAddrInfo) {

    try {
      TrackUtil2.clickEvent("F181346", null, buildTrackParams(isFailed, startAddressInfo, endAddrInfo));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Builds the order request and dispatches each server result. params must be non-null, while its
   * addresses, otherParams and routeResult may each be null. The final subscriber routes failures,
   * business error codes and success to the dialogs and listener callbacks.
   */
  public void callCar(
      final ConfirmFragment2 fragment,
      CareCallParams params,
      final boolean isNeedVerify,
      HashMap<String, String> otherParams,
      final CaocaoRouteResult routeResult) {
    HashMap<String, String> param = new HashMap<>();

    final AddressInfo endAddress = params.getEndAddress();
    final AddressInfo startAddress = params.getStartAddress();
    //起点
    if (startAddress != null) {
      param.put("startLoc", startAddress.getTitle());
      param.put("startDistrict", startAddress.getAdName());
      param.put("startDistrictCode", startAddress.getAdCode());
      param.put("startCityCode", startAddress.getCityCode());
      // The cost city is the start city, so pricing follows where the ride begins.
      param.put("costCity", startAddress.getCityCode());
      param.put("orderStartLg", startAddress.getLng() + "");
      param.put("orderStartLt", startAddress.getLat() + "");
      param.put("orderStartPoiId", startAddress.getPoiId());
      // Recommended boarding point fields are sent only when the start address carries a rule id.
      if (!TextUtils.isEmpty(startAddress.getRuleId())) {
        //上车点名称
        param.put("recommendAboardName", startAddress.getTitle());
        //推荐上车点规则id
        param.put("recommendAboardRuleId", startAddress.getRuleId());
      }
    }
    //终点
    if (endAddress != null) {
      param.put("endCityCode", endAddress.getCityCode());
      param.put("endDistrictCode", endAddress.getAdCode());
      param.put("endDistrict", endAddress.getAdName());
      param.put("endLoc", endAddress.getTitle());
      param.put("orderEndLg", endAddress.getLng() + "");
      param.put("orderEndLt", endAddress.getLat() + "");
      param.put("orderEndPoiId", endAddress.getPoiId());
    }

    //乘客的当前位置
    if (AppSettings.getCurrentLocation() != null) {
      param.put("customerLg", AppSettings.getCurrentLocation().getLng() + "");
      param.put("customerLt", AppSettings.getCurrentLocation().getLat() + "");
    }

    // extInfo collects order options as one JSON string. Only non-empty values from otherParams
    // are copied in, so empty strings leave the fields unset.
    CareCallExtraInfo extInfo = new CareCallExtraInfo(isNeedVerify);
    if (!CollectionUtils.isMapEmpty(otherParams)) {
      String companyPayRuleId = otherParams.get("companyPayRuleId");
      String companyNo = otherParams.get("companyNo");
      String isCompanyPay = otherParams.get("isCompanyPay");
      String isAgreePersonPay = otherParams.get("isAgreePersonPay");
      String thanksFee = otherParams.get("thanksFee");
      String encryptCode = otherParams.get("encryptCode");
      if (!TextUtils.isEmpty(thanksFee)) {
        extInfo.setThanksFee(thanksFee);
      }
      if (!TextUtils.isEmpty(companyPayRuleId)) {
        extInfo.setCompanyPayRuleId(companyPayRuleId);
      }
      if (!TextUtils.isEmpty(companyNo)) {
        extInfo.setCompanyNo(companyNo);
      }
      if (!TextUtils.isEmpty(isCompanyPay)) {
        extInfo.setIsCompanyPay(isCompanyPay);
      }
      if (!TextUtils.isEmpty(isAgreePersonPay)) {
        extInfo.setIsAgreePersonPay(isAgreePersonPay);
      }
      if (!TextUtils.isEmpty(encryptCode)) {
        // encryptCode is wrapped as {"encryptCode": ...} in customize_ext rather than set as a
        // plain field.
        JSONObject json = new JSONObject();
        json.put("encryptCode", encryptCode);
        extInfo.setCustomize_ext(json.toJSONString());
      }
    }
    //上传调度型路线属性
    final String pathAttrs = buildPathAttrs(routeResult);
    extInfo.setPathAttrs(pathAttrs);
    if (verification != null) {
      extInfo.setUserInfos(JSON.toJSONString(verification));
    }

    if (null != routeResult) {
      StrategyConfigDto strategyConfig = routeResult.getStrategyConfig();
      if (null != strategyConfig) {
        extInfo.setReceiveStrategy(strategyConfig.getReceiveStrategy());
        extInfo.setDeliverStrategy(strategyConfig.getDeliverStrategy());
        extInfo.setDriverResponseFlag(strategyConfig.getDriverResponseFlag());
      }
    }
    if (UserPrefs.getUser() != null) {
      // Real-name status is sent as 1 or 0, and only for a logged-in user.
      extInfo.setRealNameCertified(UserPrefs.getUser().isCertificationOK() ? 1 : 0);
    }
    extInfo.setHealthCodeUploadJump(healthCodeUploadJump);

    param.put("extInfo", JSON.toJSONString(extInfo));
    param.put("useTime", System.currentTimeMillis() + "");
    param.put("customerDeviceId", DeviceUtil.getDeviceId());
    param.put("mpBrand", MobileInfoUtils.getMobileBrand());
    param.put("mpType", "1");
    param.put("mpModal", MobileInfoUtils.getMobileModel());
    param.put("origin", "1");
    param.put("osVersion", MobileInfoUtils.getOSVersion());
    param.put("randomId", DeviceUtil.getRandomId());
    param.put("androidId", DeviceUtil.getAndroidId());
    param.put("demandOrigin", "unityCallPage");
    param.put("terminalType", "special");
    param.put("demandLabels", "16");
    // Copied after the fixed entries, so any otherParams key with the same name as a fixed entry
    // replaces it.
    if (!CollectionUtils.isMapEmpty(otherParams)) {
      param.putAll(otherParams);
    }
    // Signing runs last, so it sees the finished map, including the otherParams entries.
    RequestSigner.sign(param);

    api.queryOrderStatus(param)
        .subscribe(new ActivityBizSubscriber<String>(fragment.getActivity()) {

          @Override
          protected void onFailed(int code, String errorMsg) {
            // Network-level failure: a toast, tracking with the code, then callCarFail.
            super.onFailed(code, errorMsg);
            ToastUtil.showBigMessage(errorMsg);
            trackCallFailure(String.valueOf(code), startAddress, endAddress);
            if (null != listener) {
              listener.callCarFail();
            }
          }

          @Override
          protected void onFinish() {
            super.onFinish();
            if (null != listener) {
              listener.onCallFinished();
            }
          }

          @Override
          protected void onCCSuccess(String o) {
            // Takes orderNo from the first result with callOrderSuccess 1 and bizType 1. When no
            // entry matches or the list is absent, the listener gets orderNo 0 together with the
            // demandNo.
            JSONObject json = JSON.parseObject(o);
            String demandNo = json.getString("demandNo");
            String orderedCallResults = json.getString("orderedCallResults");
            List<CareCallOrderResult> list = null;
            if (!TextUtils.isEmpty(orderedCallResults)) {
              list = JSON.parseArray(orderedCallResults, CareCallOrderResult.class);
            }
            //生成订单
            long orderNo = 0L;
            if (!CollectionUtils.isEmpty(list)) {
              for (CareCallOrderResult careCallOrderResult : list) {
                if (null != careCallOrderResult
                    && 1 == careCallOrderResult.getCallOrderSuccess()
                    && careCallOrderResult.getBizType() == 1) {
                  orderNo = careCallOrderResult.getOrderNo();
                  break;
                }
              }
            }
            if (null != listener) {
              listener.onOrderCreated(demandNo, orderNo);
            }
            //下单成功
            trackCallFailure("0", startAddress, endAddress);
            //上传用车路线记录
            reportRoute(routeResult);
            // Errors from the risk upload are caught so they cannot disturb an order that already
            // succeeded.
            try {
              SecurityLocationReporter.getInstance().checkAndUploadRiskInfo();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          @Override
          protected boolean onBizError(BaseEntity baseEntity) {
            trackCallFailure(String.valueOf(baseEntity.code), startAddress, endAddress);
            switch (baseEntity.code) {
              case 90045://身份验证
                // The start city code falls back to "" when there is no start address; the same
                // rule is used in the other branches below.
                startVerification(startAddress != null ? startAddress.getCityCode() : "", fragment);
                return true;
              case 90047://免密支付签约
                showBindDialog(baseEntity.message, startAddress != null ? startAddress.getCityCode() : "", fragment);
                return true;
              case 90048://乘客需要绑定支付渠道
                showPayDialog(fragment.getActivity(), baseEntity, fragment, startAddress != null ? startAddress.getCityCode() : "");
                return true;
              case 90043: //起点距离当前位置过远
                showDistanceWarnDialog(baseEntity, fragment);
                return true;
              case 60019://提示后可继续下单
                showCancelDialog(baseEntity, fragment);
                return true;
              case 90010:// 存在未完成行程
                showUnfinishedOrders(baseEntity, fragment);
                return true;
              case 90011:
              case 90036://其它的弹框消息
                if (showWarnIfMessage(baseEntity, fragment)) {
                  return true;
                }
                break;
              case 90042: //需要人脸认证
                // The demand number is read from data.errorData only when data is a JSON string.
                // It is stored in the presenter field so that confirmDemand, run after a
                // successful face check, confirms this demand.
                if (baseEntity.data instanceof String) {
                  JSONObject json = JSON.parseObject((String) baseEntity.data);
                  if (json != null) {
                    String errorData = json.getString("errorData");
                    if (errorData != null) {
                      JSONObject obj = JSON.parseObject(errorData);
                      if (obj != null) {
                        demandNo = obj.getString("demandNo");
                      }
                    }
                  }
                }
                showFaceAuth(fragment);
                return true;
              case 90049://需求付定金
                // The prepay helper handles the payment. Its demand number, when present, replaces
                // the stored one used by confirmDemand.
                CarePrePayInfo payInfo = PrepayHelper.startPrepay(fragment, baseEntity.data);
                if (payInfo != null) {
                  demandNo = payInfo.getDemandNo();
                }
                return true;
              case 90002://余额问题，引导充值
              case 90004:
              case 90009:
                showChargeDialog(fragment);
                return true;
              case 90018://3个未完成的行程推荐用户去查看
                showThreeOrderWarn(fragment);
                return true;
              case 110007://弹窗信息
                showPopDialog(baseEntity, fragment);
                return true;
              case 110008://判断是否弹出健康码上传弹窗
                // Returns early while a health code dialog is already showing, so repeated 110008
                // errors do not stack dialogs.
                if(healthCodeDialog != null && healthCodeDialog.isShowing()){
                  return true;
                }
                CareHealthCodeInfo healthCodeInfo = null;
                if (baseEntity.data != null && !TextUtils.isEmpty(baseEntity.data.toString())) {
                  JSONObject json = JSON.parseObject(baseEntity.data.toString());
                  // A missing errorData or healthCodeConfig raises an exception here; it is
                  // caught, and the dialog opens with null config.
                  try {
                    String errorData = json.getJSONObject("errorData").getString("healthCodeConfig");
                    healthCodeInfo = JSON.parseObject(errorData, CareHealthCodeInfo.class);
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }
                healthCodeDialog = new HealthCodeDialog(
                    fragment,
                    1,
                    healthCodeInfo,
                    (null != startAddress) ? startAddress.getCityCode() : "",
                    new HealthCodeDialog.Callback() {
                      @Override
                      public void onSkip() {
                        healthCodeDialog.dismiss();
                        // The flag is set before the retry so that the new callCar request reports
                        // that the upload was skipped.
                        healthCodeUploadJump = true;
                        fragment.callCar(false);
                      }

                      @Override
                      public void onSubmitted() {
                        healthCodeDialog.dismiss();
                        fragment.callCar(false);
                      }
                    });
                healthCodeDialog.show();
                HashMap<String,String> healthCodeTrackParam = new HashMap<>();
                healthCodeTrackParam.put("param1" , "1");
                TrackUtil2.showEvent("F053805", null,healthCodeTrackParam);
                return true;
            }
            return super.onBizError(baseEntity);
          }
        });
  }


  /**
   * Reuses any existing Verification and only updates its city, then opens VerificationActivity
   * for result with request code 3. The same object feeds extInfo.userInfos on the next callCar.
   */
  public void startVerification(String cityCode, ConfirmFragment2 fragment) {
    if (verification == null) {
      verification = new Verification();
    }
    verification.setCityCode(cityCode);

    Intent intent = VerificationActivity.createIntent(fragment.getActivity(), verification);
    fragment.startActivityForResult(intent, 3);
    fragment.getActivity().overridePendingTransition(R.anim.care_push_right_in, R.anim.care_activity_push_left_out);
  }

  /**
   * Does nothing when no user is logged in or a face-auth dialog is already showing. Only a
   * successful check continues, by confirming the stored demand as real-name certified; failure
   * leaves the flow where it is.
   */
  public void showFaceAuth(final ConfirmFragment2 fragment) {
    if (UserPrefs.getUser() != null) {
      if(faceAuthDialog == null || !faceAuthDialog.isShowing()){
        faceAuthDialog =
            new FaceAuthenticationDialog(fragment.getActivity(), "1",
                "1", UserPrefs.getUser().getId(), "tencent",
                new FaceAuthenticationDialog.AuthCallback() {
                  @Override
                  public void onAuthFinished(boolean isSuccess) {
                    if (isSuccess) {
                      confirmDemand(fragment, true);
                    }
                  }
                });
        faceAuthDialog.show();
      }
    }
  }

  /**
   * Closes the face-auth and health code dialogs and clears the skip flag, so a later order does
   * not inherit an earlier skip.
   */
  public void dismissDialogs() {
    if (faceAuthDialog != null) {
      faceAuthDialog.dismiss();
    }
    if(healthCodeDialog != null){
      healthCodeDialog.dismiss();
    }
    healthCodeUploadJump = false;
  }

  /**
   * Confirms the demand captured from an earlier error response instead of building a new order.
   * extInfo is added only for real-name certification, and the health code skip flag is sent as a
   * boolean.
   */
  public void confirmDemand(final ConfirmFragment2 fragment, boolean realNameCertified) {
    Map<String, Object> params = new HashMap<>();
    params.put("demandNo", demandNo);
    if (realNameCertified) {
      JSONObject extInfo = new JSONObject();
      extInfo.put("realNameCertified", 1);
      params.put("extInfo", extInfo.toJSONString());
    }
    params.put("healthCodeUploadJump", healthCodeUploadJump);

    api.submitOrder(params).subscribe(new ActivityBizSubscriber<String>(fragment.getActivity()) {
      @Override
      protected void onFailed(int code, String errorMsg) {
        super.onFailed(code, errorMsg);
        ToastUtil.showBigMessage(errorMsg);
        if (null != listener) {
          listener.callCarFail();
        }
      }

      @Override
      protected void onCCSuccess(String o) {
        // Uses the same order number rule as callCar: the first successful result with bizType 1,
        // otherwise 0. Unlike callCar, no tracking or route report follows.
        JSONObject json = JSON.parseObject(o);
        String demandNo = json.getString("demandNo");
        String orderedCallResults = json.getString("orderedCallResults");
        List<CareCallOrderResult> list = null;
        if (!TextUtils.isEmpty(orderedCallResults)) {
          list = JSON.parseArray(orderedCallResults, CareCallOrderResult.class);
        }
        //生成订单
        long orderNo = 0L;
        if (!CollectionUtils.isEmpty(list)) {
          for (CareCallOrderResult careCallOrderResult : list) {
            if (null != careCallOrderResult
                && 1 == careCallOrderResult.getCallOrderSuccess()
                && careCallOrderResult.getBizType() == 1) {
              orderNo = careCallOrderResult.getOrderNo();
              break;
            }
          }
        }
        if (null != listener) {
          listener.onOrderCreated(demandNo, orderNo);
        }
      }
    });
  }

  /**
   * Passes activity results to the health code dialog for image handling; the dialog need not be
   * showing, only to have been created once.
   */
  public void forwardActivityResult(Intent data) {
    if (healthCodeDialog != null) {
      healthCodeDialog.handleImageResult(data);
    }
  }
}
