/*
 * Shows a waiting panel for a reassigned dispatch. It has a looping Lottie loading animation
 * started once in initViews, optional result-time, use-time and car-name lines, and two buttons
 * forwarded to OnReassignClickListener. updateDispatchInfo can be called repeatedly, and each line
 * is shown or hidden on its own from its own argument.
 */
package cn.belvivo.common.travel.widget.service.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.R;
import cn.belvivo.common.travel.util.DateFormats;
import cn.belvivo.common.travel.widget.home.BaseCustomView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Date;

public class ServiceReassignView extends BaseCustomView implements View.OnClickListener {

    private OnReassignClickListener reassignListener;
    private TextView resultTimeText, useTimeText, carNameText;
    private View carContainer, arrowView;

    public ServiceReassignView(@NonNull Context context) {
        super(context);
    }

    public ServiceReassignView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceReassignView(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_service_reassign;
    }

    @Override
    protected void initViews() {
        // Both buttons share this view's onClick, which tells them apart by id.
        findViewById(R.id.tv_service).setOnClickListener(this);
        findViewById(R.id.tv_dispatch_cancel).setOnClickListener(this);

        resultTimeText = findViewById(R.id.tv_dispatch_result_time);
        carContainer = findViewById(R.id.ll_car_container);
        arrowView = findViewById(R.id.iv_arrow);
        useTimeText = findViewById(R.id.tv_use_time);
        carNameText = findViewById(R.id.tv_car_name);

        // The animation is loaded from a JSON asset and loops for as long as the view exists;
        // nothing in this class stops it.
        LottieAnimationView animationView = findViewById(R.id.animation_view);
        animationView.setAnimation("common_travel_loading_page_normal.json");
        animationView.loop(true);
        animationView.playAnimation();
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped when no listener has been set.
        if (v.getId() == R.id.tv_service) {
            if (reassignListener != null) {
                reassignListener.onServiceClick();
            }
        } else if (v.getId() == R.id.tv_dispatch_cancel) {
            if (reassignListener != null) {
                reassignListener.onCancelClick();
            }
        }
    }

    public void setOnReassignClickListener(OnReassignClickListener listener) {
        this.reassignListener = listener;
    }

    /**
     * A value of 0 for either time means unknown and hides that line. dispatchResultTime goes to
     * new Date, so it is milliseconds since the epoch. Example: dispatchResultTime 0 hides the
     * result line, while a non-zero useCarTime still shows its formatted time followed by the
     * suffix.
     */
    public void updateDispatchInfo(long useCarTime, long dispatchResultTime, String carName) {
        if (dispatchResultTime == 0) {
            resultTimeText.setVisibility(View.GONE);
        } else {
            resultTimeText.setVisibility(View.VISIBLE);
            resultTimeText.setText(DateFormats.formatScheduleNotice(new Date(dispatchResultTime)));
        }
        if (useCarTime == 0) {
            useTimeText.setVisibility(View.GONE);
        } else {
            useTimeText.setText(DateFormats.formatShortDateTime(useCarTime) + " 用车");
            useTimeText.setVisibility(View.VISIBLE);
        }
        // The arrow and the car container show and hide together, keyed only on a non-empty car
        // name.
        if (!TextUtils.isEmpty(carName)) {
            arrowView.setVisibility(VISIBLE);
            carContainer.setVisibility(VISIBLE);
            carNameText.setText(carName);
        } else {
            arrowView.setVisibility(View.GONE);
            carContainer.setVisibility(View.GONE);
        }
    }

    public interface OnReassignClickListener {
        void onServiceClick();

        void onCancelClick();
    }
}
