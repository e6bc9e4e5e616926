/*
 * Shows whether the renter's ID and driver authentication for an order's pick-up task are
 * complete, and offers the next action. setData reads both auth steps, resets the button and the
 * verified mark, then picks one branch that sets the description, its color, the button text and
 * authStatus. The button normally opens RentAuthenticationActivity with the stored relationCode,
 * but in one branch it opens a UserAuthDialog instead. Both click paths send authStatus with
 * tracking event MD00040.
 */
package cn.belvivo.cccx_rent.pages.order.detail.reserve;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO;
import cn.belvivo.cccx_rent.dto.UserCardAuthInfoBean;
import cn.belvivo.cccx_rent.model.listener.SafeClickListener;
import cn.belvivo.cccx_rent.pages.verify.RentAuthenticationActivity;
import cn.belvivo.cccx_rent.utils.TrackParamUtil;

/**
 * 证件信息视图
 */

public class UserCardInfoView extends RelativeLayout {

    private TextView descTextView;
    private TextView actionButton;
    private View verifiedView;
    /**
     * Taken from the last setData call; it stays null when the order has no auth info and is
     * passed as it is to the activity or the dialog.
     */
    private String relationCode;
    /**
     * Values 1 to 5 come from setData's branches; it starts at 0.
     */
    private int authStatus;
    private UserAuthDialog authDialog;

    public UserCardInfoView(Context context) {
        this(context, null);
    }

    public UserCardInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCardInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.rent_view_user_card_info, this, true);

        descTextView = (TextView) findViewById(R.id.tv_user_card_desc);
        actionButton = (TextView) findViewById(R.id.btn_user_card_verify);
        verifiedView = findViewById(R.id.view_auth_verified_success);
    }

    /**
     * getPickCarTask() must be non-null; a null auth info is handled and makes both steps null.
     */
    public void setData(OrderTaskDTO orderTask) {
        UserCardAuthInfoBean authInfo = orderTask.getPickCarTask().getUserCardAuthInfo();
        UserCardAuthInfoBean.AuthStepBean idAuthStep = (authInfo==null?null:authInfo.getIdAuthStep());
        UserCardAuthInfoBean.AuthStepBean driverAuthStep = (authInfo==null?null:authInfo.getDriverAuthStep());
        relationCode = (authInfo==null?null:authInfo.getRelationCode());

        // Restores the defaults, because a previous call may have swapped the listener for the
        // dialog one or hidden the button.
        actionButton.setVisibility(View.VISIBLE);
        verifiedView.setVisibility(View.GONE);
        actionButton.setOnClickListener(verifyClickListener);

        // authStatus is reported with the click tracking events
        if (authInfo == null || idAuthStep == null || driverAuthStep == null || idAuthStep.getStep() != 2 || driverAuthStep.getStep() != 2) {
            descTextView.setText(R.string.tips_user_auth_desc_01);
            descTextView.setTextColor(getResources().getColor(R.color.color_9b9ba5));
            actionButton.setText(R.string.btn_user_auth_action_01);
            authStatus = 1;
        } else if ((idAuthStep != null && idAuthStep.isStep2Verifying()) || (driverAuthStep != null && driverAuthStep.isStep2Verifying())) {
            descTextView.setText(R.string.tips_user_auth_desc_01);
            descTextView.setTextColor(getResources().getColor(R.color.color_9b9ba5));
            actionButton.setText(R.string.btn_user_auth_action_01);
            authStatus = 1;
        } else if (idAuthStep != null && 4 == idAuthStep.getStatus()) {
            descTextView.setText(R.string.tips_user_auth_desc_03);
            descTextView.setTextColor(getResources().getColor(R.color.color_eb4747));
            actionButton.setText(R.string.btn_user_auth_action_01);
            authStatus = 2;
        } else if (driverAuthStep != null && 4 == driverAuthStep.getStatus()) {
            descTextView.setText(R.string.tips_user_auth_desc_04);
            descTextView.setTextColor(getResources().getColor(R.color.color_eb4747));
            actionButton.setText(R.string.btn_user_auth_action_01);
            authStatus = 3;
        } else if ((idAuthStep != null && 2 == idAuthStep.getStatus())
                || (driverAuthStep != null && 2 == driverAuthStep.getStatus())) {
            descTextView.setText(R.string.tips_user_auth_desc_06);
            descTextView.setTextColor(getResources().getColor(R.color.color_eb4747));
            actionButton.setText(R.string.btn_user_auth_action_04);
            actionButton.setOnClickListener(showAuthDialogClickListener);
            authStatus = 5;
        } else if ((idAuthStep != null && 5 == idAuthStep.getStatus())
                || (driverAuthStep != null && 5 == driverAuthStep.getStatus())) {
            descTextView.setText(R.string.tips_user_auth_desc_05);
            descTextView.setTextColor(getResources().getColor(R.color.color_eb4747));
            actionButton.setText(R.string.btn_user_auth_action_03);
            authStatus = 4;
        } else if (idAuthStep.isStep2Verified() && driverAuthStep.isStep2Verified()) {
            descTextView.setText(R.string.tips_user_auth_desc_02);
            descTextView.setTextColor(getResources().getColor(R.color.color_9b9ba5));
            verifiedView.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
        } else {
            descTextView.setText(R.string.tips_user_auth_desc_01);
            descTextView.setTextColor(getResources().getColor(R.color.color_9b9ba5));
            actionButton.setText(R.string.btn_user_auth_action_01);
            authStatus = 1;
        }
    }

    private OnClickListener verifyClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            RentAuthenticationActivity.start(getContext(), relationCode);
            StatTracker.onClick("MD00040", null, TrackParamUtil.buildParams(String.valueOf(authStatus)));
        }
    };

    private OnClickListener showAuthDialogClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            // A dialog opens only when none is on screen, and the click is tracked only when a
            // dialog opens, so repeated taps neither stack dialogs nor send extra events.
            if (authDialog == null || !authDialog.isShowing()) {
                authDialog = new UserAuthDialog(getContext(), relationCode);
                authDialog.show();
                StatTracker.onClick("MD00040", null, TrackParamUtil.buildParams(String.valueOf(authStatus)));
            }
        }
    };

}
