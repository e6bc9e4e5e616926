/*
 * Shows a dialog that asks the user to confirm cancelling an order. On show it displays a loading
 * state and, 300 ms later, asks the presenter for cancellation info. The CancelView callbacks
 * showCancelInfo and showCancelError then switch it to content or to an error state.
 * showCancelInfo stores the returned OrderCancelInfo and, together with the CancelOrderParams
 * given at construction, builds the title, description and confirm-button price. Clicks go through
 * onClick, which dismisses, starts cancellation, opens the rule or fee-detail page, or retries the
 * request. When cancelResult arrives, the dialog may open the payment or reason page, then
 * dismisses itself and notifies the CancelDialogListener.
 */
package cn.belvivo.zytaxi.cancel.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.sdk.basis.tool.utils.MoenyUtils;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.travel.widget.PointsGrayLoadingView;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.zytaxi.R;
import cn.belvivo.zytaxi.cancel.CancelFeeDetailActivity;
import cn.belvivo.zytaxi.cancel.CancelPresenter;
import cn.belvivo.zytaxi.cancel.CancelPresenterImpl;
import cn.belvivo.zytaxi.cancel.CancelView;
import cn.belvivo.zytaxi.model.api.OrderCancelInfo;
import cn.belvivo.zytaxi.order.TrackHelper;
import cn.belvivo.zytaxi.product.cancel.reason.ReasonCancelActivity;
import cn.belvivo.zytaxi.product.pay.TaxiPayActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class CancelConfirmDialog extends UXBottomDialog implements CancelView, View.OnClickListener {
    private TextView titleView;
    private TextView subTitleView;
    private TextView feeDetailsView;
    private TextView cancelRuleView;
    private TextView confirmView;
    private PointsGrayLoadingView loadingView;
    private View contentView;
    private View dataErrorView;
    private View networkErrorView;
    /**
     * Kept apart from the dialog context so getActivity can supply it to intents and to the
     * fee-detail transition override.
     */
    private Activity activity;
    private CancelPresenter presenter;
    private CancelOrderParams orderInfo;
    private CancelDialogListener listener;
    private View waitMsgLayout;
    private TextView waitMsgView;
    /**
     * Null until the first showCancelInfo call; the title, description, price and the rule and
     * fee-detail clicks all read it, so they depend on that call having happened.
     */
    private OrderCancelInfo cancelInfo;
    /**
     * These three are copied from cancelInfo in showCancelInfo and are used only as query
     * parameters of the cancel-rule page; they stay zero until then.
     */
    private long cancelFee;
    private long cancelMinute;
    private long cancelDiamondMin;

    public CancelConfirmDialog(Activity activity, CancelOrderParams orderInfo, CancelDialogListener listener) {
        super(activity);
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.listener = listener;
        // The presenter is built once with this dialog as its CancelView and reused for the first
        // request, retries and the cancel call.
        presenter = createPresenter();
    }


    /**
     * Returns null for a zero distance, so buildTitle falls back to the generic wait title. At one
     * kilometre or more the metres are divided by 1000 and printed with one decimal, e.g. 1500
     * gives 1.5 plus the kilometre suffix. Below that the raw metres are truncated to an int, e.g.
     * 850.7 gives 850 plus the metre suffix.
     */
    private String formatDistance() {
        float distance = orderInfo.getDistanceMeters();
        if (distance == 0) {
            return null;
        }
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        distance = distance / 1000f;
        String distanceStr;
        if (distance > 1 || distance == 1) {
            distanceStr = decimalFormat.format(distance) + "公里";
        } else {
            distanceStr = (int) orderInfo.getDistanceMeters() + "米";
        }
        return distanceStr;
    }

    /**
     * 标题部分。离您X公里；预计到达XX分钟；
     */
    private CharSequence buildTitle() {
        // formatDurationText never returns an empty string (zero becomes 1), so the fallback below
        // is reached only when formatDistance returns null for a zero distance.
        String durationText = formatDurationText();
        String distanceStr = formatDistance();

        if (TextUtils.isEmpty(durationText) || TextUtils.isEmpty(distanceStr)) {
            if (isImmediateOrder()) {
                return mContext.getString(R.string.zy_cancel_title_cur_wait);
            } else {
                return mContext.getString(R.string.zy_cancel_title_pre_wait);
            }
        } else {
            // 距离车辆超过2公里，不显示距离
            if (orderInfo.getDistanceMeters() > 2000f) {
                return formatString(R.string.zy_cancel_title_dt_far_wait, durationText);
            } else {
                return formatString(R.string.zy_cancel_title_dt_wait, distanceStr, durationText);
            }
        }
    }

    /**
     * A zero duration is shown as 1 minute instead of 0.
     */
    private String formatDurationText() {
        return orderInfo.getDurationMinutes() == 0 ? "1" : "" + orderInfo.getDurationMinutes();
    }

    /**
     * MessageFormat fills the {0}, {1} placeholders of the string resource; numeric arguments such
     * as the long timeout in buildSubTitle are formatted as locale numbers, so large values get
     * grouping separators.
     */
    private String formatString(@StringRes int resId, Object... args) {
        return MessageFormat.format(mContext.getString(resId), args);
    }

    /**
     * Used for service type 1: fills the {fee} placeholder of the server text with an amount and
     * colours that amount. An empty revoke text yields an empty description, which hides the
     * subtitle view.
     */
    private CharSequence buildRevokeText() {
        String content = cancelInfo.getRevokeContent();
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        long price;
        // A NannyNeedRefund value of "0" shows the revoke fee; any other value, including null,
        // shows the refund amount.
        if ("0".equals(cancelInfo.getNannyNeedRefund())) {
            price = cancelInfo.getRevokeFee();
        } else {
            // 需要退款时，显示退款金额
            price = cancelInfo.getRefundAmount();
        }
        String priceFormat;
        // If the conversion throws, the price text is empty, the placeholder is removed with
        // nothing in its place, and no colour span is applied.
        try {
            priceFormat = MoenyUtils.changeF2Y(price) + "元";
        } catch (Exception e) {
            e.printStackTrace();
            priceFormat = "";
        }
        // Only CRLF pairs are stripped, after substitution. The highlight then targets the first
        // occurrence of the price text, which can come before the placeholder's position if the
        // same text already appears earlier.
        content = content.replace("{fee}", priceFormat).replace("\r\n", "");
        int index = content.indexOf(priceFormat);
        SpannableString spannableString = new SpannableString(content);
        if (index != -1 && priceFormat.length() > 0) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF00BB2C")),
                    index, index + priceFormat.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Appends each non-null key as key=value, the first prefixed with ? and the rest with &. For
     * example, base p with {a=1, b=2} gives p?a=1&b=2 or p?b=2&a=1, because the order follows the
     * map's iteration. Values are appended as they are, an empty map leaves the base unchanged,
     * and the base is expected to carry no query of its own.
     */
    public static String appendQueryParams(String baseUrl, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(baseUrl);
        boolean first = true;
        for (String key : params.keySet()) {
            if (key != null) {
                if (first) {
                    first = false;
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                sb.append(key).append("=").append(params.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * 免费时显示副标题，价格高亮显示
     */
    private CharSequence buildSubTitle() {
        // Only orders whose free-revoke flag is "1" get this text; otherwise the description is
        // empty and the subtitle view is hidden.
        if (!isFreeRevoke()) {
            return "";
        }

        long revokeOutTime = cancelInfo.getRevokeOutTime();
        long waitFee = 0;
        int emptyDriveFee = 0;
        // "waitFee":"0","emptyDriveFee":"10000"
        String feeDetails = cancelInfo.getFeeDetails();
        if (!TextUtils.isEmpty(feeDetails)) {
            // getIntValue reads a missing key as 0, so an absent fee counts as no fee.
            JSONObject jsonObject = JSON.parseObject(feeDetails);
            waitFee = jsonObject.getIntValue("waitFee");
            emptyDriveFee = jsonObject.getIntValue("emptyDriveFee");
        }

        String result = formatString(R.string.zy_cancel_sub_title_pre, revokeOutTime);
        // Immediate orders and status 12 use the cur wording and all other orders keep the pre
        // wording; both take revokeOutTime as their argument.
        if (isImmediateOrder() || orderInfo.getOrderStatus() == 12) {
            result = formatString(R.string.zy_cancel_sub_title_cur, revokeOutTime);
        }
        String waitFeeStr = "";
        String emptyFeeA = "";
        String payDetail = "";
        try {
            emptyFeeA = MoenyUtils.changeF2Y(String.valueOf(emptyDriveFee));
            waitFeeStr = MoenyUtils.changeF2Y(String.valueOf(waitFee));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: emptyDriveFee 10000 with waitFee 0 picks the empty-drive-only sentence, while
        // two non-zero fees pick the combined sentence with the empty-drive amount first.
        if (emptyDriveFee != 0 && waitFee != 0) {
            payDetail = formatString(R.string.zy_cancel_sub_title_pay_all, emptyFeeA, waitFeeStr);
        } else if (emptyDriveFee != 0) {
            payDetail = formatString(R.string.zy_cancel_sub_title_pay_empty, emptyFeeA);
        } else if (waitFee != 0) {
            payDetail = formatString(R.string.zy_cancel_sub_title_pay_wait, waitFeeStr);
        }
        result += payDetail;

        // The empty-drive amount is searched from the start and the wait amount from the end. When
        // both fees convert to the same text, each span therefore still lands on its own
        // occurrence, matching their order in the combined sentence.
        int emptyFeeIndexStart = emptyDriveFee != 0 ? result.indexOf(emptyFeeA) : -1;
        int waitFeeIndexStart = waitFee != 0 ? result.lastIndexOf(waitFeeStr) : -1;
        SpannableString spannableString = new SpannableString(result);
        @ColorInt int colorFee = ContextCompat.getColor(getContext(), R.color.zy_green_five);
        if (emptyFeeIndexStart != -1) {
            spannableString.setSpan(new ForegroundColorSpan(colorFee),
                    emptyFeeIndexStart, emptyFeeIndexStart + emptyFeeA.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (waitFeeIndexStart != -1) {
            spannableString.setSpan(new ForegroundColorSpan(colorFee),
                    waitFeeIndexStart, waitFeeIndexStart + waitFeeStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Service type 1 uses the revoke text; every other type uses the free-revoke subtitle.
     */
    private CharSequence buildDescription() {
        if (orderInfo.getServiceType() == 1) {
            return buildRevokeText();
        }
        return buildSubTitle();
    }

    /**
     * Statuses 11, 2 and 12 each have a fixed title. Status 2 switches to the free variant only
     * when cancelInfo reports both a late driver and a time after use time, and the service type
     * is not 1. Any other status falls back to the distance and duration title.
     */
    private @NonNull
    CharSequence buildTitleText() {
        int orderStatus = orderInfo.getOrderStatus();

        if (orderStatus == 11) {
            return mContext.getString(R.string.zy_cancel_title_dispatching);
        }
        if (orderStatus == 2) {
            if (cancelInfo != null && cancelInfo.isDriverLate() && cancelInfo.isAfterUseTime() && orderInfo.getServiceType() != 1) {
                return mContext.getString(R.string.zy_cancel_title_dispatched_free);
            } else {
                return mContext.getString(R.string.zy_cancel_title_dispatched);
            }
        }
        if (orderStatus == 12) {
            return mContext.getString(R.string.zy_cancel_title_arrived);
        }

        return buildTitle();
    }

    private boolean isImmediateOrder() {
        return orderInfo.getOrderType() == 1;
    }

    private boolean isFreeRevoke() {
        return "1".equals(cancelInfo.getIsFreeRevoke());
    }

    /**
     * Fee type 89 sums waitFee and emptyDriveFee from the feeDetails JSON (e.g. 0 + 10000 =
     * 10000); other fee types use the revoke fee. The button text is replaced only for free-revoke
     * orders with a positive total. Otherwise, or when parsing or conversion throws, the text from
     * a previous call or from the layout is left as it is.
     */
    private void updateConfirmPrice() {
        // 需付费取消时，在确认按钮上显示费用
        try {
            long totalFee;
            if (orderInfo.getFeeType() == 89) {
                String feeDetails = cancelInfo.getFeeDetails();
                long waitFee = 0;
                long emptyDriveFee = 0;
                // "waitFee":"0","emptyDriveFee":"10000"
                if (!TextUtils.isEmpty(feeDetails)) {
                    JSONObject jsonObject = JSON.parseObject(feeDetails);
                    waitFee = jsonObject.getLongValue("waitFee");
                    emptyDriveFee = jsonObject.getLongValue("emptyDriveFee");
                }
                totalFee = waitFee + emptyDriveFee;
            } else {
                totalFee = cancelInfo.getRevokeFee();
            }

            if (isFreeRevoke() && totalFee > 0) {
                String priceStr = MoenyUtils.changeF2Y("" + totalFee);
                confirmView.setText(formatString(R.string.zy_cancel_confirm_pay, priceStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 正常显示状态
     */
    private void showContentView() {
        // Each of the four state methods leaves exactly one of content, loading, data error and
        // network error visible, and only the loading state runs the animation.
        contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
        dataErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
    }

    /**
     * 数据返回异常时的状态
     */
    private void showDataErrorView() {
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
        dataErrorView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
    }

    /**
     * 正在加载时的状态
     */
    private void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startAnimation();
        contentView.setVisibility(View.GONE);
        dataErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
    }

    /**
     * 网络异常时的状态
     */
    private void showNetworkErrorView() {
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
        dataErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }


    private CancelPresenter createPresenter() {
        return new CancelPresenterImpl(this);
    }

    /**
     * Loading is shown inside the dialog by loadingView, so these CancelView hooks do nothing and
     * no separate loading dialog is returned.
     */
    @Override
    public void dismissLoadingDialogs() {

    }

    @Override
    public Dialog showLoadingDialog(boolean b) {
        return null;
    }


    @Override
    public void showCancelInfo(OrderCancelInfo cancelInfo) {
        // cancelInfo must be assigned first, because every builder called below reads it.
        this.cancelInfo = cancelInfo;
        cancelFee = cancelInfo.getCancelFee();
        cancelMinute = cancelInfo.getCancelMinute();
        cancelDiamondMin = cancelInfo.getCdiamondMin();

        // Service type 1 always shows both the fee-detail and rule links. For other types only the
        // rule link is toggled: isOpen "0" hides it, and any other value, null included, shows it.
        // The fee-detail link then keeps its layout visibility.
        if (orderInfo.getServiceType() == 1) {
            feeDetailsView.setVisibility(View.VISIBLE);
            cancelRuleView.setVisibility(View.VISIBLE);
        } else {
            if ("0".equals(cancelInfo.getIsOpen())) {
                cancelRuleView.setVisibility(View.GONE);
            } else {
                cancelRuleView.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(cancelInfo.getWaitCompensateDoc())) {
            waitMsgLayout.setVisibility(View.VISIBLE);
            waitMsgView.setText(cancelInfo.getWaitCompensateDoc());
            TrackUtil2.trackExposure("F053108", null, buildBaseTrackParams());
        } else {
            waitMsgLayout.setVisibility(View.GONE);
        }

        titleView.setText(buildTitleText());

        CharSequence description = buildDescription();
        subTitleView.setText(description);
        // An empty description hides the subtitle view rather than showing empty text.
        if (TextUtils.isEmpty(description)) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
        }

        updateConfirmPrice();

        // The content becomes visible only here, after all of its text has been set.
        showContentView();
    }

    /**
     * Values are joined with an empty string, so a null order number is sent as the text null;
     * without orderInfo the map is empty.
     */
    public HashMap<String, String> buildOrderTrackParams() {
        HashMap<String, String> params = new HashMap<>();
        if (orderInfo != null) {
            params.put("order", orderInfo.getOrderNo() + "");
            params.put("order_type", orderInfo.getOrderType() + "");
            params.put("order_status", orderInfo.getOrderStatus() + "");
        }
        return params;
    }

    public HashMap<String, String> buildBaseTrackParams() {
        HashMap<String, String> params = new HashMap<>();
        if (orderInfo != null) {
            params.put("param1", orderInfo.getOrderType() + "");
        }
        return params;
    }

    @Override
    public void cancelResult(boolean success, String needPay, String orderNo) {
        if (success) {
            if ("1".equals(needPay)) {
                getContext().startActivity(TaxiPayActivity.createIntent(getActivity(), orderNo, orderInfo.getOrderType()));
            } else {
                getContext().startActivity(ReasonCancelActivity.createIntent(getActivity(), orderInfo.getOrderNo(),
                        orderInfo.getOrderType(), orderInfo.getOrderKey()));
            }
        }
        dismiss();
        listener.onCancelDone();

    }

    @Nullable
    @Override
    protected View createContentView() {
        // Inflated with a null root, so no parent supplies layout parameters for the root element.
        return LayoutInflater.from(getContext()).inflate(R.layout.taxi_dialog_cancel_confirm, null);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void showCancelError(int errorCode) {
        // Error code 1 selects the network error view and every other code the data error view;
        // both carry a retry button handled in onClick.
        if (errorCode == 1) {
            showNetworkErrorView();
        } else {
            //暂时无业务错误等特殊处理，显示异常即可
            showDataErrorView();
        }
    }

    @Override
    public void onClick(View v) {
        // The not-cancel button and the close icon both dismiss without cancelling; in the
        // tracking event, cancelType 0 marks not-cancel and 1 marks close.
        if (v.getId() == R.id.tv_not_cancel || v.getId() == R.id.iv_close) {
            dismiss();
            HashMap<String, String> params = buildOrderTrackParams();
            params.put("cancelType", v.getId() == R.id.tv_not_cancel ? "0" : "1");
            TrackHelper.track("F047913", params);
            if (v.getId() == R.id.tv_not_cancel) {
                TrackUtil2.trackClick("F053107", null, buildBaseTrackParams());
            }
        } else if (v.getId() == R.id.tv_confirm_cancel) {
            // Empty strings are passed for the last two arguments; cancelResult is the CancelView
            // method that handles the outcome.
            presenter.cancelOrder(orderInfo.getOrderNo(), orderInfo.getOrderKey(), "", "");
            TrackUtil2.trackClick("F047912", null, buildOrderTrackParams());
            TrackUtil2.trackClick("F053106", null, buildBaseTrackParams());
        } else if (v.getId() == R.id.tv_cancel_rule) {//跳转取消规则页并增加埋点：F048409
            // Orders whose service type is not 1 open the passenger cancel-rule page with the
            // values saved in showCancelInfo. Service type 1 opens the nanny rule page with values
            // read directly from cancelInfo. Both paths are relative and handed to
            // H5UrlBuilder.openWebView.
            if (orderInfo == null || orderInfo.getServiceType() != 1) {
                Map<String, String> params = new HashMap<>();
                params.put("orderNo", orderInfo.getOrderNo());
                params.put("cancelMinute", "" + cancelMinute);
                params.put("cancelFee", "" + cancelFee);
                params.put("cdiamondMin", "" + cancelDiamondMin);
                params.put("type", "" + orderInfo.getOrderType());
                String url = "passenger-mobile/cancelRule";
                H5UrlBuilder.openWebView(appendQueryParams(url, params), true);
                TrackHelper.track("F048409", buildOrderTrackParams());
            } else {
                H5UrlBuilder.openWebView("nanny/cancelRule?nannyMinConsumeTimes=" + cancelInfo.getNannyMinConsumeTimes()
                        + "&nannyCancelRate=" + cancelInfo.getNannyCancelRate() + "&nannyCancelMinutes=" + cancelInfo.getNannyCancelMinutes(), true);
            }
        } else if (v.getId() == R.id.tv_fee_details) {
            // The whole cancelInfo is passed to the fee-detail page, and the transition override
            // replaces the default animation with the zy_dialog_alpha pair.
            getActivity().startActivity(CancelFeeDetailActivity.createIntent(getActivity(), cancelInfo));
            getActivity().overridePendingTransition(R.anim.zy_dialog_alpha_in, R.anim.zy_dialog_alpha_out);
        } else if (v.getId() == R.id.tv_data_try || v.getId() == R.id.tv_network_try) {
            // A retry repeats the initial request from show, showing the loading state first but
            // without the 300 ms delay.
            showLoadingView();
            presenter.cancelGroupOrder(orderInfo.getOrderNo(), orderInfo.getOrderKey(), null, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog.show calls onCreate on the first show, so these views are bound before show
        // switches to the loading state.
        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_sub_title);
        feeDetailsView = findViewById(R.id.tv_fee_details);
        feeDetailsView.setOnClickListener(this);
        cancelRuleView = findViewById(R.id.tv_cancel_rule);
        cancelRuleView.setOnClickListener(this);
        confirmView = findViewById(R.id.tv_confirm_cancel);
        confirmView.setOnClickListener(this);
        loadingView = findViewById(R.id.point_loading_view);
        contentView = findViewById(R.id.ll_content_container);
        dataErrorView = findViewById(R.id.ll_content_data_error);
        networkErrorView = findViewById(R.id.ll_content_network_error);
        waitMsgLayout = findViewById(R.id.ll_wait_msg);
        waitMsgView = findViewById(R.id.tv_wait_msg);
        // Every clickable view routes to onClick, which tells them apart by id.
        findViewById(R.id.tv_not_cancel).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_data_try).setOnClickListener(this);
        findViewById(R.id.tv_network_try).setOnClickListener(this);

    }

    @Override
    public void show() {
        super.show();
        // super.show must run first so that onCreate has already bound loadingView.
        showLoadingView();

        // The request is posted 300 ms later on the looper of the thread calling show, while the
        // loading state stays visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.cancelGroupOrder(orderInfo.getOrderNo(), orderInfo.getOrderKey(), null, null);
            }
        }, 300);

        // The exposure event is sent on every show, without waiting for the request.
        TrackUtil2.trackExposure("F053105", null, buildBaseTrackParams());
    }
}
