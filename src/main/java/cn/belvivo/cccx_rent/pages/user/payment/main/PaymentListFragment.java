/*
 * Lists the user's unpaid bills and keeps at most one of them picked. The fragment owns the bills
 * list, and the same instance is handed to the adapter. refreshList refills that list from the
 * backend, and the click handler flips picks on its items and redraws. Every pick change and every
 * refresh is pushed to the hosting PaymentMainActivity, so the fragment relies on being inside
 * that activity. After a refresh no bill is picked.
 */
package cn.belvivo.cccx_rent.pages.user.payment.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.ArrayList;
import java.util.List;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.base.BaseFragment;
import cn.belvivo.cccx_rent.base.recyclerview.BaseRecyclerViewAdapter;
import cn.belvivo.cccx_rent.base.recyclerview.BaseViewHolder;
import cn.belvivo.cccx_rent.base.recyclerview.OnItemClickListener;
import cn.belvivo.cccx_rent.dto.PaymentListDto;
import cn.belvivo.cccx_rent.utils.MoneyUtil;

/**
 * The user's bills to pay (the first 20, pay status 1) on the bills page: tapping a bill picks it
 * to pay (one at a time, tapping it again unpicks it) and hands it to the page's pay bar, which
 * shows while there are bills.
 */
public class PaymentListFragment extends BaseFragment {
    /**
     * Backing data for the adapter. refreshList clears and refills this instance in place rather
     * than replacing it, because the adapter was given this instance.
     */
    private final ArrayList<PaymentListDto.PaymentListBean> bills = new ArrayList<>();
    private BillAdapter adapter;
    private TextView emptyText;

    @Override
    protected int getLayoutId() {
        return R.layout.rent_fragment_payment_list;
    }

    @Override
    protected void initView() {
        RecyclerView listView = findView(R.id.payment_list_view);
        emptyText = findView(R.id.payment_list_empty);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BillAdapter(getContext(), bills);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A null from getItem is ignored, so such a tap changes nothing.
                PaymentListDto.PaymentListBean bill = adapter.getItem(position);
                if (bill == null) {
                    return;
                }
                // Read before the loop below clears every pick, which is what lets a second tap
                // unpick. Example: if bill B is picked and tapped again, choose is false, the loop
                // clears all bills, and B stays unpicked.
                boolean choose = !bill.isChoose();
                for (PaymentListDto.PaymentListBean other : bills) {
                    other.setChoose(false);
                }
                bill.setChoose(choose);
                // Every row is redrawn because the previously picked row may sit anywhere. The
                // tapped bill is then handed on whether it is now picked or unpicked, and its
                // isChoose flag tells which.
                adapter.notifyDataSetChanged();
                ((PaymentMainActivity) getActivity()).setSelectedBill(bill);
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        refreshList();
    }

    /** Asks for the bills to pay again; they replace the list and no bill stays picked. */
    public void refreshList() {
        // The host is cast once and captured for the callback. The request is also bound to it as
        // a BaseActivityRent, so the host must be both a PaymentMainActivity and a
        // BaseActivityRent.
        final PaymentMainActivity page = (PaymentMainActivity) getActivity();
        // Uses the default BizSubscriber and overrides no onFailed here, so a failed request
        // leaves the old list, the picks and the pay bar as they were.
        AuthInfoApi.getPaymentList(1, 20, 1).bind((BaseActivityRent) page).subscribe(new BizSubscriber<PaymentListDto>() {
            @Override
            protected void onCCSuccess(PaymentListDto data) {
                // A null response and a null list are both treated as no bills: the empty text
                // shows and the pay bar is hidden.
                List<PaymentListDto.PaymentListBean> list = data == null ? null : data.getList();
                bills.clear();
                if (list != null) {
                    bills.addAll(list);
                }
                adapter.notifyDataSetChanged();
                emptyText.setVisibility(bills.isEmpty() ? View.VISIBLE : View.GONE);
                // The activity is given a blank, unpicked bill rather than null, so any earlier
                // pick is dropped on each refresh.
                PaymentListDto.PaymentListBean none = new PaymentListDto.PaymentListBean();
                page.setSelectedBill(none);
                page.setBottomVisible(!bills.isEmpty());
            }
        });
    }

    /** A bill's row: the car, its plate, the amount and whether it is picked. */
    private static class BillAdapter extends BaseRecyclerViewAdapter<PaymentListDto.PaymentListBean> {

        BillAdapter(Context context, List<PaymentListDto.PaymentListBean> bills) {
            super(context, bills);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.rent_item_payment, parent, false);
            return new BaseViewHolder<PaymentListDto.PaymentListBean>(view) {
                @Override
                public void bind(int position, PaymentListDto.PaymentListBean item) {
                    // The checkbox only mirrors isChoose. Taps are handled by the fragment's item
                    // click listener, which flips the flag and redraws.
                    PaymentListDto.OrderInfoBean info = item.getOrderInfo();
                    ((TextView) itemView.findViewById(R.id.payment_item_car)).setText(info.getCarModelName());
                    ((TextView) itemView.findViewById(R.id.payment_item_plate)).setText(info.getPlateNo());
                    ((TextView) itemView.findViewById(R.id.payment_item_amount)).setText(MoneyUtil.formatAmount(info.getAmount()));
                    ((CheckBox) itemView.findViewById(R.id.payment_item_check)).setChecked(item.isChoose());
                }
            };
        }
    }
}
