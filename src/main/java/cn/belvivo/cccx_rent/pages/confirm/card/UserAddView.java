/*
 * Shows the renter chosen for an order, or an add prompt when none is set, together with a line
 * for that renter's identity-check state. setData takes the first entry of a list. A tap opens the
 * name-authentication page and asks for a result with request code 10012, and the host must
 * forward onActivityResult here so the returned relation replaces the one shown. The current
 * relation lives in a single field: setItemInfo writes it, startNameAuth reads its code, and
 * getUserRelationDTO returns it.
 */
package cn.belvivo.cccx_rent.pages.confirm.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.router.Router;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.UserCardAuthInfoBean;
import cn.belvivo.cccx_rent.dto.UserRelationDTO;
import cn.belvivo.cccx_rent.model.listener.SafeClickListener;
import cn.belvivo.cccx_rent.utils.ActivityUtil2;

import java.util.List;

/**
 * 租车人卡片
 */
public class UserAddView extends RelativeLayout {

    private TextView addUsersButton, verifyStatusText, verifyFailedText;
    private UserRelationDTO userRelation;

    /**
     * The name-authentication page opens before the tap is tracked.
     */
    private final OnClickListener clickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View view) {
            startNameAuth();
            StatTracker.onClick("MD00039", null);
        }
    };

    public UserAddView(Context context) {
        this(context, null);
    }

    public UserAddView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.rent_view_confirm_user_add_view, this, true);
        addUsersButton = findViewById(R.id.btn_add_users);
        verifyStatusText = findViewById(R.id.rent_tv_verify_status);
        verifyFailedText = findViewById(R.id.rent_tv_verify_status_failed);
        addUsersButton.setOnClickListener(clickListener);
    }

    public void setData(List<UserRelationDTO> userRelationList) {
        // Only the first relation is shown; a null or empty list shows the add prompt.
        if (userRelationList != null && userRelationList.size() != 0) {
            setItemInfo(userRelationList.get(0));
        } else {
            setItemInfo(null);
        }
    }


    private void setItemInfo(UserRelationDTO userRelationDTO) {
        userRelation = userRelationDTO;
        // A relation with an empty name is treated like no relation: the add prompt appears in the
        // color_22c655 colour and both status lines are hidden. The relation is still stored
        // above, so startNameAuth and getUserRelationDTO keep using it.
        if (userRelationDTO != null && !TextUtils.isEmpty(userRelationDTO.getRelationName())) {
            addUsersButton.setTextColor(getResources().getColor(R.color.color_28282d));
            addUsersButton.setText(userRelationDTO.getRelationName());
            if (userRelationDTO.getIdAuthStep() != null) {
                String tips = getAuthStepText(userRelationDTO.getIdAuthStep());

                // A verified step gives empty text and hides both lines. The failed state gets its
                // own text view, chosen by comparing the text with the rent_auth_failed string.
                // Any other text, such as verifying, goes to the normal status view.
                if (TextUtils.isEmpty(tips)) {
                    verifyStatusText.setVisibility(GONE);
                    verifyFailedText.setVisibility(GONE);
                } else if (getContext().getString(R.string.rent_auth_failed).equals(tips)) {
                    verifyStatusText.setVisibility(GONE);
                    verifyFailedText.setVisibility(VISIBLE);
                    verifyFailedText.setText(tips);
                } else {
                    verifyFailedText.setVisibility(GONE);
                    verifyStatusText.setVisibility(VISIBLE);
                    verifyStatusText.setText(tips);
                }

            } else {
                verifyStatusText.setVisibility(GONE);
                verifyFailedText.setVisibility(GONE);
            }
        } else {
            addUsersButton.setTextColor(getResources().getColor(R.color.color_22c655));
            addUsersButton.setText(R.string.rent_user_add);
            verifyStatusText.setVisibility(GONE);
            verifyFailedText.setVisibility(GONE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            // 10012 is the request code that startNameAuth passes to navigation. Other codes and
            // non-OK results leave the card unchanged.
            if (10012 == requestCode) {
                setItemInfo((UserRelationDTO) data.getParcelableExtra("key_relation_result"));
            }
        }
    }

    public void startNameAuth() {
        // With no relation stored an empty code is sent, and key_add_user is always true.
        String relationCode = null == userRelation ? "" : userRelation.getRelationCode();
        Router.build("/rent/authentication/name")
                .withString("key_relation_code", relationCode)
                .withBoolean("key_add_user", true)
                .navigation(ActivityUtil2.getActivity(getContext()), 10012);
    }

    public UserRelationDTO getUserRelationDTO() {
        return userRelation;
    }

    private String getAuthStepText(UserCardAuthInfoBean.AuthStepBean authStep) {
        String tips;
        // The checks run in order, so verifying wins over verified, and a step that is neither
        // counts as failed.
        if (authStep.isStep1Verifying()) {
            tips = getContext().getString(R.string.rent_auth_verifying);
        } else if (authStep.isStep1Verified()) {
            tips = "";
        } else {
            tips = getContext().getString(R.string.rent_auth_failed);
        }
        return tips;
    }

}
