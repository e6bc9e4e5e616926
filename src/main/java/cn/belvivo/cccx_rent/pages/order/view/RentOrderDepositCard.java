/*
 * Shows an order's deposit section. setData stores the deposit options, the order's deposits and a
 * pay-button callback, then renderDeposits rebuilds one row per deposit and chooses whether the
 * detail list or a row of up to three option buttons is visible. renderDeposits also picks the
 * deposit whose amount labels the pay button and records the preselected option type. The click
 * listener reads those same fields, so a click updates the pay button only after setData has run
 * with a qualifying deposit. Each option click moves the highlight, updates the remark and
 * depositType, and may send a tracking event; a separate button opens a loading dialog.
 */
package cn.belvivo.cccx_rent.pages.order.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.CostEstimateDTO;
import cn.belvivo.cccx_rent.dto.RentOrderDTO;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.cccx_rent.utils.LoadingDialogUtils;
import cn.belvivo.cccx_rent.utils.PriceFormatter;
import cn.belvivo.embedment.core.SendDataUtil;

import java.util.List;

public class RentOrderDepositCard extends RelativeLayout {
    private LinearLayout detailLayout;
    private LinearLayout chooseLayout1;
    private LinearLayout chooseLayout2;
    private LinearLayout chooseLayout3;
    /**
     * Parent of the three option buttons; renderDeposits reaches them by child index 0 to 2, so
     * its first three children must be LinearLayouts whose child 0 is the selection indicator and
     * child 1 a TextView.
     */
    private LinearLayout chooseDepositLayout;
    private TextView typeText;
    private TextView remarkText;
    private View dividerView;
    private Dialog dialog;
    private DepositPayListener listener;
    private List<CostEstimateDTO.DepositOptionsBean> depositOptions;
    private List<RentOrderDTO.OrderBean.DepositBean> deposits;
    /**
     * Deposit whose name and amount go on the pay button; set only in renderDeposits and read by
     * every option click.
     */
    private RentOrderDTO.OrderBean.DepositBean selectedDeposit;
    /**
     * Type of the currently chosen option, taken from DepositOptionsBean.getType(); stays 0 until
     * an option is preselected or clicked.
     */
    private int depositType = 0;

    public RentOrderDepositCard(Context context) {
        this(context, null);

    }

    public RentOrderDepositCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentOrderDepositCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with attachToRoot true must happen before initViews, because every
        // findViewById there searches the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_rent_deposit, this, true);
        initViews();
    }

    private void initViews() {

        detailLayout = findViewById(R.id.rent_ll_deposit_detail);
        chooseLayout1 = findViewById(R.id.btn_deposit_choose1);
        chooseLayout2 = findViewById(R.id.btn_deposit_choose2);
        chooseLayout3 = findViewById(R.id.btn_deposit_choose3);
        chooseDepositLayout = findViewById(R.id.rent_ll_choose_deposit);
        typeText = findViewById(R.id.tv_deposit_type);
        remarkText = findViewById(R.id.tv_deposit_remark);
        dividerView = findViewById(R.id.view1);


        // All four buttons share one listener that branches on the clicked view's id.
        chooseLayout1.setOnClickListener(clickListener);
        chooseLayout2.setOnClickListener(clickListener);
        chooseLayout3.setOnClickListener(clickListener);
        findViewById(R.id.btn_vehicle_violation_deposit).setOnClickListener(clickListener);
    }

    private void renderDeposits() {
        // Old rows go first so repeated setData calls do not stack duplicate rows.
        detailLayout.removeAllViews();

        if (listener != null) {
            // The button starts hidden and is shown again only by a deposit that needs payment;
            // when several do, the last one in the list sets the final text.
            listener.setPayButton(false, "", "");
        }

        // Empty or null input returns after the old rows are removed, the pay button is hidden,
        // the choice row is hidden and the kept deposit is cleared.
        if (deposits == null || deposits.size() == 0) {
            DensityUtil.hide(chooseDepositLayout);
            selectedDeposit = null;
            return;
        }

        //默认显示车辆押金布局
        DensityUtil.show(detailLayout, dividerView, typeText);
        DensityUtil.hide(chooseDepositLayout);
        remarkText.setText("");

        for (RentOrderDTO.OrderBean.DepositBean deposit : deposits) {
            if (deposit.isNeedPay()) {
                if (listener != null) {
                    // For type 1 the tip and button use the authorization strings; otherwise the
                    // button reads pay + item name + yuan symbol + amount, where the amount is in
                    // hundredths, e.g. 50000 becomes 500.0 before PriceFormatter.format.
                    listener.setPayButton(true,
                            deposit.getType() == 1 ? getContext().getString(R.string.please_go_to_authorization) : getContext().getString(R.string.please_pay_deposit),
                            deposit.getType() == 1 ? getContext().getString(R.string.go_to_authorization) :
                                    getContext().getString(R.string.pay) + deposit.getDepositItemName() + " " + getContext().getString(R.string.ren_min_yuan_symbol)
                                            + PriceFormatter.format(deposit.getDepositAmount() / 100.0));
                }
                // Only an unpaid deposit with item type 1 or a type other than 1 is kept; the last
                // such one wins, and if none qualifies the value from an earlier render stays.
                if (deposit.getDepositItemType() == 1 || deposit.getType() != 1)
                    selectedDeposit = deposit;

                // Item type 1 or type 1 switches to the option chooser; any later unpaid deposit
                // that matches neither switches back to the detail list, so list order decides
                // what shows.
                if (deposit.getDepositItemType() == 1 || deposit.getType() == 1) {
                    //隐藏车辆押金布局
                    DensityUtil.hide(detailLayout, dividerView, typeText);
                    DensityUtil.show(chooseDepositLayout);
                    if (depositOptions != null && depositOptions.size() > 0) {
                        for (int i = 0; i < depositOptions.size(); i++) {

                            // At most three options are shown because only three option buttons
                            // exist; extra options are ignored.
                            if (i > 2) break;

                            chooseDepositLayout.getChildAt(i).setVisibility(VISIBLE);

                            ((TextView) ((LinearLayout) chooseDepositLayout.getChildAt(i)).getChildAt(1)).
                                    setText(getResources().getStringArray(R.array.rent_deposit_type)[depositOptions.get(i).getType() - 1]);

                            // Both the button and its indicator child get the selected state so
                            // the two stay in step; the last preselected option sets depositType
                            // and the remark.
                            if (depositOptions.get(i).isHasSelected()) {
                                ((LinearLayout) chooseDepositLayout.getChildAt(i)).getChildAt(0).setSelected(true);
                                chooseDepositLayout.getChildAt(i).setSelected(true);
                                depositType = depositOptions.get(i).getType();
                                remarkText.setText(depositOptions.get(i).getDesc());
                            } else {
                                ((LinearLayout) chooseDepositLayout.getChildAt(i)).getChildAt(0).setSelected(false);
                                chooseDepositLayout.getChildAt(i).setSelected(false);
                            }
                        }
                    }
                } else {
                    DensityUtil.show(detailLayout, dividerView, typeText);
                    DensityUtil.hide(chooseDepositLayout);
                }


            }

            // Runs for every deposit, not only unpaid ones; if several options are preselected the
            // last one's label is left in typeText.
            if (depositOptions != null && depositOptions.size() > 0) {
                for (CostEstimateDTO.DepositOptionsBean item : depositOptions) {
                    if (item.isHasSelected()) {
                        typeText.setText(getResources().getStringArray(R.array.rent_deposit_type)[item.getType() - 1]);
                    }
                }

            }


            // Inflated with a null parent and then added, so the row's own layout params from XML
            // are not applied by the inflater.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_deposit_detail, null);
            ((TextView) itemView.findViewById(R.id.tv_deposit_name_amount)).setText(deposit.getDepositItemName() + " " + getContext().getString(R.string.ren_min_yuan_symbol) + PriceFormatter.format(deposit.getDepositAmount() / 100.0));
            // Status 3 colors the status text green; every other status uses gray.
            if (deposit.getStatus() == 3) {
                ((TextView) itemView.findViewById(R.id.tv_deposit_status)).setTextColor(getResources().getColor(R.color.green));
            } else {
                ((TextView) itemView.findViewById(R.id.tv_deposit_status)).setTextColor(getResources().getColor(R.color.gray_88888E));
            }
            ((TextView) itemView.findViewById(R.id.tv_deposit_status)).setText(deposit.getStatusName());
            detailLayout.addView(itemView);
        }

    }

    /**
     * Only types 1 and 3 send a click event; any other type sends nothing.
     */
    private static void trackDepositClick(int depositType) {
        if (depositType == 1) {
            SendDataUtil.click("M000054", null);
        } else if (depositType == 3) {
            SendDataUtil.click("M000055", null);
        }
    }

    /**
     * Read by the owning screen to learn which option is chosen; 0 means none yet.
     */
    public int getDepositType() {
        return depositType;
    }

    /**
     * All three fields are replaced before rendering, so passing null for either list leads to the
     * empty case in renderDeposits.
     */
    public void setData(List<CostEstimateDTO.DepositOptionsBean> depositOptions, List<RentOrderDTO.OrderBean.DepositBean> deposits, DepositPayListener listener) {
        this.depositOptions = depositOptions;
        this.deposits = deposits;
        this.listener = listener;
        renderDeposits();
    }

    public interface DepositPayListener {
        /**
         * visible false arrives with empty strings; visible true carries the tip text and the
         * button label.
         */
        void setPayButton(boolean visible, String tipText, String buttonText);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_vehicle_violation_deposit) {
                showLoadingDialog();
            } else if (v.getId() == R.id.btn_deposit_choose1) {
                // The highlight moves even when fewer options exist than this button's index; the
                // size check below then skips the remark, type, pay-button and tracking updates.
                chooseLayout1.setSelected(true);
                chooseLayout2.setSelected(false);
                chooseLayout3.setSelected(false);

                chooseLayout1.getChildAt(0).setSelected(true);
                chooseLayout2.getChildAt(0).setSelected(false);
                chooseLayout3.getChildAt(0).setSelected(false);

                if (depositOptions != null && depositOptions.size() > 0) {
                    remarkText.setText(depositOptions.get(0).getDesc());
                    depositType = depositOptions.get(0).getType();
                    // The button text uses the option's type for wording but the amount of
                    // selectedDeposit, not of the option.
                    if (listener != null && selectedDeposit != null) {
                        listener.setPayButton(true,
                                depositOptions.get(0).getType() == 1 ? getContext().getString(R.string.please_go_to_authorization) : getContext().getString(R.string.please_pay_deposit),
                                depositOptions.get(0).getType() == 1 ? getContext().getString(R.string.go_to_authorization) :
                                getContext().getString(R.string.pay) + selectedDeposit.getDepositItemName() + " " + getContext().getString(R.string.ren_min_yuan_symbol)
                                        + PriceFormatter.format(selectedDeposit.getDepositAmount() / 100.0));
                    }
                    trackDepositClick(depositOptions.get(0).getType());
                }

            } else if (v.getId() == R.id.btn_deposit_choose2) {
                chooseLayout1.setSelected(false);
                chooseLayout2.setSelected(true);
                chooseLayout3.setSelected(false);

                chooseLayout1.getChildAt(0).setSelected(false);
                chooseLayout2.getChildAt(0).setSelected(true);
                chooseLayout3.getChildAt(0).setSelected(false);

                // Button two maps to option index 1, so at least two options are needed.
                if (depositOptions != null && depositOptions.size() > 1) {
                    remarkText.setText(depositOptions.get(1).getDesc());
                    depositType = depositOptions.get(1).getType();
                    if (listener != null && selectedDeposit != null) {
                        listener.setPayButton(true,
                                depositOptions.get(1).getType() == 1 ? getContext().getString(R.string.please_go_to_authorization) : getContext().getString(R.string.please_pay_deposit),
                                depositOptions.get(1).getType() == 1 ? getContext().getString(R.string.go_to_authorization) :
                                getContext().getString(R.string.pay) + selectedDeposit.getDepositItemName() + " " + getContext().getString(R.string.ren_min_yuan_symbol)
                                        + PriceFormatter.format(selectedDeposit.getDepositAmount() / 100.0));
                    }

                    trackDepositClick(depositOptions.get(1).getType());
                }
            } else if (v.getId() == R.id.btn_deposit_choose3) {
                chooseLayout1.setSelected(false);
                chooseLayout2.setSelected(false);
                chooseLayout3.setSelected(true);

                chooseLayout1.getChildAt(0).setSelected(false);
                chooseLayout2.getChildAt(0).setSelected(false);
                chooseLayout3.getChildAt(0).setSelected(true);
                // Button three maps to option index 2, so at least three options are needed.
                if (depositOptions != null && depositOptions.size() > 2) {
                    remarkText.setText(depositOptions.get(2).getDesc());
                    depositType = depositOptions.get(2).getType();

                    if (listener != null && selectedDeposit != null) {
                        listener.setPayButton(true,
                                depositOptions.get(2).getType() == 1 ? getContext().getString(R.string.please_go_to_authorization) : getContext().getString(R.string.please_pay_deposit),
                                depositOptions.get(2).getType() == 1 ? getContext().getString(R.string.go_to_authorization) :
                                getContext().getString(R.string.pay) + selectedDeposit.getDepositItemName() + " " + getContext().getString(R.string.ren_min_yuan_symbol)
                                        + PriceFormatter.format(selectedDeposit.getDepositAmount() / 100.0));
                    }

                    // Tracking runs even when no listener or selectedDeposit is present.
                    trackDepositClick(depositOptions.get(2).getType());
                }
            }
        }
    };

    private void showLoadingDialog() {
        // A new dialog is created only when none exists or the last one is not showing, so
        // repeated taps while it is visible do not stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            dialog = LoadingDialogUtils.createDialog(getContext());
            dialog.show();
        }
    }


}
