package cn.belvivo.customer.cancel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;

/**
 * 取消订单：the cancel-fee confirmation of a 专车 order, then the list of cancel reasons once the
 * order is cancelled. The fragments read the order from this activity.
 * <p>
 * Extras (all strings, as the route "/vip/cancelOrder" passes them): orderNo, orderType,
 * driverNo, groupNo, isGroup (the group cancel flag), groupType; the builders add bizNo, jumpOver
 * (open the finished-order page after cancelling) and showReason (the order is already cancelled:
 * go straight to the reasons).
 */
@Route(path = "/vip/cancelOrder")
public class ConfirmCancelActivity extends BaseActivity2 {

    private static final String KEY_ORDER_NO = "orderNo";
    private static final String KEY_ORDER_TYPE = "orderType";
    private static final String KEY_DRIVER_NO = "driverNo";
    private static final String KEY_GROUP_NO = "groupNo";
    private static final String KEY_GROUP_FLAG = "isGroup";
    private static final String KEY_GROUP_TYPE = "groupType";
    private static final String KEY_BIZ_NO = "bizNo";
    private static final String KEY_JUMP_OVER = "jumpOver";
    private static final String KEY_SHOW_REASON = "showReason";

    private String orderNo;
    private int orderType;
    private String driverNo;
    private String groupNo;
    private String groupFlag;
    private String groupType;
    private int bizNo;
    private boolean jumpOver;

    /** The fee confirmation of a not yet cancelled order. */
    public static Intent newIntent(Context context, String orderNo, int orderType, String driverNo, String groupNo,
                                   String groupFlag, boolean jumpOver, int bizNo) {
        return createIntent(context, orderNo, orderType, driverNo, groupNo, groupFlag, jumpOver, bizNo, 0, false);
    }

    /**
     * @param groupType  where the cancel comes from; "1" closes the page after the reason instead of
     *                   opening the finished-order page
     * @param showReason the order is already cancelled: only the reasons are asked
     */
    public static Intent createIntent(Context context, String orderNo, int orderType, String driverNo, String groupNo,
                                      String groupFlag, boolean jumpOver, int bizNo, int groupType, boolean showReason) {
        Intent intent = new Intent(context, ConfirmCancelActivity.class);
        intent.putExtra(KEY_ORDER_NO, orderNo);
        intent.putExtra(KEY_ORDER_TYPE, String.valueOf(orderType));
        intent.putExtra(KEY_DRIVER_NO, driverNo);
        intent.putExtra(KEY_GROUP_NO, groupNo);
        intent.putExtra(KEY_GROUP_FLAG, groupFlag);
        intent.putExtra(KEY_GROUP_TYPE, String.valueOf(groupType));
        intent.putExtra(KEY_BIZ_NO, bizNo);
        intent.putExtra(KEY_JUMP_OVER, jumpOver);
        intent.putExtra(KEY_SHOW_REASON, showReason);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        orderNo = intent.getStringExtra(KEY_ORDER_NO);
        orderType = parseInt(intent.getStringExtra(KEY_ORDER_TYPE));
        driverNo = intent.getStringExtra(KEY_DRIVER_NO);
        groupNo = intent.getStringExtra(KEY_GROUP_NO);
        groupFlag = intent.getStringExtra(KEY_GROUP_FLAG);
        groupType = intent.getStringExtra(KEY_GROUP_TYPE);
        // Orders reached by route are 专车 orders (business 1).
        bizNo = intent.getIntExtra(KEY_BIZ_NO, 1);
        jumpOver = intent.getBooleanExtra(KEY_JUMP_OVER, false);
        if (savedInstanceState == null) {
            if (intent.getBooleanExtra(KEY_SHOW_REASON, false)) {
                loadRootFragment(android.R.id.content, new CancelReasonFragment());
            } else {
                loadRootFragment(android.R.id.content, new ConfirmCancelFragment());
            }
        }
    }

    private static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The order is cancelled without a fee: the reasons replace the confirmation. */
    public void showFreeRevokeFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new CancelReasonFragment())
                .commitAllowingStateLoss();
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getDriverNo() {
        return driverNo;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public String getGroupFlag() {
        return groupFlag;
    }

    public String getGroupType() {
        return groupType;
    }

    public int getBizNo() {
        return bizNo;
    }

    public boolean isJumpOver() {
        return jumpOver;
    }
}
