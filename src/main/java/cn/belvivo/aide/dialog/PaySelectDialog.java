/*
 * Keeps the page's current pay choice (way code, channel, balance flag, extra) and a bill, and
 * builds rows from them: one row per personal channel, one for the company balance, one for
 * company pay, then a cancel row. showWithSelection and updateWithBill store a new choice
 * (updateWithBill also stores a new bill) and then rebuild the rows in place. fillRows does
 * nothing until createContentView has made the container. A tap on a row dismisses the dialog and
 * reports the pick with a flag that is true when its way differs from the stored payCode.
 */
package cn.belvivo.aide.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;

import java.util.List;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import cn.belvivo.aide.R;
import cn.belvivo.aide.entity.BpsPayWayEntity;
import cn.belvivo.aide.socket.entity.OrderBillEntity;

/**
 * The pay page's choice of how to pay an errand's bill: the company pays (pay way
 * {@link #WAY_COMPANY_PAY}), the company's balance ({@link #WAY_COMPANY_BALANCE}), or the user
 * ({@link #WAY_PERSONAL}) through one of the pay channels (payType 0: the user's balance, used
 * only when it covers the bill). The chosen row is marked; a choice of another pay way than the
 * current one is "differential" (the coupons and so the bill change with it), and the page asks
 * for the bill again.
 */
public class PaySelectDialog extends UXMiddleDialog {

    /**
     * The pay way codes, compared with each way's payWay string once it is parsed.
     */
    public static final int WAY_PERSONAL = 10001;
    public static final int WAY_COMPANY_BALANCE = 20001;
    public static final int WAY_COMPANY_PAY = 30001;

    public interface PaySelectListener {
        void onChannelSelected(int payChannel, boolean balanceUsed, String payName, String remark, boolean differential);

        void onCompanyBalanceSelected(boolean differential, String payName);

        void onCompanyPaySelected(String payName, String companyName, String reason, boolean differential);
    }

    private final List<BpsPayWayEntity> payWays;
    private final List<BpsPayWayEntity.BpsPayChannelEntity> payChannels;
    private final PaySelectListener listener;
    /**
     * Not final because updateWithBill replaces it; its balanceEnough and companyBalanceEnough
     * decide whether the two balance rows appear.
     */
    private OrderBillEntity bill;
    /**
     * The stored choice as select last set it; the taps read payCode when they run to work out the
     * differential flag, and the company pay tap passes payExtra on as the reason.
     */
    private int payCode;
    private int payChannel;
    private boolean balanceUsed;
    private String payExtra;
    /**
     * Null until createContentView runs; fillRows checks it, so it may be called before then.
     */
    private LinearLayout content;

    public PaySelectDialog(@NonNull Context context, OrderBillEntity bill, List<BpsPayWayEntity> payWays,
            List<BpsPayWayEntity.BpsPayChannelEntity> payChannels, PaySelectListener listener) {
        super(context);
        this.bill = bill;
        this.payWays = payWays;
        this.payChannels = payChannels;
        this.listener = listener;
    }

    /** Shows the choices with the page's current one marked. */
    public void showWithSelection(int payCode, int payChannel, boolean balanceUsed, String payExtra) {
        select(payCode, payChannel, balanceUsed, payExtra);
        show();
        // Rebuilds after show so the rows mark the selection just stored, provided the content
        // view exists by then.
        fillRows();
    }

    /** A new bill (another coupon or pay way): the balance rows follow it. */
    public void updateWithBill(int payCode, int payChannel, boolean balanceUsed, String payExtra, OrderBillEntity bill) {
        this.bill = bill;
        select(payCode, payChannel, balanceUsed, payExtra);
        // Rebuilding here hides or shows the balance rows according to the new bill.
        fillRows();
    }

    private void select(int payCode, int payChannel, boolean balanceUsed, String payExtra) {
        this.payCode = payCode;
        this.payChannel = payChannel;
        this.balanceUsed = balanceUsed;
        this.payExtra = payExtra;
    }

    @Override
    protected View createContentView() {
        content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        fillRows();
        return content;
    }

    /**
     * A payWay that is not a number gives 0, which matches no way code, so that way gets no row.
     */
    private static int wayCode(BpsPayWayEntity way) {
        try {
            return Integer.parseInt(way.payWay);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void fillRows() {
        if (content == null) {
            return;
        }
        // Cleared first so repeated calls replace the rows instead of adding to them.
        content.removeAllViews();
        // With no pay ways the cancel row is not added either.
        if (payWays == null) {
            return;
        }
        for (final BpsPayWayEntity way : payWays) {
            final int code = wayCode(way);
            // The personal way's own name is not shown; it becomes one row per channel.
            if (code == WAY_PERSONAL) {
                if (payChannels == null) {
                    continue;
                }
                for (final BpsPayWayEntity.BpsPayChannelEntity channel : payChannels) {
                    // A payType that is not a number parses to -1, so that channel is not the
                    // balance one and is marked only when payChannel is also -1.
                    final int type = parse(channel.payType);
                    final boolean balance = type == 0;
                    // The user's balance row needs a bill that says the balance is enough; with no
                    // bill it is hidden.
                    if (balance && (bill == null || !bill.balanceEnough)) {
                        continue;
                    }
                    // Example: with payCode 10001 and payChannel 2, the channel whose payType is
                    // "2" is marked; under payCode 20001 the same channel is not.
                    boolean chosen = payCode == WAY_PERSONAL && payChannel == type;
                    addRow(channel.payName, chosen, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Moving between personal channels is not differential; coming from a
                            // company way is, so payCode 20001 gives true.
                            boolean differential = payCode != WAY_PERSONAL;
                            dismiss();
                            // The parsed payType goes out as the channel, balance says whether
                            // this is the balance row, and the remark is always empty.
                            listener.onChannelSelected(type, balance, channel.payName, "", differential);
                        }
                    });
                }
            } else if (code == WAY_COMPANY_BALANCE) {
                // Unlike the personal balance row, this row is hidden only when a bill is present
                // and says the company balance is not enough; with no bill it shows.
                if (bill != null && !bill.companyBalanceEnough) {
                    continue;
                }
                addRow(way.payName, payCode == code, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean differential = payCode != WAY_COMPANY_BALANCE;
                        dismiss();
                        listener.onCompanyBalanceSelected(differential, way.payName);
                    }
                });
            } else if (code == WAY_COMPANY_PAY) {
                addRow(way.payName, payCode == code, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean differential = payCode != WAY_COMPANY_PAY;
                        dismiss();
                        // The company name passed is empty, and the stored payExtra goes as the
                        // reason.
                        listener.onCompanyPaySelected(way.payName, "", payExtra, differential);
                    }
                });
            }
        }
        // The cancel row comes last and only dismisses, leaving the stored choice unchanged.
        TextView cancel = new TextView(getContext());
        cancel.setText(R.string.aide_cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(Color.parseColor("#999999"));
        cancel.setPadding(0, SizeUtil.dpToPx(12), 0, SizeUtil.dpToPx(12));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(cancel);
    }

    /**
     * Integer.parseInt throws NumberFormatException on both null and non-numeric text, so either
     * gives -1 here.
     */
    private static int parse(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void addRow(String name, boolean chosen, View.OnClickListener onClick) {
        TextView row = new TextView(getContext());
        // A null or empty name gives a row with empty text.
        row.setText(TextUtils.isEmpty(name) ? "" : name);
        row.setTextColor(Color.parseColor(chosen ? "#1AAD19" : "#333333"));
        int padding = SizeUtil.dpToPx(14);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(onClick);
        content.addView(row);
    }
}
