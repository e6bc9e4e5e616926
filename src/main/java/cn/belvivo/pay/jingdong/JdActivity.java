/*
 * Requests the JD cashier url and hands it to the H5 transit page. The caller's callback is
 * wrapped so that every result passed to the wrapper is forwarded unchanged and then closes this
 * page. The page closes at once when no payment is in flight. It needs PayParamHelper to be filled
 * and isEnable to be set before it starts.
 */
package cn.belvivo.pay.jingdong;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.h5.H5PayTransActivity;
import cn.belvivo.pay.http.CashierRequester;
import cn.belvivo.pay.utils.PayParamHelper;

import java.util.HashMap;

/**
 * 京东收银台: started by PayBankUtils with the request in PayParamHelper. It asks the cashier for
 * the JD cashier url and hands it to H5PayTransActivity; errors and settled results go to the
 * caller and close this page.
 */
public class JdActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page started without a live payment, or after PayParamHelper.clear(), closes with no
        // callback, because there is nobody to report to.
        if (!PayParamHelper.isEnable || PayParamHelper.payCallBack == null) {
            finish();
            return;
        }
        // The callback is copied into a final local so the anonymous wrapper still holds it if
        // PayParamHelper.clear() later nulls the shared field.
        final PayCallBack callBack = PayParamHelper.payCallBack;
        PayCallBack closingCallBack = new PayCallBack() {
            @Override
            public void onPaySuccess(HashMap<Object, Object> map, int channelId) {
                callBack.onPaySuccess(map, channelId);
                finish();
            }

            @Override
            public void onPayCancle(@Nullable HashMap<Object, Object> map, int channelId) {
                callBack.onPayCancle(map, channelId);
                finish();
            }

            @Override
            public void onPayFailure(HashMap<Object, Object> map, int channelId) {
                callBack.onPayFailure(map, channelId);
                finish();
            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> map, int channelId) {
                callBack.onPayUnknown(map, channelId);
                finish();
            }
        };
        // The cashier gets the closing wrapper, so any result it reports through that callback
        // also ends this page.
        CashierRequester.request(this, PayParamHelper.businessParams, PayParamHelper.urlParams, closingCallBack,
                PayConstants.PayChannel.JD, new CashierRequester.PayInfoListener() {
                    @Override
                    public void onPayInfo(String payInfo) {
                        H5PayTransActivity.launch(JdActivity.this, payInfo, PayConstants.PayChannel.JD);
                        // Once the H5 page is launched this page finishes, so it is not left
                        // underneath in the back stack.
                        finish();
                    }
                });
    }
}
