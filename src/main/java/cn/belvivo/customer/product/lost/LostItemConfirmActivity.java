package cn.belvivo.customer.product.lost;

import android.os.Bundle;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.vip.base.ExitAnimActivity;

/**
 * Lost-item return page: the driver of an earlier order brings a forgotten item back. Opened with
 * the earlier order's number, the driver's number and phone and the business line.
 */
@Route(path = "/articleLose/confirm", name = "物品遗失确认页面")
public class LostItemConfirmActivity extends ExitAnimActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, LostItemConfirmFragment.newInstance(
                            extras != null ? extras.getString("orderNo") : null,
                            extras != null ? extras.getString("driverNo") : null,
                            extras != null ? extras.getString("driverPhone") : null))
                    .commit();
        }
    }
}
