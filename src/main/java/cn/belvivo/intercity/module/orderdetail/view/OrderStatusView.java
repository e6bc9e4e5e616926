/*
 * Shows an order's status block by inflating a layout into this RelativeLayout and keeping its
 * four text views, which bind then fills from an Order. bind sets the status text and shows a
 * pay-status tag only for status 51 with a non-empty description. It shows a cancel button wired
 * to the listener when canCancel allows, and shows the status remark with its tip tokens colored.
 * Each optional view is set to GONE when its condition fails, so binding again with another order
 * also resets visibility.
 */
package cn.belvivo.intercity.module.orderdetail.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.belvivo.intercity.R;
import cn.belvivo.intercity.util.CollectionUtil;
import cn.belvivo.intercity.module.orderdetail.OrderDetailListener;
import cn.belvivo.intercity.module.orderdetail.entity.Order;

public class OrderStatusView extends RelativeLayout implements OrderStatusRenderer {

    private TextView orderStatusText;
    private TextView orderStatusTag;
    private TextView orderCancel;
    private TextView orderDesc;

    public OrderStatusView(Context context) {
        super(context);
        initView();
    }

    public OrderStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrderStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Every constructor calls this, so the view fields are set before bind runs; inflating
        // with this as the root attaches the children here, which the lookups below depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.ic_layout_order_status, this);
        orderStatusText = findViewById(R.id.tv_order_status);
        orderStatusTag = findViewById(R.id.tv_order_statue_tag);
        orderCancel = findViewById(R.id.tv_order_cancel);
        orderDesc = findViewById(R.id.tv_order_desc);
    }

    @Override
    public void bind(final OrderDetailListener listener, final Order order) {
        orderStatusText.setText(order.getOrderStatusDesc());

        if (!TextUtils.isEmpty(order.getPayStatusDesc())
            && (order.getOrderStatus() == 51)) {
            orderStatusTag.setVisibility(View.VISIBLE);
            orderStatusTag.setText(order.getPayStatusDesc());
            // The tag is disabled whenever hasRefound returns false.
            orderStatusTag.setEnabled(order.hasRefound());
        } else {
            orderStatusTag.setVisibility(View.GONE);
        }
        if (canCancel(order)) {
            orderCancel.setVisibility(View.VISIBLE);
            // The click cancels using the id of the order bound at this moment; binding again
            // replaces this listener.
            orderCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.cancelOrder(order.getOrderId());
                }
            });
        } else {
            orderCancel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(order.getOrderStatusRemark())) {
            orderDesc.setVisibility(View.VISIBLE);
            // Without tip params the remark is shown as plain text.
            if (CollectionUtil.isEmpty(order.getTipParams())) {
                orderDesc.setText(order.getOrderStatusRemark());
            } else {
                String content = order.getOrderStatusRemark();
                SpannableString spannableString = new SpannableString(content);
                for (int i = 0; i < order.getTipParams().size(); i++) {
                    String token = order.getTipParams().get(i);
                    // Only the first occurrence of each token is colored, e.g. remark "pay 5 by 5"
                    // with token "5" gives index 4, so the span covers 4 to 5; a token that is not
                    // found is skipped.
                    int index = content.indexOf(token);
                    int textLength = token.length();
                    if (index < 0) {
                        continue;
                    }
                    // The end offset index plus length is exclusive, so the span covers exactly
                    // the token's characters.
                    spannableString.setSpan(
                        new ForegroundColorSpan(getContext().getResources().getColor(R.color.ic_color_ff22c655)), index,
                        textLength + index, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                orderDesc.setText(spannableString);
            }
        } else {
            orderDesc.setVisibility(View.GONE);
        }
    }


    /**
     * Returns true for statuses 1 and 52, true for 11 and 21 only when the cash flag is 0, and
     * false for any other status.
     */
    private boolean canCancel(Order order) {
        boolean flag = false;
        switch (order.getOrderStatus()) {
            // cancellable only when no cash flag is set
            case 11:
            case 21:
                flag = order.getCashFlag() == 0;
                break;
            case 1:
            case 52:
                flag = true;
                break;
        }
        return flag;
    }
}
