/*
 * Opens a cashier url with an ACTION_VIEW intent from a blank, animation-free activity and closes
 * once the user comes back. A launched flag, kept in the saved instance state, tells onCreate and
 * onRestart whether the external page was really started. When it was, the shared callback in
 * PayParamHelper gets onPayUnknown and the helper is cleared. When the url cannot be opened, the
 * fail callback fires instead.
 */
package cn.belvivo.pay.h5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.utils.CallBackUtil;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.PayParamHelper;

/**
 * 银行收银台过渡页: opens the cashier url the server returned (bank app or its H5 page) and waits.
 * When the user comes back the outcome is not known on this side, so it is reported as unknown
 * for the caller to confirm, and the page closes.
 */
public class H5PayTransActivity extends Activity {

    private static final String TAG = "H5PayTransActivity";
    private static final String EXTRA_URL = "extra_pay_url";
    private static final String EXTRA_CHANNEL = "extra_pay_channel";
    private static final String STATE_LAUNCHED = "state_launched";

    private int payChannel;
    private boolean launched;

    public static void launch(Activity activity, String url, int payChannel) {
        Intent intent = new Intent(activity, H5PayTransActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_CHANNEL, payChannel);
        activity.startActivity(intent);
        // Passing 0 for both animations keeps this blank transit page from flashing before the
        // bank page.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payChannel = getIntent().getIntExtra(EXTRA_CHANNEL, 0);
        // The activity is being recreated after the bank page was already opened, so it reports
        // unknown and closes instead of opening the url a second time.
        if (savedInstanceState != null && savedInstanceState.getBoolean(STATE_LAUNCHED, false)) {
            PayCallBack payCallBack = PayParamHelper.payCallBack;
            if (payCallBack != null) {
                payCallBack.onPayUnknown(PayParamHelper.param2CbMap(), payChannel);
            }
            PayParamHelper.clear();
            finish();
            return;
        }
        String url = getIntent().getStringExtra(EXTRA_URL);
        EmbedmentUtil.click("F043012", "channel=" + payChannel, "url=" + url);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            // Set only after startActivity returns without throwing, so neither onRestart nor a
            // recreation reports unknown for a page that never opened.
            launched = true;
        } catch (Exception e) {
            LogUtils.e(TAG, "打开收银台失败 -> " + e.getMessage());
            PayCallBack payCallBack = PayParamHelper.payCallBack;
            if (payCallBack != null) {
                CallBackUtil.dealFailCallback(0, "打开收银台失败", payCallBack, payChannel);
            }
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_LAUNCHED, launched);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this activity after the bank page is the only signal that the external
        // flow is over, and it is only acted on when that page was opened.
        if (!launched) {
            return;
        }
        PayCallBack payCallBack = PayParamHelper.payCallBack;
        if (payCallBack != null) {
            payCallBack.onPayUnknown(PayParamHelper.param2CbMap(), payChannel);
        }
        PayParamHelper.clear();
        finish();
    }
}
