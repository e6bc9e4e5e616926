package cn.belvivo.pay.zhaoshang;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.PayParamHelper;

/**
 * Landing page CMB returns to (the app's ZSCallBackActivity). The return carries no verified
 * outcome, so the result is reported as unknown for the caller to confirm; no UI is shown.
 */
public class BaseZhaoShangPayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayCallBack payCallBack = PayParamHelper.payCallBack;
        if (payCallBack != null) {
            payCallBack.onPayUnknown(PayParamHelper.param2CbMap(), PayConstants.PayChannel.CMB);
            PayParamHelper.clear();
        } else {
            LogUtils.e("ZhaoShangCallback", "payCallback is empty");
        }
        finish();
    }
}
