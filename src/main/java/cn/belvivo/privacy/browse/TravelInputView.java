/*
 * Hosts four child inputs (immediate, reservation, airport, charter) behind a HomeTabView and
 * shows the one that matches the selected tab's order code. setTabOrders must be called first: it
 * stores the codes, labels the tabs and shows the first child. Later tab taps go through
 * onTabSelected, which swaps the children and reports the tab's code and the airport child's type
 * to a TabChangeListener. Changes to the airport child's own tab arrive through onTabChanged and
 * are reported the same way, without swapping children.
 */
package cn.belvivo.privacy.browse;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.module.privacy.R;

import cn.belvivo.common.travel.widget.home.travelinput.HomeTabView;

/**
 * 出行输入框，按选中的业务线切换显示对应的子输入框
 */
public class TravelInputView extends CommonInput implements HomeTabView.OnSelectListener, AirportInputView.AirportTabListener {

    private HomeTabView homeTab;

    private CurrentInputView currentInput;
    private MakingInputView makingInput;
    private AirportInputView airportInput;
    private RentInputView rentInput;

    private TabChangeListener tabChangeListener;

    /**
     * Order code for each tab position: 2 is reservation, 3 is airport, 4 is charter, and any
     * other value shows the immediate-ride input.
     */
    private int[] tabOrders;
    /**
     * Code of the tab now shown; onTabSelected compares against it to skip re-selecting the same
     * child.
     */
    private int currentOrder;

    public TravelInputView(@NonNull Context context) {
        super(context);
    }

    public TravelInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TravelInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void showInput(int selectIndex, boolean animate) {
        int orderType = tabOrders[selectIndex];
        currentOrder = orderType;
        // Every visible child is hidden before the target is shown, so exactly one ends up
        // visible. Hiding also calls setVisible(false), which for the charter input drops its
        // chosen time and duration.
        if (currentInput.getVisibility() == VISIBLE) {
            currentInput.setVisibility(GONE);
            currentInput.setVisible(false, animate);
        }
        if (makingInput.getVisibility() == VISIBLE) {
            makingInput.setVisibility(GONE);
            makingInput.setVisible(false, animate);
        }
        if (airportInput.getVisibility() == VISIBLE) {
            airportInput.setVisibility(GONE);
            airportInput.setVisible(false, animate);
        }
        if (rentInput.getVisibility() == VISIBLE) {
            rentInput.setVisibility(GONE);
            rentInput.setVisible(false, animate);
        }
        if (orderType == 2) {
            makingInput.setVisibility(VISIBLE);
            makingInput.setVisible(true, animate);
        } else if (orderType == 3) {
            airportInput.setVisibility(VISIBLE);
            airportInput.setVisible(true, animate);
        } else if (orderType == 4) {
            rentInput.setVisibility(VISIBLE);
            rentInput.setVisible(true, animate);
        } else {
            currentInput.setVisibility(VISIBLE);
            currentInput.setVisible(true, animate);
        }
    }

    /**
     * Maps tab codes to a second numbering: reservation gives 2, airport gives 3 when the airport
     * tab maps to 1 and 4 otherwise, charter gives 5, and anything else gives 1. For example, tab
     * code 4 gives 5.
     */
    private int getCurrentOrderType() {
        int orderType;
        switch (currentOrder) {
            case 2:
                orderType = 2;
                break;
            case 3:
                orderType = toAirportType(airportInput.getTabAirport()) == 1 ? 3 : 4;
                break;
            case 4:
                orderType = 5;
                break;
            default:
                orderType = 1;
                break;
        }
        return orderType;
    }

    public void setOnTabChangeListener(TabChangeListener tabListener) {
        this.tabChangeListener = tabListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_travel_view_input_travel;
    }

    @Override
    protected void findViews() {
        homeTab = (HomeTabView) findViewById(R.id.homeTabView);
        currentInput = (CurrentInputView) findViewById(R.id.currentInputView);
        makingInput = (MakingInputView) findViewById(R.id.appointmentView);
        airportInput = (AirportInputView) findViewById(R.id.transferInputView);
        rentInput = (RentInputView) findViewById(R.id.rentInputView);

        homeTab.setOnSelectListener(this);
        airportInput.setOnAirportTabChangeListener(this);
    }

    /**
     * @param orders 显示的业务线列表
     */
    public void setTabOrders(int[] orders) {
        // An empty array is ignored, and the earlier tabs and tabOrders stay as they were.
        if (orders.length == 0) {
            return;
        }
        tabOrders = orders;
        String[] tabStrings = new String[tabOrders.length];
        for (int i = 0; i < orders.length; i++) {
            if (orders[i] == 2) {
                tabStrings[i] = "预约";
            } else if (orders[i] == 3) {
                tabStrings[i] = "接送机";
            } else if (orders[i] == 4) {
                tabStrings[i] = "包车";
            } else {
                tabStrings[i] = "现在";
            }
        }
        // For example, orders {1, 4} give the labels "现在" and "包车" and show the immediate-ride
        // input without animation.
        currentOrder = orders[0];
        showInput(0, false);
        homeTab.setTabs(tabStrings);
    }

    @Override
    public void onTabSelected(int position) {
        // Positions past the end of the array are ignored. If two tabs carry the same code,
        // switching between them is also a no-op.
        if (position >= tabOrders.length) {
            return;
        }
        int selectedOrderType = tabOrders[position];
        if (currentOrder == selectedOrderType) {
            return;
        }
        showInput(position, true);
        if (tabChangeListener != null) {
            // Reports the raw tab code, not the mapped value from getCurrentOrderType, together
            // with 1 or 2 derived from the airport tab.
            tabChangeListener.onOrderTypeChanged(currentOrder, toAirportType(airportInput.getTabAirport()));
        }
        // Runs after the swap and the listener call, so the newly visible child is already in
        // place.
        refreshInput();
    }

    @Override
    public void onTabChanged(int orderType) {
        if (tabChangeListener != null) {
            // currentOrder is left unchanged here; only the airport type is recomputed from the
            // child's tab value.
            tabChangeListener.onOrderTypeChanged(currentOrder, toAirportType(orderType));
        }
    }

    @Override
    protected CommonInput[] getChildInputs() {
        // Lists all four children, whichever one is visible.
        return new CommonInput[]{currentInput, makingInput, airportInput, rentInput};
    }

    private int toAirportType(int tabAirport) {
        // Only 1 stays 1; every other value, including 0 or a negative, becomes 2.
        switch (tabAirport) {
            case 1:
                return 1;

            default:
                return 2;
        }
    }

    /**
     * Receives the raw tab code and an airport type of 1 or 2.
     */
    public interface TabChangeListener {
        void onOrderTypeChanged(int orderType, int airportType);
    }

}
