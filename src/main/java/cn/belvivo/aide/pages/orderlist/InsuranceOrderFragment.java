/*
 * Loads the user's insurance orders from the backend and shows them as a vertical list, one row
 * per order with its start address, end address and status text. onCreateView builds the
 * RecyclerView and an inline adapter that reads straight from the fragment's orders list.
 * onViewCreated then requests the orders and, on success, replaces that list's contents and tells
 * the adapter to redraw. The orders list is the only state shared by the request callback and the
 * adapter, and the adapter is assigned in onCreateView before the request is made in
 * onViewCreated.
 */
package cn.belvivo.aide.pages.orderlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.belvivo.aide.R;
import cn.belvivo.aide.entity.InsuranceOrderEntity;
import cn.belvivo.aide.server.OrderServer;
import cn.belvivo.common.network.ApiCallback;

/**
 * The order list's insurance tab: the user's insured errands, each with its route and the state
 * of its claim.
 */
public class InsuranceOrderFragment extends Fragment {

    /**
     * Final, so the adapter always reads this one list; each load changes its contents in place
     * rather than swapping in a new list.
     */
    private final List<InsuranceOrderEntity> orders = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The adapter keeps no data of its own: item count and row contents come from orders by
        // position, so rows only change after orders changes and a notify call follows.
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the row
                // is inflated with attachToRoot false because the RecyclerView attaches it itself.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.aide_layout_list_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // position runs from 0 to orders.size() - 1, as getItemCount reports.
                InsuranceOrderEntity order = orders.get(position);
                ((TextView) holder.itemView.findViewById(R.id.aide_layout_listitem_tv_qu)).setText(order.startAddress);
                ((TextView) holder.itemView.findViewById(R.id.aide_layout_listitem_tv_song)).setText(order.endAddress);
                ((TextView) holder.itemView.findViewById(R.id.aide_layout_listitem_tv_status)).setText(order.statusDesc);
            }

            @Override
            public int getItemCount() {
                return orders.size();
            }
        };
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OrderServer.queryInsuranceOrders().subscribe(new ApiCallback<List<InsuranceOrderEntity>>() {
            @Override
            protected void onCCSuccess(List<InsuranceOrderEntity> result) {
                // Clearing first makes a reload replace the rows instead of appending; a null
                // result leaves the list empty.
                orders.clear();
                if (result != null) {
                    orders.addAll(result);
                }
                // The adapter has no other way to learn that orders changed; without this the old
                // rows stay on screen.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
