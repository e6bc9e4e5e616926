/*
 * Shows a limited-time offer to upgrade a ride request from its current service type to a target
 * one, and places the order the rider picks. newInstance puts a ConfirmUpCallInfo into the
 * arguments. onCreate reads it, builds the CallCarHelper and sends an exposure event, and
 * initViews renders both price steps from it. Each click rebuilds estimatePriceList and
 * selectUpCar, then calls setBookingOptions, which fills the shared request map and call params
 * and hands them to placeCallOrder. dispatchListener then replaces this page with a dispatch page,
 * and onActivityResult sends prepay and verification results back into the same helper.
 */
package cn.belvivo.customer.product.confirm.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.prepay.Dto.PrepayResult;
import belvivo.sdk.prepay.PrepayManager;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.DTO.HistoryUser;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.travel.model.Verification;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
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
 * Acts as the ConfirmView handed to CallCarHelper; hideLoading, showErrorMessage and
 * showDistanceWarnDialog have empty bodies here, so those callbacks change nothing on screen.
 */
public class UpgradeConfirmFragment2 extends TitleBarFragment<ConfirmPresenter> implements ConfirmView {

    /**
     * Set in onCreate from the "UP_INFO_PARAMS" argument that newInstance writes; rendering,
     * clicks, tracking and the call listener all read it.
     */
    private ConfirmUpCallInfo upCallInfo;
    private CallCarHelper callManager;
    /**
     * True after the call-up button, false after the keep-waiting text; setBookingOptions reads it
     * to decide on upgrade marking and copies it into the call params.
     */
    private boolean selectUpCar;
    /**
     * Rebuilt on every call click: target step only, target then current when upgradeModel is 1,
     * or current only; the success listener reads it again to build dispatch params.
     */
    private List<EstimatePriceInfo> estimatePriceList;
    private CustomLoadingButton callUpButton;

    @Override
    protected int getLayoutId() {
        return R.layout.customer_frg_confirm_up;
    }

    /**
     * Fills the offer page: title, header image, the add-fee line, the target price with its
     * struck-through estimate, the current price, an optional wait time and the button labels.
     */
    @Override
    protected void initViews() {
        ConfirmUpgradeInfo upgradeInfo = upCallInfo.getUpgradeInfo();
        String currentTypeName = upgradeInfo.getCurrentSTEP().getServiceTypeName();
        String targetTypeName = upgradeInfo.getTargetSTEP().getServiceTypeName();

        TextView tvTitle = findView(R.id.tv_title);
        UXImageView ivImage = findView(R.id.iv_image);

        TextView tvAddFee = findView(R.id.tv_add_fee);
        TextView tvFreeTip = findView(R.id.tv_free_tip);

        TextView tvUpCarType = findView(R.id.tv_up_car_type);
        TextView tvUpTip = findView(R.id.tv_up_tip);
        TextView tvUpFee = findView(R.id.tv_up_fee);
        TextView tvUpEstimateFee = findView(R.id.tv_up_estimate_fee);

        TextView tvCurCarType = findView(R.id.tv_cur_car_type);
        TextView tvCurFee = findView(R.id.tv_cur_fee);
        TextView tvCurEstimateTip = findView(R.id.tv_cur_estimate_tip);
        TextView tvEstimateTime = findView(R.id.tv_estimate_time);

        TextView tvCallCur = findView(R.id.tv_call_cur);
        TextView tvAddFeeTip = findView(R.id.tv_add_fee_tip);
        View llTimeTip = findView(R.id.ll_time_tip);
        View vTopView = findView(R.id.v_top_view);

        tvCallCur.setOnClickListener(this);
        callUpButton = findView(R.id.btn_call_up);
        callUpButton.setOnClickListener(this);
        findView(R.id.iv_back).setOnClickListener(this);

        // 本单限时升级*
        tvTitle.setText("本单限时升级" + targetTypeName);
        // Both heights follow screen width; on a 1080 px wide screen the image becomes 561 px tall
        // (1080 × 0.52 = 561.6, truncated) and the top view 518 px.
        applyWidthRatio(ivImage, 0.52f);
        applyWidthRatio(vTopView, 0.48f);

        ImageLoader.from(ivImage)
                .placeholder(R.drawable.customer_confirm_img_top_sup_loading, ImageView.ScaleType.CENTER_CROP)
                .url(upgradeInfo.getPicUrl())
                .show();

        // Three cases on needAddFee: zero shows the free tip and "+" with the formatted zero; a
        // positive fee hides the free tip and shows the fee; a negative value hides the amount and
        // shows only the surprise-benefit text.
        if (upgradeInfo.getNeedAddFee() == 0) {
            // 免费升
            tvFreeTip.setVisibility(View.VISIBLE);
            tvAddFee.setVisibility(View.VISIBLE);
            tvAddFee.setText("+" + MoneyFormatUtils.formatYuan(upgradeInfo.getNeedAddFee()));
            tvAddFeeTip.setText("元，升级");
        } else if (upgradeInfo.getNeedAddFee() > 0) {
            // 多费升
            tvFreeTip.setVisibility(View.GONE);
            tvAddFee.setVisibility(View.VISIBLE);
            tvAddFee.setText("+" + MoneyFormatUtils.formatYuan(upgradeInfo.getNeedAddFee()));
            tvAddFeeTip.setText("元，升级");
        } else {
            // 小于0 惊喜福利
            tvFreeTip.setVisibility(View.VISIBLE);
            tvAddFee.setVisibility(View.GONE);
            tvAddFeeTip.setText("惊喜福利，升级");
        }

        tvUpCarType.setText(targetTypeName);
        tvUpTip.setText(targetTypeName + "体验价");
        tvUpFee.setText(MoneyFormatUtils.formatYuan(upgradeInfo.getTargetSTEP().getDiscountEstimatePrice()));
        tvUpEstimateFee.setText(MoneyFormatUtils.formatYuan(upgradeInfo.getTargetSTEP().getEstimatePrice()) + "元");
        // ORs in the strike-through flag so paint flags already set on the view are kept.
        tvUpEstimateFee.setPaintFlags(tvUpEstimateFee.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        tvCurCarType.setText(currentTypeName);
        tvCurFee.setText(MoneyFormatUtils.formatYuan(upgradeInfo.getCurrentSTEP().getDiscountEstimatePrice()));
        tvCurEstimateTip.setText(currentTypeName + "预估价");

        // TextUtils.isEmpty is true for both null and "", so the wait-time row is hidden in either
        // case.
        if (!TextUtils.isEmpty(upgradeInfo.getWaitTime())) {
            tvEstimateTime.setText(upgradeInfo.getWaitTime());
            llTimeTip.setVisibility(View.VISIBLE);
        } else {
            llTimeTip.setVisibility(View.GONE);
        }

        tvCallCur.setText("继续等待" + currentTypeName);

        // Model 1 matches onClick, which then sends both the current and target types in one
        // request; any other value calls only the target type.
        if (upgradeInfo.getUpgradeModel() == 1) {
            // 同时呼叫
            callUpButton.setBtnText("同时呼叫");
            callUpButton.setSubBtnText(currentTypeName + "+" + targetTypeName);
        } else {
            callUpButton.setBtnText("呼叫" + targetTypeName);
        }
    }

    /**
     * 宽度设为屏幕宽度，高度按屏幕宽度的比例设置
     */
    private void applyWidthRatio(View v, float ratio) {
        // Any exception, such as missing layout params or no context, is printed and swallowed,
        // and the view keeps its layout-defined size; a zero width also leaves it unchanged.
        try {
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            if (screenWidth > 0) {
                final ViewGroup.LayoutParams lp = v.getLayoutParams();
                lp.width = screenWidth;
                lp.height = (int) (screenWidth * ratio);
                v.setLayoutParams(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only isAgreePersonPay is read, and every caller in this file passes false for all three
     * flags. Estimate time and distance become empty strings when no path result exists.
     */
    @Override
    public void setBookingOptions(boolean isSelectCoupon, boolean isAgreePersonPay, boolean isAgreePlatformPay) {
        String estimateTime = "";
        String estimateKm = "";
        PathResult pathResult = upCallInfo.getPathResult();
        if (pathResult != null) {
            estimateTime = "" + pathResult.getEstimateTime();
            estimateKm = "" + pathResult.getEstimateKm();
        }
        ArrayList<CallCarInfo> callServiceTypes = ConfirmUtil2.buildCallCarInfos(estimatePriceList,
                estimateTime, estimateKm, upCallInfo.isHasZy());
        // Upgrade marks and marketing ids are added only for the upgrade choices, never for the
        // keep-current choice.
        if (selectUpCar) {
            //限时升级
            callServiceTypes = applyUpgradeMarks(callServiceTypes);
        }
        // These keys go into the map held by upCallInfo, so each new click overwrites the values
        // left by the previous one.
        upCallInfo.getMap().put("callServiceTypesJson", JSON.toJSONString(callServiceTypes));
        upCallInfo.getMap().put("isAgreePersonPay", isAgreePersonPay ? "1" : "0");
        upCallInfo.getCallParams().setFromDawnUpgrade(1);
        upCallInfo.getCallParams().setSelectUpCar(selectUpCar);
        // Passes this fragment as the view; a successful call comes back through dispatchListener
        // given to the helper in onCreate.
        callManager.placeCallOrder(this, upCallInfo.getCountPerson(), upCallInfo.getWhoName(), upCallInfo.getWhoTel(), upCallInfo.getCallParams(), false,
                upCallInfo.getMap(), upCallInfo.getPathResult(), ConfirmUtil2.buildMarketingJson(estimatePriceList));
    }

    @Override
    public BaseFragment getLocationProvider() {
        return this;
    }

    @Override
    public void hideLoading() {
        //Do nothing.
    }

    /**
     * Returns no views; the clicks are wired with setOnClickListener in initViews instead.
     */
    @Override
    protected View[] getClickViews() {
        return new View[0];
    }

    @Override
    protected ConfirmPresenter initPresenter() {
        return null;
    }

    @Override
    public void showErrorMessage(String s) {
        //Do nothing.
    }

    @Override
    public void showDistanceWarnDialog(String s, String s1, String s2) {
        //Do nothing.
    }

    /**
     * Field initializers run before onCreate, so this listener exists when onCreate passes it to
     * CallCarHelper.
     */
    private CallCarHelper.CallCarListener dispatchListener = new CallCarHelper.CallCarListener() {
        @Override
        public void onCallSuccess(String s, long l, String s1, String s2, long l1, boolean b) {
            HistoryUser historyUser = new HistoryUser();
            historyUser.setCallName(upCallInfo.getWhoName());
            historyUser.setCallPhone(upCallInfo.getWhoTel());
            DispatchParams params = ConfirmUtil2.buildDispatchParams(upCallInfo.getCallParams(), estimatePriceList,
                    historyUser, l + "", s, s1, s2);
            params.setShowSafeView(b);
            // Order type 1 opens CustomerDispatchOrderFragment and any other value opens
            // PredictDispatchOrderFragment; in both cases this page is popped first so it is not
            // left below the dispatch page.
            if (upCallInfo.getCallParams().getOrderType() == 1) {
                CustomerDispatchOrderFragment fragment = CustomerDispatchOrderFragment.newInstance(params);
                popSelf();
                start(fragment);
            } else {
                PredictDispatchOrderFragment fragment = PredictDispatchOrderFragment.newInstance(params);
                popSelf();
                start(fragment);
            }
            hideLoading();
        }

        @Override
        public void onFinish() {
            //Do nothing.
        }

        @Override
        public void callCarFail() {
            //Do nothing.
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callManager = new CallCarHelper(dispatchListener);
        // A missing argument bundle throws here, so this fragment needs to be created through
        // newInstance.
        upCallInfo = (ConfirmUpCallInfo) getArguments().getSerializable("UP_INFO_PARAMS");
        HashMap<String, String> trackMap = TrackUtil2.newParams();
        // Null chains inside the upgrade info are caught so the exposure event is still sent with
        // whatever params were filled before the failure.
        try {
            trackMap.put("param1", String.valueOf(upCallInfo.getUpgradeInfo().getNeedAddFee()));
            trackMap.put("param2", String.valueOf(upCallInfo.getUpgradeInfo().getTargetSTEP().getDiscountEstimatePrice()));
            trackMap.put("param3", String.valueOf(upCallInfo.getUpgradeInfo().getCurrentSTEP().getDiscountEstimatePrice()));
            trackMap.put("param4", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        TrackUtil2.trackActionWithParams("F054501", trackMap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PrepayResult prepayResult = PrepayManager.parseResult(requestCode, resultCode, data);
        // A prepay result of 30 sends the call request again, using the start address city code,
        // or an empty code when there is no start address.
        if (prepayResult != null && prepayResult.getResult() == 30) {
            String code = "";
            if (upCallInfo.getCallParams().getStartAddress() != null) {
                code = upCallInfo.getCallParams().getStartAddress().getCityCode();
            }
            callManager.requestCallCar(this, false, null, upCallInfo.getCallParams().getOrderType(), code,
                    upCallInfo.getCallParams().getWhoTel(), true);
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    Verification params = (Verification) data.getSerializableExtra("verification_params");
                    callManager.setVerification(params);
                    ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.common_travel_success));
                    break;
                case 1001:
                    callManager.forwardActivityResult(data);
                    break;
            }
        }
    }

    /**
     * 计价项标记：限时升级
     */
    private ArrayList<CallCarInfo> applyUpgradeMarks(ArrayList<CallCarInfo> callServiceTypes) {
        // Edits the list in place and returns the same object. If target code is 5 and current is
        // 2, the type-5 entry gets upgrade 1 and the marketing id from the target step extInfo.
        // The type-2 entry takes its id from the channel extInfo. An exception, such as unparsable
        // or null extInfo, stops the loop, and the partly marked list is still returned.
        try {
            //标记升级
            ConfirmUpgradeInfo.Step targetStep = upCallInfo.getUpgradeInfo().getTargetSTEP();
            for (CallCarInfo callCarInfo : callServiceTypes) {
                for (CallCarInfo.CallServiceType callServiceType : callCarInfo.getCallServiceTypes()) {
                    String marketingReqId;
                    if (callServiceType.getServiceType() == targetStep.getServiceTypeCode()) {
                        //升级目标价格项携带extInfo
                        marketingReqId = JSON.parseObject(targetStep.getExtInfo()).getString("marketingReqId");
                        callServiceType.setUpgrade(1);
                    } else {
                        marketingReqId = ((JSONObject) callCarInfo.getChannelExtInfo()).getString("marketingReqId");
                    }
                    // With an empty id the entry keeps whatever extInfo it already had.
                    if (!TextUtils.isEmpty(marketingReqId)) {
                        //计价项携带marketingReqId
                        JSONObject marketingJson = new JSONObject();
                        marketingJson.put("marketingReqId", marketingReqId);
                        callServiceType.setExtInfo(marketingJson);
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return callServiceTypes;
    }

    /**
     * Pops the page and consumes the back event; unlike the back icon, it sends no tracking event.
     */
    @Override
    public boolean onBackPressedSupport() {
        popSelf();
        return true;
    }

    @Override
    public void onClick(View v) {
        // estimatePriceList and selectUpCar are set before setBookingOptions because it reads
        // both. Tracking types are "1" back, "2" current only, "3" target only, "4" both.
        super.onClick(v);
        if (v.getId() == R.id.tv_call_cur) {
            //单独呼叫当前车型
            estimatePriceList = new ArrayList<>();
            EstimatePriceInfo curInfo = toEstimatePriceInfo(upCallInfo.getUpgradeInfo().getCurrentSTEP());
            estimatePriceList.add(curInfo);
            selectUpCar = false;
            setBookingOptions(false, false, false);
            trackUpgradeClick("2");
        } else if (v.getId() == R.id.btn_call_up) {
            //呼叫
            estimatePriceList = new ArrayList<>();
            EstimatePriceInfo upInfo = toEstimatePriceInfo(upCallInfo.getUpgradeInfo().getTargetSTEP());
            estimatePriceList.add(upInfo);
            if (upCallInfo.getUpgradeInfo().getUpgradeModel() == 1) {
                EstimatePriceInfo curInfo = toEstimatePriceInfo(upCallInfo.getUpgradeInfo().getCurrentSTEP());
                estimatePriceList.add(curInfo);
                trackUpgradeClick("4");
            } else {
                trackUpgradeClick("3");
            }
            selectUpCar = true;
            setBookingOptions(false, false, false);
        } else if (v.getId() == R.id.iv_back) {
            trackUpgradeClick("1");
            popSelf();
        }
    }

    /**
     * param1 is the click type; param2 and param3 are the target and current discounted prices,
     * and param5 is the add fee. A failure part way leaves the later params unset, but the event
     * is still sent.
     */
    private void trackUpgradeClick(String type) {
        HashMap<String, String> map = TrackUtil2.newParams();
        try {
            map.put("param1", type);
            map.put("param2", String.valueOf(upCallInfo.getUpgradeInfo().getTargetSTEP().getDiscountEstimatePrice()));
            map.put("param3", String.valueOf(upCallInfo.getUpgradeInfo().getCurrentSTEP().getDiscountEstimatePrice()));
            map.put("param4", "");
            map.put("param5", String.valueOf(upCallInfo.getUpgradeInfo().getNeedAddFee()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TrackUtil2.trackEventWithParams("F054502", map);
    }

    /**
     * 用升级返回的参数转换为叫车参数
     */
    private EstimatePriceInfo toEstimatePriceInfo(ConfirmUpgradeInfo.Step step) {
        // Copies the price and start-fee fields from the upgrade step and marks the entry as
        // selected. Channel type, biz type, order type, service mode, carpool info and extInfo
        // come only from fillFromEstimateList.
        EstimatePriceInfo estimatePriceInfo = new EstimatePriceInfo();
        estimatePriceInfo.setOrderChannel(step.getOrderChannel());
        estimatePriceInfo.setOrderChannelName(step.getOrderChannelName());
        estimatePriceInfo.setServiceTypeName(step.getServiceTypeName());
        estimatePriceInfo.setServiceType(step.getServiceTypeCode());
        estimatePriceInfo.setEstimateId(step.getEstimateId());
        estimatePriceInfo.setEstimatePrice(step.getEstimatePrice());
        estimatePriceInfo.setDiscountEstimatePrice(step.getDiscountEstimatePrice());
        estimatePriceInfo.setStartFee(step.getStartFee());
        estimatePriceInfo.setStartKm(step.getStartKm());
        estimatePriceInfo.setStartMinute(step.getStartMinute());
        estimatePriceInfo.setSelected(1);
        fillFromEstimateList(estimatePriceInfo);
        return estimatePriceInfo;
    }

    /**
     * 用升级返回参数没有的补齐
     *
     * @param estimatePriceInfo 升级返回的参数转换的EstimatePriceInfo
     */
    private void fillFromEstimateList(EstimatePriceInfo estimatePriceInfo) {
        // Matches on equal order channel and equal service type. If several entries match, the
        // last one wins. With no match, those fields stay unset. A null channel or list throws,
        // and the exception is printed and swallowed.
        try {
            List<EstimatePriceInfo> estimatePriceInfos = upCallInfo.getEstimatePriceInfoList();
            for (EstimatePriceInfo original : estimatePriceInfos) {
                if (estimatePriceInfo.getOrderChannel().equals(original.getOrderChannel())
                    && estimatePriceInfo.getServiceType() == original.getServiceType()) {
                    estimatePriceInfo.setExtInfo(original.getExtInfo());
                    estimatePriceInfo.setOrderChannelType(original.getOrderChannelType());
                    estimatePriceInfo.setBizType(original.getBizType());
                    estimatePriceInfo.setOrderType(original.getOrderType());
                    estimatePriceInfo.setServiceMode(original.getServiceMode());
                    estimatePriceInfo.setCarpoolPriceInfo(original.getCarpoolPriceInfo());
                    estimatePriceInfo.setExtInfo(original.getExtInfo());
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * The bundle key must stay "UP_INFO_PARAMS", the key onCreate reads back.
     */
    public static UpgradeConfirmFragment2 newInstance(ConfirmUpCallInfo info) {
        UpgradeConfirmFragment2 fragment = new UpgradeConfirmFragment2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("UP_INFO_PARAMS", info);
        fragment.setArguments(bundle);
        return fragment;
    }
}
