/*
 * A bar with two buttons for an order: one opens a map navigation dialog toward the pick-up or
 * return location, the other opens a chooser of the order's contact phones. setData stores the
 * order task that both click handlers read, and sets the navigation button's label from the order
 * status. Until setData has been called, taps are tracked but nothing opens. The navigation dialog
 * is kept in a field so that a second tap while it is showing does not stack another one.
 */
package cn.belvivo.cccx_rent.pages.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO;
import cn.belvivo.cccx_rent.dto.PickCarInfoBean;
import cn.belvivo.cccx_rent.dto.ReturnCarInfoBean;
import cn.belvivo.cccx_rent.model.track.order.OrderTrackHelper;
import cn.belvivo.cccx_rent.pages.order.OrderStatusMapper;
import cn.belvivo.cccx_rent.utils.navigation.NavigationDialog;

public class OrderNavigationMenuView extends ConstraintLayout {

    /**
     * Task from the last setData call. It is null before then, and both click handlers stop early
     * while it or its order is null.
     */
    private OrderTaskDTO orderTask;

    private TextView navigationButton;

    /**
     * A dialog that is still showing blocks a new one. Otherwise each tap replaces it with a fresh
     * instance built from the current task.
     */
    private NavigationDialog navigationDialog;

    public OrderNavigationMenuView(Context context) {
        this(context, null);
    }

    public OrderNavigationMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderNavigationMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is attached to this view, so the findViewById calls below resolve its buttons
        // as children.
        LayoutInflater.from(context).inflate(R.layout.rent_view_order_naivigation_menu_view, this, true);
        navigationButton = findViewById(R.id.btn_navigation_store);
        navigationButton.setOnClickListener(navigationClickListener);
        View contactBtn = findViewById(R.id.btn_contact_store);
        contactBtn.setOnClickListener(contactClickListener);
    }

    private final OnClickListener navigationClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tap is tracked before the null checks, so it is counted even when no dialog
            // opens.
            OrderTrackHelper.getInstance(getContext()).trackNavigation();
            if (orderTask == null || orderTask.getOrder() == null) {
                return;
            }

            if (navigationDialog != null && navigationDialog.isShowing()) {
                return;
            }

            // A status that matches no case still opens the dialog, with coordinates 0, 0 and an
            // empty name.
            double lat = 0, lng = 0;
            String name = "";
            int orderStatus = orderTask.getOrder().getOrderStatus();
            // Statuses 1, 2 and 6 read the pick-up task's info. Status 3 reads the return info of
            // the using-car task.
            switch (orderStatus) {
                case 1:
                case 2:
                case 6:
                    PickCarInfoBean pickCarInfo = orderTask.getPickCarTask().getPickCarInfo();
                    lat = pickCarInfo.getLat();
                    lng = pickCarInfo.getLng();
                    if (1 == pickCarInfo.getPickCarType()) {  // 上门
                        name = pickCarInfo.getPickAddress();
                    } else {
                        name = pickCarInfo.getStoreName();
                    }
                    break;
                case 3:
                    ReturnCarInfoBean returnCarInfo = orderTask.getUsingCarTask().getReturnCarInfo();
                    lat = returnCarInfo.getLat();
                    lng = returnCarInfo.getLng();
                    if (1 == returnCarInfo.getReturnCarType()) {  // 上门
                        name = returnCarInfo.getReturnAddress();
                    } else {
                        name = returnCarInfo.getStoreName();
                    }
                    break;
                default:
                    break;
            }

            navigationDialog = new NavigationDialog(getContext(), lat, lng, name);
            navigationDialog.show();
        }
    };

    private final OnClickListener contactClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderTrackHelper.getInstance(getContext()).trackContact();
            if (orderTask == null || orderTask.getOrder() == null) {
                return;
            }

            // A new chooser is built on every tap. It lists only the pick-up and return phones
            // that the task actually carries.
            OrderPhoneDialog orderPhoneDialog = new OrderPhoneDialog(getContext());
            orderPhoneDialog.callOrderTask(orderTask);
        }
    };

    public void setData(OrderTaskDTO orderTaskDTO) {
        this.orderTask = orderTaskDTO;
        // 1: navigate to the pick-up store, 2: navigate to the return store
        int type = OrderStatusMapper.mapNavigationType(orderTaskDTO.getOrder().getOrderStatus());
        if (1 == type) {
            navigationButton.setText(R.string.rent_order_navigation_to_store);
        } else if (2 == type) {
            navigationButton.setText(R.string.rent_order_navigation_to_return_store);
        }
    }
}
