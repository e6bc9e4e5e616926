/*
 * Keeps the on/off state of two toggle icons, walk and traffic, plus a plain locate button, and
 * swaps each toggle's drawable to match its flag. A tap flips the flag and redraws first, then
 * calls the listener with the new state. The public setters change flag and icon without notifying
 * the listener, so programmatic changes stay silent. initViews starts walk on and traffic off,
 * also without any callback.
 */
package cn.belvivo.common.travel.widget.service.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.R;
import cn.belvivo.common.travel.widget.home.BaseCustomView;

/**
 * 右侧菜单: 步行路线, 实时路况, 定位
 */
public class ServiceRightMenuView extends BaseCustomView implements View.OnClickListener {

    private ImageView walkIcon, trafficIcon, locationIcon;
    /**
     * These flags hold the toggle state; the setters derive the icons from them.
     */
    private boolean walkOn, trafficOn;

    private OnRightMenuClickListener rightMenuListener;

    public ServiceRightMenuView(@NonNull Context context) {
        super(context);
    }

    public ServiceRightMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceRightMenuView(
        @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_service_right_menu;
    }

    @Override
    protected void initViews() {
        walkIcon = findViewById(R.id.iv_walk);
        trafficIcon = findViewById(R.id.iv_traffic);
        locationIcon = findViewById(R.id.iv_location);
        walkIcon.setOnClickListener(this);
        trafficIcon.setOnClickListener(this);
        locationIcon.setOnClickListener(this);
        setWalkStatus(true);
        setTrafficStatus(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_walk) {
            // State changes before the callback, so a listener that reads isTrafficOn or
            // isWalkShown sees the new value.
            boolean switchStatus = !walkOn;
            setWalkStatus(switchStatus);
            if (rightMenuListener != null) {
                if (switchStatus) {
                    rightMenuListener.onWalkOn();
                } else {
                    rightMenuListener.onWalkOff();
                }
            }
        } else if (v.getId() == R.id.iv_traffic) {
            boolean switchStatus = !trafficOn;
            setTrafficStatus(switchStatus);
            if (rightMenuListener != null) {
                if (switchStatus) {
                    rightMenuListener.onTrafficOn();
                } else {
                    rightMenuListener.onTrafficOff();
                }
            }
        } else if (v.getId() == R.id.iv_location) {
            // The location button has no state; it only forwards the tap when a listener is set.
            if (rightMenuListener != null) {
                rightMenuListener.onLocationClick();
            }
        }
    }

    public void setOnRightMenuClickListener(OnRightMenuClickListener listener) {
        this.rightMenuListener = listener;
    }

    /**
     * No listener call here; only user taps notify.
     */
    public void setTrafficStatus(boolean on) {
        trafficOn = on;
        if (on) {
            trafficIcon.setImageResource(R.drawable.common_travel_icon_traffic_open);
        } else {
            trafficIcon.setImageResource(R.drawable.common_travel_icon_traffic_close);
        }
    }

    public void setWalkStatus(boolean on) {
        walkOn = on;
        if (on) {
            walkIcon.setImageResource(R.drawable.common_travel_icon_walk_open);
        } else {
            walkIcon.setImageResource(R.drawable.common_travel_icon_walk_close);
        }
    }

    /** Shows each switch's icon for its current state again. */
    public void refresh() {
        setWalkStatus(walkOn);
        setTrafficStatus(trafficOn);
    }

    /**
     * Hiding changes only visibility and keeps the on/off flag, so showing the icon again restores
     * its previous state.
     */
    public void hideTraffic() {
        trafficIcon.setVisibility(View.GONE);
        dispatchHide();
    }

    public void hideWalk() {
        walkIcon.setVisibility(View.GONE);
        dispatchHide();
    }

    public boolean isTrafficOn() {
        return trafficOn;
    }

    /**
     * True only when walk is on and its icon is visible; hideWalk makes this false without
     * clearing walkOn. isTrafficOn, by contrast, ignores visibility.
     */
    public boolean isWalkShown() {
        return walkOn && walkIcon.getVisibility() == View.VISIBLE;
    }

    /**
     * The icon comes back with the drawable for its kept walkOn flag, since hiding never changed
     * it.
     */
    public void showWalk() {
        walkIcon.setVisibility(View.VISIBLE);
        dispatchHide();
    }

    public interface OnRightMenuClickListener{
        void onWalkOn();
        void onWalkOff();
        void onTrafficOn();
        void onTrafficOff();
        void onLocationClick();
    }
}
