/*
 * Shows a dialog that compares the current car service with an upgrade target and places the order
 * for the one the user picks. onCreate reads the arguments set by newInstance, builds the
 * CallCarHelper and logs an exposure event, and initViews sizes the layout and fills in prices and
 * labels. Either call button rebuilds estimatePriceList from the chosen step, or from both steps
 * in upgrade mode, sets selectUpCar and calls setBookingOptions, which hands the order to the
 * helper. The helper answers through dispatchCallback, which closes this dialog and opens a
 * dispatch screen, and onActivityResult continues the order after prepay or verification screens.
 */
package cn.belvivo.customer.product.confirm.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.utils.UXFontUtils;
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
import cn.belvivo.common.travel.widget.TopCropRoundedImageView;
import cn.belvivo.common.utils.FoldScreenUtil;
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

public class UpgradeDialogFragment extends TitleBarFragment<ConfirmPresenter> implements ConfirmView {

    /**
     * Created in onCreate with dispatchCallback, so order results come back to this fragment; it
     * has to exist before any click or activity result arrives.
     */
    private CallCarHelper dispatchHelper;

    /**
     * Read from the arguments in onCreate. Almost every method reads its upgrade info, call params
     * and map, and setBookingOptions writes into the map and the call params.
     */
    private ConfirmUpCallInfo upCallInfo;
    /**
     * True when the user chose the upgrade button; setBookingOptions then marks the target service
     * type as the upgrade point.
     */
    private boolean selectUpCar;
    /**
     * Rebuilt on each call-button click right before setBookingOptions reads it; onCallSuccess
     * later reads the same list to build the dispatch params.
     */
    private List<EstimatePriceInfo> estimatePriceList;

    /**
     * Changes the list in place and returns that same list. For a service type whose code equals
     * the target step's, marketingReqId is parsed from the step's JSON extInfo and the type is
     * flagged as upgrade. For every other type the id comes from the owning CallCarInfo's
     * channelExtInfo, which has to be a JSONObject. A non-empty id replaces the type's extInfo
     * with a new object that holds only that id; an empty id leaves extInfo as it was. Any
     * exception stops the loop and is printed, and entries already processed stay changed.
     */
    private ArrayList<CallCarInfo> markUpgradeServiceTypes(ArrayList<CallCarInfo> callCarInfos) {

        try {
            ConfirmUpgradeInfo.Step step = upCallInfo.getUpgradeInfo().getTargetSTEP();
            for (CallCarInfo callCarInfo : callCarInfos) {
                List<CallCarInfo.CallServiceType> callServiceTypes = callCarInfo.getCallServiceTypes();
                for (CallCarInfo.CallServiceType callServiceType : callServiceTypes) {
                    String marketingReqId;
                    if (callServiceType.getServiceType() == step.getServiceTypeCode()) {
                        String stepExtInfo = step.getExtInfo();
                        marketingReqId = JSON.parseObject(stepExtInfo).getString("marketingReqId");
                        // 标记决策升级点
                        callServiceType.setUpgrade(1);
                    } else {
                        JSONObject estimatePriceInfo = (JSONObject) callCarInfo.getChannelExtInfo();
                        marketingReqId = estimatePriceInfo.getString("marketingReqId");
                    }

                    if (!TextUtils.isEmpty(marketingReqId)) {
                        JSONObject extInfo = new JSONObject();
                        extInfo.put("marketingReqId", marketingReqId);
                        callServiceType.setExtInfo(extInfo);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return callCarInfos;
    }


    /**
     * Stores the upgrade info under UP_INFO_PARAMS, the key that onCreate reads back, so the two
     * keys must stay equal.
     */
    public static UpgradeDialogFragment newInstance(ConfirmUpCallInfo confirmUpInfos) {
        UpgradeDialogFragment fm = new UpgradeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("UP_INFO_PARAMS", confirmUpInfos);
        fm.setArguments(bundle);
        return fm;
    }


    /**
     * Receives the helper's results; only a successful call does anything, and finish and failure
     * do nothing.
     */
    private CallCarHelper.CallCarListener dispatchCallback = new CallCarHelper.CallCarListener() {
        @Override
        public void onFinish() {

        }

        @Override
        public void callCarFail() {

        }

        @Override
        public void onCallSuccess(String orderSerialNo, long travelId, String estimateId, String orderFrom, long validTime, boolean safeView) {
            // Builds the dispatch params from the call params and the estimatePriceList chosen in
            // onClick, with the caller's name and phone as the history user and travelId turned
            // into a string (1024 becomes "1024").
            HistoryUser historyUser = new HistoryUser();
            historyUser.setCallName(upCallInfo.getWhoName());
            historyUser.setCallPhone(upCallInfo.getWhoTel());
            DispatchParams params = ConfirmUtil2.buildDispatchParams(upCallInfo.getCallParams(), estimatePriceList, historyUser, travelId + "", orderSerialNo, estimateId, orderFrom);
            params.setShowSafeView(safeView);

            // Order type 1 opens the customer dispatch screen and any other value opens the
            // predict dispatch screen; both get the same params.
            if (upCallInfo.getCallParams().getOrderType() == 1) {
                CustomerDispatchOrderFragment dispatchFragment = CustomerDispatchOrderFragment.newInstance(params);
                // 拉起服务后关闭当前拉起页面
                popSelf();
                start(dispatchFragment);
            } else {
                PredictDispatchOrderFragment dispatchFragment = PredictDispatchOrderFragment.newInstance(params);
                // 拉起服务后关闭当前拉起页面
                popSelf();
                start(dispatchFragment);
            }
            hideLoading();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.customer_frg_confirm_new_up_dialog;
    }

    @Override
    protected View[] getClickViews() {
        // No views are registered here; the click listeners are set directly at the end of
        // initViews.
        return new View[0];
    }

    /**
     * Returns no presenter, because this dialog places its orders through dispatchHelper.
     */
    @Override
    protected ConfirmPresenter initPresenter() {
        return null;
    }

    /**
     * Left empty, so messages passed to this view are not shown by this dialog.
     */
    @Override
    public void showErrorMessage(String message) {

    }

    /**
     * The fragment itself serves as the location provider that this view hands out.
     */
    @Override
    public BaseFragment getLocationProvider() {
        return this;
    }

    @Override
    public void showDistanceWarnDialog(String confirmMessage, String title, String confirmContent) {

    }

    /**
     * Called directly from onClick with all flags false, and only isAgreePersonPay is read. Path
     * distance and time become strings, or stay empty when there is no path result; an estimateKm
     * of 12.5 gives "12.5".
     */
    @Override
    public void setBookingOptions(boolean isShowSafeCode, boolean isAgreePersonPay, boolean isCharteredPayByYearCard) {
        PathResult pathResult = upCallInfo.getPathResult();
        String distance = "";
        String time = "";
        if (pathResult != null) {
            distance = pathResult.getEstimateKm() + "";
            time = pathResult.getEstimateTime() + "";
        }

        // Service types are built from the chosen estimates and are marked for upgrade only when
        // the upgrade button was pressed.
        ArrayList<CallCarInfo> callCarInfos = ConfirmUtil2.buildCallCarInfos(estimatePriceList, time, distance, upCallInfo.isHasZy());
        if (selectUpCar) {
            callCarInfos = markUpgradeServiceTypes(callCarInfos);
        }
        // The service types reach the helper as a JSON string inside the shared call map,
        // replacing any earlier value under this key.
        upCallInfo.getMap().put("callServiceTypesJson", JSON.toJSONString(callCarInfos));
        //是否同意被搭客付费
        upCallInfo.getMap().put("isAgreePersonPay", isAgreePersonPay ? "1" : "0");
        // Flags the call params as coming from this upgrade dialog and records which button was
        // chosen, before the order is placed.
        upCallInfo.getCallParams().setFromDawnUpgrade(1);
        upCallInfo.getCallParams().setSelectUpCar(selectUpCar);
        // Places the order with this fragment as the view; the outcome arrives through
        // dispatchCallback.
        dispatchHelper.placeCallOrder(this,
                upCallInfo.getCountPerson(),
                upCallInfo.getWhoName(),
                upCallInfo.getWhoTel(),
                upCallInfo.getCallParams(),
                false,
                upCallInfo.getMap(),
                upCallInfo.getPathResult(),
                ConfirmUtil2.buildMarketingJson(estimatePriceList)
        );
    }


    @Override
    public void hideLoading() {

    }

    /**
     * Copies a step's identifiers, prices, start fee, start distance and start minutes into a new
     * estimate marked as selected. It then fills channel type, business type, order type, service
     * mode, carpool info and extInfo from the matching entry of the original estimate list.
     */
    private EstimatePriceInfo buildEstimatePrice(ConfirmUpgradeInfo.Step step) {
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
        copyMatchingPriceInfo(estimatePriceInfo);
        return estimatePriceInfo;
    }

    /**
     * Upgrade model 1 means the upgraded type is called alongside the current one; onClick then
     * sends both steps, and the call button label changes to match.
     */
    private boolean isUpgradeMode() {
        return upCallInfo.getUpgradeInfo().getUpgradeModel() == 1;
    }

    /**
     * Logs a click with the button type ("1" close, "2" continue current, "3" upgrade only, "4"
     * call both), the target and current discounted prices, a fixed "2" and the extra fee. If a
     * getter throws, the remaining params are skipped but the event is still sent.
     */
    private void reportUpgradeClick(String type) {
        HashMap<String, String> params = TrackUtil2.newParams();
        try {
            params.put("param1", type);
            params.put("param2", String.valueOf(upCallInfo.getUpgradeInfo().getTargetSTEP().getDiscountEstimatePrice()));
            params.put("param3", String.valueOf(upCallInfo.getUpgradeInfo().getCurrentSTEP().getDiscountEstimatePrice()));
            params.put("param4", "2");
            params.put("param5", String.valueOf(upCallInfo.getUpgradeInfo().getNeedAddFee()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TrackUtil2.trackEventWithParams("F054502", params);
    }

    /**
     * Matches entries on an equal order channel and service type, and when several match the last
     * one wins. A null list or a null channel throws, which is printed and leaves the estimate
     * without these fields.
     */
    private void copyMatchingPriceInfo(EstimatePriceInfo estimatePriceInfo) {
        try {
            List<EstimatePriceInfo> oldEstimatePriceInfoList = upCallInfo.getEstimatePriceInfoList();
            for (EstimatePriceInfo item : oldEstimatePriceInfoList) {
                if (estimatePriceInfo.getOrderChannel().equals(item.getOrderChannel()) &&
                        estimatePriceInfo.getServiceType() == item.getServiceType()) {
                    estimatePriceInfo.setExtInfo(item.getExtInfo());
                    estimatePriceInfo.setOrderChannelType(item.getOrderChannelType());   //渠道类型
                    estimatePriceInfo.setBizType(item.getBizType());        //业务类型
                    estimatePriceInfo.setOrderType(item.getOrderType());
                    estimatePriceInfo.setServiceMode(item.getServiceMode());
                    estimatePriceInfo.setCarpoolPriceInfo(item.getCarpoolPriceInfo());
                    estimatePriceInfo.setExtInfo(item.getExtInfo());
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    protected void initViews() {

        ConfirmUpgradeInfo upgradeInfo = upCallInfo.getUpgradeInfo();
        String curServiceType = upgradeInfo.getCurrentSTEP().getServiceTypeName();
        String upServiceType = upgradeInfo.getTargetSTEP().getServiceTypeName();
        String title = upgradeInfo.getMainTitle();
        String bgUrl = upgradeInfo.getUpgradePicUrl();

        // Sizes use the fold-aware screen width. The background keeps a 0.544 ratio, so a width of
        // 1080 gives a height of 587 after truncation.
        int width = FoldScreenUtil.getFoldAwareWidth(getActivity());

        int backHeight = (int) (width * 0.544f);

        View background = findView(R.id.background_view);

        // On foldable devices the item container also gets this width.
        if(FoldScreenUtil.isFoldable()) {
            View root = findView(R.id.rl_item_container);
            ViewGroup.LayoutParams params = root.getLayoutParams();
            params.width = FoldScreenUtil.getFoldAwareWidth(getActivity());
            root.setLayoutParams(params);
        }

        ViewGroup.LayoutParams params = background.getLayoutParams();
        params.height = backHeight;
        params.width = width;
        background.setLayoutParams(params);

        TextView tvTitle = findView(R.id.tv_title);
        TextView tvSubTitle = findView(R.id.tv_sub_title);
        TopCropRoundedImageView centerIcon = findView(R.id.ux_center_icon);
        View container = findView(R.id.fl_loading_container);

        // The picture spans the width minus 32dp at a 0.387 ratio, so 984 pixels wide gives 380
        // high. The loading placeholder gets the same size, so the two take the same space.
        int picWidth = FoldScreenUtil.getFoldAwareWidth(getActivity()) - SizeUtil.dpToPx(32);
        int picHeight = (int) (picWidth * 0.387f);

        ViewGroup.LayoutParams containerParams = centerIcon.getLayoutParams();
        containerParams.width = picWidth;
        containerParams.height = picHeight;
        centerIcon.setLayoutParams(containerParams);

        ViewGroup.LayoutParams containerParams2 = container.getLayoutParams();
        containerParams2.width = picWidth;
        containerParams2.height = picHeight;
        container.setLayoutParams(containerParams2);

        // The placeholder stays visible until a non-null bitmap arrives; with an empty URL, a
        // failed load or an empty bitmap it is never replaced.
        container.setVisibility(View.VISIBLE);
        centerIcon.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(bgUrl)) {
            ImageLoader.loadUrl(CommonUtil.getContext(), bgUrl, new ImageLoader.LoadCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (bitmap != null) {
                        container.setVisibility(View.GONE);
                        centerIcon.setVisibility(View.VISIBLE);
                        centerIcon.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFailure(String message) {

                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onSuccessWithEmptyBitmap() {

                }
            });
        }

        TextView tvAddFeeTip = findView(R.id.tv_add_fee_tip);
        TextView tvAddFee = findView(R.id.tv_add_fee);
        TextView tvUpCarType = findView(R.id.tv_up_car_type);
        TextView tvCallUp = findView(R.id.tv_call_up);
        TextView tvCallNow = findView(R.id.tv_call_now);
        View emptyView = findView(R.id.empty_view);
        TextView tvUpTip = findView(R.id.tv_up_tip);
        TextView tvUpFee = findView(R.id.tv_up_fee);
        TextView tvUpEstimateFee = findView(R.id.tv_up_estimate_fee);
        TextView tvCurCarType = findView(R.id.tv_cur_car_type);
        TextView tvCurFee = findView(R.id.tv_cur_fee);
        TextView tvCurEstimateTip = findView(R.id.tv_cur_estimate_tip);
        View close = findView(R.id.iv_close);

        // Amount fields use the numeric typeface.
        UXFontUtils.setCaocaoNumTypeface(tvAddFee);
        UXFontUtils.setCaocaoNumTypeface(tvUpFee);
        UXFontUtils.setCaocaoNumTypeface(tvUpEstimateFee);
        UXFontUtils.setCaocaoNumTypeface(tvCurFee);

        tvTitle.setText(title);
        tvSubTitle.setText(upgradeInfo.getSubTitle());

        // An extra fee above 0 shows "+amount" with a truncated one-decimal yuan value. A zero or
        // negative fee hides the amount and shows the no-extra-charge text.
        if (upgradeInfo.getNeedAddFee() > 0) {
            tvAddFee.setVisibility(View.VISIBLE);
            tvAddFee.setText("+" + MoneyFormatUtils.formatYuanOneDecimalTruncated(upgradeInfo.getNeedAddFee()));
            tvAddFeeTip.setText("元，升级");
        } else {
            tvAddFee.setVisibility(View.GONE);
            tvAddFeeTip.setText("不加价，升级");
        }

        tvUpCarType.setText(upServiceType);

        // The target's discounted price is the main figure, and its full estimate is struck
        // through beside it.
        tvUpTip.setText(upServiceType + "体验价");
        tvUpFee.setText(MoneyFormatUtils.formatYuanOneDecimalRounded(upgradeInfo.getTargetSTEP().getDiscountEstimatePrice()));

        tvUpEstimateFee.setText(MoneyFormatUtils.formatYuanOneDecimalRounded(upgradeInfo.getTargetSTEP().getEstimatePrice()) + "元");
        tvUpEstimateFee.setPaintFlags(tvUpEstimateFee.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        tvCurCarType.setText(curServiceType);
        tvCurFee.setText(MoneyFormatUtils.formatYuanOneDecimalRounded(upgradeInfo.getCurrentSTEP().getDiscountEstimatePrice()));
        tvCurEstimateTip.setText(curServiceType + "预估价");

        // In upgrade mode the button says to call the upgraded type as well; otherwise it calls
        // only the upgraded type.
        tvCallUp.setText(isUpgradeMode() ? ("同时呼叫" + upServiceType) : ("呼叫" + upServiceType));
        tvCallNow.setText("继续呼叫" + curServiceType);

        tvTitle.setText(title);

        // Each listener wraps this fragment in a ClickProxy; onClick below tells the four views
        // apart by their id.
        tvCallUp.setOnClickListener(new ClickProxy(this));
        tvCallNow.setOnClickListener(new ClickProxy(this));
        emptyView.setOnClickListener(new ClickProxy(this));
        close.setOnClickListener(new ClickProxy(this));
    }

    /**
     * Back closes the dialog and consumes the event.
     */
    @Override
    public boolean onBackPressedSupport() {
        popSelf();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,  @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A prepay result of 30 requests the call again for the current order type, using the
        // start city code, or an empty string when there is no start address.
        PrepayResult prepayResult = PrepayManager.parseResult(requestCode, resultCode, data);

        if (prepayResult != null && prepayResult.getResult() == 30) {
            // 发单
            String cityCode = upCallInfo.getCallParams().getStartAddress() != null ? upCallInfo.getCallParams().getStartAddress().getCityCode() : "";
            dispatchHelper.requestCallCar(this, false, null,
                    upCallInfo.getCallParams().getOrderType(),
                    cityCode,
                    upCallInfo.getCallParams().getWhoTel(), true);
        } else {
            // Other results are ignored unless the result is RESULT_OK. Request 1001 forwards the
            // data to the helper, and request 3 hands the returned verification to it and shows a
            // success toast.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            switch (requestCode) {
                case 1001:
                    dispatchHelper.forwardActivityResult(data);
                    break;
                case 3:
                    Verification verification = (Verification) data.getSerializableExtra("verification_params");
                    dispatchHelper.setVerification(verification);
                    ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.common_travel_success));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Continue with the current type: a single estimate built from the current step, with no
        // upgrade marking.
        if (v.getId() == R.id.tv_call_now) {
            estimatePriceList = new ArrayList<>();
            EstimatePriceInfo estimatePriceInfo = buildEstimatePrice(upCallInfo.getUpgradeInfo().getCurrentSTEP());
            estimatePriceList.add(estimatePriceInfo);
            selectUpCar = false;
            setBookingOptions(false, false, false);
            reportUpgradeClick("2");
        } else if (v.getId() == R.id.tv_call_up) {
            estimatePriceList = new ArrayList<>();
            EstimatePriceInfo estimatePriceInfo = buildEstimatePrice(upCallInfo.getUpgradeInfo().getTargetSTEP());
            estimatePriceList.add(estimatePriceInfo);
            if (upCallInfo.getUpgradeInfo().getUpgradeModel() == 1) {
                EstimatePriceInfo estimatePriceInfo2 = buildEstimatePrice(upCallInfo.getUpgradeInfo().getCurrentSTEP());
                estimatePriceList.add(estimatePriceInfo2);
                reportUpgradeClick("4");
            } else {
                reportUpgradeClick("3");
            }

            selectUpCar = true;
            setBookingOptions(false, false, false);
        } else if (v.getId() == R.id.empty_view || v.getId() == R.id.iv_close) {
            reportUpgradeClick("1");
            popSelf();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper and the call info are set here, before initViews or any click uses them.
        dispatchHelper = new CallCarHelper(dispatchCallback);
        upCallInfo = (ConfirmUpCallInfo) getArguments().getSerializable("UP_INFO_PARAMS");
        // Exposure event with the extra fee and both discounted prices, which are skipped if the
        // upgrade info is incomplete; param4 is added outside the try, so it is always sent.
        HashMap<String, String> params = TrackUtil2.newParams();
        try {
            params.put("param1", String.valueOf(upCallInfo.getUpgradeInfo().getNeedAddFee()));
            params.put("param2", String.valueOf(upCallInfo.getUpgradeInfo().getTargetSTEP().getDiscountEstimatePrice()));
            params.put("param3", String.valueOf(upCallInfo.getUpgradeInfo().getCurrentSTEP().getDiscountEstimatePrice()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("param4", "2");
        TrackUtil2.trackActionWithParams("F054501", params);
    }
}
