/*
 * Shows the deposit a renter must pay and the credit-score condition attached to it, and opens a
 * web page with the deposit details when the title row is tapped. setData stores the DepositBean
 * and renders the summed amount. The click listener reads that same stored bean to build the page
 * URL, so it depends on setData having run first.
 */
package cn.belvivo.cccx_rent.pages.confirm.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.CostEstimateDTO;
import cn.belvivo.cccx_rent.model.track.order.OrderTrackHelper;
import cn.belvivo.cccx_rent.utils.UrlUtil;
import cn.belvivo.cccx_rent.widget.dialog.WebviewDialog;

/**
 *  押金类型卡片
 *  包括租车押金 芝麻分
 */
public class ConfirmOrderDepositView extends RelativeLayout {
    private TextView depositDescText, zhimaDescText;
    private CostEstimateDTO.DepositBean deposit;
    /**
     * Each tap builds a new dialog and stores it here, replacing the previous one.
     */
    private WebviewDialog depositDialog;
    private String h5Param;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderTrackHelper.getInstance(getContext()).onDepositDetailClick();
            depositDialog = new WebviewDialog(getContext());
            depositDialog.setTitles(getResources().getString(R.string.title_web_view_order_deposit), getResources().getString(R.string.title_web_view_btn_know));
            // The URL receives the two deposit amounts separately, not the summed total that the
            // card displays.
            depositDialog.setUrl(UrlUtil.getDepositUrl(deposit.getRentDepositAmount(), deposit.getViolationDepositAmount()));
            depositDialog.show();
        }
    };

    public ConfirmOrderDepositView(Context context) {
        this(context, null);
    }

    public ConfirmOrderDepositView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfirmOrderDepositView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.rent_layout_confirm_order_deposit_type, this, true);
        bindViews();
    }

    private void bindViews() {
        depositDescText = findViewById(R.id.tv_order_deposit_desc);
        zhimaDescText = findViewById(R.id.order_deposit_zhima_desc);
        findViewById(R.id.layout_order_deposit_title).setOnClickListener(clickListener);
    }


    public void setData(CostEstimateDTO.DepositBean deposit, String h5Param) {
        this.deposit = deposit;
        this.h5Param = h5Param;
        // Each call makes the card visible, even if it was hidden before.
        setVisibility(VISIBLE);
        // The amounts are summed before the integer division by 100, so remainders combine:
        // 150050 and 20099 give 170149 / 100 = 1701.
        int totalDeposit = (int) ((deposit.getRentDepositAmount() + deposit.getViolationDepositAmount()) / 100L);
        // totalDeposit is an int, so the rent_order_deposit_value string needs an integer
        // placeholder; any other kind of placeholder makes String.format throw.
        depositDescText.setText(String.format(getResources().getString(R.string.rent_order_deposit_value), totalDeposit));
        zhimaDescText.setText(String.format(getResources().getString(R.string.rent_order_deposit_zhima_value),deposit.getAntScore()));
    }

}
