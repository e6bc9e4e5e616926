/*
 * Bottom dialog that lets the user pick a count from one to four by tapping one of four tiles and,
 * in relative mode, also toggle a check mark; on confirm it hands both to an
 * OnNumSelectedListener. onCreate runs initView before initData. initView collects the tiles and
 * sets the texts for the mode, and initData then labels and wires the tiles and paints the first
 * highlight. selectedNum is 1-based and shared by the tile clicks, updateSelection and the confirm
 * callback. setSelectedNum only changes the field, so it must run before the dialog is first
 * created to set the opening highlight.
 */
package cn.belvivo.rideshare.trip.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

import java.util.ArrayList;
import java.util.List;

public class PassengerNumDialog extends UXBottomDialog implements View.OnClickListener {
    /**
     * 1-based count, so tile index i stands for count i + 1.
     */
    private int selectedNum = 1;
    /**
     * Filled in initView in the order of tiles 1 to 4, so a tile's position plus one is its count.
     */
    private List<LinearLayout> personNumLayouts = new ArrayList<>(4);
    private boolean relativeMode;
    private OnNumSelectedListener listener;
    private ImageView relativesCheck;

    public void setSelectedNum(int selectedNum, int lackSeatNum) {
        this.selectedNum = selectedNum;
        // A count of zero falls back to one, so setSelectedNum(0, x) opens with the first tile
        // highlighted.
        if (this.selectedNum == 0) {
            this.selectedNum = 1;
        }
    }

    public PassengerNumDialog(Activity context, boolean relativeMode) {
        super(context);
        this.relativeMode = relativeMode;
    }

    /**
     * 更新选择乘客人数的UI
     */
    private void updateSelection() {
        for (int i = 0; i < personNumLayouts.size(); i++) {
            LinearLayout ll = personNumLayouts.get(i);
            // Highlights only the tile at selectedNum - 1 and resets the rest. For example,
            // selectedNum 3 highlights the third tile, and a count outside 1 to 4 leaves every
            // tile plain.
            if (i == selectedNum - 1) {
                ll.setBackgroundResource(R.drawable.rs_shape_border_r8_18b85e_stroke2);
            } else {
                ll.setBackgroundResource(R.drawable.rs_shape_border_r8_e1e1e6);
            }
        }
    }

    private void initData() {

        for (int i = 0; i < personNumLayouts.size(); i++) {
            LinearLayout ll = personNumLayouts.get(i);
            // Relies on each tile's second child being a TextView, whose unit label depends on
            // relativeMode.
            TextView tv = (TextView) ll.getChildAt(1);
            tv.setText(relativeMode?getContext().getResources().getString(R.string.rs_zuo):getContext().getResources().getString(R.string.rs_people));

            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // indexOf finds the tapped tile, so the third tile gives 2 + 1 = 3.
                    selectedNum = personNumLayouts.indexOf(v) + 1;
                    updateSelection();
                }
            });
        }
        // Paints the opening highlight from selectedNum.
        updateSelection();
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvHint = (TextView) findViewById(R.id.tv_passenger_hint);
        View relativesBtn = findViewById(R.id.btn_go_with_relatives);
        relativesCheck = (ImageView) findViewById(R.id.rs_check);
        View confirmView = findViewById(R.id.confirm);
        View cancelView = findViewById(R.id.cancel);
        // Confirm and cancel reach this dialog's onClick through ThrottledClickListener.
        confirmView.setOnClickListener(new ThrottledClickListener(this));
        cancelView.setOnClickListener(new ThrottledClickListener(this));
        personNumLayouts.add((LinearLayout) findViewById(R.id.rs_choose_person_num_ll_1));
        personNumLayouts.add((LinearLayout) findViewById(R.id.rs_choose_person_num_ll_2));
        personNumLayouts.add((LinearLayout) findViewById(R.id.rs_choose_person_num_ll_3));
        personNumLayouts.add((LinearLayout) findViewById(R.id.rs_choose_person_num_ll_4));

        // Only relative mode shows the relatives toggle and attaches its click handler.
        if (relativeMode) {
            tvTitle.setText(R.string.rs_choose_use_num1);
            relativesBtn.setVisibility(View.VISIBLE);
            relativesBtn.setOnClickListener(new ThrottledClickListener(this));
            tvHint.setText(R.string.rs_choose_person_num_subtitle2);
        } else {
            tvTitle.setText(R.string.rs_choose_use_num);
            relativesBtn.setVisibility(View.GONE);
            tvHint.setText(R.string.rs_choose_person_num_subtitle);
        }

    }

    public void setListener(OnNumSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.rs_dialog_trip_num, null);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            // Dismisses before notifying, then reports the check mark's selected state. Outside
            // relative mode the toggle is hidden, so nothing here flips that state.
            dismiss();
            if (listener != null) {
                listener.onNumConfirm(selectedNum, relativesCheck.isSelected());
            }
        } else if (v.getId() == R.id.cancel) {
            dismiss();
        } else if (v.getId() == R.id.btn_go_with_relatives) {
            relativesCheck.setSelected(!relativesCheck.isSelected());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void show() {
        super.show();
        // The width is set after super.show() so the dialog spans the full device width.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = DeviceUtil.getWidth();
        getWindow().setAttributes(attributes);
    }

    public interface OnNumSelectedListener {

        void onNumConfirm(int num, boolean isRelatives);
    }
}
