/*
 * A Button that shows the state of one verification step as a label, a text colour and a
 * background. Each constructor chains to the three-argument one, whose setStatus(null) call gives
 * a new button the green to-do look before any data arrives.
 */
package cn.belvivo.cccx_rent.pages.verify;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.UserCardAuthInfoBean;

public class IdentifyStatusButton extends Button {
    public IdentifyStatusButton(Context context) {
        this(context, null);
    }

    public IdentifyStatusButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IdentifyStatusButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setStatus(null);
    }

    /**
     * The checks run in order and the first match wins, so a bean that reports both verifying and
     * verified shows as verifying. Overtime, and any state none of the checks match, fall back to
     * the to-do look. A failed check or a system error shows retry.
     */
    public void setStatus(UserCardAuthInfoBean.AuthStepBean bean) {
        if (bean == null) {
            setText(R.string.identify_verify_to_do);
            setTextColor(getResources().getColor(R.color.color_ffffff));
            setBackgroundResource(R.drawable.rent_global_background_radius_6dp_22c655);
        } else if (bean.isStep2Verifying()) {
            setText(R.string.identify_verify_progress);
            setTextColor(getResources().getColor(R.color.color_22c655));
            // Resource 0 removes the background, so the in-progress and success states show as
            // plain coloured text.
            setBackgroundResource(0);
        } else if (bean.isStep2Verified()) {
            setText(R.string.identify_verify_success);
            setTextColor(getResources().getColor(R.color.color_9b9ba5));
            setBackgroundResource(0);
            // Only the success branch clears compound drawables. The other branches leave any
            // drawables already set.
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        } else if (bean.isStep2OverTime()) {
            setText(R.string.identify_verify_to_do);
            setTextColor(getResources().getColor(R.color.color_ffffff));
            setBackgroundResource(R.drawable.rent_global_background_radius_6dp_22c655);
        } else if (bean.isStep2VerifyFailed() || bean.isSystemError()) {
            setText(R.string.identify_verify_retry);
            setTextColor(getResources().getColor(R.color.color_ffffff));
            setBackgroundResource(R.drawable.rent_global_background_radius_6dp_22c655);
        } else {
            setText(R.string.identify_verify_to_do);
            setTextColor(getResources().getColor(R.color.color_ffffff));
            setBackgroundResource(R.drawable.rent_global_background_radius_6dp_22c655);
        }
    }
}
