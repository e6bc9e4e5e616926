/*
 * Home menu row with two entries, payments and violations, each opening its list page through the
 * router, plus a new-message badge view for each. Both click handlers send a logged-out user to
 * login and return before logging the click event or navigating. updateBadges derives badge
 * visibility from counts in a NeedOperateNumBean, and hideBadges clears both badges.
 */
package cn.belvivo.cccx_rent.pages.home.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import belvivo.sdk.router.RouterHelper;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.OrderAggregationDTO;
import cn.belvivo.cccx_rent.utils.LoginJumpUtil;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.embedment.core.SendDataUtil;

public class RentHomeMenuView extends LinearLayout {

    public RentHomeMenuView(Context context) {
        this(context, null);
    }

    public RentHomeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentHomeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.rent_view_home_menu_view, this, true);
        // The listener fields are set by field initialisers, which Java runs before this
        // constructor body, so they are already non-null when attached here.
        findViewById(R.id.item_user_violation).setOnClickListener(violationClickListener);
        findViewById(R.id.item_user_payment).setOnClickListener(paymentClickListener);
        paymentNewMessage = findViewById(R.id.item_user_payment_new_message);
        violationNewMessage = findViewById(R.id.item_user_violation_new_message);

    }

    /**
     * Public so other code can toggle the badges directly; assigned in the constructor from the
     * inflated layout.
     */
    public View paymentNewMessage;
    public View violationNewMessage;


    private void findViews() {
        findViewById(R.id.item_user_violation).setOnClickListener(violationClickListener);
        findViewById(R.id.item_user_payment).setOnClickListener(paymentClickListener);
        paymentNewMessage = findViewById(R.id.item_user_payment_new_message);
        violationNewMessage = findViewById(R.id.item_user_violation_new_message);
    }

    private View.OnClickListener paymentClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!LoginManager.isLogin()) {
                LoginJumpUtil.jumpToLogin();
                return;
            }
            SendDataUtil.click("M000011", null);
            RouterHelper.build("/rent/payment/list").navigate();
        }
    };

    private View.OnClickListener violationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!LoginManager.isLogin()) {
                LoginJumpUtil.jumpToLogin();
                return;
            }
            SendDataUtil.click("M000012", null);
            RouterHelper.build("/rent/violation/list").navigate();
        }
    };

    /**
     * bean must be non-null. Each badge shows when the sum of its two counts is positive:
     * acBillNum 0 and vioBillNum 2 give payCount 2, so the payment badge is VISIBLE;
     * needOperVioNum 0 and rejectVioNum 0 give 0, so the violation badge is GONE.
     */
    private void updateBadges(OrderAggregationDTO.NeedOperateNumBean bean) {
        int payCount = bean.getAcBillNum() + bean.getVioBillNum();
        int violationCount = bean.getNeedOperVioNum() + bean.getRejectVioNum();
        paymentNewMessage.setVisibility(payCount > 0 ? VISIBLE : GONE);
        violationNewMessage.setVisibility(violationCount > 0 ? VISIBLE : GONE);
    }

    private void hideBadges() {
        paymentNewMessage.setVisibility(GONE);
        violationNewMessage.setVisibility(GONE);
    }
}
