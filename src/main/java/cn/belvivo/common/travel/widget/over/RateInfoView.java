/*
 * Shows the rating area in one of three states driven by an integer. Status 1 shows only the
 * over-time text, 2 shows the rated container with an embedded RateButton, and any other value
 * shows the good and bad buttons plus optional coupon and title text. updateState switches the
 * containers and keeps the status, which onClick consults so that the good and bad buttons reach
 * the RateInfoClickListener only in the third state. The detail link is forwarded in every state.
 */
package cn.belvivo.common.travel.widget.over;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.R;

public class RateInfoView extends FrameLayout implements View.OnClickListener {

    private TextView overRateTimeView, seeDetailView, couponView, titleView;
    private LinearLayout ratedContainer, rateContainer;
    private RateButton rateButton, rateGoodButton, rateBadButton;
    private int status;
    private RateInfoClickListener clickListener;
    private View topLineView;

    public RateInfoView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Passes a null title, so the title text keeps whatever it showed before.
     */
    public void showStatus(int status, int evaluateStatus, String coupon) {
        updateState(status, evaluateStatus, coupon, null);
    }

    public void updateState(int status, int evaluateStatus, String coupon, String title) {
        // Stored so onClick can ignore the good and bad buttons unless status is neither 1 nor 2.
        this.status = status;
        if (status == 1) {//超过评价时间
            overRateTimeView.setVisibility(VISIBLE);
            ratedContainer.setVisibility(GONE);
            rateContainer.setVisibility(GONE);
        } else if (status == 2) {//已评价
            overRateTimeView.setVisibility(GONE);
            ratedContainer.setVisibility(VISIBLE);
            rateContainer.setVisibility(GONE);
            // The status must be set before setButtonStatus, because that call reads it to pick
            // the icon and label; the button is shown selected with no animation.
            rateButton.setStatus(evaluateStatus);
            rateButton.setButtonStatus(true, false);
        } else {//需要评价
            overRateTimeView.setVisibility(GONE);
            ratedContainer.setVisibility(GONE);
            rateContainer.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(coupon)) {//优惠券文案
                couponView.setText(coupon);
                couponView.setVisibility(VISIBLE);
            } else {
                couponView.setVisibility(GONE);
            }
            //title
            if(!TextUtils.isEmpty(title)){
                titleView.setText(title);
            }
        }
    }

    void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_travel_rate_info, this, true);
        overRateTimeView = rootView.findViewById(R.id.tv_over_rate_time);
        ratedContainer = rootView.findViewById(R.id.ll_rated_container);
        rateButton = rootView.findViewById(R.id.rate_button);
        seeDetailView = rootView.findViewById(R.id.tv_see_detail);
        rateContainer = rootView.findViewById(R.id.ll_rate_container);
        rateGoodButton = rootView.findViewById(R.id.rate_good);
        rateBadButton = rootView.findViewById(R.id.rate_bad);
        couponView = rootView.findViewById(R.id.tv_rate_coupon);
        titleView = rootView.findViewById(R.id.tv_title);
        topLineView = rootView.findViewById(R.id.v_top_line);

        seeDetailView.setOnClickListener(this);
        rateGoodButton.setOnClickListener(this);
        rateBadButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Until updateState runs, status is 0, so good and bad clicks are forwarded from the
        // start; with no listener set, every click is dropped.
        if (v.getId() == R.id.tv_see_detail) {//查看评价
            if (clickListener != null) {
                clickListener.detailClick();
            }
        } else if (v.getId() == R.id.rate_good && status != 1 && status != 2) {//评价好/满意
            if (clickListener != null) {
                clickListener.goodClick();
            }
        } else if (v.getId() == R.id.rate_bad && status != 1 && status != 2) {//评价差/不满意
            if (clickListener != null) {
                clickListener.badClick();
            }
        }
    }

    public void setClickListener(RateInfoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setRateTitle(String title) {
        // titleView is null-checked because it comes from findViewById, which yields null when the
        // layout has no tv_title.
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTopLineVisible(boolean visible){
        // Uses the same null guard as setRateTitle for v_top_line; true shows the line, and false
        // removes it from layout with GONE.
        if(topLineView != null){
            topLineView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Callback for the three clickable parts; goodClick and badClick fire only in the needs-rating
     * state.
     */
    public interface RateInfoClickListener {
        void detailClick();

        void goodClick();

        void badClick();
    }

    public RateInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
}
