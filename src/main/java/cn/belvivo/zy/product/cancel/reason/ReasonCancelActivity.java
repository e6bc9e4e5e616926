/*
 * Hosts CancelReasonFragment. Its intent factories put order number, driver number, order type and
 * a jump flag into extras. onCreate runs Router.autowire, fills each field still empty from those
 * extras, then shows the fragment with IS_FREE_REVOKE set to "1". The fragment reads the values
 * back through the getters while building its view.
 */
package cn.belvivo.zy.product.cancel.reason;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import belvivo.sdk.router.Router;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.zy.R;

import com.gyf.barlibrary.ImmersionBar;

public class ReasonCancelActivity extends BaseActivity2 {

    public String orderNo;

    public String driverNo;
    /**
     * Kept as a String even though the extras carry an int; getOrderType parses it back.
     */
    public String orderType;
    private CancelReasonFragment cancelFragment;
    private boolean jumpOver;

    public static Intent createStartIntent(Context context, String orderNum, int orderType, String driverNum) {
        // Always sets jumpOver to true.
        return createIntent(context, orderNum, orderType, driverNum, true);
    }

    public static Intent createIntent(Context context, String orderNum, int orderType, String driverNum, boolean jumpOver) {
        return new Intent(context, ReasonCancelActivity.class).putExtra("orderNo", orderNum).putExtra("driverNo", driverNum).putExtra("orderType", orderType).putExtra("jump_over", jumpOver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, cn.belvivo.common.R.color.white).init();
        // Runs before the extras fallback, so fields Router.autowire fills are kept and extras
        // only fill the empty ones.
        Router.autowire(this);
        setContentView(R.layout.zy_act_confirm_cancel);
        // With no intent, the screen shows no fragment.
        if (getIntent() == null) {
            return;
        }
        cancelFragment = new CancelReasonFragment();
        if (TextUtils.isEmpty(orderNo)) {
            orderNo = this.getIntent().getStringExtra("orderNo");
        }
        if (TextUtils.isEmpty(driverNo)) {
            driverNo = this.getIntent().getStringExtra("driverNo");
        }
        if (TextUtils.isEmpty(orderType)) {
            // A missing extra defaults to 1; for example, 3 becomes "3".
            orderType = this.getIntent().getIntExtra("orderType", 1) + "";
        }
        // A missing extra defaults to true, which matches createStartIntent.
        jumpOver = getIntent().getBooleanExtra("jump_over", true);
        Bundle bundle = new Bundle();
        // Because the value is always "1" here, the fragment's "0" default never applies under
        // this activity.
        bundle.putString("IS_FREE_REVOKE", "1");
        cancelFragment.setArguments(bundle);
        showFragment(cancelFragment);
    }

    public void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace swaps out any fragment already in the container, so one created again replaces
        // the restored one.
        ft.replace(R.id.fl_fra_container, fragment);
        ft.commit();
    }

    public String getDriverNo() {
        return this.driverNo;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    /**
     * Returns 1 when the field is empty or not a number: "2" gives 2, "abc" gives 1.
     */
    public int getOrderType() {
        int orderTyp = 1;
        if (!TextUtils.isEmpty(orderType)) {
            try {
                orderTyp = Integer.parseInt(orderType);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return orderTyp;
    }

    public boolean isJumpOver() {
        return jumpOver;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar setup made in onCreate.
        ImmersionBar.with(this).destroy();
    }
}
