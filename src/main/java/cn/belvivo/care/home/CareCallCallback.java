/*
 * Handles the response to the order request sent by CareCallPresenter.placeCareCall. It turns
 * server business error codes into dialogs, payment or verification flows, and reports results
 * through the presenter's listener. It shares state with CareCallPresenter by writing the
 * presenter's package fields (demandNo, authDialog, knowDialog, healthCodeDialog), which
 * confirmCareCall and the small listener classes read later. On a business error, tracking runs
 * first, then code 90048, then the presenter's Dispatcher, and only then the local switch.
 * Anything still unhandled goes to the base subscriber. The listener classes receive this object
 * so they can reach its presenter and view.
 */
package cn.belvivo.care.home;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.care.healthcode.HealthCodeDialog;
import cn.belvivo.care.model.CareCallOrderResult;
import cn.belvivo.care.model.CareHealthCodeInfo;
import cn.belvivo.care.model.CarePrePayInfo;
import cn.belvivo.care.util.PrepayHelper;
import cn.belvivo.care.view.CallCarView;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.security_location.SecurityLocationReporter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;
import java.util.List;

class CareCallCallback extends ActivityBizSubscriber<String> {
    final CareCallPresenter presenter;
    final AddressInfo info;
    final CallCarView view;
    /**
     * This is the same map the request was built from. onBizError adds userNo, bizLine and
     * costCity to it before passing it to the Dispatcher, so the map changes after the request has
     * been sent.
     */
    final HashMap params;

    CareCallCallback(CareCallPresenter presenter, Activity activity, AddressInfo info, CallCarView view, HashMap params) {
        super(activity);
        this.presenter = presenter;
        this.info = info;
        this.view = view;
        this.params = params;
    }

    /**
     * Returns true when the error is consumed here. Falling through to super.onBizError lets
     * ActivityBizSubscriber apply its default handling. Order matters: 90048 is checked before the
     * Dispatcher can claim the code.
     */
    @Override
    protected boolean onBizError(BaseEntity baseEntity) {
        //跟踪
        presenter.trackFailure("" + baseEntity.code, info, info);

        if (baseEntity.code == 90048) {
            presenter.showCallDialog(view.getActivity(), baseEntity, view, info != null ? info.getCityCode() : "");
            return true;
        }

        //补充参数
        params.put("userNo", UserPrefs.getUser() != null ? UserPrefs.getUser().getId() : "");
        params.put("bizLine", "1");
        params.put("costCity", info != null ? info.getCityCode() : "");
        // The Dispatcher gets first refusal on the remaining codes. When it claims one, its
        // outcome returns through CareCallVerifyCallback, which confirms the order with the stored
        // demand number.
        if (presenter.bizErrorHandler.dispatch(view.getActivity(), baseEntity.code, params, baseEntity, new CareCallVerifyCallback(this))) {
            return true;
        }

        //分发消息
        switch (baseEntity.code) {
            case 60019:
                presenter.showCancelDialog(baseEntity, view);
                return true;
            case 90011:
            case 90036:
                // When the entity has no message, showMessageDialog returns false and the break
                // hands the error to the base handling.
                if (presenter.showMessageDialog(baseEntity, view)) {
                    return true;
                }
                break;
            case 90002:
            case 90004:
            case 90009:
                presenter.showChargeDialog(view);
                return true;
            case 90010://当前存在未完成的订单
                presenter.showUnfinishedOrders(baseEntity, view);
                return true;
            case 90043://距离过远
                presenter.showDistanceWarn(baseEntity, view);
                return true;
            case 90045:
                presenter.openVerification(info != null ? info.getCityCode() : "", view);
                return true;
            case 90047://需要绑定花帜
                presenter.showBindDialog(baseEntity.message, info != null ? info.getCityCode() : "", view);
                return true;
            case 90049://需wap页面引导支付
                // The demand number from the prepay info is kept on the presenter so a later
                // confirmCareCall submits against it. A null result leaves the previous value in
                // place.
                CarePrePayInfo payInfo = PrepayHelper.startPrepay(view.getCityInfo(), baseEntity.data);
                if (payInfo != null) {
                    presenter.demandNo = payInfo.getDemandNo();
                }
                return true;
            case 110007:
                presenter.showPopDialog(baseEntity,view);
                return true;
            case 90042://需要人脸认证
                // Only a String payload is parsed. It holds a JSON object whose errorData field is
                // itself a JSON string, so {"errorData":"{\"demandNo\":\"D1\"}"} yields D1. Any
                // other shape skips extraction, but the face dialog is still shown, and its
                // success path confirms with whatever demandNo the presenter already holds.
                if (baseEntity.data instanceof String) {
                    JSONObject jsonObject = JSON.parseObject((String) baseEntity.data);
                    if (jsonObject != null) {
                        String errorData = jsonObject.getString("errorData");
                        if (errorData != null) {
                            JSONObject errorData1 = JSON.parseObject(errorData);
                            if (errorData1 != null) {
                                presenter.demandNo = errorData1.getString("demandNo");
                            }
                        }
                    }
                }
                presenter.showFaceAuth(view);
                return true;
            case 101200://需要人脸认证
                // The dialog is stored on the presenter so FaceAuthClickListener can dismiss it
                // from either button.
                presenter.authDialog = DialogUtil.showBig(view.getActivity(), baseEntity.message, "",
                        "取消", "去认证", new FaceAuthClickListener(this));
                return true;
            case 101201:
                // Kept on the presenter for DismissClickListener, which closes it when the single
                // button is tapped.
                presenter.knowDialog = DialogUtil.showSingleBig(view.getActivity(), baseEntity.message, "",
                        "知道了", new DismissClickListener(this));
                return true;
            case 110008:
                // A health code dialog already on screen absorbs repeated 110008 errors instead of
                // stacking a second one.
                if (presenter.healthCodeDialog != null && presenter.healthCodeDialog.isShowing()) {
                    return true;
                }

                CareHealthCodeInfo careHealthCodeInfo = null;
                if (baseEntity.data != null && !TextUtils.isEmpty(baseEntity.data.toString())) {
                    JSONObject jsonObject = JSON.parseObject(baseEntity.data.toString());
                    // A missing errorData object or an unparsable healthCodeConfig throws here and
                    // is swallowed. The dialog then opens with a null config rather than not
                    // opening at all.
                    try {
                        careHealthCodeInfo = JSON.parseObject(jsonObject.getJSONObject("errorData").getString("healthCodeConfig"), CareHealthCodeInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                presenter.healthCodeDialog = new HealthCodeDialog(view.getCityInfo(), 1, careHealthCodeInfo, info != null ? info.getCityCode() : "", new HealthCodeListener(this));
                presenter.healthCodeDialog.show();

                // This local map shadows the params field and only carries the tracking parameter
                // for the dialog just shown.
                HashMap<String, String> params = new HashMap<>();
                params.put("param1", "1");
                TrackUtil2.trackShowWithParams("F053805", null, params);
                return true;
            default:
                break;
        }
        return super.onBizError(baseEntity);
    }

    /**
     * Tracks the numeric error code as the isfailed value, so transport failures and business
     * failures share one tracking event.
     */
    @Override
    protected void onFailed(int errCode, String errMsg) {
        super.onFailed(errCode, errMsg);
        ToastUtil.showBigMessage(errMsg);
        presenter.trackFailure("" + errCode, info, info);

        if (presenter.listener != null) {
            presenter.listener.onError(errMsg);
        }
    }

    /**
     * Forwards the base subscriber's finish to the listener's onFinish2.
     */
    @Override
    protected void onFinish() {
        super.onFinish();

        if (presenter.listener != null) {
            presenter.listener.onFinish2();
        }
    }

    /**
     * Picks the first order result with callOrderSuccess 1 and bizType 1. For [{success 0, order
     * 5}, {success 1, bizType 1, order 7}], orderNo is 7. With no match or an empty list it stays
     * 0.
     */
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
        if (presenter.listener != null) {
            presenter.listener.onSuccess(demandNo, orderNo);
        }

        //跟踪
        presenter.trackFailure("0", info, info);
        // Runs after the listener has already been told of success. Any exception from the risk
        // report is caught so it does not propagate out of the completed call.
        try {
            SecurityLocationReporter.getInstance().checkAndUploadRiskInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
