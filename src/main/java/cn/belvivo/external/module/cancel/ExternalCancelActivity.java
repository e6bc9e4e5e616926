package cn.belvivo.external.module.cancel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.external.module.cancel.cancel.ExternalCancelFragment;

/**
 * The cancel page the partner in-trip page opens from its driver menu (取消订单): the cancel
 * page of the order (ExternalCancelFragment), handed the order number and its UI status. A cancel
 * done there finishes with RESULT_OK and cancelResult=true.
 */
public class ExternalCancelActivity extends BaseActivity2 {

    public static Intent buildIntent(Context context, String orderNo, int orderStatus) {
        Intent intent = new Intent(context, ExternalCancelActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderStatus", orderStatus);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.content + 1);
        setContentView(content);
        if (savedInstanceState == null) {
            ExternalCancelFragment fragment = new ExternalCancelFragment();
            fragment.setArguments(getIntent().getExtras());
            loadRootFragment(content.getId(), fragment);
        }
    }
}
