/*
 * Builds the page in code as a title above a full-size container, and adds an OrderListFragment to
 * the container only on first creation. RideshareUtils.isDriverRole is read at every creation and
 * chooses both the title and the fragment's "passenger_mode" argument. The container's generated
 * id is saved and restored, so after recreation the restored fragment finds its container again.
 */
package cn.belvivo.rideshare.order.list;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.utils.RideshareUtils;

/**
 * The user's ride-share trips (/frbusiness/frbusiness/order_list): an OrderListFragment in the mode
 * of the identity the home shows ("passenger_mode" true for the passenger, false for the driver),
 * under the mode's title.
 */
public class OrderListActivity extends RSBaseActivity {

    /**
     * The key under which onSaveInstanceState stores the container id for the next onCreate.
     */
    private static final String KEY_CONTAINER_ID = "order_list_container_id";

    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean passengerMode = !RideshareUtils.isDriverRole();
        // 16dp converted to pixels and truncated; for example, a density of 2.0 gives 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setText(passengerMode ? R.string.rs_passenger_order_title : R.string.rs_driver_order_title);
        layout.addView(titleView);
        FrameLayout container = new FrameLayout(this);
        // Reusing the saved id matters because the fragment manager reattaches a restored fragment
        // to the container id it was added with; a freshly generated id would leave it without its
        // container.
        containerId = savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTAINER_ID)
                ? savedInstanceState.getInt(KEY_CONTAINER_ID) : View.generateViewId();
        container.setId(containerId);
        layout.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second list.
        if (savedInstanceState == null) {
            OrderListFragment fragment = new OrderListFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("passenger_mode", passengerMode);
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id is written on every save, so each recreation in turn can find the same container.
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }
}
