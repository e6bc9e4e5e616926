/*
 * Shows a bottom dialog that asks the user to confirm cancelling an order and reports the outcome
 * back to the caller. show() displays a loading state and, 300 ms later, asks the presenter for
 * cancellation info; the presenter answers through showCancelInfo, onRequestFailed, cancelResult,
 * onStatusChecked or onOrderSwitched. showCancelInfo stores the info and renders reminders, the
 * fee text and either the native content or a DynamicView container. Button clicks, routed through
 * ClickProxy, and EventBus events from the dynamic container reach the same confirm, rule and
 * dismiss paths. EventBus is registered in onCreate and unregistered in onStop, and
 * orderCancelInfo stays null until showCancelInfo runs.
 */
package cn.belvivo.zy.cancel.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.MoenyUtils;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.utils.UXEmptyUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.travel.model.order.ReminderTextStyle;
import cn.belvivo.common.travel.model.ui.ReminderContent;
import cn.belvivo.common.travel.module.provider.dynamic.CancelConfirmService;
import cn.belvivo.common.travel.module.provider.dynamic.CancelRuleService;
import cn.belvivo.common.travel.module.provider.dynamic.NotCancelService;
import cn.belvivo.common.travel.module.provider.dynamic.UseWaitAndDispatchService;
import cn.belvivo.common.travel.util.ChatLauncher;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.travel.util.SpanTextUtil;
import cn.belvivo.common.travel.widget.PointsGrayLoadingView;
import cn.belvivo.common.travelpanel.callphone.CallPhoneController;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.utils.FoldScreenUtil;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.zy.R;
import cn.belvivo.zy.product.cancel.FreeDetailActivity;
import cn.belvivo.zy.cancel.CancelPresenter;
import cn.belvivo.zy.cancel.CancelPresenterImpl;
import cn.belvivo.zy.cancel.CancelView;
import cn.belvivo.zy.model.api.ExtReminderList;
import cn.belvivo.zy.model.api.OrderCancelInfo;
import cn.belvivo.zy.product.cancel.reason.ReasonCancelActivity;
import cn.belvivo.zy.product.pay.ZyPayActivity;
import cn.belvivo.zy.utils.TrackHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CancelConfirmDialog extends UXBottomDialog implements CancelView, View.OnClickListener {

    /**
     * cancelFee, cancelMinute and minDiamond are copied from the loaded info in showCancelInfo and
     * sent as query parameters to the cancel-rule page; they stay 0 until then.
     */
    private long cancelFee;
    private long cancelMinute;
    private long minDiamond;
    private TextView titleView;
    private TextView subTitleView;
    private TextView feeDetailsView;
    private TextView cancelRuleView;
    private TextView confirmCancelView;

    private Activity activity;
    private OrderStatusInfo params;
    private OrderStatusCallback callback;
    private CancelPresenter presenter;

    private PointsGrayLoadingView loadingView;
    private View contentContainer;
    private View dataErrorView;
    private View networkErrorView;
    private LinearLayout noticeLayout;
    private DynamicView dynamicView;
    private View callContainer;
    private View customerServiceContainer;

    private CallPhoneController callHelper;
    private OrderCancelInfo orderCancelInfo;
    private TextView callInfoView;
    private ImageView closeButton;
    /**
     * Set from the loaded info in showCancelInfo and false before it arrives; when true, confirm,
     * rule and dismiss each send the same extra event, told apart by param2 values "1", "2" and
     * "0".
     */
    private boolean isMileVip = false;// 是否是里程尊享

    /**
     * Only stores the arguments and wires the presenter to this view; nothing is requested until
     * show() runs.
     */
    public CancelConfirmDialog(Activity activity, OrderStatusInfo params, OrderStatusCallback callback) {
        super(activity);

        this.activity = activity;
        this.params = params;
        this.callback = callback;
        this.presenter = createPresenter();
    }

    /**
     * Asks the presenter to revoke the order, passing empty strings for the last two arguments;
     * the result comes back asynchronously through cancelResult, which then dismisses the dialog.
     */
    private void confirmCancel() {
        UXDetector.event("F5732521");
        TrackUtil2.track("F548318");
        presenter.revokeOrder(params.getTitle(), params.getToken(), "", "");
        TrackUtil2.trackEvent("F047912", null, buildOrderParams());
        TrackUtil2.trackEvent("F053106", null, buildTrackParams());

        if (isMileVip) {
            Map<String, String> params1 = new HashMap<>();
            params1.put("param1", params.getTitle());
            params1.put("param2", "1");
            TrackUtil2.trackEvent("F5581314", null, params1);
        }
    }

    /**
     * The pageSize == 1 branch builds the nanny rule URL from orderCancelInfo, so it needs
     * showCancelInfo to have run first; its early return also skips the mile-VIP event at the end,
     * so only the other branch reports it.
     */
    private void showCancelRule() {
        if (params != null && params.getPageSize() == 1) {
            String canRule = "nanny/cancelRule?nannyMinConsumeTimes=" + orderCancelInfo.getNannyMinConsumeTimes() +
                    "&nannyCancelRate=" + orderCancelInfo.getNannyCancelRate() + "&nannyCancelMinutes=" + orderCancelInfo.getNannyCancelMinutes();
            H5UrlBuilder.openWebView(canRule, true);
            return;
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("orderNo", params.getTitle());
            map.put("cancelMinute", cancelMinute + "");
            map.put("cancelFee", cancelFee + "");
            map.put("cdiamondMin", minDiamond + "");
            // The values are turned into text with + "", so a field still at 0 is sent as "0"
            // rather than being left out.
            map.put("type", params.getHeight() + "");
            // 获取取消规则对应的H5地址
            String cancelRuleUrl = buildUrl("passenger-main/helpCenter/cpCancelRule", map);
            H5UrlBuilder.openWebView(cancelRuleUrl, true);
            TrackHelper.track("F048409", buildOrderParams());
        }
        if (isMileVip) {
            Map<String, String> params1 = new HashMap<>();
            params1.put("param1", params.getTitle());
            params1.put("param2", "2");
            TrackUtil2.trackEvent("F5581314", null, params1);
        }
    }

    /**
     * Binds this dialog as the presenter's CancelView, so the presenter's results arrive in the
     * overridden callbacks below.
     */
    private CancelPresenter createPresenter() {
        return new CancelPresenterImpl(this);
    }

    /**
     * Uses MessageFormat, so the string resource must use indexed placeholders; for example "Pay
     * {0}" with "5.00" gives "Pay 5.00", and single quotes in the resource act as quoting
     * characters.
     */
    private String formatString(int msgResId, Object... args) {
        return MessageFormat.format(mContext.getString(msgResId), args);
    }

    /**
     * Puts "?" before the first non-null key and "&" before each later one, for example "a" with
     * {orderNo=1} gives "a?orderNo=1". Values are not URL-encoded, a null value is appended as the
     * text "null", the order follows the map's iteration order, and an empty map returns the url
     * unchanged.
     */
    public static String buildUrl(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        boolean isFirst = true;
        for (String key : params.keySet()) {
            if (key == null) continue;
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

        return builder.toString();
    }

    @SuppressWarnings({"ConstantConditions"})
    private Map<String, ReminderTextStyle> parseStyleMap(String styleStr) {
        if (TextUtils.isEmpty(styleStr)) {
            return null;
        }
        Map<String, ReminderTextStyle> map = null;
        try {
            map = JSON.parseObject(styleStr, new TypeReference<Map<String, ReminderTextStyle>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Always returns a content object with a non-null style list, which is empty when there is no
     * style map; each map entry becomes one style holding its symbol, color and replacement text.
     */
    private ReminderContent buildReminderContent(String template, String styleContent) {
        Map<String, ReminderTextStyle> map = parseStyleMap(styleContent);
        ReminderContent reminderContent = new ReminderContent();
        reminderContent.setTemplateText(template);
        List<ReminderContent.ContentStyle> contentStyles = new ArrayList<>();
        if (map != null) {
            Set<Map.Entry<String, ReminderTextStyle>> entries = map.entrySet();
            for (Map.Entry<String, ReminderTextStyle> entry : entries) {
                ReminderContent.ContentStyle contentStyle = new ReminderContent.ContentStyle();
                contentStyle.setSymbol(entry.getKey());
                contentStyle.setColor(entry.getValue().getColor());
                contentStyle.setValue(entry.getValue().getText());
                contentStyles.add(contentStyle);
            }
        }
        reminderContent.setContentStyles(contentStyles);
        return reminderContent;
    }

    /**
     * Returns null when the template is empty, which the show* methods use to hide their view.
     * Each style becomes a HighlightRule for SpanTextUtil, colored with its own color when that
     * parses and with defaultColor otherwise; for example "#FF0000" is used as given, while an
     * unparsable string falls back to defaultColor.
     */
    private CharSequence buildReminderText(String template, String style, @ColorInt int defaultColor) {
        ReminderContent content = buildReminderContent(template, style);
        CharSequence sequence = null;
        if (!TextUtils.isEmpty(content.getTemplateText())) {
            List<SpanTextUtil.HighlightRule> rules = new ArrayList<>();
            if (content.getContentStyles() != null) {
                for (ReminderContent.ContentStyle contentStyle : content.getContentStyles()) {
                    int color = defaultColor;
                    try {
                        if (!TextUtils.isEmpty(contentStyle.getColor())) {
                            color = Color.parseColor(contentStyle.getColor());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    rules.add(new SpanTextUtil.HighlightRule(contentStyle.getSymbol(), contentStyle.getValue(), color));
                }
            }

            sequence = SpanTextUtil.applyColorSpans(content.getTemplateText(), rules);
        }
        return sequence;
    }

    // 取消费用是否免费
    private boolean isFreeRevoke() {
        // 1:免费
        return "1".equals(orderCancelInfo.getIsFreeRevoke());
    }

    /**
     * yesOrNo is true only for the "not cancel" choice and false for the close button or a
     * NotCancelEvent of type "1". It is reported as cancelType "0" or "1", and the extra F053107
     * event is sent only for true. It is a boxed Boolean, so callers must not pass null.
     */
    private void dismissWithResult(Boolean yesOrNo) {
        dismiss();
        // 关闭弹窗的时候，都需要上报
        HashMap<String, String> param = buildOrderParams();
        param.put("cancelType", yesOrNo ? "0" : "1");
        TrackHelper.track("F047913", param);
        if (yesOrNo) {
            TrackUtil2.trackEvent("F053107", null, buildTrackParams());
        }

        if (isMileVip) {
            Map<String, String> params1 = new HashMap<>();
            params1.put("param1", params.getTitle());
            params1.put("param2", "0");
            TrackUtil2.trackEvent("F5581314", null, params1);
        }
    }

    /**
     * Changes the confirm button text only when the cancel is flagged free ("1") and revokeFee is
     * above 0; the amount is first converted by MoenyUtils.changeF2Y. Any exception is swallowed,
     * which leaves the layout's default button text in place.
     */
    private void showRevokeFee() {
        try {
            long revokeFee = orderCancelInfo.getRevokeFee();
            if (isFreeRevoke()) {
                if (revokeFee > 0) {
                    String fee = MoenyUtils.changeF2Y(revokeFee + "");
                    confirmCancelView.setText(formatString(R.string.zy_cancel_confirm_pay, fee));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no reminder or an empty list the layout is hidden; old children are removed only when
     * there are items to add, so each new call replaces the previous rows. The show event at the
     * end is sent whenever a reminder object exists, even if no row is added.
     */
    private void showExtReminders() {
        OrderCancelInfo.RevokeReminder reminder = orderCancelInfo.getRevokeReminderInfoResponse();
        if (reminder == null) {
            noticeLayout.setVisibility(View.GONE);
            return;
        }
        ArrayList<ExtReminderList> list = reminder.getExtReminderList();// 额外的提醒信息
        if (UXEmptyUtil.isEmpty(list)) {
            noticeLayout.setVisibility(View.GONE);
        } else {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeLayout.removeAllViews();
        }
        for (int i = 0; list != null && i < list.size(); i++) {
            ExtReminderList item = list.get(i);
            String template = item.getExtReminderTemplate();
            String contentStyle = item.getExtReminderContentMap();// 样式

            // Starts from the resource black and switches to the item's common color only when it
            // parses; the chosen color serves as both the row text color and the fallback
            // highlight color.
            int defaultColor = ContextCompat.getColor(getContext(), R.color.common_travel_black);
            try {
                defaultColor = Color.parseColor(item.getExtReminderCommonColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
            CharSequence sequence = buildReminderText(template, contentStyle, defaultColor);
            // Items whose template produces no text add no row. The top margin depends on the list
            // index, not on the row count, so if item 0 is skipped, item 1 still gets the 8dp
            // margin.
            if (!TextUtils.isEmpty(sequence)) {
                View childView = LayoutInflater.from(getContext()).inflate(R.layout.zy_dialog_cancel_confirm_item_tip, null);
                // The view was inflated without a parent and has no layout params until it is
                // added; addView gives it LinearLayout params, which is why the cast below only
                // works after this call.
                noticeLayout.addView(childView);
                if (i > 0) {
                    LinearLayout.LayoutParams itemViewLp = (LinearLayout.LayoutParams) childView.getLayoutParams();
                    itemViewLp.topMargin = SizeUtil.dpToPx(8.0F);
                    childView.setLayoutParams(itemViewLp);
                }
                TextView tvNoticeMsg = childView.findViewById(R.id.zy_item_tv_notice_msg_cancel);
                UXImageView ivNoticeIcon = childView.findViewById(R.id.zy_item_iv_notice_icon);
                tvNoticeMsg.setText(sequence);
                tvNoticeMsg.setTextColor(defaultColor);
                List<Integer> mCurrentColors = new ArrayList<>();
                // A non-empty background color list takes precedence over the single color. A
                // parse failure stops the loop and keeps the colors parsed before it; for example,
                // ["#FFF", "bad"] leaves one color.
                try {
                    if (item.getExtReminderBackgroundColorList() != null && item.getExtReminderBackgroundColorList().length > 0) {
                        for (int j = 0; j < item.getExtReminderBackgroundColorList().length; j++) {
                            mCurrentColors.add(Color.parseColor(item.getExtReminderBackgroundColorList()[j]));
                        }
                    } else {
                        mCurrentColors.add(Color.parseColor(item.getExtReminderBackgroundColor()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The list is padded to two entries so the gradient always has a start and an end:
                // no parsed color gives white to white, and one color is repeated, which gives a
                // solid fill.
                if (mCurrentColors.size() == 0) {
                    mCurrentColors.add(Color.WHITE);
                    mCurrentColors.add(Color.WHITE);
                } else if (mCurrentColors.size() == 1) {
                    mCurrentColors.add(mCurrentColors.get(0));
                }
                int radius = DensityUtil.dpToPx(5.0F);
                // setCornerRadii takes an x and a y radius for each of the four corners, so eight
                // equal values round every corner by 5dp.
                float[] radrect = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
                int[] currentColors = new int[mCurrentColors.size()];
                for (int k = 0; k < currentColors.length; k++) {
                    currentColors[k] = mCurrentColors.get(k);
                }
                GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, currentColors);
                bgDrawable.setCornerRadii(radrect);
                childView.setBackground(bgDrawable);
                // The remote icon is loaded only when a URL is given, with the cancel-exemption
                // drawable as placeholder; otherwise the layout's own icon stays.
                if (!TextUtils.isEmpty(item.getExtReminderIcon())) {
                    ImageLoader.from(ivNoticeIcon).placeholder(R.drawable.common_travel_icon_cancel_exemption, ImageView.ScaleType.FIT_XY).load(item.getExtReminderIcon()).start();
                }
            }
        }
        TrackUtil2.trackShowEvent("F053108", null, buildTrackParams());//提醒上报
    }

    /**
     * Hides the subtitle when there is no reminder or when the template yields no text; otherwise
     * it shows the template spanned with the styled values, with grey as the default color.
     */
    private void showSubReminder() {
        OrderCancelInfo.RevokeReminder reminder = orderCancelInfo.getRevokeReminderInfoResponse();
        if (reminder == null) {
            subTitleView.setVisibility(View.GONE);
            return;
        }
        CharSequence sequence = buildReminderText(reminder.getSubReminderTemplate(), reminder.getSubReminderContentMap(),
                ContextCompat.getColor(getContext(), R.color.common_travel_666666));
        if (TextUtils.isEmpty(sequence)) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(sequence);
        }
    }

    /**
     * Hides the content, error and dynamic views so that only the loading animation shows; the
     * close button stays visible so the user can leave while the request is pending.
     */
    private void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        loadingView.startAnimation();
        contentContainer.setVisibility(View.GONE);
        dataErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        dynamicView.setVisibility(View.GONE);
    }

    /**
     * Works like showSubReminder but for the title, with a darker default color for unstyled or
     * unparsable highlights.
     */
    private void showMainReminder() {
        OrderCancelInfo.RevokeReminder reminder = orderCancelInfo.getRevokeReminderInfoResponse();
        if (reminder == null) {
            titleView.setVisibility(View.GONE);
            return;
        }
        CharSequence sequence = buildReminderText(reminder.getMainReminderTemplate(), reminder.getMainReminderContentMap(),
                ContextCompat.getColor(getContext(), R.color.common_travel_black_three));
        if (TextUtils.isEmpty(sequence)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(sequence);
        }
    }


    /**
     * Always stops the loading state first. Native content is shown when there is no dynamic data
     * or no open condition key for "CancelOrderPopContainer". Otherwise the dynamic view replaces
     * the native content and the close button is hidden, and the dialog is then closed through the
     * EventBus handlers below.
     */
    private void loadDynamicContent() {

        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
        dataErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);

        String dynamicData = orderCancelInfo.getDynamicProtocolDTO();

        if (TextUtils.isEmpty(dynamicData)) {
            dynamicView.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            return;
        }

        String key = DynamicConditionUtils.findOpenConditionKey(dynamicData, "CancelOrderPopContainer");

        if (TextUtils.isEmpty(key)) {
            dynamicView.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            return;
        }

        try {
            dynamicView.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            // The whole origin data is parsed as JSON and passed to the container, with the order
            // number added as extend data; a parse error or a failed load both end in the data
            // error view.
            JSONObject data = JSON.parseObject(orderCancelInfo.getOriginData());
            JSONObject extendData = new JSONObject();
            extendData.put("orderNo", params.getTitle());
            dynamicView.setContainerId("CancelOrderPopContainer");
            dynamicView.setExtendData(extendData);
            dynamicView.load(this, key, data, new DynamicView.LoadListener() {
                @Override
                public void onLoadStart() {

                }

                @Override
                public void onLoadSuccess() {

                }

                @Override
                public void onLoadFailed() {
                    showDataError();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showDataError();
        }
    }

    /**
     * Shows only the data error view and the close button; its retry button re-runs the query
     * through onClick.
     */
    private void showDataError() {
        contentContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
        dataErrorView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
        dynamicView.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Same layout switch as showDataError but shows the network error view, chosen when the
     * presenter reports reason 1.
     */
    private void showNetworkError() {
        contentContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
        dataErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
        dynamicView.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the phone controller on first use and reuses it on later calls; 13 is the same
     * business value sent as param4 in tracking and to the chat launcher.
     */
    public void callCustomerService(String orderNo,String token, String remark){
        if(callHelper == null){
            callHelper = new CallPhoneController();
        }
        callHelper.handleContactByBiz(getActivity(),
                13,
                orderNo,
                token,
                remark);
    }

    /**
     * Returns null because loading is shown in place by showLoadingView rather than as a separate
     * dialog.
     */
    @Override
    public Dialog showLoadingDialog(boolean cancelable) {
        return null;
    }

    /**
     * The info is stored before anything else because every show* helper and showCancelRule read
     * orderCancelInfo. pageSize == 1 always shows the fee details and rule links; otherwise the
     * rule link is hidden only when isOpen is "0", and the fee details view keeps its layout
     * visibility.
     */
    @Override
    public void showCancelInfo(OrderCancelInfo orderCancelInfo) {
        this.orderCancelInfo = orderCancelInfo;
        cancelFee = orderCancelInfo.getCancelFee();
        cancelMinute = orderCancelInfo.getCancelMinute();
        minDiamond = orderCancelInfo.getCdiamondMin();
        if (params.getPageSize() == 1) {
            feeDetailsView.setVisibility(View.VISIBLE);
            cancelRuleView.setVisibility(View.VISIBLE);
        } else if ("0".equals(orderCancelInfo.getIsOpen())) {// 后台配置是否显示取消规则
            cancelRuleView.setVisibility(View.GONE);
        } else {
            cancelRuleView.setVisibility(View.VISIBLE);
        }
        showMainReminder();
        showSubReminder();
        showExtReminders();
        showRevokeFee();
        loadDynamicContent();
        TrackUtil2.trackShow("F549656", null);// 取消页面取消确认弹窗展现

        // isMileVip is set after rendering, and none of the rendering steps above read it.
        isMileVip = orderCancelInfo.isMileVip();
        if (isMileVip) {
            Map<String, String> params = new HashMap<>();
            params.put("param1", this.params.getTitle());
            TrackUtil2.trackShowEvent("F5581316", null, params);
        }

    }

    /**
     * Only reason 1 counts as a network failure; any other value, including 0 or a negative value,
     * shows the data error view.
     */
    @Override
    public void onRequestFailed(int reason) {
        if (reason == 1) {
            showNetworkError();
        } else {
            showDataError();
        }
    }

    /**
     * Reached after checkCancelStatus from the dynamic container: the caller is told about the
     * failure before the dialog closes.
     */
    @Override
    public void onStatusChecked() {
        callback.onFailure();
        dismiss();
    }

    @Override
    public void onOrderSwitched() {
        dismiss();
    }

    /**
     * toUrl "1" opens the payment page with the order number and the current elapsed realtime, and
     * any other value opens the cancel-reason page. The dialog dismisses and callback.onSuccess
     * runs whether or not the cancellation succeeded.
     */
    @Override
    public void cancelResult(boolean isCancelSuccess, String toUrl, String orderNo) {
        if (isCancelSuccess) {
            if ("1".equals(toUrl)) {
                TrackUtil2.trackShow("F5661905", null);
                getContext().startActivity(ZyPayActivity.createIntentWithParams(getActivity(), orderNo, params.getHeight(),
                        false, "cancel", SystemClock.elapsedRealtime()));
            } else {//常规的取消操作
                getContext().startActivity(ReasonCancelActivity.createStartIntent(getActivity(), params.getTitle(),
                        params.getHeight(),
                        params.getToken()));
            }
        }
        dismiss();
        callback.onSuccess();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * Inflated without a parent; the base dialog decides where the view is attached.
     */
    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.zy_dialog_cancel_confirm, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        this.titleView = findViewById(R.id.tv_title);
        this.subTitleView = findViewById(R.id.tv_sub_title);
        this.feeDetailsView = findViewById(R.id.tv_fee_details);
        feeDetailsView.setOnClickListener(new ClickProxy(this));
        this.cancelRuleView = findViewById(R.id.tv_cancel_rule);
        cancelRuleView.setOnClickListener(new ClickProxy(this));
        this.confirmCancelView = findViewById(R.id.tv_confirm_cancel);
        confirmCancelView.setOnClickListener(new ClickProxy(this));
        this.loadingView = findViewById(R.id.point_loading_view);
        this.contentContainer = findViewById(R.id.ll_content_container);
        this.dataErrorView = findViewById(R.id.ll_content_data_error);
        this.networkErrorView = findViewById(R.id.ll_content_network_error);
        this.noticeLayout = findViewById(R.id.ll_notice_msg_layout);
        UXImageView imageView = findViewById(R.id.iv_image);
        this.callContainer = findViewById(R.id.ll_call_container);
        this.customerServiceContainer = findViewById(R.id.ll_customer_service_container);
        this.dynamicView = findViewById(R.id.dynamic_content);
        callInfoView = findViewById(R.id.tv_call_info);
        this.closeButton = findViewById(R.id.iv_close);
        if (TextUtils.isEmpty(params.getCode())) {
            callContainer.setVisibility(View.GONE);
        } else {
            callContainer.setVisibility(View.VISIBLE);
            callInfoView.setText(params.getCode());
        }

        int w = FoldScreenUtil.getFoldAwareWidth(getActivity());
        // The banner height is 0.533 times the screen width minus 32dp; for example, a width of
        // 1080px at density 3 gives (1080 - 96) * 0.533 = 524px.
        imageView.getLayoutParams().height = (int) ((w - DensityUtil.dpToPx(32.0F)) * 0.533F);
        // sortIndex 12 selects the "arrived" error drawable, and every other value uses the "wait"
        // drawable.
        if (params.getSortIndex() == 12) {
            ImageLoader.from(imageView).centerCrop(true).error(R.drawable.common_travel_img_card_cancel_arrived).start();
        } else {
            ImageLoader.from(imageView).centerCrop(true).error(R.drawable.common_travel_img_card_cancel_wait).start();
        }

        this.findViewById(R.id.tv_not_cancel).setOnClickListener(new ClickProxy(this));
        this.closeButton.setOnClickListener(new ClickProxy(this));
        this.findViewById(R.id.tv_data_try).setOnClickListener(new ClickProxy(this));
        this.findViewById(R.id.tv_network_try).setOnClickListener(new ClickProxy(this));
        this.callContainer.setOnClickListener(new ClickProxy(this));
        customerServiceContainer.setOnClickListener(new ClickProxy(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The loading view is shown right away, and the query is posted 300 ms later on a Handler
     * bound to the calling thread's looper, so show() must be called on a looper thread such as
     * the main thread.
     */
    @Override
    public void show() {
        super.show();
        showLoadingView();
        TrackUtil2.trackShow("F5661900", null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.queryCancelInfo(params.getTitle(), params.getToken(),
                        null, null, params.getTimestamp(), params.getRatio(), params.isEnabled());
            }
        }, 300);
        TrackUtil2.trackShowEvent("F053105", null, buildTrackParams());
    }

    @Subscribe
    public void cancelRuleEvent(CancelRuleService.CancelRuleEvent event) {
        showCancelRule();
    }

    @Subscribe
    public void useWaitAndDispatchEvent(UseWaitAndDispatchService.OrderNoEvent event) {
        if (event == null) {
            return;
        }
        //拿大菜带回来的orderNo进行二次确认
        String orderNoFromDynamic = event.getOrderNo();
        if (!TextUtils.isEmpty(orderNoFromDynamic)) {
            presenter.checkCancelStatus(orderNoFromDynamic);
        } else {
            //这个地方，如果一开始传入的orderNo为空，用params保存的二次确认
            String orderNoFromParams = params.getTitle();
            if (!TextUtils.isEmpty(orderNoFromParams)) {
                presenter.checkCancelStatus(orderNoFromParams);
            }
        }
    }

    @Subscribe
    public void cancelConfirmEvent(CancelConfirmService.CancelConfirmEvent event) {
        confirmCancel();
    }

    @Subscribe
    public void notCancelEvent(NotCancelService.NotCancelEvent event) {
        if (event == null) {
            return;
        }
        //不取消
        boolean notCancel = !TextUtils.equals(event.getType(), "1");
        dismissWithResult(notCancel);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_not_cancel || view.getId() == R.id.iv_close) {//不取消
            boolean notCancel = view.getId() == R.id.tv_not_cancel;
            dismissWithResult(notCancel);

        } else if (view.getId() == R.id.tv_confirm_cancel) {// 确认取消
            confirmCancel();

        } else if (view.getId() == R.id.tv_cancel_rule) {// 取消规则
            showCancelRule();

        } else if (view.getId() == R.id.tv_fee_details) {// 费用详情
            getActivity().startActivity(FreeDetailActivity.createIntent(getActivity(), orderCancelInfo));
            getActivity().overridePendingTransition(R.anim.zy_dialog_alpha_in, R.anim.zy_dialog_alpha_out);

        } else if (view.getId() == R.id.tv_data_try || view.getId() == R.id.tv_network_try) {
            showLoadingView();
            presenter.queryCancelInfo(params.getTitle(), params.getToken(), null,
                    null, params.getTimestamp(), params.getRatio(), params.isEnabled());

        } else if (view.getId() == R.id.ll_call_container) {
            if (params != null) {
                callCustomerService(params.getTitle(), params.getToken(), params.getRemark());
            }
        } else if (view.getId() == R.id.ll_customer_service_container) {
            if (params != null) {
                ChatLauncher.openChatWithText(getActivity(),13, params.getTitle());
                TrackUtil2.track("F2412256545");
            }
        }
    }

    /**
     * Returns an empty map when params is null; values are built with + "", so a null title is
     * sent as the text "null".
     */
    public HashMap<String, String> buildOrderParams() {
        HashMap<String, String> params = new HashMap<>();
        if (this.params != null) {
            params.put("order", this.params.getTitle() + "");
            params.put("order_type", this.params.getHeight() + "");
            params.put("order_status", this.params.getSortIndex() + "");
        }
        return params;
    }

    //追加传参字段
    public HashMap<String, String> buildTrackParams() {
        // param3 is put directly and can be null. param5 comes from the first extra reminder only
        // once the info is loaded, so events sent from show() never carry it.
        HashMap<String, String> params = new HashMap<>();
        if (this.params != null) {
            params.put("param1", this.params.getHeight() + "");
            params.put("param2", this.params.getSortIndex() + "");//sortIndex
            params.put("param3", this.params.getTag());
            params.put("param4", "13");
            OrderCancelInfo info = this.orderCancelInfo;
            if (info != null && info.getRevokeReminderInfoResponse() != null) {
                OrderCancelInfo.RevokeReminder itemData = this.orderCancelInfo.getRevokeReminderInfoResponse();
                if (!UXEmptyUtil.isEmpty(itemData.getExtReminderList())) {
                    ExtReminderList firstReminder = itemData.getExtReminderList().get(0);
                    if (firstReminder != null) {
                        params.put("param5", firstReminder.getExtReminderType() + "");//extReminderType
                    }
                }
            }
        }
        return params;
    }

}
