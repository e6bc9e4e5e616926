/*
 * Shows a prepayment refund reminder. Its button, close icon and message come from a
 * TripInfo.PrePayRefundReminder. Deal type 2 shows a close icon and a "查看余额" button that opens the
 * purse web page; any other type hides the close icon and labels the button "知道了". The message
 * template has its #{refundAmount} and #{refundTime} placeholders replaced with orange font tags
 * and is then rendered as HTML. The show event and every click event carry the deal type as
 * param1, and each click also sends param2 naming the control.
 */
package cn.belvivo.common.rate.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.TripInfo;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.webview.H5UrlBuilder;

import java.util.HashMap;

/**
 * 预付款退款
 */
public class PrePayRefundDialog extends UXMiddleDialog implements View.OnClickListener {

    private Context context;
    private TripInfo.PrePayRefundReminder reminder;

    public PrePayRefundDialog(@NonNull Context context, TripInfo.PrePayRefundReminder reminder) {
        super(context);
        this.context = context;
        this.reminder = reminder;
    }

    @Override
    protected View createContentView() {
        // Inflates from the context kept by the constructor, with no parent and not attached.
        return LayoutInflater.from(context).inflate(R.layout.common_travel_dialog_prepay_dialog, null, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView contentView = findViewById(R.id.tv_content);
        TextView lookView = findViewById(R.id.tv_see_detail);
        TextView confirmView = findViewById(R.id.tv_confirm);
        ImageView closeView = findViewById(R.id.iv_close);
        if (reminder != null) {
            // With a null reminder the button keeps its layout text, and the close icon keeps its
            // layout visibility with no listener.
            confirmView.setText(reminder.getDealType() == 2 ? "查看余额" : "知道了");
            if (reminder.getDealType() == 2) {
                closeView.setVisibility(View.VISIBLE);
                closeView.setOnClickListener(this);
            } else {
                closeView.setVisibility(View.GONE);
            }
        }
        if (reminder != null && !TextUtils.isEmpty(reminder.getReminderMessage())) {
            String tip = reminder.getReminderMessage();
            Integer refundAmount = reminder.getRefundAmount();
            Integer refundTime = reminder.getRefundTime();
            if (!TextUtils.isEmpty(tip) && refundAmount != null) {
                // Example: the template "#{refundTime}天内退回" with refundTime 3 becomes "<font
                // color='#FA6400'>3</font>天内退回". A null amount or time leaves its placeholder as
                // literal text.
                tip = tip.replace("#{refundAmount}",  "<font color='#FA6400'>" + MoneyFormatUtils.formatYuan(refundAmount) + "</font>");
            }
            if (!TextUtils.isEmpty(tip) && refundTime != null) {
                tip = tip.replace("#{refundTime}", "<font color='#FA6400'>" + refundTime + "</font>");
            }
            // Html.fromHtml also interprets any other markup already present in the message text.
            contentView.setText(Html.fromHtml(tip));
        }
        // The detail and confirm controls go through ClickProxy; the close icon gets this dialog
        // as its listener directly.
        lookView.setOnClickListener(new ClickProxy(this));
        confirmView.setOnClickListener(new ClickProxy(this));

        HashMap<String, String> params = new HashMap<>();
        params.put("param1", reminder != null ? (reminder.getDealType() + "") : "");
        TrackUtil2.show("F055002", null, params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            if (reminder != null) {
                String param1 = reminder.getDealType() + "";
                int type = reminder.getDealType();
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("param1", param1);
                // Only deal type 2 opens the purse page, and it tracks param2 "2". Other types
                // just track "1" and dismiss.
                if (type == 2) {
                    paramMap.put("param2", "2");
                    H5UrlBuilder.openWebView("passenger-main/purse?pageStyle=3&statusBarStyle=1", true);
                } else {
                    paramMap.put("param2", "1");
                }
                TrackUtil2.click("F055003", null, paramMap);
            }
            dismiss();
        } else if (v.getId() == R.id.tv_see_detail) {
            // Opening the rules page leaves the dialog showing, and param2 "3" marks this click.
            Router.dispatch("passenger-main/agreement/preChargeRule");
            HashMap<String, String> params = new HashMap<>();
            params.put("param1", reminder != null ? (reminder.getDealType() + "") : "");
            params.put("param2", "3");
            TrackUtil2.click("F055003", null, params);
        } else if (v.getId() == R.id.iv_close) {
            // The dialog dismisses first and then tracks param2 "4".
            dismiss();
            HashMap<String, String> params = new HashMap<>();
            params.put("param1", reminder != null ? (reminder.getDealType() + "") : "");
            params.put("param2", "4");
            TrackUtil2.click("F055003", null, params);
        }
    }
}
