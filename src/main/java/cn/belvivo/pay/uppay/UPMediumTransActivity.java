/*
 * Transparent page that starts a UPPayUtil payment from the shared PayParamHelper state, receives
 * the result in onActivityResult and maps it onto PayCallBack. onCreate quits at once when
 * isEnable is false. Otherwise it registers a local receiver for two kill broadcasts and starts
 * the payment only on a fresh creation, picking the overload with the channel trade number when
 * one is set. The pay_result extra picks the callback: success, failure, cancel, or unknown when
 * it is empty. Each exit through finishSelf clears the shared helper state before finishing.
 */
package cn.belvivo.pay.uppay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.PayParamHelper;

/**
 * 银联支付过渡页
 */

public class UPMediumTransActivity extends Activity {
    private static final String TAG = "UPMediumTransActivity";
    private PayCallBack mPayCallBack;
    private MyBroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        EmbedmentUtil.click("F043017", "enter");
        // Missing extras or a disabled helper finish the page silently, with no callback at all.
        if(null == intent || null == intent.getExtras() || !PayParamHelper.isEnable) {
            finishSelf();
            return;
        }
        LogUtils.i(TAG, "onActivityResult() -> data=" + intent);

        // Falls back to the shared callback if the field is still null.
        if (null == mPayCallBack) {
            mPayCallBack = PayParamHelper.payCallBack;
        }
        Bundle bundle = intent.getExtras();
        String pay_result = bundle.getString("pay_result"); // success—成功 fail—失败 cancel—取消

        if (null == pay_result || TextUtils.isEmpty(pay_result)) {
            LogUtils.i(TAG, "onActivityResult() -> pay_result is null or empty");
            EmbedmentUtil.click("F043017", "pay_result is null or empty");
                mPayCallBack.onPayUnknown(PayParamHelper.param2CbMap(), PayParamHelper.payChannel);
                finishSelf();
                return;
        }
        //如果pay_result不为空的情况
        EmbedmentUtil.click("F043017", "result_data=" + intent.hasExtra("result_data"), "pay_result=" + pay_result);
        LogUtils.i(TAG, "onActivityResult() -> getExtras=" + intent.getExtras() + "\t str=" + pay_result);

        // Matching ignores case, so "SUCCESS" or "Fail" are accepted too.
        if (pay_result.equalsIgnoreCase("success")) {   //success 且带 result_data 时按未知处理
            if(intent.hasExtra("result_data")){
                mPayCallBack.onPayUnknown(PayParamHelper.param2CbMap(), PayParamHelper.payChannel);
            } else {
                mPayCallBack.onPaySuccess(PayParamHelper.param2CbMap(), PayParamHelper.payChannel);
            }
        } else if (pay_result.equalsIgnoreCase("fail")) {
            mPayCallBack.onPayFailure(PayParamHelper.param2CbMap(), PayParamHelper.payChannel);
        } else if (pay_result.equalsIgnoreCase("cancel")) {
            mPayCallBack.onPayCancle(PayParamHelper.param2CbMap(), PayParamHelper.payChannel);
        }

        // Any other value, such as "timeout", falls through with no callback, but the page still
        // finishes.
        finishSelf();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "onCreate(), enable=" + PayParamHelper.isEnable);
        EmbedmentUtil.click("F043016", "onCreate()", "isEnable=" + PayParamHelper.isEnable);  // 统计过渡页onCreate
        if (!PayParamHelper.isEnable) {
            finish();
            return;
        }

        // Registered before the saved-state check so that a recreated page can still be closed by
        // broadcast.
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("caocao_bc_kill_trans_activity");
        intentFilter.addAction("caocao_bc_kill_simply_trans_activity");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);


        mPayCallBack = PayParamHelper.payCallBack;
        // A restored page does not start a second payment; it only waits for the result.
        if (savedInstanceState != null) {
            return;
        }

        if (TextUtils.isEmpty(PayParamHelper.sChannelTradeNo)) {
            new UPPayUtil().pay(this, PayParamHelper.businessParams, PayParamHelper.urlParams, PayParamHelper.payCallBack, PayParamHelper.payChannel,PayParamHelper.subPayType);
        } else {
            new UPPayUtil().pay(this, PayParamHelper.businessParams, PayParamHelper.urlParams, PayParamHelper.payCallBack, PayParamHelper.payChannel,PayParamHelper.subPayType, PayParamHelper.sChannelTradeNo);
        }
    }

    private class MyBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive( Context context, Intent intent ){
            // The plain kill reports a failure before finishing, while the "simply" variant
            // finishes without any callback.
            if(TextUtils.equals(intent.getAction(), "caocao_bc_kill_trans_activity")){
                LogUtils.i(TAG, " 接受到杀死自己的广播 ");
                EmbedmentUtil.click("F043020");

                if(PayParamHelper.payCallBack != null){
                    PayParamHelper.payCallBack.onPayFailure(PayParamHelper.param2CbMap(), PayParamHelper.payChannel);
                }

                finishSelf();
            } else if(TextUtils.equals(intent.getAction(), "caocao_bc_kill_simply_trans_activity")){
                EmbedmentUtil.click("F043020", "simply  kill");
                finishSelf();
            }
        }
    }

    /**
     * 过渡页杀死自己 出口
     */
    private void finishSelf(){
        EmbedmentUtil.click("F043045");

        // Done on every exit path, so the shared payment state is reset whenever this page closes
        // through here.
        PayParamHelper.clear();
        finish();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Null when onCreate quit early, in which case there is nothing to unregister.
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }
}
