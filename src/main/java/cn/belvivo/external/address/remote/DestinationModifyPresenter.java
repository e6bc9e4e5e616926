/*
 * Drives changing an order's destination in two steps. requestEstimate builds and signs a quote
 * request from the order and the new addresses, then hands the returned fee fields to the
 * fragment. submitModify then sends the chosen drop-off together with the estimate id. Business
 * error codes from that update go either to fragment callbacks or to dialogs built here, and the
 * FreePayDialog path resubmits through the fragment's submitWithChangeFlag. State kept between
 * calls is the fragment, the repository built from the PathUrl, and the last pop-message dialog.
 */
package cn.belvivo.external.address.remote;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.dialog.FreePayDialog;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.CommonAddAddress;
import cn.belvivo.common.travel.model.PathUrl;
import cn.belvivo.common.utils.RequestSigner;
import cn.belvivo.external.model.ui.OrderInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;

public class DestinationModifyPresenter extends DestinationModifyBase {
    /**
     * Fragment that receives every result; all UI changes made here go through it.
     */
    private UpdateAddressFragment view;
    private AddressRepository api;
    /**
     * Last dialog opened by showPopMessage, kept so that a repeated 90052 error does not stack a
     * second dialog while this one is visible.
     */
    private Dialog dialog;


    protected DestinationModifyPresenter(UpdateAddressFragment view, PathUrl pathUrl) {
        this.view = view;
        api = new AddressRepository(pathUrl);
    }

    /**
     * Parses popMessage and buttonMessage from the JSON string in entity.data, shows a one-button
     * dialog and records a tracking click with bizNo as param1. It returns true in every path,
     * including empty data and parse or cast failures, so the caller treats the error as handled
     * even when nothing is shown.
     */
    private boolean showPopMessage(BaseEntity entity, String bizNo) {
        try {
            String data = (String) entity.data;

            if (!TextUtils.isEmpty(data)) {
                JSONObject pojb = JSON.parseObject(data);
                String popMessage = pojb.getString("popMessage");
                String buttonMessage = pojb.getString("buttonMessage");
                // An already visible dialog returns early, before both the new dialog and the
                // tracking call.
                if (dialog != null && dialog.isShowing()) {
                    return true;
                }
                dialog = DialogUtil.showSingle(view.getActivity(), popMessage, buttonMessage, new DialogUtil.SingleClickListener() {
                    @Override
                    public void onClicked() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

                HashMap<String, String> map = new HashMap<>();
                map.put("param1",bizNo);
                TrackUtil2.click("F053801",null,map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Unlike showPopMessage, this reads entity.data through toString and tolerates a null entity
     * or a null JSON object. It shows a dialog only when both texts are non-empty, so a parse
     * failure leaves them empty and nothing appears.
     */
    private void showEntityDialog(BaseEntity entity, Activity context) {
        String data = "",buttonMessage = "", popMessage = "";
        try {
            if (entity != null && entity.data != null && !TextUtils.isEmpty(entity.data.toString())) {
                data = entity.data.toString();
                JSONObject pojb = JSON.parseObject(data);
                if (pojb != null) {
                popMessage = pojb.getString("popMessage");
                buttonMessage = pojb.getString("buttonMessage");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(popMessage) && !TextUtils.isEmpty(buttonMessage)) {
            DialogUtil.show(context, popMessage, null, buttonMessage, null);
        }
    }


    /**
     * 算价
     */
    void requestEstimate(int timeOut, float distance, long key, CommonAddAddress endAddress, OrderInfo serviceBean) {
        // Numbers become strings by concatenation, e.g. timeOut 600 gives "600" and distance 3.5f
        // gives "3.5".
        HashMap<String, String> map = new HashMap<>();
        map.put("estimateTime", timeOut + "");
        map.put("estimateKm", distance + "");
        map.put("estimateScene", "modifyDestination");
        map.put("origin", "1");
        map.put("outOrderNo", serviceBean.getOutOrderNo());
        // The single service type is wrapped as an array literal, e.g. 2 becomes "[2]".
        map.put("serviceTypeArray", "[" + serviceBean.getServiceType() + "]");
        map.put("OrderChannel", serviceBean.getOrderChannel());
        map.put("customerCount", "1");
        map.put("useTime", serviceBean.getUseTime() + "");
        // End fields come from the last drop-off when one exists, otherwise from getEnd(). An
        // empty city code, or a longitude or latitude of exactly 0, is left out of the map rather
        // than sent.
        if (endAddress.getTheLastEnd() != null) {
            if (!TextUtils.isEmpty(endAddress.getTheLastEnd().getCityCode())) {
                map.put("endCityCode", endAddress.getTheLastEnd().getCityCode());
            }
            if (endAddress.getTheLastEnd().getLng() != 0) {
                map.put("endLg", endAddress.getTheLastEnd().getLng() + "");
            }
            if (endAddress.getTheLastEnd().getLat() != 0) {
                map.put("endLt", endAddress.getTheLastEnd().getLat() + "");
            }
        } else {
            if (!TextUtils.isEmpty(endAddress.getEnd().getCityCode())) {
                map.put("endCityCode", endAddress.getEnd().getCityCode());
            }

            if (endAddress.getEnd().getLng() != 0) {
                map.put("endLg", endAddress.getEnd().getLng() + "");
            }
            if (endAddress.getEnd().getLat() != 0) {
                map.put("endLt", endAddress.getEnd().getLat() + "");
            }
        }

        map.put("orderNo", serviceBean.getOrderNo() + "");
        map.put("serviceType", serviceBean.getServiceType() + "");
        // Start fields are put without checks, so getStart() must be non-null here.
        map.put("startCityCode", endAddress.getStart().getCityCode());
        map.put("orderType", serviceBean.getOrderType() + "");
        map.put("startLg", endAddress.getStart().getLng() + "");
        map.put("startLt", endAddress.getStart().getLat() + "");
        map.put("scene", "1");
        // Runs only after every parameter has been put into the map.
        RequestSigner.sign(map);
        api.getEstimate(map)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        // A failure only hides the loading indicator; no fee reaches the view.
                        view.hideLoading();
                    }

                    @Override
                    protected void onCCSuccess(String orderNoEntity) {

                        // fastjson's getIntValue yields 0 for a missing key, so an absent totalFee
                        // or realCostFee reaches the view as 0. timeOut and key are passed back
                        // unchanged from this call's arguments.
                        JSONObject object = JSON.parseObject(orderNoEntity);
                        int totalFee = object.getIntValue("totalFee");
                        int realCostFee = object.getIntValue("realCostFee");
                        String estimateId = object.getString("estimateId");
                        String buyoutPriceReminderTips = object.getString("buyoutPriceReminderTips");
                        view.applyUpdateInfo(totalFee, realCostFee, timeOut, estimateId, key, buyoutPriceReminderTips);
                    }
                });

    }

    /**
     * Opens a FreePayDialog for the 50061 update error. A successful bind and the jump click both
     * lead to view.submitWithChangeFlag(). The caller supplies the order type as the int
     * costCityName argument.
     */
    public void showConfirmDialog(Activity activity, BaseEntity baseEntity, String serviceCode, String costCityCode, int costCityName) {
        FreePayDialog fpd = new FreePayDialog(activity, baseEntity, serviceCode, costCityName, "2", costCityCode);
        fpd.setPayJumpListener(new FreePayDialog.PayJumpListener() {
            @Override
            public void onBindSuccess() {
                view.submitWithChangeFlag();
            }

            @Override
            public void onJumpClick() {
                view.submitWithChangeFlag();
            }
        });
        fpd.show();
    }

    /**
     * 提交修改
     */
    void submitModify(OrderInfo orderBean, PathResult pathResult, CommonAddAddress endAddress, int estimateTime, int totalFee, float distance, String estimateCode, String estimateDuration, String estimateId, long key) {
        // A last drop-off, when present, takes priority over getEnd(), matching the estimate.
        AddressInfo end = endAddress.getTheLastEnd() != null ? endAddress.getTheLastEnd() : endAddress.getEnd();
        // The request carries only the order number, the drop-off fields, and the estimate id,
        // distance and duration.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderBean.getOrderNo());
        map.put("endName", end.getTitle());
        map.put("endAddress", end.getAddress());
        map.put("endCityCode", end.getCityCode());
        map.put("endDistrictCode", end.getAdCode());
        map.put("endDistrictName", end.getAdName());
        map.put("endLg", String.valueOf(end.getLng()));
        map.put("endLt", String.valueOf(end.getLat()));

        map.put("estimateId", estimateId);
        map.put("estimateDistance", String.valueOf(distance) + "");
        map.put("estimateDuration", String.valueOf(estimateDuration) + "");

        api.updateAddress(map)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<String>(true) {
                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        // Returning true marks a code as handled here. Any code not listed falls
                        // through to super.onBizError, and so does 90037 after the view is popped.
                        if (baseEntity.code == 90024) {
                            view.showChargeDialog(baseEntity.message);
                            return true;
                        }
                        if (baseEntity.code == 90026) {
                            view.showErrorAndReset(baseEntity.message);
                            return true;
                        }
                        if (baseEntity.code == 50061) {
                            // The order number, cost city and order type fill showConfirmDialog's
                            // serviceCode, costCityCode and costCityName parameters.
                            showConfirmDialog(view.getActivity(), baseEntity, orderBean.getOrderNo() + "", orderBean.getCostCity(), orderBean.getOrderType());
                            return true;
                        }
                        if (baseEntity.code == 90050) {
                            showEntityDialog(baseEntity, view.getActivity());
                            return true;
                        }
                        if (baseEntity.code == 90037) {
                            // This branch does not return, so the default error handling in super
                            // also runs after the fragment is popped.
                            view.popSelf();
                        } else if (baseEntity.code == 90052) {
                            // showPopMessage always returns true, so this code never reaches the
                            // default handling.
                            return showPopMessage(baseEntity, orderBean != null ? orderBean.getOrderNo() + "" : "");
                        }
                        return super.onBizError(baseEntity);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        // Resets the confirm button after the base failure handling has run.
                        view.resetConfirmButton();
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Re-enables the confirm button after the base finish handling.
                        view.enableConfirmButton();
                    }

                    @Override
                    protected void onCCSuccess(String str) {
                        // On success the fragment closes itself through finishAndReturn.
                        view.finishAndReturn();
                    }
                });
    }


    /**
     * Does no start-up work; requests begin only from requestEstimate and submitModify.
     */
    @Override
    public void start() {

    }
}
