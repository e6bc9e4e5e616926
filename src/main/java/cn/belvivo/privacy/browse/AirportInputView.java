/*
 * Hosts the two airport inputs behind a two-sided switch. The left side shows the start view (tab
 * 1) and the right side the end view (tab 2), and the right side is checked at start to match the
 * default tab. Switching shows one child, hides the other and tells the hidden child it is not
 * visible, which makes that child drop its pending input. Each tab change goes to the optional
 * listener and to notifyInputChanged.
 */
package cn.belvivo.privacy.browse;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.privacy.ui.Ids;
import app.privacy.ui.Layouts;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.widget.CustomSwitch;

public class AirportInputView extends CommonInput implements CustomSwitch.OnSwitchSelectListener {

    private int tabAirport = 2; //1 接机 2 送机

    private AirportTabListener tabListener;
    private AirportStartView startView;
    private AirportEndView endView;

    public AirportInputView(@NonNull Context context) {
        super(context);
    }

    public AirportInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AirportInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns both children, whichever one is currently shown.
     */
    @Override protected CommonInput[] getChildInputs() {
        return new CommonInput[]{startView, endView};
    }

    @Override protected int getLayoutId() {
        return Layouts.privacy_travel_view_input_transfer;
    }

    @Override protected void initView() {
        startView = findViewById(Ids.airportStartView);
        endView = findViewById(Ids.airportEndView);
        CustomSwitch customSwitch = findViewById(Ids.customSwitch);
        customSwitch.setSwitchText("接机", "送机");
        customSwitch.setRightChecked();
        customSwitch.setOnSwitchSelectListener(this);

        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setTitle("选择出发地点");
        // A placeholder start address whose title only prompts the user to choose a departure
        // point.
        setStartAddress(addressInfo);
    }

    /**
     * This callback is triggered when the first view (usually the left) is selected.
     */
    @Override public void onLeftSelected() {
        showStartView(true);
        tabAirport = 1;
        if (tabListener != null) {
            tabListener.onTabChanged(tabAirport);
        }
        notifyInputChanged();
    }

    /**
     * This callback is triggered when the second view (usually the right) is selected.
     */
    @Override
    public void onRightSelected() {
        showEndView(true);
        tabAirport = 2;
        if (tabListener != null) {
            tabListener.onTabChanged(tabAirport);
        }
        notifyInputChanged();
    }

    public int getTabAirport() {
        return tabAirport;
    }

    /**
     * Re-applies the container's visibility to whichever child is currently shown, without
     * animation; the hidden child is again told it is not visible.
     */
    @Override public void setVisible(boolean visible, boolean animation) {
        super.setVisible(visible, animation);

        if (startView.getVisibility() == VISIBLE) {
            showStartView(false);
        } else {
            showEndView(false);
        }
    }

    /**
     * The shown child receives the container's own visible flag, so it stays inactive while the
     * container itself is hidden.
     */
    private void showStartView(boolean animation) {
        startView.setVisibility(VISIBLE);
        startView.setVisible(visible, animation);
        endView.setVisibility(GONE);
        endView.setVisible(false, animation);
    }

    private void showEndView(boolean animation) {
        startView.setVisibility(GONE);
        startView.setVisible(false, animation);
        endView.setVisibility(VISIBLE);
        endView.setVisible(visible, animation);
    }

    public interface AirportTabListener {
        void onTabChanged(int tabSelect);
    }

    public void setOnAirportTabChangeListener(AirportTabListener listener) {
        this.tabListener = listener;
    }
}
