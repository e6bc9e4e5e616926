/*
 * Renders the rent deposit step of a car return as read-only text; no click listener is attached
 * here, so payButton serves only as a status label. setData takes the RentDepositBean from
 * orderTask and shows its statusDesc on the button. It starts from grey colours and then styles
 * the price, button and description by deposit status and type.
 */
package cn.belvivo.cccx_rent.pages.order.detail.returned;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO;
import cn.belvivo.cccx_rent.utils.MoneyUtil;

public class OrderReturnYajinView extends RelativeLayout {

    private OrderTaskDTO.ReturnCarTaskBean.RentDepositBean rentDeposit;
    private OrderReturnFragment fragment;
    private OrderTaskDTO orderTask;
    
    private ImageView statusIcon;
    private TextView priceText;
    private TextView payButton;
    private TextView descText;
    
    public OrderReturnYajinView(Context context) {
        this(context, null);
    }
    
    public OrderReturnYajinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public OrderReturnYajinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.rent_layout_order_return_process_yajin, this, true);
        initViews();
    }
    
    private void initViews(){
        this.statusIcon = (ImageView) findViewById(R.id.process_status);
        this.priceText = (TextView) findViewById(R.id.tv_yajin_price);
        this.descText = (TextView) findViewById(R.id.tv_yajin_desc);
        this.payButton = (TextView) findViewById(R.id.btn_pay_yajin);
    }
    
    public void setFragment(OrderReturnFragment fragment){
        
        this.fragment = fragment;
    }

    public void setData(OrderTaskDTO orderTaskDTO){
        this.orderTask = orderTaskDTO;
        rentDeposit = orderTaskDTO.getReturnCarTask().getRentDeposit();
        payButton.setText(rentDeposit.getStatusDesc());
        // Both colours are reset to grey first, so rebinding to a status other than 3 does not
        // keep status 3's dark and green colours.
        priceText.setTextColor(getResources().getColor(R.color.color_9b9ba5));
        payButton.setTextColor(getResources().getColor(R.color.color_9b9ba5));
        if (3 == rentDeposit.getStatus()) {
            priceText.setTextColor(getResources().getColor(R.color.color_28282d));
            payButton.setTextColor(getResources().getColor(R.color.color_22c655));
            // Status 3 example: type 1 picks the zhima_jiedong string and any other type picks
            // refund_02; either is followed directly by formatRefundAmount(depositAmount) with no
            // separator.
            String descStr = getResources().getString((rentDeposit.getType() == 1) ? R.string.order_pay_yajin_zhima_jiedong : R.string.order_pay_yajin_refund_02);
            descText.setText(descStr + MoneyUtil.formatRefundAmount(rentDeposit.getDepositAmount()));
        } else if (2 == rentDeposit.getStatus()){
            payButton.setTextColor(getResources().getColor(R.color.color_9b9ba5));
            String descSt1r = getResources().getString((rentDeposit.getType() == 1) ? R.string.order_pay_yajin_zhima_jiedong : R.string.order_pay_yajin_refund);
            descText.setText(String.format(getResources().getString(R.string.rent_order_yajing_return_desc), descSt1r));
        }
    }
}
