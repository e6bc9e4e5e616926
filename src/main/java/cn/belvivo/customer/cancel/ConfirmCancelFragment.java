/*
 * Shows the confirm-cancel screen for one order. Order details come from the fragment arguments
 * and the host ConfirmCancelActivity; on view creation the presenter is asked for cancel info, and
 * showCancelInfo turns the returned fees, order status and driver arrival estimate into a warning
 * message. Confirming calls submitCancel, whose outcome in cancelResult opens payment, switches to
 * the free-revoke fragment or finishes the activity. A failed info request swaps in an error view
 * with a retry button, and the rules link opens an H5 page built from values cached by the last
 * showCancelInfo.
 */
package cn.belvivo.customer.cancel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.MoenyUtils;

import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.customer.product.pay.PayActivity;
import cn.belvivo.vip.DTO.CancelInfo;
import cn.belvivo.vip.FreeDetailActivity;
import cn.belvivo.vip.R;
import cn.belvivo.vip.base.VipBaseFragment;
import cn.belvivo.vip.time.TimeUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ConfirmCancelFragment extends VipBaseFragment implements CancelView, View.OnClickListener {

    /**
     * Read from the host activity in onCreateView and sent with every presenter request.
     */
    private String orderNo;
    private String driverNo;
    /**
     * Status code from the arguments; showCancelInfo handles 2 and 11, 9, and 12, and writes no
     * status text for any other value.
     */
    private int orderStatus;
    /**
     * Minutes until the driver arrives; 0, the default when the argument is absent, means no
     * estimate.
     */
    private long arriveTime;
    /**
     * Driver distance to the pickup point in meters, shown as km or m for status 9.
     */
    private float arriveDistance;

    private TextView warnInfoView;
    private ImageView errorIcon;

    /**
     * Set in onCreate before super.onCreate; picks the presenter in initPresenter and the rules
     * page path in onClick.
     */
    private int bizType;

    /**
     * Assigned only in initPresenter; stays null when bizType is neither 1 nor 13.
     */
    private CancelSubmitPresenter presenter;
    private View rootView;
    private View freeDetailView;
    private View rulesContainer;
    private CancelInfo cancelInfo;
    /**
     * Cached from the last CancelInfo and sent as query values of the rules page.
     */
    private long cancelMinute;
    private long cancelFee;
    private long cancelDiamondMin;
    /**
     * 1 selects the group branch of showCancelInfo, which fills the {fee} placeholder instead of
     * building status text.
     */
    private int groupType;
    private View normalView;
    private View errorView;
    private TextView errorTextView;
    private TextView errorRetryView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // bizType is read before super.onCreate so it is already set if initPresenter runs from
        // there; the host must be a ConfirmCancelActivity or the cast throws.
        bizType = ((ConfirmCancelActivity) getActivity()).getBizNo();
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            orderStatus = arguments.getInt("order_status");
            arriveTime = arguments.getLong("arrive_time");
            arriveDistance = arguments.getFloat("arrive_distance");
            groupType=arguments.getInt("groupType");
        }
    }

    @Override
    public View onCreateView(
        final LayoutInflater inflater,
        final ViewGroup container,
        final Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.vip_fra_confrim_cancel, null);
        initViews();
        new CancelPresenter2(this);
        // Order and driver numbers must be read before requestCancelInfo, which sends them.
        orderNo = ((ConfirmCancelActivity) getActivity()).getOrderNo();
        driverNo = ((ConfirmCancelActivity) getActivity()).getDriverNo();

        requestCancelInfo();

        return rootView;

    }

    public void initViews() {
        final ImageView backImage = (ImageView) rootView.findViewById(R.id.iv_customer_back);
        TextView title = (TextView) rootView.findViewById(R.id.tv_customer_title);
        warnInfoView = (TextView) rootView.findViewById(R.id.tv_warn_info);
        freeDetailView = rootView.findViewById(R.id.ll_free_detail);
        rulesContainer = rootView.findViewById(R.id.ll_rules_container);
        View notCancelView = rootView.findViewById(R.id.tv_not_cancel);
        View confirmCancelView = rootView.findViewById(R.id.tv_confirm_cancel);
        normalView = rootView.findViewById(R.id.ll_normal_view);
        errorView = rootView.findViewById(R.id.fl_error_view);
        errorTextView = rootView.findViewById(R.id.tv_error_text);
        errorRetryView = rootView.findViewById(R.id.tv_error_again);
        errorIcon = rootView.findViewById(R.id.iv_error_icon);

        rulesContainer.setOnClickListener(this);
        freeDetailView.setOnClickListener(this);
        notCancelView.setOnClickListener(this);
        confirmCancelView.setOnClickListener(this);
        backImage.setOnClickListener(this);
        title.setText(R.string.customer_cancel_use_car);
    }

    @Override
    public void showCancelInfo(final CancelInfo cancelInfo) {
        // Any exception, including a null cancelInfo or a failure in buildFeeText, is caught and
        // printed, so the screen may stay partly updated.
        try {
            this.cancelInfo = cancelInfo;
            cancelFee=cancelInfo.getCancelFee();
            cancelMinute = cancelInfo.getCancelMinute();
            cancelDiamondMin=cancelInfo.getCdiamondMin();
            // Switching away from the error view here means a successful retry hides the error
            // page.
            errorView.setVisibility(View.GONE);
            normalView.setVisibility(View.VISIBLE);

            String revokeContent = cancelInfo.getRevokeContent();
            String fee=null;
            // An isOpen of "0" hides the rules link; any other value, null included, shows it.
            if ("0".equals(cancelInfo.getIsOpen())){
                rulesContainer.setVisibility(View.GONE);
            }else{
                rulesContainer.setVisibility(View.VISIBLE);
            }
            if (groupType ==1) {
                if (!TextUtils.isEmpty(revokeContent)) {
                    // NannyNeedRefund "0" takes revokeFee, otherwise refundAmount; either is
                    // formatted by MoenyUtils.changeF2Y and prefixed with "¥ ".
                    if ("0".equals(cancelInfo.getNannyNeedRefund())){
                         fee = "¥ " + MoenyUtils.changeF2Y(cancelInfo.getRevokeFee());
                        revokeContent = revokeContent.replace("{fee}", fee);
                    }else{
                         fee = "¥ " + MoenyUtils.changeF2Y(cancelInfo.getRefundAmount() + "");
                        revokeContent = revokeContent.replace("{fee}", fee);
                    }
                }

                // fee stays null when revokeContent is empty, so the text is shown plain without
                // spans.
                if (fee == null) {
                    warnInfoView.setText(revokeContent);
                    freeDetailView.setVisibility(View.VISIBLE);
                    return;
                }
                // Example: content "pay {fee}" with fee "¥ 5.00" becomes "pay ¥ 5.00", feeIndex is
                // 4 and the spans cover 4 to 10; if the fee text is absent indexOf gives -1 and no
                // styling is applied.
                int feeIndex=revokeContent.indexOf(fee);
                SpannableString spannableString = new SpannableString(revokeContent);
                if (feeIndex >= 0) {
                    // Colors the fee green and sets it to 16 dp, the true flag making the size
                    // density-independent.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF00BB2C")), feeIndex,feeIndex+ fee.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(16, true), feeIndex, feeIndex+ fee.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                warnInfoView.setText(spannableString);
                freeDetailView.setVisibility(View.VISIBLE);
                return;
            }
            // An order type of 1 is treated as immediate, which changes the wording of the
            // warning.
            boolean isForNow = ((ConfirmCancelActivity) getActivity()).getOrderType() == 1;
            int waitFee = 0;
            int emptyDriveFee = 0;
            // Fee details are parsed only for free-revoke orders with details present; otherwise
            // both fees stay 0 and buildFeeText returns null. getIntValue yields 0 for a missing
            // key.
            if (isFreeRevoke(cancelInfo.getIsFreeRevoke()) && !TextUtils
                    .isEmpty(cancelInfo.getFeeDetails())){

                String feeDetails = cancelInfo.getFeeDetails();
                JSONObject jsonObject = JSON.parseObject(feeDetails);
                waitFee = jsonObject.getIntValue("waitFee");
                emptyDriveFee = jsonObject.getIntValue("emptyDriveFee");
            }
            switch (orderStatus) {
                case 2:
                case 11:
                    // Statuses 2 and 11 show the penalty wording for free-revoke orders and the
                    // predict text otherwise.
                    if (isFreeRevoke(cancelInfo.getIsFreeRevoke())) {
                        showFreeRevokeWarning(isForNow, cancelInfo.getRevokeOutTime(), waitFee,
                                emptyDriveFee);
                    } else {
                        warnInfoView.setText(R.string.customer_cancel_predict_info);
                    }
                    break;

                case 9:
                    String formatArriveTime = formatArriveTime();
                    // With no arrival estimate, status 9 falls back to the penalty wording, or to
                    // the current-info text for immediate orders and the predict text for others.
                    if (TextUtils.isEmpty(formatArriveTime)){
                        if (isFreeRevoke(cancelInfo.getIsFreeRevoke())) {
                            showFreeRevokeWarning(isForNow, cancelInfo.getRevokeOutTime(), waitFee,
                                    emptyDriveFee);
                        }else{
                            String predictInfo = CommonUtil.getContext().getString(R.string.customer_cancel_predict_info);
                            String currentInfo = CommonUtil.getContext().getString(R.string.customer_cancel_current_info);
                            String showMsg = isForNow ? currentInfo : predictInfo;
                            warnInfoView.setText(showMsg);
                        }
                        break;
                    }
                    DecimalFormat decimalFormat = new DecimalFormat("#.0");

                    float distance = this.arriveDistance / 1000f;

                    // Distances of 1 km or more show one decimal in km, shorter ones whole meters:
                    // 1500 gives "1.5km", 1000 gives "1.0km", 800 gives "800m".
                    String distanceStr = distance > 1f || (int) distance == 1
                            ? decimalFormat.format(distance) + "km" : (int) this.arriveDistance + "m";

                    String text = "司机距上车点只有" + distanceStr + "，预计" + formatArriveTime + "到达，";
                    // The fee clause is added only for free-revoke orders with a nonzero fee.
                    if (isFreeRevoke(cancelInfo.getIsFreeRevoke())
                            && buildFeeText(waitFee, emptyDriveFee) != null) {
                        text+="取消"+buildFeeText(waitFee,emptyDriveFee )+"，";
                    }
                    text += "您确定要取消行程吗？";


                    warnInfoView.setText(text);
                    break;

                case 12:
                    String msg = getString(R.string.customer_cancel_arrived);
                    // For non-free-revoke orders, or when there is no fee to show, the default
                    // arrived message from resources is kept.
                    if (isFreeRevoke(cancelInfo.getIsFreeRevoke())
                            && buildFeeText(waitFee, emptyDriveFee) != null) {
                        msg = "司机已到达上车点，取消" + buildFeeText(waitFee,
                                emptyDriveFee) + "，您确定要取消行程吗？";
                    }
                    warnInfoView.setText(msg);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String formatArriveTime() {
        // 0 means no estimate; the null result makes status 9 use its fallback text.
        if (arriveTime == 0) {
            return null;
        }
        // Example: arriveTime 12 at 9:55 China time gives "10:07"; the hour is not padded, the
        // minute is padded to two digits.
        long millis = System.currentTimeMillis() + arriveTime * 60 * 1000;
        Calendar calendar = TimeUtil.getChinaCalendar();
        calendar.setTimeInMillis(millis);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String minuteStr = "" + minute;
        return hourOfDay + ":" + (minute < 10 ? "0" + minuteStr : minuteStr);
    }


    private void showFreeRevokeWarning(final boolean isForNow, final long revokeOutTime, final int waitFee, final int emptyDriveFee)
            throws
            Exception {
        // Scheduled orders cite revokeOutTime minutes before use, immediate orders revokeOutTime
        // minutes after the driver accepted.
        String beforeText = "由于您未在用车前" + revokeOutTime + "分钟取消订单，";
        if (isForNow) {
            beforeText = "由于您未在司机接单" + revokeOutTime + "分钟内取消订单，";
        }

        String feeText = buildFeeText(waitFee,
                emptyDriveFee);
        // With no fee the sentence is left without a fee clause.
        if (feeText != null) {
            beforeText += feeText;
        }

        warnInfoView.setText(beforeText);
    }

    private String buildFeeText(final int waitFee, final int emptyDriveFee)
            throws Exception {
        // Both amounts are formatted up front; the result lists every nonzero fee and is null when
        // both are 0, which callers use to skip the fee clause.
        String emptyDriveStr=MoenyUtils.changeF2Y(emptyDriveFee+"");
        String waitStr=MoenyUtils.changeF2Y(waitFee+"");
        if (emptyDriveFee != 0 && waitFee != 0) {
            return "需要支付" + emptyDriveStr + "元车辆空驶费、"+waitStr+"元等待费";
        } else {
            if (emptyDriveFee != 0) {
                return "需要支付" + emptyDriveStr + "元车辆空驶费";
            } else if (waitFee != 0) {
                return "需要支付" + waitStr + "元等待费";
            }
        }
        return null;
    }

    /**
     * 将url和参数组合返回url
     *
     * @param url 请求的url
     * @param params 请求的参数
     * @return 组合后的url
     */
    public static String buildUrl(String url, Map<String, String> params) {
        // Keys come in map iteration order, so for a HashMap the parameter order is not fixed;
        // null keys are skipped, values are appended as-is and a null value becomes "null".
        // Example: {"a":"1"} on "x" gives "x?a=1".
        StringBuilder builder = new StringBuilder(url);
        boolean isFirst = true;
        for (String key : params.keySet()) {
            if (key != null) {
                if (isFirst) {
                    isFirst = false;
                    builder.append("?");
                } else {
                    builder.append("&");
                }
                builder.append(key);
                builder.append("=");
                builder.append(params.get(key));
            }
        }
        return builder.toString();
    }

    private boolean isFreeRevoke(String isFreeRevoke) {
        // Only the exact string "1" counts; null or any other value is false.
        return "1".equals(isFreeRevoke);
    }

    private void requestCancelInfo() {
        // Exceptions, such as one from a null presenter, are caught and reported to Bugly with the
        // order number, whether the activity is null or finishing, and bizType.
        try {
            presenter.submitCancelWithFee(orderNo, driverNo, ((ConfirmCancelActivity) getActivity())
                .getGroupFlag(), ((ConfirmCancelActivity) getActivity()).getGroupNo(), null, null);
        } catch (Exception e) {
            e.printStackTrace();

            boolean isNull = getActivity() == null;
            boolean isFinishing = !isNull && getActivity().isFinishing() ;
            CrashReport.postCatchedException(new Throwable("orderNo:"+orderNo+" isNull:"+isNull+" isFinishing:"+isFinishing+" biz:"+bizType));

        }

    }

    /**
     * 结果返回
     *
     * @param isSuccess true 取消成功 false 取消失败
     * @param isFreeRevoke "1" 时跳转支付页
     * @param orderNo 订单编号
     */
    @Override
    public void cancelResult(boolean isSuccess, String isFreeRevoke, String orderNo) {
        // The result is always RESULT_OK, with CANCEL_RESULT carrying success. Success with "1"
        // opens payment and finishes; other success shows the free-revoke fragment; failure
        // finishes.
        Intent intent = new Intent();
        intent.putExtra("CANCEL_RESULT", isSuccess);
        getActivity().setResult(Activity.RESULT_OK, intent);
        if (isSuccess) {
            if ("1".equals(isFreeRevoke)) {
                startActivity(PayActivity.newIntent(getActivity(), orderNo, 1));
                getActivity().finish();
            } else {
                ((ConfirmCancelActivity) getActivity()).showFreeRevokeFragment();
            }
        } else {
            getActivity().finish();
        }
    }

    @Override
    protected BaseLifeCyclePresenter initPresenter() {
        // Only bizType 1 and 13 get a presenter; any other value returns null.
        if (bizType==1){
            presenter = new CancelPresenter2(this);
        }
        if (bizType==13){
            presenter = new ReasonPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setReasonLoadState(int state) {
        // State 1 shows the network-error image and text, any other state the request-error ones;
        // the retry button gets its listener each time the error view is shown.
        if (state ==1 ){
            errorIcon.setImageResource(R.drawable.vip_common_blank_img_network);
            errorTextView.setText(R.string.vip_net_error);
        }else {
            errorIcon.setImageResource(R.drawable.vip_common_blank_img_err);
            errorTextView.setText(R.string.vip_req_error);
        }
        errorRetryView.setOnClickListener(this);
        errorView.setVisibility(View.VISIBLE);
        normalView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // A RESULT_OK result for request 0x1000 switches to the free-revoke fragment.
        if (resultCode== Activity.RESULT_OK && requestCode == 0x1000){

            ((ConfirmCancelActivity) getActivity()).showFreeRevokeFragment();
        }


    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_customer_back) {
            getActivity().finish();
        }else if(v.getId() == R.id.tv_error_again) {
            // Retry repeats the info request with the same arguments as requestCancelInfo, but
            // without its exception guard.
            presenter.submitCancelWithFee(orderNo, driverNo, ((ConfirmCancelActivity) getActivity())
                    .getGroupFlag(), ((ConfirmCancelActivity) getActivity()).getGroupNo(), null, null);
        }else if (v.getId() == R.id.tv_not_cancel) {
            getActivity().finish();
        } else if (v.getId() == R.id.tv_confirm_cancel) {
            // Confirming sends the actual cancellation; the outcome returns through cancelResult.
            presenter
                    .submitCancel(orderNo, driverNo, ((ConfirmCancelActivity) getActivity())
                            .getGroupFlag(), ((ConfirmCancelActivity) getActivity()).getGroupNo());

        } else if (v.getId() == R.id.ll_rules_container) {
            // Orders with a nonzero group number open the nanny rule page with its parameters in
            // the URL; others get the cached fee values via buildUrl, on the newCancelRule path
            // when bizType is 1.
            if (cancelInfo != null && cancelInfo.getGroupNo() != 0) {
                String url = "nanny/cancelRule?nannyMinConsumeTimes=" + this.cancelInfo
                        .getNannyMinConsumeTimes() + "&nannyCancelRate=" + this.cancelInfo
                        .getNannyCancelRate()+"&nannyCancelMinutes="+this.cancelInfo.getNannyCancelMinutes();
                H5UrlBuilder.openWebView(url, true);
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("orderNo",orderNo);
            params.put("cancelMinute", "" + cancelMinute);
            params.put("cancelFee", "" + cancelFee);
            params.put("cdiamondMin", "" + cancelDiamondMin);
            params.put("type", "" + ((ConfirmCancelActivity) getActivity()).getOrderType());
            String baseUrl="passenger-main/helpCenter/cpCancelRule";
            if (bizType==1){
                baseUrl="passenger-main/helpCenter/newCancelRule";
            }
            String url = buildUrl(baseUrl,params);
            H5UrlBuilder.openWebView(url,true);
        } else if (v.getId() == R.id.ll_free_detail) {
            // Passes the cached CancelInfo, which is null if no info request has succeeded, then
            // fades the transition.
            startActivity(FreeDetailActivity.createIntent(getActivity(), cancelInfo));
            getActivity().overridePendingTransition(R.anim.vip_dialog_alpha_in, R.anim.vip_dialog_alpha_out);
        }
    }


}
