/*
 * Bottom dialog that lets the user pick one thanks fee from a list of amounts and confirm it.
 * onCreate turns the amounts into ThanksFee items shown in a grid by the adapter. Taps come back
 * through the adapter's listener, which updates selectedValue and re-marks the items via
 * selectFee. The confirm button hands selectedValue to OnFeeConfirmedListener and then dismisses.
 * Tapping the current choice again resets selectedValue to 0.
 */
package cn.belvivo.thanksfee;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.views.LoadingButton;
import cn.belvivo.customer.model.ThanksFee;
import cn.belvivo.vip.R;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 选择感谢费
 */
public class ThanksFeeDialog extends UXTempBottomDialog implements View.OnClickListener {


    /**
     * 感谢费列表
     */
    private List<Long> feeValues;
    private ArrayList<ThanksFee> feeItems;
    /**
     * The chosen amount, in the same unit as the list values. It starts as the value passed in and
     * becomes 0 when the current choice is tapped again.
     */
    private long selectedValue;
    private OnFeeConfirmedListener confirmedListener;
    private ThanksFeeAdapter feeAdapter;

    public ThanksFeeDialog(Activity activity, List<Long> feeValues, long selectedValue) {
        super(activity);
        this.feeValues = feeValues;
        this.selectedValue = selectedValue;
    }

    /**
     * 选中感谢费
     *
     * @param feeValue 要选中的金额
     */
    private void selectFee(long feeValue) {

        if (!CollectionUtils.isEmpty(feeItems)) {
            for (ThanksFee feeItem : feeItems) {
                if (feeItem.getMoney() == feeValue) {
                    feeItem.setSelected(true);
                } else {
                    feeItem.setSelected(false);
                }
            }
        }
        feeAdapter.notifyDataSetChanged();
    }

    public void setConfirmedListener(OnFeeConfirmedListener confirmedListener) {
        this.confirmedListener = confirmedListener;
    }

    @Override
    protected View createContentView() {

        setCanceledOnTouchOutside(false);
        return LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_thanks_fee_container, null);

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_close_dialog) {
            dismiss();
        } else if (v.getId() == R.id.loading_button) {
            // Confirms whatever selectedValue holds, including 0 after a deselect. The dialog
            // closes whether or not a listener is set.
            if (confirmedListener != null) {
                confirmedListener.onFeeConfirmed(selectedValue);
            }
            dismiss();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        ImageView ivClose = findViewById(R.id.iv_close_dialog);
        FrameLayout loadingButton = (LoadingButton) findViewById(R.id.loading_button);
        ivClose.setOnClickListener(this);
        loadingButton.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        // With no amounts, the grid gets no layout manager or adapter, so only close and confirm
        // work; confirm then reports the initial selectedValue.
        if (CollectionUtils.isEmpty(feeValues)) {
            return;
        }
        // Three amounts or fewer use three columns and more use four; for example, five amounts
        // fill one row of four and a second row of one.
        int rangeCount = feeValues.size() > 3 ? 4 : 3;
        LinearLayoutManager layoutManager = new GridLayoutManager(CommonUtil.getContext(), rangeCount);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        feeItems = new ArrayList<>();
        for (Long feeValue : feeValues) {
            // Null amounts are skipped; an item starts selected when it equals the initial
            // selectedValue.
            if (feeValue != null) {
                feeItems.add(new ThanksFee(feeValue.longValue(), selectedValue == feeValue.longValue()));
            }
        }
        feeAdapter = new ThanksFeeAdapter(R.layout.customer_thanks_fee_item, feeItems);
        feeAdapter.setOnFeeSelectedListener(new ThanksFeeAdapter.OnFeeSelectedListener() {
            @Override
            public void onFeeSelected(ThanksFee thanksFee) {
                // Tapping the current choice clears it to 0, and any other tap selects that
                // amount. For example, with 500 selected, tapping 500 gives 0 and tapping 1000
                // gives 1000.
                selectedValue = thanksFee.getMoney() == selectedValue ? 0 : thanksFee.getMoney();
                selectFee(selectedValue);
            }
        });
        recyclerView.setAdapter(feeAdapter);
    }

    public interface OnFeeConfirmedListener {

        /**
         * 获取确认选择的感谢金额
         *
         * @param value 单位分
         */
        void onFeeConfirmed(long value);
    }


}
