/*
 * Deprecated container holding an airport-start panel and an airport-end panel, showing exactly
 * one at a time. Switch callbacks swap the panels with animation, record the tab as 1 (start) or 2
 * (end), tell the tab listener and refresh the children listed by getChildInputs.
 */
package cn.belvivo.common.travel.widget.home.travelinput.input;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.R;
import cn.belvivo.common.travel.widget.CustomSwitch;
import cn.belvivo.common.travel.widget.home.travelinput.CommonInput;

@Deprecated
public class AirportInputView extends CommonInput implements CustomSwitch.OnSwitchSelectListener {
    /**
     * 1 means the start panel and 2 the end panel. It starts at 2, while the panel actually shown
     * follows child visibility.
     */
    private int tabIndex = 2;
    private AirportStartView startView;
    private AirportEndView endView;
    private AirportTabListener tabListener;

    public AirportInputView(@NonNull Context context) {
        super(context);
    }

    public AirportInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AirportInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected CommonInput[] getChildInputs() {
        return new CommonInput[]{startView, endView};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_input_transfer;
    }

    @Override
    protected void initViews() {
        startView = findViewById(R.id.airportStartView);
        endView = findViewById(R.id.airportEndView);
    }

    @Override
    public void setVisible(boolean visible, boolean animated) {
        super.setVisible(visible, animated);
        // Re-applies whichever panel is currently shown, without animation, so the child's visible
        // flag follows the container.
        if (startView.getVisibility() == VISIBLE) {
            showStartPanel(false);
        } else {
            showEndPanel(false);
        }
    }

    @Override
    public void onSwitchToStart() {
        showStartPanel(true);
        tabIndex = 1;
        if (tabListener != null) {
            tabListener.onTabChanged(tabIndex);
        }

        propagateRefresh();
    }

    @Override
    public void onSwitchToEnd() {
        showEndPanel(true);
        tabIndex = 2;
        if (tabListener != null) {
            tabListener.onTabChanged(tabIndex);
        }
        propagateRefresh();
    }

    private void showStartPanel(boolean animated) {
        startView.setVisibility(VISIBLE);
        // The shown panel takes the container's visible flag and the hidden one is forced
        // invisible, so only one child treats itself as active.
        startView.setVisible(visible, animated);
        endView.setVisibility(GONE);
        endView.setVisible(false, animated);
    }

    private void showEndPanel(boolean animated) {
        startView.setVisibility(GONE);
        startView.setVisible(false, animated);
        endView.setVisibility(VISIBLE);
        endView.setVisible(visible, animated);
    }

    public int getTabAirport() {
        return tabIndex;
    }

    public void setOnAirportTabChangeListener(AirportTabListener tabListener) {
        this.tabListener = tabListener;
    }

    public interface AirportTabListener {
        /**
         * The argument is the tab index, 1 or 2, despite the parameter name.
         */
        void onTabChanged(int orderType);
    }
}
