/*
 * Bottom-sheet dialog that lets the user pick a tip from six preset tiles (1, 3, 5, 6, 8, 10) or
 * type an amount capped at 50, and reports the choice through OnTipSelectListener. tipAmount is
 * the single shared state: the constructor seeds it, initView uses it to preselect a tile or
 * prefill the field, and the click listener and text watcher both overwrite it. Confirm hands the
 * current amount to the listener before calling dismiss(); any close that reaches dismiss()
 * without confirmed set reports -1 instead. Each interaction also sends a TrackUtil2 event built
 * on the order number and type.
 */
package cn.belvivo.common.travel.widget.pay;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.travel.widget.CustomLoadingButton;

import java.util.HashMap;

public class TipAmountDialog extends UXTempBottomDialog {

    private int tipAmount;
    private View selectedView;
    private EditText tipsEditText;
    private CustomLoadingButton confirmButton;
    private OnTipSelectListener listener;
    /**
     * Set only by the confirm button and read then reset by dismiss(), so the listener receives
     * either the chosen amount or -1 for one close, not both.
     */
    private boolean confirmed;
    private String orderNo;
    private int orderType;

    public TipAmountDialog(Activity activity, String orderNo, int orderType, int tipAmount) {
        super(activity);
        this.orderNo = orderNo;
        this.orderType = orderType;
        // Integer division by 100: 500 becomes 5 and preselects that tile, 1050 becomes 10, and
        // 250 becomes 2, which matches no tile and is written into the text field instead.
        this.tipAmount = tipAmount / 100;
    }

    public interface OnTipSelectListener {
        void onTipSelected(int tipAmount);
    }

    /**
     * A new map for each event, holding the order number and type; callers add their own keys, so
     * keys added for one event never appear in another.
     */
    private HashMap buildBaseParams() {
        HashMap map = new HashMap();
        map.put("order", orderNo);
        map.put("order_type", orderType);
        return map;
    }

    @Override
    protected View createContentView() {
        setCanceledOnTouchOutside(false);
        return LayoutInflater.from(mContext).inflate(R.layout.common_travel_tips_container, null);
    }

    private void initView() {
        View ivBack = findViewById(R.id.iv_back);
        View llOneMoney = findViewById(R.id.ll_one_money);
        View llThreeMoney = findViewById(R.id.ll_three_money);
        View llFiveMoney = findViewById(R.id.ll_five_money);
        View llSixMoney = findViewById(R.id.ll_six_money);
        View llEightMoney = findViewById(R.id.ll_eight_money);
        View llTenMoney = findViewById(R.id.ll_ten_money);
        tipsEditText = findViewById(R.id.et_tips_free);
        confirmButton = findViewById(R.id.loading_button);

        // Runs before the text watcher is attached, so prefilling the field in the default case
        // does not trigger it or clear a tile. 0 leaves everything unselected; any value without a
        // tile, such as 20 or a negative amount, goes into the field.
        switch (tipAmount) {
            case 0:

                break;
            case 1:
                llOneMoney.setSelected(true);
                selectedView = llOneMoney;
                break;
            case 3:
                llThreeMoney.setSelected(true);
                selectedView = llThreeMoney;
                break;
            case 5:
                llFiveMoney.setSelected(true);
                selectedView = llFiveMoney;
                break;
            case 6:
                llSixMoney.setSelected(true);
                selectedView = llSixMoney;
                break;
            case 8:
                llEightMoney.setSelected(true);
                selectedView = llEightMoney;
                break;
            case 10:
                llTenMoney.setSelected(true);
                selectedView = llTenMoney;
                break;
            default:
                tipsEditText.setText(tipAmount + "");
                break;
        }

        tipsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Any non-empty text marks the field selected. A parsed value over 50, such as 75,
                // is replaced with "50"; that setText re-enters this watcher, which parses 50 into
                // tipAmount, and the cursor is then moved to the end of the two characters.
                if (charSequence.toString().length() > 0) {
                    tipsEditText.setSelected(true);
                    try {
                        tipAmount = Integer.parseInt(charSequence.toString());
                        if (tipAmount > 50) {
                            tipsEditText.setText("50");
                            tipsEditText.setSelection(2);
                        }
                    } catch (Exception e) {
                        ToastUtil.showMessage("请输入数字");
                    }
                } else if (charSequence.toString().length() == 0) {
                    tipsEditText.setSelected(false);
                    tipAmount = 0;
                }
                // Any edit drops the tile highlight, but selectedView keeps pointing at that tile.
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ivBack.setOnClickListener(clickListener);
        llOneMoney.setOnClickListener(clickListener);
        llThreeMoney.setOnClickListener(clickListener);
        llFiveMoney.setOnClickListener(clickListener);
        llSixMoney.setOnClickListener(clickListener);
        llEightMoney.setOnClickListener(clickListener);
        llTenMoney.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Back and confirm both call dismiss(), which itself fires F181419 and, unless the tip
            // was confirmed, calls onTipSelected(-1). On confirm the listener is called only with
            // the amount.
            if (view.getId() == R.id.iv_back) {
                dismiss();
                HashMap map = buildBaseParams();
                map.put("result", "0");
                map.put("Tips", tipAmount + "");
                TrackUtil2.trackEvent("F040050", null, map);
            } else if (view.getId() == R.id.loading_button) {
                if (listener != null) {
                    listener.onTipSelected(tipAmount);
                }
                // Must be set before dismiss(), which checks it to skip the -1 callback and then
                // clears it.
                confirmed = true;
                dismiss();
                HashMap map = buildBaseParams();
                map.put("result", "1");
                map.put("Tips", tipAmount + "");
                TrackUtil2.trackEvent("F040050", null, map);
            } else if (view.isSelected()) {
                view.setSelected(false);
                tipAmount = 0;
            } else {
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                selectedView = view;
                // Clearing the field runs the watcher, which sets tipAmount to 0 and unselects
                // selectedView (already this tile), so highlighting the tile and assigning the
                // amount below must come after this call.
                tipsEditText.setText(null);
                tipsEditText.setSelected(false);
                view.setSelected(true);
                if (view.getId() == R.id.ll_one_money) {
                    tipAmount = 1;
                } else if (view.getId() == R.id.ll_three_money) {
                    tipAmount = 3;
                } else if (view.getId() == R.id.ll_five_money) {
                    tipAmount = 5;
                } else if (view.getId() == R.id.ll_six_money) {
                    tipAmount = 6;
                } else if (view.getId() == R.id.ll_eight_money) {
                    tipAmount = 8;
                } else if (view.getId() == R.id.ll_ten_money) {
                    tipAmount = 10;
                }
                HashMap map = buildBaseParams();
                map.put("tip", tipAmount + "");
                TrackUtil2.trackEvent("F181420", null, map);
            }
        }
    };

    public void setOnTipSelectListener(OnTipSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Enabled after initView so taps outside close the dialog; such a close reaches dismiss()
        // without confirmed and reports -1.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        // Clearing confirmed afterwards lets the same instance be shown again and still report -1
        // on a later close without confirm.
        super.dismiss();
        TrackUtil2.trackEvent("F181419", null, buildBaseParams());
        if (listener != null && !confirmed) {
            listener.onTipSelected(-1);
        }
        confirmed = false;
    }
}
