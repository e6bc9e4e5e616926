/*
 * Blank page the digital-RMB payment app returns to after paying. It closes itself at once and
 * posts a close-page event on the default EventBus. If the shared static pay callback is set, it
 * also reports an unknown result.
 */
package cn.belvivo.pay.ecny;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import belvivo.sdk.log.Logger2;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.eventbus.EventBusCloseEcnyPageDTO;
import cn.belvivo.pay.utils.PayParamHelper;

import org.greenrobot.eventbus.EventBus;

public class EcnyCallbackActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log("ecny_pay", "唤起数字人民币app支付完成，返回蓝鲸空白中间页");
        // finish() only schedules the close, so the event post and the callback below still run in
        // this onCreate.
        finish();
        //关闭页面
        EventBusCloseEcnyPageDTO dto = new EventBusCloseEcnyPageDTO();
        EventBus.getDefault().post(dto);
        PayCallBack payCallBack = PayParamHelper.payCallBack;
        if (payCallBack != null) {
            Logger2.log("ecny_pay", "回调数字人民币支付结果：未知");
            // The result can't be known here, so the callback gets the unknown outcome with the
            // shared parameter map and the fixed code 96.
            payCallBack.onPayUnknown(PayParamHelper.param2CbMap(), 96);
        }

    }
}
