/*
 * Hosts the pay screen. It creates a PayFragment and copies the ORDER_INFO serializable extra from
 * the launching intent into a new argument bundle under the same key.
 */
package cn.belvivo.external.module.pay.newpay;

import android.content.Intent;
import android.os.Bundle;

import cn.belvivo.common.externalpay.BasePayActivity;
import cn.belvivo.common.externalpay.ExternalPayFragment;
import cn.belvivo.external.model.ui.OrderInfo;

public class ExternalPayActivity extends BasePayActivity {

    @Override
    protected ExternalPayFragment createContentFragment() {
        PayFragment payFragment = new PayFragment();
        Intent intent = getIntent();
        // With no intent, the fragment gets no arguments at all. A missing extra is stored as null
        // under the key.
        if (intent != null) {
            OrderInfo eventBean = (OrderInfo) intent.getSerializableExtra("ORDER_INFO");
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("ORDER_INFO", eventBean);
            payFragment.setArguments(bundle1);
        }

        return payFragment;
    }
}
