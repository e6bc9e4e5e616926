/*
 * Bottom dialog that lists each CommuteCar as a check box under a cancel / title / confirm header.
 * Ticking a box writes straight into that car object, so the caller's list changes while the user
 * edits, and cancelling does not undo ticks already made. Confirm checks that at least one car is
 * ticked, then hands the same list to the optional listener and closes.
 */
package cn.belvivo.customer.product.commute.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.customer.model.CommuteCar;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user tick the car types the commute card estimates. The cars passed in carry their
 * current selection; on confirm the whole list, with the ticks as left, goes to the listener.
 */
public class CarSelectDialog extends UXBottomDialog implements View.OnClickListener {

    /**
     * This is the caller's own list, or a new empty list when null was passed, so the CommuteCar
     * objects inside are the caller's.
     */
    private final List<CommuteCar> cars;
    private TextView confirmView;
    private TextView cancelView;
    /**
     * Optional; without a listener, confirm only closes the dialog.
     */
    private CarSelectListener listener;

    public CarSelectDialog(Activity context, List<CommuteCar> cars) {
        super(context);
        this.cars = cars == null ? new ArrayList<CommuteCar>() : cars;
    }

    public void setListener(CarSelectListener listener) {
        this.listener = listener;
    }

    private TextView text(String s) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextSize(15);
        tv.setTextColor(Color.parseColor("#222222"));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    @Override
    protected View createContentView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = SizeUtil.dpToPx(16f);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(LinearLayout.HORIZONTAL);
        cancelView = text("取消");
        confirmView = text("确定");
        header.addView(cancelView);
        // Width 0 with weight 1 lets the title fill all the space between cancel and confirm,
        // which pushes them to the two edges.
        header.addView(text("选择车型"), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(confirmView);
        root.addView(header);

        for (final CommuteCar car : cars) {
            CheckBox box = new CheckBox(getContext());
            box.setText(car.getServiceTypeName());
            // Each box starts from the car's current selected flag.
            box.setChecked(car.isSelected());
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Applied at once, not on confirm.
                    car.setSelected(isChecked);
                }
            });
            root.addView(box);
        }
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmView) {
            // any ORs together every car's flag. With an empty list it stays false, so an empty
            // dialog can never be confirmed and shows the toast each time.
            boolean any = false;
            for (CommuteCar car : cars) {
                any |= car.isSelected();
            }
            // At least one car type must stay ticked.
            if (!any) {
                belvivo.cccx.ui.ui.views.ToastUtil.showMessage("请至少选择一种车型");
                return;
            }
            if (listener != null) {
                listener.onCarsSelected(cars);
            }
            // Closes only after the listener has received the list.
            dismiss();
        } else if (v == cancelView) {
            dismiss();
        }
    }

    public interface CarSelectListener {
        void onCarsSelected(List<CommuteCar> cars);
    }
}
