/*
 * Shows the user's identity and driver authentication state for an order and sets up the action
 * button to match. setData reads both auth steps from the order's pick-car task and resets the
 * button and verified badge to their defaults. It then takes the first matching branch to set the
 * text, color and click target. The relation code stored there is read later by the relation
 * listener when the button is tapped, and the dial listener is attached only in one branch.
 */
package cn.belvivo.cccx_rent.pages.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.IntentUtil;
import belvivo.sdk.router.RouteBuilder;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO;
import cn.belvivo.cccx_rent.dto.UserCardAuthInfoBean;
import cn.belvivo.cccx_rent.model.listener.SafeClickListener;
import cn.belvivo.cccx_rent.utils.TrackParamUtil;
import cn.belvivo.embedment.core.SendDataUtil;

public class UserCardInfoView extends RelativeLayout {

    private TextView descView;
    private TextView verifyButton;
    private View verifiedView;

    /**
     * Set on each setData call and sent to the auth status route when the button is tapped, and
     * null when the order has no auth info.
     */
    private String relationCode;

    /**
     * Opens the auth status page for the current relation code and records the tap along with the
     * description text shown at that moment.
     */
    private View.OnClickListener relationClickListener = new SafeClickListener() {
        @Override
        public final void onSafeClick(View v) {
            RouteBuilder.build("/rent/auth/status")
                    .withString("key_auth_relation_code", relationCode)
                    .navigation();
            SendDataUtil.click("MD00040", null, TrackParamUtil.buildParams(descView.getText().toString()));
        }
    };

    /**
     * Starts the intent from IntentUtil.getDialIntent for a fixed number and records the same tap
     * event as the relation listener.
     */
    private View.OnClickListener dialClickListener = new SafeClickListener() {
        @Override
        public final void onSafeClick(View v) {
            getContext().startActivity(IntentUtil.getDialIntent("4000000000"));
            SendDataUtil.click("MD00040", null, TrackParamUtil.buildParams(descView.getText().toString()));
        }
    };

    public UserCardInfoView(Context context) {
        this(context, null);
    }

    public UserCardInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCardInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view, so the three child lookups below depend on those ids
        // existing in it.
        LayoutInflater.from(context).inflate(R.layout.rent_view_user_card_info, this, true);
        descView = (TextView) findViewById(R.id.tv_user_card_desc);
        verifyButton = (TextView) findViewById(R.id.btn_user_card_verify);
        verifiedView = findViewById(R.id.view_auth_verified_success);
    }

    public void setData(OrderTaskDTO moveCarOrderTaskDTO) {
        // The order and its pick-car task are dereferenced without a check, and only the auth info
        // and its two steps may be null.
        UserCardAuthInfoBean userCardAuthInfo =
                moveCarOrderTaskDTO.getPickCarTask().getUserCardAuthInfo();
        UserCardAuthInfoBean.AuthStepBean idAuthStep =
                userCardAuthInfo == null ? null : userCardAuthInfo.getIdAuthStep();
        UserCardAuthInfoBean.AuthStepBean driverAuthStep =
                userCardAuthInfo == null ? null : userCardAuthInfo.getDriverAuthStep();

        relationCode = userCardAuthInfo == null ? null : userCardAuthInfo.getRelationCode();

        // Defaults are restored first because a reused view may still carry the verified state or
        // the dial listener from an earlier order.
        verifyButton.setVisibility(VISIBLE);
        verifiedView.setVisibility(GONE);

        verifyButton.setOnClickListener(relationClickListener);

        // Missing data, or either step other than 2, shows the first prompt, so every later branch
        // is reached only when both steps equal 2.
        if (userCardAuthInfo == null
                || idAuthStep == null
                || driverAuthStep == null
                || idAuthStep.getStep() != 2
                || driverAuthStep.getStep() != 2) {
            descView.setText(R.string.tips_user_auth_desc_01);
            descView.setTextColor(getResources().getColor(R.color.color_999999));
            verifyButton.setText(R.string.btn_user_auth_action_01);
        } else if (idAuthStep != null && idAuthStep.isStep2Verifying()
                || driverAuthStep != null && driverAuthStep.isStep2Verifying()) {
            descView.setText(R.string.tips_user_auth_desc_01);
            descView.setTextColor(getResources().getColor(R.color.color_999999));
            verifyButton.setText(R.string.btn_user_auth_action_01);
        } else if (idAuthStep != null && 4 == idAuthStep.getStatus()) {
            descView.setText(R.string.tips_user_auth_desc_03);
            descView.setTextColor(getResources().getColor(R.color.color_ff4c51));
            verifyButton.setText(R.string.btn_user_auth_action_01);
        } else if (driverAuthStep != null && 4 == driverAuthStep.getStatus()) {
            descView.setText(R.string.tips_user_auth_desc_04);
            descView.setTextColor(getResources().getColor(R.color.color_ff4c51));
            verifyButton.setText(R.string.btn_user_auth_action_01);
        } else if (idAuthStep != null && 2 == idAuthStep.getStatus()
            || driverAuthStep != null && 2 == driverAuthStep.getStatus()) {
            descView.setText(R.string.tips_user_auth_desc_06);
            descView.setTextColor(getResources().getColor(R.color.color_ff4c51));
            verifyButton.setText(R.string.btn_user_auth_action_04);
            verifyButton.setOnClickListener(dialClickListener);
        } else if (idAuthStep != null && 5 == idAuthStep.getStatus()
            || driverAuthStep != null && 5 == driverAuthStep.getStatus()) {
            descView.setText(R.string.tips_user_auth_desc_05);
            descView.setTextColor(getResources().getColor(R.color.color_ffa724));
            verifyButton.setText(R.string.btn_user_auth_action_03);
        } else if (idAuthStep != null && idAuthStep.isStep2Verified()
            && driverAuthStep != null && driverAuthStep.isStep2Verified()) {
            descView.setText(R.string.tips_user_auth_desc_02);
            descView.setTextColor(getResources().getColor(R.color.color_999999));
            verifiedView.setVisibility(VISIBLE);
            verifyButton.setVisibility(GONE);
        } else {
            descView.setText(R.string.tips_user_auth_desc_01);
            descView.setTextColor(getResources().getColor(R.color.color_999999));
            verifyButton.setText(R.string.btn_user_auth_action_01);
        }
    }

}
