/*
 * Builds the lost-item order requests for a confirm screen and turns server business errors into
 * dialogs. submitOrder gathers the start and end addresses, device details and extra info into a
 * signed string map and posts it through LostOrderRepository, while estimatePrice posts a smaller
 * map and hands the parsed estimate, or null, to the view. Business errors from the order calls go
 * through handleBizError, which first tries a server-described dynamic dialog and otherwise
 * switches on the result code. The start address and a demandNo taken from some error payloads are
 * kept in fields so that refreshUseCarInfo, for example after agreement in the external-limit
 * dialog, can update the same demand later.
 */
package cn.belvivo.customer.product.lost;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.dynamic.page.DynamicDialog;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.estimate.lifecycle.LifeCycleManager;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.dialog.FreePayDialog;
import cn.belvivo.common.tcp.api.BizChecker;
import cn.belvivo.common.tcp.api.UnFinishOrderManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.widget.SecretDialog;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.RequestSigner;
import cn.belvivo.customer.model.CallExtraInfo;
import cn.belvivo.customer.model.ConditionInfo;
import cn.belvivo.customer.model.LostItemEstimateInfo;
import cn.belvivo.customer.model.OrderInfo;
import cn.belvivo.customer.model.PrePayInfo;
import cn.belvivo.customer.model.UseCarInfo;
import cn.belvivo.customer.product.confirm.health.UseCarProtocolDialog;
import cn.belvivo.customer.util.ConditionUtil;
import cn.belvivo.customer.util.PrepayUtil;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter bound to one LostItemConfirmView; every dialog uses that view's activity, and every
 * outcome is reported back through the view's callbacks.
 */
public class LostItemCallPresenter extends LostItemConfirmPresenter {

    private LostItemConfirmView view;
    /**
     * Kept so that a second price error while this dialog is still showing does not open another
     * copy.
     */
    private FreePayDialog pricePromptDialog;
    /**
     * Held for the same reason: showCallCarErrorDialog returns early while this dialog is showing.
     */
    private DynamicDialog dynamicDialog;
    private LostOrderRepository lostApi;
    /**
     * Dismissed before a new unfinished-order dialog replaces it, so at most one is open from this
     * presenter.
     */
    private Dialog unFinishOrderDialog;
    private UseCarProtocolDialog externalLimitDialog;
    private String whoTel;
    /**
     * Start address of the last submitOrder call; refreshUseCarInfo passes it to handleBizError
     * for city codes.
     */
    private AddressInfo startInfo;
    /**
     * Set only by the 90049 and 102000 error paths; refreshUseCarInfo sends it as is, so it stays
     * null until one of those has run.
     */
    private String demandNo;
    /**
     * Each presenter creates its own repository for the create and update calls.
     */
    public LostItemCallPresenter(LostItemConfirmView view) {
        this.view = view;
        lostApi = new LostOrderRepository();
    }

    /**
     * Nothing is loaded when the presenter starts; work begins with estimatePrice or submitOrder.
     */
    @Override
    public void start() {

    }


    /**
     * start and end are read without null checks, so both must be non-null; numbers such as
     * coordinates go into the map as strings via + "".
     */
    @Override
    void submitOrder(final AddressInfo start, AddressInfo end, String lostItemName,
                     long goBoardFinishTime, String originOrderNo, String driverDriverNo, Map<String, String> extParams,
                     String clientDefinedParams, String phone) {
        // Stored before the request so error handling in refreshUseCarInfo can reach the same
        // start city.
        startInfo = start;

        HashMap<String, String> params = new HashMap<>();

        params.put("startLoc", start.getTitle());
        params.put("startDistrict", start.getAdName());
        params.put("startDistrictCode", start.getAdCode());
        params.put("startCityCode", start.getCityCode());
        params.put("costCity", start.getCityCode());
        params.put("orderStartLg", start.getLng() + "");
        params.put("orderStartLt", start.getLat() + "");
        params.put("orderStartPoiId", start.getPoiId());
        params.put("orderStartPoiTypeCode", start.getTypeCode());

        // Recommended boarding point fields are sent only when the start address carries a rule
        // id.
        if (!TextUtils.isEmpty(start.getRuleId())) {
            params.put("recommendAboardName", start.getTitle());
            params.put("recommendAboardRuleId", start.getRuleId());
        }

        if (start.getSpotCode() != null) {
            params.put("orderStartSpotCode", start.getSpotCode());
        }

        params.put("endCityCode", end.getCityCode());
        params.put("endDistrictCode", end.getAdCode());
        params.put("endDistrict", end.getAdName());
        params.put("endLoc", end.getTitle());
        params.put("orderEndLg", end.getLng() + "");
        params.put("orderEndLt", end.getLat() + "");
        params.put("orderEndPoiId", end.getPoiId());
        params.put("orderEndPoiTypeCode", end.getTypeCode());

        // Customer coordinates are optional; when no current location is known the keys are left
        // out.
        if (AppSettings.getCurrentLocation() != null) {

            params.put("customerLg", AppSettings.getCurrentLocation().getLng() + "");
            params.put("customerLt", AppSettings.getCurrentLocation().getLat() + "");
        }
        CallExtraInfo callExtraInfo = new CallExtraInfo(false);
        // An encryptCode in extParams is recorded twice: inside a customize_ext JSON string and in
        // its own field.
        if (!CollectionUtils.isEmptyMap(extParams)) {
            String encryptCode = extParams.get("encryptCode");
            String levelVipUpgrade = extParams.get("levelVipUpgrade");
            if (!TextUtils.isEmpty(encryptCode)) {
                JSONObject customize_ext = new JSONObject();
                customize_ext.put("encryptCode", encryptCode);
                callExtraInfo.setCustomize_ext(customize_ext.toJSONString());
                callExtraInfo.setEncryptCode(encryptCode);
            }

            if (!TextUtils.isEmpty(levelVipUpgrade)) {
                // A non-numeric value, e.g. "abc", is logged and skipped, leaving the upgrade
                // level unset.
                try {
                    callExtraInfo.setLevelVipUpgrade(Integer.parseInt(levelVipUpgrade));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // realNameCertified is 1 or 0 only when a user is logged in; otherwise it stays unset.
        if (UserPrefs.getUser() != null) {
            callExtraInfo.setRealNameCertified(UserPrefs.getUser().isCertificationOK() ? 1 : 0);
        }
        callExtraInfo.setClientDefinedParams(clientDefinedParams);

        params.put("extInfo", JSON.toJSONString(callExtraInfo));

        // useTime is the boarding finish time as a decimal string.
        params.put("useTime", goBoardFinishTime + "");
        params.put("customerDeviceId", DeviceUtil.getDeviceId());
        params.put("mpBrand", MobileInfoUtils.getMobileBrand());
        params.put("mpType", "1");
        params.put("mpModal", MobileInfoUtils.getMobileModel());
        params.put("origin", "1");
        params.put("osVersion", MobileInfoUtils.getOSVersion());
        params.put("randomId", DeviceUtil.getRandomId());
        params.put("androidId", DeviceUtil.getAndroidId());

        params.put("demandOrigin", "unityCallPage");
        params.put("terminalType", "special");

        params.put("demandLabels", "1024");
        this.whoTel = phone;
        params.put("whoTel", phone);

        // Copied after the fixed keys, so an extParams entry such as "origin" overrides the value
        // above, while selectedDriverNo and extInfo, put afterwards, win over extParams.
        if (!CollectionUtils.isEmptyMap(extParams)) {
            params.putAll(extParams);
        }

        params.put("selectedDriverNo", driverDriverNo);

        JSONObject extInfo = new JSONObject();
        extInfo.put("lostItem", lostItemName);
        extInfo.put("originOrderNo", originOrderNo);

        // replaces the extInfo built from CallExtraInfo above
        params.put("extInfo", extInfo.toJSONString());
        // Signing comes after every key has been put, so the map is complete when it runs.
        RequestSigner.sign(params);
        lostApi.requestHashMap(params)
                .execute(new ActivityBizSubscriber<String>(view.getActivity()) {
                    // Always returns true, so the error never passes on past this subscriber; the
                    // view hears of failure only when neither handler took the error.
                    @Override
                    protected boolean onBizError(BaseEntity result) {

                        // When a dialog took over the error, the view gets no onOrderCreated call;
                        // that dialog drives the next step, such as a retry via view.callCar.
                        boolean bizError = LostItemCallPresenter.this.handleBizError(result, start);
                        if (bizError) {
                            return true;
                        }

                        // Toast and failure report happen only when the base subscriber did not
                        // handle the error itself.
                        if (!super.onBizError(result)) {
                            ToastUtil.showMessage(result.message);
                            view.onOrderCreated("", false);
                        }

                        return true;
                    }

                    @Override
                    protected void onFailed(int bizCode, String message) {
                        super.onFailed(bizCode, message);
                        ToastUtil.showBigMessage(message);
                        view.onOrderCreated("", false);
                    }

                    // view.onCallEnd is raised from onFinish, separately from the success and
                    // failure callbacks.
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        view.onCallEnd();
                    }

                    @Override
                    protected void onCCSuccess(String responseString) {
                        // The response is a JSON object whose demandNo becomes the created order
                        // id reported to the view.
                        String demandNo = JSON.parseObject(responseString).getString("demandNo");
                        view.onOrderCreated(demandNo, true);
                    }
                });
    }

    /**
     * Uses a fresh repository rather than lostApi; the view always receives onEstimateLoaded, with
     * null meaning no estimate.
     */
    @Override
    void estimatePrice(String driverNo, AddressInfo endAddressInfo, String whoTel) {

        LostOrderRepository costApi = new LostOrderRepository();

        HashMap<String, String> params = new HashMap<>();
        params.put("driverNo", driverNo);
        params.put("countPerson", "1");
        params.put("demandLabels", "1024");
        params.put("demandOrigin", "unityCallPage");
        params.put("orderType", "2");
        params.put("origin", "1");
        params.put("whoTel", whoTel);

        // Reads the cached location from LocationHelper, unlike submitOrder, which reads
        // AppSettings.getCurrentLocation().
        if (LocationHelper.getCachedLocation() != null) {
            params.put("customerLg", String.valueOf(LocationHelper.getCachedLocation().getLng()));
            params.put("customerLt", String.valueOf(LocationHelper.getCachedLocation().getLat()));
            params.put("customerCityCode", LocationHelper.getCachedLocation().getCityCode());
        }

        params.put("endCityCode", endAddressInfo.getCityCode());
        params.put("endLg", String.valueOf(endAddressInfo.getLng()));
        params.put("endLt", String.valueOf(endAddressInfo.getLat()));

        // Address details of the end point go nested as one JSON string, while its coordinates are
        // flat keys.
        JSONObject locInfo = new JSONObject();
        locInfo.put("address", endAddressInfo.getTitle());
        locInfo.put("poiId", endAddressInfo.getPoiId());
        locInfo.put("poiType", endAddressInfo.getTypeCode());
        locInfo.put("districtCode", endAddressInfo.getAdCode());
        locInfo.put("district", endAddressInfo.getAdName());
        params.put("endLocInfo", locInfo.toJSONString());

        costApi.requestStringMap(params).execute(new BaseBizSubscriber<String>(){

            @Override
            protected void onFailed(int bizCode, String errorMessage) {
                super.onFailed(bizCode, errorMessage);
                view.onEstimateLoaded(null);
            }

            @Override
            protected void onCCSuccess(String responseString) {
                LostItemEstimateInfo lostItemEstimateInfo = null;
                // A response that cannot be parsed yields null, the same value the view gets on a
                // failed request.
                try {
                    lostItemEstimateInfo = JSON.parseObject(responseString,LostItemEstimateInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                view.onEstimateLoaded(lostItemEstimateInfo);
            }
        });
    }

    /**
     * Returns true when it has shown UI for the error, telling the caller to skip its default
     * handling; false leaves the error to the caller.
     */
    private boolean handleBizError(BaseEntity result, AddressInfo start) {
        try {
            // A server-described dialog wins over the code switch: it needs an errorData object
            // and a condition entry keyed "callCarErrorDialog" whose value is the dialog id.
            if (result.data != null) {
                JSONObject dataJson = JSON.parseObject(result.data.toString());
                String errorData = dataJson.getString("errorData");
                String conditionBeans = dataJson.getString("conditionInfoList");
                JSONObject errorDataJson = JSON.parseObject(errorData);
                if (errorDataJson != null) {
                    List<ConditionInfo> conditionInfoList = JSON.parseArray(conditionBeans,
                            ConditionInfo.class);
                    String dialogId = ConditionUtil.findConditionKey(conditionInfoList,
                            "callCarErrorDialog");
                    if (!TextUtils.isEmpty(dialogId)) {
                        showCallCarErrorDialog(view.getActivity(), errorDataJson, dialogId,
                                result.message);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any parse failure here just falls through to the switch on result.code.
            e.printStackTrace();
        }

        // Each handled code opens its own dialog or action and reports a UX event.
        switch (result.code) {
            case 90002:
            case 90004:
            case 90009:
                showChargeDialog();
                UXDetector.event("F5722413");
                return true;
            case 90010:
                showUnFinishOrder(result);
                UXDetector.event("F5722412");
                return true;
            // These codes are consumed only when the result has a message to show; with an empty
            // message the switch breaks and false is returned.
            case 90011:
            case 90036:
                UXDetector.event("F5722414");
                if (showMessageDialog(result)) {
                    return true;
                }
                break;
            case 90018:
                showThreeDialog();
                return true;
            case 90047:
                showFreeSecretDialog(result.message, start.getCityCode());
                UXDetector.event("F5722419");
                return true;
            case 90048:
                showPriceDialog(view.getActivity(), result, start.getCityCode());
                UXDetector.event("F5722420");
                return true;
            case 90049:
                // The demandNo from the prepay info is kept for a later refreshUseCarInfo; a null
                // bean leaves the field unchanged, yet the error still counts as handled.
                PrePayInfo bean = PrepayUtil.prepayFromErrorData(view.getBaseView(), result.data, 2);
                if (bean != null) {
                    demandNo = bean.getDemandNo();
                }
                UXDetector.event("F5722421");
                return true;
            // The payload is read only when data is a String; the code is treated as handled even
            // when nothing could be parsed and no dialog appears.
            case 102000: {
                if (result.data instanceof String) {
                    JSONObject dataOutterObject = JSON.parseObject((String) result.data);

                    if (dataOutterObject != null) {
                        String externalData = dataOutterObject.getString("errorData");
                        if (externalData != null) {
                            JSONObject errorData = JSON.parseObject(externalData);
                            if (errorData != null) {
                                demandNo = errorData.getString("demandNo");
                                // The licences array feeds the external-limit dialog, whose
                                // agreement resends it with the demandNo stored just above.
                                List<UseCarInfo> externalLimitInfoList = JSON.parseArray(
                                        errorData.getString("licences"), UseCarInfo.class);
                                showExternalLimitDialog(externalLimitInfoList, start.getCityCode());
                            }

                        }

                    }
                }
                UXDetector.event("F5722424");
            }
            return true;
            // Treated as handled even when showPopDialog finds no text and shows nothing.
            case 110007: {
                showPopDialog(result);
                UXDetector.event("F5722422");
            }

            return true;
            // Unknown codes return false so the caller falls back to its default error handling.
            default:
                return false;
        }
        return false;
    }

    /**
     * Shows the popup only when errorData supplies both popMessage and buttonMessage; a missing
     * one or a parse failure shows nothing.
     */
    private void showPopDialog(BaseEntity result) {
        String popMessage = "";
        String btnMessage = "";
        if (result != null) {
            try {
                if (result.data != null && !TextUtils.isEmpty(result.data.toString())) {
                    JSONObject dataObject = JSON.parseObject(result.data.toString());
                    if (dataObject != null) {
                        String errorData = dataObject.getString("errorData");
                        if (!TextUtils.isEmpty(errorData)) {
                            JSONObject data = JSON.parseObject(errorData);

                            if (data != null) {
                                popMessage = data.getString("popMessage");
                                btnMessage = data.getString("buttonMessage");
                            }
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(popMessage) && !TextUtils.isEmpty(btnMessage)) {
            DialogUtil.show(view.getActivity(), popMessage, null, btnMessage, null);
        }
    }

    /**
     * The right button opens the charge menu route; the left one only closes the dialog.
     */
    private void showChargeDialog() {
        DialogUtil.show(view.getActivity(),
                CommonUtil.getContext()
                        .getString(R.string.customer_confirm_warn_charge),
                CommonUtil.getContext().getString(R.string.customer_confirm_warn_charge_wait),
                CommonUtil.getContext().getString(R.string.customer_confirm_warn_go_charge),
                new DialogUtil.ClickListener() {
                    @Override
                    public void onLeftClicked() {
                        super.onLeftClicked();
                    }

                    @Override
                    public void onRightClicked() {
                        Router.dispatch("/menu/charge");
                    }
                });
    }

    /**
     * Returns early if a dynamic dialog is already showing, so repeated errors do not stack
     * dialogs.
     */
    private void showCallCarErrorDialog(Activity activity, JSONObject dataJson, String dialogId,
                                        final String message) {

        if (dynamicDialog != null && dynamicDialog.isShowing()) {
            return;
        }

        dynamicDialog = new DynamicDialog(activity, "callCarErrorDialog", dialogId, dataJson);
        dynamicDialog.setLoadListener(new DynamicView.LoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadSuccess() {

            }

            // If the dynamic content cannot be loaded, the server message is shown as a toast
            // instead.
            @Override
            public void onLoadFailed() {
                ToastUtil.showMessage(message);
            }
        });

        dynamicDialog.show();
    }

    /**
     * Returns without UI when data is empty or holds no unfinished orders, though handleBizError
     * still reports the error as handled.
     */
    private void showUnFinishOrder(BaseEntity baseEntity) {

        if (baseEntity.data == null || TextUtils.isEmpty(baseEntity.data.toString())) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(baseEntity.data.toString());
        List<OrderInfo> orders =
                JSON.parseArray(jsonObject.getString("unFinishedOrderList"), OrderInfo.class);

        if (CollectionUtils.isEmpty(orders)) {
            Logger2.info("showUnFinishOrderDialog", "showUnFinishOrder out return");
            return;
        }

        // adjacent orders with the same demandNo are counted once
        int count = 0;
        // Example: demandNos A, A, B, "", "" give count 4, since the second A matches the previous
        // one but empty numbers always count.
        String demandPerson = null;
        for (OrderInfo bean : orders) {
            String demandNo = bean.getDemandNo();
            if (TextUtils.isEmpty(demandNo) || !demandNo.equals(demandPerson)) {
                count++;
            }
            demandPerson = demandNo;
        }

        UnFinishOrderManager manager =
                new UnFinishOrderManager(view.getBaseView(), false);

        if (unFinishOrderDialog != null) {
            unFinishOrderDialog.dismiss();
        }
        // The dialog is chosen by the counted number of distinct demands, not by the list length.
        unFinishOrderDialog = manager.showDialogForCount(count);
        manager.setDialogListener(new BizChecker() {
            @Override
            public boolean canShow(int i) {
                return false;
            }

            @Override
            public boolean canPush(int i) {
                return false;
            }
        });
    }

    /**
     * Skips when a price dialog is already showing; both binding success and the jump button retry
     * the call via view.callCar.
     */
    private void showPriceDialog(Activity activity, BaseEntity baseEntity, String cityCode) {
        if (pricePromptDialog != null && pricePromptDialog.isShowing()) {
            return;
        }

        pricePromptDialog = new FreePayDialog(activity, baseEntity,
                "", 2, "1", cityCode);
        pricePromptDialog.setPayJumpListener(new FreePayDialog.PayJumpListener() {
            @Override
            public void onBindSuccess() {
                view.callCar();
            }

            @Override
            public void onJumpClick() {
                view.callCar();
            }
        });
        pricePromptDialog.show();
    }

    /**
     * Cancel and confirm are each tracked; confirm opens the free-secret pay route with the city
     * code and, when logged in, the user id.
     */
    private void showFreeSecretDialog(String message, String cityCode) {
        SecretDialog dialog = new SecretDialog(view.getActivity(), message);
        dialog.setListener(new SecretDialog.SecretDialogListener() {
            @Override
            public void onCancel() {
                TrackUtil2.click("F047507", null);
            }

            @Override
            public void onConfirm() {
                TrackUtil2.click("F047506", null);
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
            }
        });
        dialog.show();
        TrackUtil2.show("F047505", null);
    }

    /**
     * Returns true only when a non-empty message was shown, letting handleBizError decide whether
     * the error is consumed.
     */
    private boolean showMessageDialog(BaseEntity result) {
        if (result != null && !TextUtils.isEmpty(result.message)) {
            String service = CommonUtil.getContext()
                    .getString(R.string.customer_confirm_warn_know);
            DialogUtil.showSingle(view.getActivity(), result.message, service,
                    new DialogUtil.SingleClickListener() {
                        @Override
                        public void onClicked() {
                            TrackUtil2.event("F5732512");
                        }
                    });

            TrackUtil2.event("F5732511");
            return true;
        }

        return false;
    }

    /**
     * The right button opens the trip menu route; the left one only closes.
     */
    private void showThreeDialog() {
        DialogUtil.show(view.getActivity(),
                CommonUtil.getContext()
                        .getString(R.string.customer_confirm_warn_have_three_order),
                CommonUtil.getContext().getString(R.string.customer_confirm_warn_know),
                CommonUtil.getContext().getString(R.string.customer_confirm_warn_go_trip),
                new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        Router.dispatch("/menu/trip");
                    }
                });
    }

    /**
     * Updates the demand stored in the demandNo field rather than creating an order; the result is
     * reported through onOrderCreated like a new order.
     */
    @Override
    void refreshUseCarInfo(boolean isAuth, final List<UseCarInfo> useCarInfos,
                           final String cityCode, boolean isPrepayInsurance) {
        Map<String, Object> params = new HashMap<>();
        params.put("demandNo", demandNo);
        JSONObject extInfo = new JSONObject();
        // The realNameCertified and isPrePay flags are added only when true; healthCodeUploadJump
        // is sent every time.
        if (isAuth) {
            extInfo.put("realNameCertified", 1);
        }
        if (isPrepayInsurance) {
            extInfo.put("isPrePay", true);
        }
        extInfo.put("healthCodeUploadJump", true);

        params.put("extInfo", extInfo.toJSONString());
        // Licences go only with a non-empty list; uid falls back to an empty string when no user
        // is logged in.
        if (!CollectionUtils.isEmpty(useCarInfos)) {
            JSONObject externalChannelAuthData = new JSONObject();
            externalChannelAuthData.put("licences", useCarInfos);
            externalChannelAuthData.put("uid",
                    UserPrefs.getUser() != null ? UserPrefs.getUser().getId() : "");

            params.put("externalChannelAuthJson", externalChannelAuthData.toJSONString());
        }
        // Subscription is bound to LifeCycleManager's instance rather than run directly.
        lostApi.requestObjectMap(params)
                .bind(LifeCycleManager.getInstance())
                .subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {

                    @Override
                    protected boolean onBizError(BaseEntity result) {
                        // Reuses handleBizError with the start address saved by the last
                        // submitOrder.
                        boolean hasHandleError = handleBizError(result, startInfo);
                        // A handled error returns true; otherwise the base subscriber decides.
                        return !hasHandleError ? super.onBizError(result) : hasHandleError;
                    }

                    @Override
                    protected void onFailed(int bizCode, String message) {
                        super.onFailed(bizCode, message);
                        ToastUtil.showMessage(message);
                        view.onOrderCreated("", false);
                    }

                    @Override
                    protected void onCCSuccess(String result) {
                        String demandNo = JSON.parseObject(result).getString("demandNo");
                        view.onOrderCreated(demandNo, true);
                    }
                });
    }

    /**
     * Does nothing for an empty list, a missing or finishing activity, or when this dialog is
     * already showing.
     */
    private void showExternalLimitDialog(List<UseCarInfo> list, final String cityCode) {

        if (CollectionUtils.isEmpty(list) || view.getActivity() == null
                || view.getActivity().isFinishing()) {
            return;
        }

        if (externalLimitDialog != null && externalLimitDialog.isShowing()) {
            return;
        }

        externalLimitDialog = new UseCarProtocolDialog(view.getActivity(), list,
                new UseCarProtocolDialog.UseCarProtocolListener() {
                    @Override
                    public void onAgreement() {
                        // Agreement resends the same licences with isAuth and prepay both false;
                        // refusal does nothing.
                        refreshUseCarInfo(false, list, cityCode, false);
                    }

                    @Override
                    public void onRefuse() {

                    }
                });

        externalLimitDialog.show();
        Logger2.info("showExternalLimitDialog", "show dialog");
    }
}
