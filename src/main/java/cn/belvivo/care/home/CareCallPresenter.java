/*
 * Builds and sends care-call order requests, then drives the follow-up UI that server business
 * errors ask for: charge, binding, distance, unfinished-order, health-code, verification and
 * face-auth dialogs. placeCareCall posts the order with CareCallCallback as subscriber. That
 * callback calls back into the show methods here and writes demandNo, the dialog fields and
 * healthCodeJumped. confirmCareCall later submits against that demandNo through
 * CarePriceRepository. callWithDemand sends the same kind of order from a saved DemandDetail,
 * using its own simpler subscriber. Order outcomes reach the single CareCallListener field, which
 * callWithDemand replaces.
 */
package cn.belvivo.care.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.faceui.dialog.FaceAuthenticationDialog;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.care.R;
import cn.belvivo.care.base.CarePriceRepository;
import cn.belvivo.care.healthcode.HealthCodeDialog;
import cn.belvivo.care.model.CareCallExtraInfo;
import cn.belvivo.care.model.CareCallOrderResult;
import cn.belvivo.care.model.CareOrderInfo;
import cn.belvivo.care.model.DemandDetail;
import cn.belvivo.care.view.CallCarView;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.dialog.FreePayDialog;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.tcp.api.BizChecker;
import cn.belvivo.common.tcp.api.UnFinishOrderManager;
import cn.belvivo.common.travel.component.nearcar.BehaviorLifeCycle;
import cn.belvivo.common.travel.component.verification.VerificationActivity;
import cn.belvivo.common.travel.model.Verification;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.c.a.dispatcher.Dispatcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CareCallPresenter {

  private CareApiRepository careCallService;

  /**
   * Read by every subscriber in this file and by CareCallCallback at the moment a response
   * arrives. callWithDemand overwrites it.
   */
  CareCallListener listener;
  private FreePayDialog callDialog;
  private Dialog listDialog;
  private FaceAuthenticationDialog faceAuthDialog;
  /**
   * Gets first refusal on business error codes in CareCallCallback, before that class's own
   * switch.
   */
  Dispatcher bizErrorHandler;

  /**
   * Demand number that confirmCareCall submits. It is set by CareCallCallback for codes 90049 and
   * 90042, and by CareCallVerifyCallback.
   */
  String demandNo;
  Dialog knowDialog;
  Dialog authDialog;

  HealthCodeDialog healthCodeDialog;
  /**
   * Set when the user skips the health code dialog. Both call methods send it in extInfo, and
   * confirmCareCall sends it as healthCodeUploadJump.
   */
  boolean healthCodeJumped = false;
  /**
   * Serialized into extInfo.userInfos of later orders. It is supplied through setVerification or
   * created lazily by openVerification.
   */
  private Verification verification;

  public CareCallPresenter(CareCallListener listener) {
    this.listener = listener;
    careCallService = new CareApiRepository();
    bizErrorHandler = new Dispatcher();
  }

  /**
   * One params map is used for the show event and for both button events, so all three carry
   * order_type 1.
   */
  final void showChargeDialog(CallCarView view) {
    final HashMap<String, String> params = new HashMap<>();
    params.put("order_type", "1");
    TrackUtil2.trackShowWithParams("F047317", null, params);
    DialogUtil.showBig(view.getActivity(),
        CommonUtil.getContext().getString(R.string.care_confirm_warn_charge),
        CommonUtil.getContext().getString(R.string.care_confirm_warn_charge_wait),
        CommonUtil.getContext().getString(R.string.care_confirm_warn_go_charge),
        new DialogUtil.ClickListener() {
          // The left button keeps the base class behaviour and adds a tracking event. The right
          // button routes to the charge page instead.
          @Override
          public void onLeftClicked() {
            super.onLeftClicked();
            TrackUtil2.trackEventWithParams("F047318", null, params);
          }

          @Override
          public void onRightClicked() {
            Router.dispatch("/menu/charge");
            TrackUtil2.trackEventWithParams("F047319", null, params);
          }
        });
  }

  /**
   * Shows the server message with two buttons. Only the right button touches the view, calling
   * setButtonsEnabled(false, true).
   */
  final void showCancelDialog(BaseEntity baseEntity, final CallCarView view) {
    DialogUtil
        .showBig(view.getActivity(),
            baseEntity.message,
            CommonUtil.getContext().getString(R.string.care_confirm_cancel),
            CommonUtil.getContext().getString(R.string.care_call_on),
            new DialogUtil.ClickListener() {
              @Override
              public void onRightClicked() {
                view.setButtonsEnabled(false, true);
              }
            });
  }

  /**
   * Reads a two-level payload: data is a JSON object whose errorData string is parsed again for
   * the three originLocalTooFar fields. If data is empty, errorData is empty, or either parse
   * yields null, no dialog is shown at all.
   */
  final void showDistanceWarn(BaseEntity entity, final CallCarView view) {
    String distance = "";
    String location = "";
    String title = "";
    if (entity != null && entity.data != null && !TextUtils.isEmpty(entity.data.toString())) {
      JSONObject jsonObject = JSON.parseObject(entity.data.toString());
      if (jsonObject != null) {
        String errorData = jsonObject.getString("errorData");
        if (!TextUtils.isEmpty(errorData)) {
          jsonObject = JSON.parseObject(errorData);
          if (jsonObject != null) {
            distance = jsonObject.getString("originLocalTooFarDistance");
            location = jsonObject.getString("originLocalTooFarNotice");
            title = jsonObject.getString("originLocalTooFarText");
            view.showDistanceWarnDialog(distance,location,title);
          }
        }
      }
    }
  }

  /**
   * Uses the same nested errorData layout as showDistanceWarn, reading popMessage and
   * buttonMessage. Parse failures are caught and leave both strings empty. The dialog appears only
   * when both strings are non-empty, so a partial payload shows nothing.
   */
  final void showPopDialog(BaseEntity baseEntity, CallCarView view) {
    String message = "";
    String btMsg = "";

    try {
      if (baseEntity != null && baseEntity.data != null && !TextUtils.isEmpty(baseEntity.data.toString())) {
        JSONObject jsonObject = JSON.parseObject(baseEntity.data.toString());
        if (jsonObject != null) {
          String errorData = jsonObject.getString("errorData");
          if (!TextUtils.isEmpty(errorData)) {
            jsonObject = JSON.parseObject(errorData);
            if (jsonObject != null) {
              message = jsonObject.getString("popMessage");
              btMsg = jsonObject.getString("buttonMessage");
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(btMsg)) {
      DialogUtil
          .showBig(view.getActivity(),
              message,
              null,
              btMsg,
              null);
    }
  }

  /**
   * Keeps a single FreePayDialog: a repeated 90048 while it is showing is ignored. Both binding
   * success and the jump button call setButtonsEnabled(false, false) on the view.
   */
  final void showCallDialog(Activity activity, BaseEntity baseEntity, final CallCarView view, String cityCode) {
    if (callDialog != null && callDialog.isShowing()) {
      return;
    }
    callDialog = new FreePayDialog(activity, baseEntity, "", 1, "1", cityCode);
    callDialog.setPayJumpListener(new FreePayDialog.PayJumpListener() {
      @Override
      public void onBindSuccess() {
        view.setButtonsEnabled(false, false);
      }

      @Override
      public void onJumpClick() {
        view.setButtonsEnabled(false, false);
      }
    });
    callDialog.show();
  }

  /**
   * The title argument becomes the dialog body under a fixed resource title. The confirm button
   * opens the free-payment agreement page with a bundle keyed by the given city code. userNo is
   * left out of the bundle when no user is logged in.
   */
  final void showBindDialog(String title, String cityCode, final CallCarView view) {
    DialogUtil.showBig(view.getActivity(),
        CommonUtil.getContext().getString(R.string.care_bind_title),
        title,
        CommonUtil.getContext().getString(R.string.care_bind_cancel),
        CommonUtil.getContext().getString(R.string.care_bind_confirm),
        new DialogUtil.ClickListener() {
          @Override
          public void onLeftClicked() {
            TrackUtil2.trackEvent("F047507", null);
          }

          @Override
          public void onRightClicked() {

            Bundle bundle = new Bundle();
            bundle.putString("baseUrl", EnvHelper.getBaseCap());
            bundle.putString("bizLine", String.valueOf(1));
            bundle.putString("cityCode", cityCode);
            bundle.putString("serviceCode", "100110");
            if (UserPrefs.getUser() != null) {
              bundle.putString("userNo", UserPrefs.getUser().getId());
            }
            bundle.putString("userType", "1");
            bundle.putString("agreeMode", "3");
            Router.buildPostcard("/pay/huazhiFreeSecret").with(bundle).navigation();
            TrackUtil2.trackEvent("F047506", null);
          }
        });
    TrackUtil2.trackShow("F047505", null);
  }


  /**
   * Returns false without showing anything when the entity or its message is empty. This lets
   * CareCallCallback fall through to the base error handling.
   */
  final boolean showMessageDialog(BaseEntity baseEntity, CallCarView view) {
    if (baseEntity != null && !TextUtils.isEmpty(baseEntity.message)) {
      DialogUtil.showBig(view.getActivity(), baseEntity.message, null,
          CommonUtil.getContext().getString(R.string.care_confirm_warn_know), null);
      return true;
    }
    return false;
  }

  /**
   * Counts unfinished demands from data.unFinishedOrderList and shows the count dialog.
   * Neighbouring entries with the same non-empty demand number count once, and each empty demand
   * number counts on its own. Demand numbers [A, A, B, empty, empty] give 4, while [A, B, A] gives
   * 3 because only neighbours are compared.
   */
  final void showUnfinishedOrders(BaseEntity baseEntity, final CallCarView view) {

    if (baseEntity.data == null || TextUtils.isEmpty(baseEntity.data.toString())) {
      return;
    }

    JSONObject jsonObject = JSON.parseObject(baseEntity.data.toString());

    String listStr = jsonObject.getString("unFinishedOrderList");

    List<CareOrderInfo> unfinishedList = JSON.parseArray(listStr, CareOrderInfo.class);

    if (CollectionUtils.isEmpty(unfinishedList)) {
      return;
    }

    int unfinishCount = 0;

    String preDemandNo = null;
    for (CareOrderInfo item : unfinishedList
        ) {
      String curDemandNo = item.getDemandNo();
      if (TextUtils.isEmpty(curDemandNo) || !curDemandNo.equals(preDemandNo)) {
        unfinishCount++;
      }

      preDemandNo = curDemandNo;
    }

    // The manager is built from view.getCityInfo(), the same object openVerification uses to start
    // the verification screen.
    UnFinishOrderManager unFinishOrderManager = new UnFinishOrderManager(view.getCityInfo());

    // An earlier list dialog is dismissed first, so repeated 90010 errors replace the dialog
    // instead of stacking.
    if (listDialog != null) {
      listDialog.dismiss();
    }

    listDialog = unFinishOrderManager.showDialogForCountBig(unfinishCount, true);

    unFinishOrderManager.setDialogListener(new BizChecker() {
      // Every time the manager calls canShow, the view's loading indicator is hidden. Both checks
      // answer false.
      @Override
      public boolean canShow(int type) {
        if (view != null) {
          view.hideLoading();
        }

        return false;
      }

      @Override
      public boolean canPush(int type) {
        return false;
      }
    });
  }

  /**
   * Start and end points are encoded as "title,lng,lat". A null start omits citycode and
   * Startpoint, a null end omits Endpoint1, and uid is omitted without a logged-in user.
   */
  private HashMap<String, String> buildTrackParams(final String isFailed, final AddressInfo startAddressInfo,
      final AddressInfo endAddressInfo) {
    final HashMap<String, String> params = new HashMap<>();
    params.put("order_type", "1");
    params.put("oneself", "1");
    params.put("WayPoint", "0");
    params.put("isfailed", isFailed);
    if (startAddressInfo != null) {
      params.put("citycode", startAddressInfo.getCityCode());
      params.put("Startpoint",
          startAddressInfo.getTitle() + "," + startAddressInfo.getLng() + "," + startAddressInfo.getLat());
    }

    if (endAddressInfo != null) {
      params.put("Endpoint1",
          endAddressInfo.getTitle() + "," + endAddressInfo.getLng() + "," + endAddressInfo.getLat());
    }

    User user = UserPrefs.getUser();
    if (user != null) {
      params.put("uid", user.getId());
    }

    params.put("source", "1");
    params.put("real_time", "true");
    return params;
  }

  /**
   * Despite the name it also records successes: callers pass an error code, or "0" from
   * CareCallCallback.onCCSuccess. Exceptions are caught so a tracking problem does not interrupt
   * the call flow.
   */
  final void trackFailure(String isFailed, AddressInfo startAddressInfo,
      AddressInfo endAddressInfo) {
    try {
      final HashMap<String, String> params = buildTrackParams(isFailed, startAddressInfo, endAddressInfo);
      TrackUtil2.trackEventWithParams("F181346", null, params);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Contract for order outcomes. onSuccess receives the demand number and the chosen order number,
   * which is 0 when no successful order result matched.
   */
  public interface CareCallListener {
    void onError(String msg);

    void onFinish2();

    void onSuccess(String demandNo, long orderNo);
  }

  public void setVerification(Verification verification) {
    this.verification = verification;
  }

  /**
   * Opens face authentication only when a user is logged in and no face dialog is already showing.
   * A successful result confirms the pending demand through confirmCareCall with the real-name
   * flag. demandNo must therefore already be set; CareCallCallback stores it for code 90042.
   */
  public void showFaceAuth(final CallCarView view) {
    if (UserPrefs.getUser() != null && (faceAuthDialog == null || !faceAuthDialog.isShowing())) {
      faceAuthDialog = new FaceAuthenticationDialog(view.getActivity(), "1", "1",
          UserPrefs.getUser().getId(), "tencent", new FaceAuthenticationDialog.AuthCallback() {
        @Override
        public void onAuthFinished(boolean isSuccess) {
          if (isSuccess) {
            confirmCareCall(view, true);
          }
        }
      }
      );
      faceAuthDialog.show();
    }
  }

  /**
   * Builds the order from the current user, device data and one address that serves as both start
   * and end. requestReccommand goes into extInfo together with verification data, the real-name
   * flag (1 or 0) and healthCodeJumped. The params map is handed to CareCallCallback, which adds
   * fields to it if the server rejects the order.
   */
  public void placeCareCall(final CallCarView view, AddressInfo cityInfo, final boolean requestReccommand) {
    final HashMap<String, String> params = new HashMap<>();
    params.put("customerName", UserPrefs.getUser() != null ? UserPrefs.getUser().getName() : "");
    params.put("customerMobile", UserPrefs.getUser() != null ? UserPrefs.getUser().getPhone() : "");
    params.put("demandOrigin", "unityCallPage");
    params.put("useTime", System.currentTimeMillis() + "");
    params.put("whoName", UserPrefs.getUser() != null ? UserPrefs.getUser().getName() : "");
    params.put("whoTel", UserPrefs.getUser() != null ? UserPrefs.getUser().getPhone() : "");
    params.put("origin", "1");
    params.put("demandLabels", "128");
    params.put("terminalType", "special");
    // Device location is sent only when one is known; otherwise customerLg and customerLt are
    // absent.
    if (AppSettings.getCurrentLocation() != null) {
      params.put("customerLg", "" + AppSettings.getCurrentLocation().getLng());
      params.put("customerLt", "" + AppSettings.getCurrentLocation().getLat());
    }
    if (cityInfo != null) {

      params.put("startLoc", cityInfo.getTitle());
      params.put("costCity", cityInfo.getCityCode());
      params.put("startCityCode", cityInfo.getCityCode());
      params.put("startDistrictCode", cityInfo.getAdCode());
      params.put("startDistrict", cityInfo.getAdName());
      params.put("orderStartLg", "" + cityInfo.getLng());
      params.put("orderStartLt", "" + cityInfo.getLat());
      params.put("orderStartPoiId", cityInfo.getPoiId());
      // The recommended boarding name and rule id are sent only when the address carries a
      // non-empty rule id.
      if (!TextUtils.isEmpty(cityInfo.getRuleId())) {
        params.put("recommendAboardName", cityInfo.getTitle());
        params.put("recommendAboardRuleId", cityInfo.getRuleId());
      }
      params.put("endCityCode", cityInfo.getCityCode());
      params.put("endDistrict", cityInfo.getAdName());
      params.put("endDistrictCode", cityInfo.getAdCode());
      params.put("endLoc", cityInfo.getTitle());
      params.put("orderEndLg", "" + cityInfo.getLng());
      params.put("orderEndLt", "" + cityInfo.getLat());
      params.put("orderEndPoiId", cityInfo.getPoiId());

    }

    //设备唯一识别码
    params.put("osVersion", MobileInfoUtils.getOSVersion());
    params.put("randomId", DeviceUtil.getRandomId());
    params.put("androidId", DeviceUtil.getAndroidId());
    params.put("customerDeviceId", DeviceUtil.getDeviceId());
    params.put("mpBrand", MobileInfoUtils.getMobileBrand());
    params.put("mpType", "1");
    params.put("mpModal", MobileInfoUtils.getMobileModel());
    params.put("clientType", "2");

    CareCallExtraInfo extInfo = new CareCallExtraInfo(requestReccommand);
    if (verification != null) {
      extInfo.setUserInfos(JSON.toJSONString(verification));
    }

    if (UserPrefs.getUser() != null) {
      extInfo.setRealNameCertified(UserPrefs.getUser().isCertificationOK() ? 1 : 0);
    }

    // After a skip this stays true on the presenter, so later orders keep reporting it until the
    // field changes.
    extInfo.setHealthCodeUploadJump(healthCodeJumped);

    params.put("extInfo", JSON.toJSONString(extInfo));//扩展字段

    careCallService.fetchOrderInfo(params)
        .bindLifeCycle(BehaviorLifeCycle.newInstance()) // 绑定非生命周期
        .subscribe(new CareCallCallback(this, view.getActivity(), cityInfo, view, params));
  }

  /**
   * Re-sends a saved demand's call parameters, taking start and end separately from
   * DemandDetail.CallParam. The given listener replaces the presenter's field, so it also receives
   * results of later placeCareCall or confirmCareCall requests. A null activity, detail or call
   * param reports onError with an empty message and sends nothing.
   */
  public void callWithDemand(final Activity activity, DemandDetail detail, CareCallListener listener) {
    this.listener = listener;

    if (detail == null || detail.getCallParam() == null || activity == null) {
      if (this.listener != null) {
        this.listener.onError("");

      }
      return;
    }

    DemandDetail.CallParam cityInfo = detail.getCallParam();

    final HashMap<String, String> params = new HashMap<>();
    params.put("customerName", UserPrefs.getUser() != null ? UserPrefs.getUser().getName() : "");
    params.put("customerMobile", UserPrefs.getUser() != null ? UserPrefs.getUser().getPhone() : "");
    params.put("demandOrigin", "unityCallPage");
    params.put("useTime", System.currentTimeMillis() + "");
    params.put("whoName", UserPrefs.getUser() != null ? UserPrefs.getUser().getName() : "");
    params.put("whoTel", UserPrefs.getUser() != null ? UserPrefs.getUser().getPhone() : "");
    params.put("origin", "1");
    params.put("demandLabels", "128");
    params.put("terminalType", "special");
    if (AppSettings.getCurrentLocation() != null) {
      params.put("customerLg", "" + AppSettings.getCurrentLocation().getLng());
      params.put("customerLt", "" + AppSettings.getCurrentLocation().getLat());
    }
    if (cityInfo != null) {

      params.put("startLoc", cityInfo.getStartLoc());
      params.put("costCity", cityInfo.getCostCity());
      params.put("startCityCode", cityInfo.getStartCityCode());
      params.put("startDistrictCode", cityInfo.getStartDistrictCode());
      params.put("startDistrict", cityInfo.getStartDistrict());
      params.put("orderStartLg", "" + cityInfo.getOrderStartLg());
      params.put("orderStartLt", "" + cityInfo.getOrderStartLt());
      params.put("orderStartPoiId", cityInfo.getOrderStartPoiId());
      params.put("endCityCode", cityInfo.getEndCityCode());
      params.put("endDistrict", cityInfo.getEndDistrict());
      params.put("endDistrictCode", cityInfo.getEndDistrictCode());
      params.put("endLoc", cityInfo.getEndLoc());
      params.put("orderEndLg", "" + cityInfo.getOrderEndLg());
      params.put("orderEndLt", "" + cityInfo.getOrderEndLt());
      params.put("orderEndPoiId", cityInfo.getOrderEndPoiId());

    }

    //设备唯一识别码
    params.put("osVersion", MobileInfoUtils.getOSVersion());
    params.put("randomId", DeviceUtil.getRandomId());
    params.put("androidId", DeviceUtil.getAndroidId());
    params.put("customerDeviceId", DeviceUtil.getDeviceId());
    params.put("mpBrand", MobileInfoUtils.getMobileBrand());
    params.put("mpType", "1");
    params.put("mpModal", MobileInfoUtils.getMobileModel());
    params.put("clientType", "2");

    // Saved demands never request a recommendation. The rest of extInfo is built exactly as in
    // placeCareCall.
    CareCallExtraInfo extInfo = new CareCallExtraInfo(false);
    if (verification != null) {
      extInfo.setUserInfos(JSON.toJSONString(verification));
    }

    if (UserPrefs.getUser() != null) {
      extInfo.setRealNameCertified(UserPrefs.getUser().isCertificationOK() ? 1 : 0);
    }

    extInfo.setHealthCodeUploadJump(healthCodeJumped);

    params.put("extInfo", JSON.toJSONString(extInfo));//扩展字段

    careCallService.fetchOrderInfo(params)
        .bindLifeCycle(BehaviorLifeCycle.newInstance()) // 绑定非生命周期
        .subscribe(new ActivityBizSubscriber<String>(activity) {

          @Override
          protected void onFailed(int errCode, String errMsg) {
            super.onFailed(errCode, errMsg);
            ToastUtil.showBigMessage(errMsg);

            if (CareCallPresenter.this.listener != null) {
              CareCallPresenter.this.listener.onError(errMsg);
            }
          }

          @Override
          protected void onFinish() {
            super.onFinish();

            if (CareCallPresenter.this.listener != null) {
              CareCallPresenter.this.listener.onFinish2();
            }
          }

          // Uses the same order-number rule as CareCallCallback: the first result with
          // callOrderSuccess 1 and bizType 1, otherwise 0.
          @Override
          protected void onCCSuccess(String data) {
            JSONObject jsonObject = JSON.parseObject(data);
            String demandNo = jsonObject.getString("demandNo");

            String orderResult = jsonObject.getString("orderedCallResults");

            List<CareCallOrderResult> careCallOrderResultList = null;
            if (!TextUtils.isEmpty(orderResult)) {
              careCallOrderResultList = JSON.parseArray(orderResult, CareCallOrderResult.class);
            }

            long orderNo = 0;
            if (!CollectionUtils.isEmpty(careCallOrderResultList)) {
              for (CareCallOrderResult result : careCallOrderResultList) {
                if (result != null && 1 == result.getCallOrderSuccess() && result.getBizType() == 1) {
                  orderNo = result.getOrderNo();
                  break;
                }
              }
            }
            if (CareCallPresenter.this.listener != null) {
              CareCallPresenter.this.listener.onSuccess(demandNo, orderNo);
            }

          }
        });
  }

  /**
   * Reuses the existing Verification object so values set earlier are kept, updates its city code,
   * and starts VerificationActivity with request code 3.
   */
  public void openVerification(String cityCode, CallCarView view) {
    if (verification == null) {
      verification = new Verification();
    }
    verification.setCityCode(cityCode);
    Intent intent = VerificationActivity.createIntent(view.getActivity(), verification);
    view.getCityInfo().startActivityForResult(intent, 3);
    view.getActivity().overridePendingTransition(R.anim.care_push_right_in, R.anim.care_activity_push_left_out);

  }

  /**
   * Passes activity results on to the health code dialog, if one has been created.
   */
  public void handleActivityResult(Intent data) {
    if (healthCodeDialog != null) {
      healthCodeDialog.handleImageResult(data);
    }
  }

  /**
   * Submits the order for the stored demandNo through CarePriceRepository instead of re-sending
   * the full call. With showCertDialog true, extInfo carries realNameCertified 1.
   * healthCodeUploadJump is sent as a boolean. This subscriber has no onFinish override, so
   * onFinish2 is not sent for this request.
   */
  public void confirmCareCall(final CallCarView view, boolean showCertDialog) {
    // Values are of mixed types (a demandNo string and a healthCodeUploadJump boolean), hence a
    // Map of Object.
    Map<String, Object> params = new HashMap<>();
    params.put("demandNo", demandNo);
    if (showCertDialog) {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("realNameCertified", 1);
      params.put("extInfo", jsonObject.toJSONString());
    }
    params.put("healthCodeUploadJump", healthCodeJumped);

    CarePriceRepository repository = new CarePriceRepository();
    repository.submitOrder(params)
        .bindLifeCycle(BehaviorLifeCycle.newInstance()) // 绑定非生命周期
        .subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {

          @Override
          protected void onCCSuccess(String data) {
            JSONObject jsonObject = JSON.parseObject(data);
            String demandNo = jsonObject.getString("demandNo");
            String orderResult = jsonObject.getString("orderedCallResults");

            List<CareCallOrderResult> careCallOrderResultList = null;
            if (!TextUtils.isEmpty(orderResult)) {
              careCallOrderResultList = JSON.parseArray(orderResult, CareCallOrderResult.class);
            }

            long orderNo = 0;
            if (!CollectionUtils.isEmpty(careCallOrderResultList)) {
              for (CareCallOrderResult result : careCallOrderResultList) {
                if (result != null && 1 == result.getCallOrderSuccess() && result.getBizType() == 1) {
                  orderNo = result.getOrderNo();
                  break;
                }
              }
            }
            // Reads the outer listener field when the response arrives, not the listener that was
            // current when the request was sent.
            if (listener != null) {
              listener.onSuccess(demandNo, orderNo);
            }
          }

          @Override
          protected void onFailed(int errCode, String errMsg) {
            super.onFailed(errCode, errMsg);
            ToastUtil.showBigMessage(errMsg);

            if (listener != null) {
              listener.onError(errMsg);
            }
          }

        });
  }
}
