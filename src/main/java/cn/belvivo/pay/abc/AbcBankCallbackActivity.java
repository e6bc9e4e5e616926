/*
 * Activity the bank app returns to, named as the return target in AbcPayUtils.launchAbcBank. It
 * logs any from_bankabc_param extra, reports the result to the stored callback, and then finishes
 * at once.
 */
package cn.belvivo.pay.abc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.PayParamHelper;

public class AbcBankCallbackActivity extends AppCompatActivity {
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    if (intent != null) {
      String from_bankabc_param = intent.getStringExtra("from_bankabc_param");
      if (!TextUtils.isEmpty(from_bankabc_param)) {
        LogUtils.i("AbcBankCallback", from_bankabc_param);
      }
    }
    PayCallBack payCallBack = PayParamHelper.payCallBack;
    if (payCallBack != null) {
      // The extra is not parsed. The stored callback gets an unknown status with the parameters
      // rebuilt by param2CbMap. If no callback is stored, only an error is logged.
      payCallBack.onPayUnknown(PayParamHelper.param2CbMap(), 31);
    } else {
      LogUtils.e("AbcBankCallback", "payCallback is empty");
    }
    finish();
  }
}
