/*
 * Hosts the external payment page. createFragment builds an ExternalPayFragment and copies the
 * OrderInfo from the launching intent's ORDER_INFO extra into the fragment's arguments under the
 * same key, where createOrderInfo reads it back.
 */
package cn.belvivo.external.module.pay;

import android.content.Intent;
import android.os.Bundle;

import cn.belvivo.common.travel.module.pay.BasePayActivity;
import cn.belvivo.common.travel.module.pay.BasePayFragment;
import cn.belvivo.external.model.ui.OrderInfo;

public class ExternalPayActivity extends BasePayActivity {

    public static final String EXTRA_ORDER_INFO = "ORDER_INFO";

    @Override
    protected BasePayFragment createFragment() {
        ExternalPayFragment externalFragmePayFragment = new ExternalPayFragment();
        Intent intent = getIntent();

        // With no intent the fragment gets no arguments, and its order info resolves to null.
        if (intent != null) {
            OrderInfo orderInfo = (OrderInfo) intent.getSerializableExtra(EXTRA_ORDER_INFO);
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_ORDER_INFO, orderInfo);
            externalFragmePayFragment.setArguments(bundle);
        }

        return externalFragmePayFragment;
    }
}
