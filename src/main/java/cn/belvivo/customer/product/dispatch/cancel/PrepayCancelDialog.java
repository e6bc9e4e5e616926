/*
 * Shows a centred dialog whose message is the cancel warning text from VipRateConfig with the
 * minutes value inserted. The confirm button forwards to the ConfirmListener and the detail link
 * opens a routed rule page. Both report the same event, told apart by param1.
 */
package cn.belvivo.customer.product.dispatch.cancel;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.vip.R;

import java.util.HashMap;

public class PrepayCancelDialog extends UXMiddleDialog implements View.OnClickListener {

    /**
     * Kept for inflating the content view.
     */
    private Context context;
    private String minutes;
    private ConfirmListener confirmListener;

    public PrepayCancelDialog(@NonNull Context context, String minutes, ConfirmListener confirmListener) {
        super(context);
        this.context = context;
        this.minutes = minutes;
        this.confirmListener = confirmListener;
    }

    @Override // belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog
    protected View createContentView() {
        return LayoutInflater.from(this.context).inflate(R.layout.customer_dialog_prepay_cancel_dialog, null, false);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            ConfirmListener confirmListener = this.confirmListener;
            // The listener is optional; the event is reported either way.
            if (confirmListener != null) {
                confirmListener.onClick();
            }
            HashMap<String, String> hashMap = new HashMap<>();
            // param1 is "1" for confirm and "2" for the detail link under the same event code.
            hashMap.put("param1", "1");
            TrackUtil2.reportEvent("F054509", null, hashMap);
            return;
        }
        if (view.getId() == R.id.tv_see_detail) {
            Router.dispatch("passenger-main/agreement/preChargeRule");
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("param1", "2");
            TrackUtil2.reportEvent("F054509", null, hashMap);
        }
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TextView contentText = (TextView) findViewById(R.id.tv_content);
        TextView seeDetailText = (TextView) findViewById(R.id.tv_see_detail);
        TextView confirmText = (TextView) findViewById(R.id.tv_confirm);
        String cancelWarn = VipRateConfig.getInstance().getCancelWarn();
        // Both the config text and minutes must be non-empty, otherwise the layout's own text
        // stays. Each {x} becomes the minutes plus a fixed suffix in an orange font tag, parsed as
        // HTML, so minutes "5" shows 5 and the suffix in orange.
        if (!TextUtils.isEmpty(cancelWarn) && !TextUtils.isEmpty(this.minutes)) {
            contentText.setText(Html.fromHtml(cancelWarn.replace("{x}", "<font color='#FA6400'>" + this.minutes + "\u5206\u949f\u5185</font>")));
        }
        // Both clickable texts route through ClickProxy to this dialog's onClick.
        seeDetailText.setOnClickListener(new ClickProxy(this));
        confirmText.setOnClickListener(new ClickProxy(this));
    }

    public interface ConfirmListener {
        void onClick();
    }
}
