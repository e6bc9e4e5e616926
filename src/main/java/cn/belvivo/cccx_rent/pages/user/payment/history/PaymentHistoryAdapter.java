/*
 * Binds paid-bill records to rows of the payment history list. It reuses the bill row layout with
 * its pick checkbox hidden. Header and footer views go straight to the base adapter. Each row
 * shows the order's car model, plate and amount as formatted by MoneyUtil.
 */
package cn.belvivo.cccx_rent.pages.user.payment.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.recyclerview.BaseRecyclerViewAdapter;
import cn.belvivo.cccx_rent.base.recyclerview.BaseViewHolder;
import cn.belvivo.cccx_rent.base.recyclerview.OnItemClickListener;
import cn.belvivo.cccx_rent.dto.PaymentListDto;
import cn.belvivo.cccx_rent.utils.MoneyUtil;

/**
 * The payment history's rows (the car, its plate, the amount paid), with a spacer above and below
 * the list; a row's tap goes to the listener with its place in the data.
 */
public class PaymentHistoryAdapter extends BaseRecyclerViewAdapter<PaymentListDto.PaymentListBean> {

    public PaymentHistoryAdapter(Context context, List<PaymentListDto.PaymentListBean> items, OnItemClickListener listener) {
        super(context, items);
        setItemClickListener(listener);
    }

    public void addHeaderView(View view) {
        setHeaderView(view);
    }

    public void addFooterView(View view) {
        setFooterView(view);
    }

    /**
     * Returns whatever getItems returns, for callers that need the record behind a tapped
     * position.
     */
    public List<PaymentListDto.PaymentListBean> getData() {
        return getItems();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.rent_item_payment, parent, false);
        // The row layout is shared with the bills-to-pay list, which uses this checkbox. History
        // rows cannot be picked, so it is hidden once per created holder rather than on every
        // bind.
        view.findViewById(R.id.payment_item_check).setVisibility(View.GONE);
        return new BaseViewHolder<PaymentListDto.PaymentListBean>(view) {
            @Override
            public void bind(int position, PaymentListDto.PaymentListBean item) {
                // Each record must carry its order info, because its fields are read here without
                // a null check.
                PaymentListDto.OrderInfoBean info = item.getOrderInfo();
                ((TextView) itemView.findViewById(R.id.payment_item_car)).setText(info.getCarModelName());
                ((TextView) itemView.findViewById(R.id.payment_item_plate)).setText(info.getPlateNo());
                ((TextView) itemView.findViewById(R.id.payment_item_amount)).setText(MoneyUtil.formatAmount(info.getAmount()));
            }
        };
    }
}
