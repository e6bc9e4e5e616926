/*
 * Screen for cancelling an order, hosted in ConfirmCancelActivity, which supplies the order
 * number, biz key, cancel type, scene and order type. On creation it asks a presenter for
 * CancelInfo. showCancelInfo then builds a warning message from the fee fields, order status,
 * arrival time and distance, and showError swaps in an error page with a retry button. Confirming
 * calls the presenter's confirmCancel, and onCancelResult then finishes, opens payment or tells
 * the host the cancel succeeded. The presenter is chosen by bizType in initPresenter.
 */
package cn.belvivo.customer.cancel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.MoenyUtils;

import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.customer.pay.CustomerPayActivity;
import cn.belvivo.vip.DTO.CancelInfo;
import cn.belvivo.vip.FreeDetailActivity;
import cn.belvivo.vip.R;
import cn.belvivo.vip.product.BaseFragmentVip;
import cn.belvivo.vip.time.TimeFormatter;

import com.alibaba.fastjson.JSONObject;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CancelFragment extends BaseFragmentVip implements View.OnClickListener, CancelContract.CancelView {
    /**
     * Intent extra key for the boolean cancel result that onCancelResult puts on the host
     * activity's result.
     */
    public static final String CANCEL_RESULT_KEY = "CANCEL_RESULT";
    public static final int REQUEST_CODE_CONFIRM = 4096;

    /**
     * Server flag values compared against isOpen, nannyNeedRefund and payTips.
     */
    public static final String FLAG_DISABLED = "0";
    public static final String FLAG_ENABLED = "1";


    private View rootView;

    private TextView warnInfoView;
    private View rulesContainer;
    private View freeDetailView;
    private View normalView;
    private View errorView;
    private TextView errorTextView;
    private TextView errorAgainView;
    private ImageView errorIconView;

    private String orderNo;
    private String bizKey;

    /**
     * Copied from CancelInfo in showCancelInfo and passed as query parameters to the cancel-rule
     * page.
     */
    private long cancelFee;
    private long cancelMinute;
    private long cdiamondMin;

    /**
     * Set in initPresenter only for bizType 1 or 13; for any other bizType it stays null.
     */
    private CancelContract.CancelPresenter presenter;
    private CancelInfo cancelInfo;

    private int bizType;
    private int groupType;

    /**
     * Arguments copied in onCreate. arriveTime is in minutes, as formatArriveTime shows, and
     * arriveDistance is in metres.
     */
    private int orderStatus;   //订单状态
    private long arriveTime;
    private float arriveDistance;

    @Nullable
    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Activity act = getActivity();
        // bizType is read before super.onCreate so it is already set when the superclass setup
        // runs; initPresenter picks its presenter from it. The host must be a
        // ConfirmCancelActivity.
        bizType = ((ConfirmCancelActivity) act).getBizType();
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, these fields keep their defaults of 0.
        if (bundle != null) {
            orderStatus = bundle.getInt("order_status");
            arriveTime = bundle.getLong("arrive_time");
            arriveDistance = bundle.getFloat("arrive_distance");
            groupType = bundle.getInt("groupType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vip_fra_confrim_cancel, null);
        initViews();
        new NormalCancelPresenter(this);
        orderNo = ((ConfirmCancelActivity) getActivity()).getOrderNo();
        bizKey = ((ConfirmCancelActivity) getActivity()).getBizKey();
        // The views must already be initialised here, because the presenter may call
        // showCancelInfo or showError back.
        requestCancelInfo();
        return rootView;
    }

    private void requestCancelInfo() {
        // Any exception from the query is swallowed and reported to Bugly. The report gives the
        // order number, whether the activity was gone or finishing, and bizType.
        try {
            presenter.queryCancelInfo(orderNo,bizKey,((ConfirmCancelActivity) getActivity()).getCancelType(),((ConfirmCancelActivity) getActivity()).getCancelScene());
        } catch (Exception e) {
            e.printStackTrace();
            boolean isNull = getActivity() == null;
            boolean isFinish=false;
            if(!isNull){
                isFinish=getActivity().isFinishing();
            }
            String message = "orderNo:"+orderNo+" isNull:"+isNull+" isFinishing:"+isFinish+" biz:"+bizType;
            CrashReport.postCatchedException(new Throwable(message));
        }
    }

    public void initViews() {
        ImageView backView = (ImageView) rootView.findViewById(R.id.iv_customer_back);
        TextView title = (TextView) rootView.findViewById(R.id.tv_customer_title);
        warnInfoView = (TextView) rootView.findViewById(R.id.tv_warn_info);
        freeDetailView = rootView.findViewById(R.id.ll_free_detail);
        rulesContainer = rootView.findViewById(R.id.ll_rules_container);
        View notCancelBtn = rootView.findViewById(R.id.tv_not_cancel);
        View confirmCancelBtn = rootView.findViewById(R.id.tv_confirm_cancel);
        normalView = rootView.findViewById(R.id.ll_normal_view);

        //错误页面
        errorView = rootView.findViewById(R.id.fl_error_view);
        errorTextView = (TextView) rootView.findViewById(R.id.tv_error_text);
        errorAgainView = (TextView) rootView.findViewById(R.id.tv_error_again);
        errorIconView = (ImageView) rootView.findViewById(R.id.iv_error_icon);

        rulesContainer.setOnClickListener(this);
        freeDetailView.setOnClickListener(this);
        notCancelBtn.setOnClickListener(this);
        confirmCancelBtn.setOnClickListener(this);
        backView.setOnClickListener(this);
        title.setText(R.string.customer_cancel_use_car);
    }

    /**
     * Type 1 shows the network-error art and text, and any other type shows the generic request
     * error. Either way the normal content is hidden.
     */
    @Override
    public void showError(int type) {
        if (type == 1) {
            errorIconView.setImageResource(R.mipmap.vip_common_blank_img_network);
            errorTextView.setText(R.string.vip_net_error);
        } else {
            errorIconView.setImageResource(R.mipmap.vip_common_blank_img_err);
            errorTextView.setText(R.string.vip_req_error);
        }
        errorAgainView.setOnClickListener(this);
        errorView.setVisibility(View.VISIBLE);
        normalView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_customer_back) {
            getActivity().finish();
        } else if (v.getId() == R.id.tv_error_again) {
            // Retry repeats the same query as requestCancelInfo, but without its exception
            // handling.
            presenter.queryCancelInfo(orderNo,bizKey,((ConfirmCancelActivity) getActivity()).getCancelType(),((ConfirmCancelActivity) getActivity()).getCancelScene());
        } else if (v.getId() == R.id.tv_not_cancel) {
            getActivity().finish();
        } else if (v.getId() == R.id.tv_confirm_cancel) {
            presenter.confirmCancel(orderNo,bizKey,((ConfirmCancelActivity) getActivity()).getCancelType(),((ConfirmCancelActivity) getActivity()).getCancelScene());
        } else if (v.getId() == R.id.ll_rules_container) {
            // A non-zero group number opens the nanny cancel-rule page with its three nanny
            // parameters. Otherwise the generic rule page is built from the fee fields, choosing
            // newCancelRule for bizType 1 and cpCancelRule for anything else.
            if(cancelInfo!=null&&cancelInfo.getGroupNo()!=0){
                H5Launcher.open("nanny/cancelRule?nannyMinConsumeTimes=" + cancelInfo.getNannyMinConsumeTimes() +
                        "&nannyCancelRate=" + cancelInfo.getNannyCancelRate() +
                        "&nannyCancelMinutes=" +cancelInfo.getNannyCancelMinutes(),true);

            }else {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("orderNo", orderNo);
                params.put("cancelMinute", cancelMinute + "");
                params.put("cancelFee", cancelFee + "");
                params.put("cdiamondMin", cdiamondMin + "");
                params.put("type", ((ConfirmCancelActivity) getActivity()).getOrderType() + "");
                H5Launcher.open(buildUrl(bizType == 1 ? "passenger-main/helpCenter/newCancelRule" : "passenger-main/helpCenter/cpCancelRule", params),true);
            }

        } else if (v.getId() == R.id.ll_free_detail) {
            startActivity(FreeDetailActivity.createIntent(getActivity(), cancelInfo));
            getActivity().overridePendingTransition(R.anim.vip_dialog_alpha_in, R.anim.vip_dialog_alpha_out);
        }
    }


    /**
     * Null keys are skipped, and the first kept key gets "?" and later ones "&". Order follows the
     * map's iteration order, so with a HashMap it is not fixed. For example, {orderNo=A1,
     * cancelFee=500} gives "base?orderNo=A1&cancelFee=500" or the reverse. Values are appended as
     * they are, with no URL encoding.
     */
    public static String buildUrl(String baseUrl, Map<String, String> params) {
        StringBuilder urlBuilder = new StringBuilder(baseUrl);
        boolean first = true;
        for (String key : params.keySet()) {
            if (key != null) {
                if (first) {
                    first = false;
                    urlBuilder.append("?");
                } else {
                    urlBuilder.append("&");
                }

                urlBuilder.append(key).append("=").append(params.get(key));
            }
        }
        return urlBuilder.toString();
    }


    @Override
    public void onCancelResult(boolean result, String payTips, String payOrderNo) {
        Intent intent = new Intent();
        intent.putExtra(CANCEL_RESULT_KEY, result);
        // RESULT_OK is set in every case; the boolean extra carries the actual outcome to the
        // caller.
        getActivity().setResult(Activity.RESULT_OK, intent);
        //是否取消成功
        if (!result) {
            getActivity().finish();
        } else if (FLAG_ENABLED.equals(payTips)) {
            startActivity(CustomerPayActivity.createIntent(getActivity(), payOrderNo, 1, bizType));
            getActivity().finish();
        } else {
            ((ConfirmCancelActivity) getActivity()).onCancelSuccess();
        }
    }

    @Override
    public void showCancelInfo(CancelInfo cancelInfo) {
        // Any exception while filling the views is printed and ignored, which can leave the
        // warning text only partly updated.
        try {
            this.cancelInfo = cancelInfo;

            cancelFee = cancelInfo.getCancelFee();
            cancelMinute = cancelInfo.getCancelMinute();
            cdiamondMin = cancelInfo.getCdiamondMin();
            errorView.setVisibility(View.GONE);
            normalView.setVisibility(View.VISIBLE);
            String warnInfo = cancelInfo.getRevokeContent();
            //是否展示规则
            if (FLAG_DISABLED.equals(cancelInfo.getIsOpen())) {
                rulesContainer.setVisibility(View.GONE);
            } else {
                rulesContainer.setVisibility(View.VISIBLE);
            }

            // Group type 1 replaces the "{fee}" placeholder with the revoke fee when
            // nannyNeedRefund is "0", and otherwise with the refund amount, then highlights that
            // amount.
            if (groupType == 1) {
                String fee = null;
                if(!TextUtils.isEmpty(warnInfo)) {
                    if(FLAG_DISABLED.equals(cancelInfo.getNannyNeedRefund())){
                        fee = "¥ " + MoenyUtils.changeF2Y(cancelInfo.getRevokeFee());
                        warnInfo = warnInfo.replace("{fee}", fee);
                    }else{
                        fee = "¥ " + MoenyUtils.changeF2Y(cancelInfo.getRefundAmount() + "");
                        warnInfo = warnInfo.replace("{fee}", fee);
                    }
                }

                // index + fee.length() marks the end of the amount. For example, with text "Fee ¥
                // 5.00 due" the span covers characters 4 to 10.
                int index = warnInfo.indexOf(fee);
                //构建内容
                SpannableString warnInfoSpanable = new SpannableString(warnInfo);
                if (index >= 0) {
                    warnInfoSpanable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF00BB2C")), index, index + fee.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // true makes the 16 a size in dip rather than in pixels.
                    warnInfoSpanable.setSpan(new AbsoluteSizeSpan(16, true), index, index + fee.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                warnInfoView.setText(warnInfoSpanable);
                freeDetailView.setVisibility(View.VISIBLE);
            } else {
                // Order type 1 switches the notices below to wording based on when the driver
                // accepted rather than on the booked time.
                boolean isOnlyAsap = ((ConfirmCancelActivity) getActivity()).getOrderType() == 1;
                boolean isFreeRevoke = isFreeRevokeFlag(cancelInfo.getIsFreeRevoke());
                int feeAsap = 0;
                int feeCp = 0;
                // Fees come from the feeDetails JSON only when free revoke is flagged "1".
                // Otherwise both stay 0, and buildFeeText would add no fee clause.
                if (isFreeRevoke) {
                    String feeDetails = cancelInfo.getFeeDetails();
                    if (!TextUtils.isEmpty(feeDetails)) {
                        JSONObject jsonObject = JSONObject.parseObject(feeDetails);
                        feeAsap = jsonObject.getIntValue("waitFee");
                        feeCp = jsonObject.getIntValue("emptyDriveFee");
                    }
                }
                String string = null;
                // Statuses 2 and 11, 9 and 12 each have their own wording; any other status leaves
                // the warning text unchanged.
                switch (orderStatus) {
                    case 2:
                    case 11: {
                        if (isFreeRevoke) {
                            showRefundNotice(isOnlyAsap, cancelInfo.getRevokeOutTime(), feeAsap, feeCp);
                        } else {
                            warnInfoView.setText(R.string.customer_cancel_predict_info);
                        }
                        break;
                    }
                    case 9: {

                        // A null result, when arriveTime is 0, falls through to the refund notice
                        // or to the plain notice.
                        String arriveString = formatArriveTime();
                        if (!TextUtils.isEmpty(arriveString)) {
                            DecimalFormat df = new DecimalFormat("#.0");
                            float Km = arriveDistance / 1000;
                            string = "司机距上车点只有";
                            // Distances of 1 km or more show one decimal place, e.g. 1500 m gives
                            // "1.5km". Shorter ones show whole metres, e.g. 850.7 m gives "850m".
                            if (Km > 1 || Km == 1) {
                                string = string + df.format(Km) + "km";
                            } else {
                                string = string + (int) arriveDistance + "m";
                            }
                            string = string + "，预计" + arriveString + "到达，";
                            if (isFreeRevoke) {
                                string = string + "取消" + buildFeeText(feeAsap, feeCp) + "，";
                            }

                            string = string + "您确定要取消行程吗？";
                            warnInfoView.setText(string);
                        } else if (isFreeRevoke) {
                            showRefundNotice(isOnlyAsap, cancelInfo.getRevokeOutTime(), feeAsap, feeCp);
                        } else {
                            // Uses the application context string; order type 1 switches to the
                            // "current" variant of the notice.
                            string = cn.belvivo.common.AppContext.context.getString(R.string.customer_cancel_predict_info);
                            if (isOnlyAsap) {
                                string = cn.belvivo.common.AppContext.context.getString(R.string.customer_cancel_current_info);
                            }
                            warnInfoView.setText(string);
                        }
                        break;
                    }
                    case 12: {

                        String arrivedText = getString(R.string.customer_cancel_arrived);
                        if (isFreeRevoke) {
                            // With free revoke the arrived text is rebuilt so that it includes the
                            // fee clause.
                            arrivedText = "司机已到达上车点，取消" + buildFeeText(feeAsap, feeCp) + "，您确定要取消行程吗？";
                        }
                        warnInfoView.setText(arrivedText);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds arriveTime minutes to the current time and formats it as H:mm, padding only the minute.
     * For example, 5 minutes after 9:03 gives "9:08". A zero arriveTime returns null.
     */
    private String formatArriveTime() {
        String arriveString = null;
        if (arriveTime != 0) {
            long arriveMillis = System.currentTimeMillis() + arriveTime * 60 * 1000;
            Calendar calendar = TimeFormatter.getCalendar();
            calendar.setTimeInMillis(arriveMillis);
            int hours = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            arriveString = hours + ":" + (minute < 10 ? ("0" + minute) : ("" + minute));
        }
        return arriveString;
    }

    private boolean isFreeRevokeFlag(String freeRevoke) {
        return "1".equals(freeRevoke);
    }

    /**
     * outTime is stated in minutes. Order type 1 phrases the notice relative to the driver
     * accepting, and other types relative to the booked start time.
     */
    private void showRefundNotice(boolean isOnlyAsap, long outTime, int feeAsap, int feeCp) throws Exception {
        String warnTip = "由于您未在用车前" + outTime + "分钟取消订单，";
        if (isOnlyAsap) {
            warnTip = "由于您未在司机接单" + outTime + "分钟内取消订单，";
        }

        String asapString = buildFeeText(feeAsap, feeCp);
        warnTip = warnTip + asapString;

        warnInfoView.setText(warnTip);
    }

    /**
     * Amounts are converted from fen to yuan. When both fees are 0 the result is an empty string.
     */
    private String buildFeeText(int feeAsap, int feeCp) throws Exception {
        String asapString = "";
        String feeCpStr = MoenyUtils.changeF2Y(String.valueOf(feeCp));
        String feeAsapStr = MoenyUtils.changeF2Y(String.valueOf(feeAsap));;
        // Both fees give a clause naming the empty-drive fee and then the waiting fee; one
        // non-zero fee gives a clause with just that fee.
        if (feeCp != 0 && feeAsap != 0) {
            asapString = "需要支付" + feeCpStr + "元车辆空驶费、" + feeAsapStr + "元等待费";
        } else if (feeCp != 0) {
            asapString = "需要支付" + feeCpStr + "元车辆空驶费";
        } else if (feeAsap != 0) {
            asapString = "需要支付" + feeAsapStr + "元等待费";
        }

        return asapString;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity act = getActivity();
        // Only a RESULT_OK for REQUEST_CODE_CONFIRM triggers the host's success handling; other
        // request codes are ignored.
        if (resultCode == act.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CONFIRM:
                    ((ConfirmCancelActivity) getActivity()).onCancelSuccess();
                default:
                    break;
            }
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        // bizType was set in onCreate before this factory could need it.
        if(bizType==1){
            presenter=new NormalCancelPresenter(this);
        }else if(bizType== 13){
            presenter=new SpecialCancelPresenter(this);
        }
        return presenter;
    }
}
