/*
 * Fetches the user's recent errands and flattens them into one list for ListAdapter: a heading row
 * and the orders under way, then a heading row and the finished orders. addGroup builds each group
 * as a newly made TYPE_TITLE item whose message is the heading, followed by the server's orders
 * marked TYPE_ORDER. The items list is handed to the adapter at creation and refilled in place on
 * each successful load, after which the adapter gets a base time and is told to redraw. For
 * example, 2 orders under way and none finished give 3 rows: the first heading and its 2 orders,
 * with no second heading.
 */
package cn.belvivo.aide.pages.orderlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import cn.belvivo.aide.entity.RecentOrderEntity;
import cn.belvivo.aide.server.OrderServer;
import cn.belvivo.common.network.ApiCallback;

/**
 * The order list's errand tab: the user's orders under way, then the finished ones, each group
 * under its title (ListAdapter); a row opens the order's detail.
 */
public class TripOrderFragment extends Fragment {

    private RecyclerView list;
    private final ArrayList<RecentOrderEntity.RecentOrderItem> items = new ArrayList<>();
    private ListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The adapter is built over the same items list that each load refills, so it must be
        // notified after every refill.
        adapter = new ListAdapter(inflater.getContext(), items);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OrderServer.queryRecentOrders().subscribe(new ApiCallback<RecentOrderEntity>() {
            @Override
            protected void onCCSuccess(RecentOrderEntity result) {
                // A null answer keeps the rows already shown; the isAdded check drops an answer
                // that arrives after the fragment has left its activity.
                if (result == null || !isAdded()) {
                    return;
                }
                // Cleared before both groups are added, so a reload replaces the rows rather than
                // appending to them.
                items.clear();
                addGroup("进行中", result.getUnFinishedOrders());
                addGroup("已完成", result.getFinishedOrders());
                // Each load stamps the adapter with the time its data arrived, before the redraw.
                adapter.setBaseTime(System.currentTimeMillis());
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void addGroup(String title, ArrayList<RecentOrderEntity.RecentOrderItem> orders) {
        // A null or empty group adds nothing, not even its heading.
        if (orders == null || orders.isEmpty()) {
            return;
        }
        RecentOrderEntity.RecentOrderItem titleItem = new RecentOrderEntity.RecentOrderItem();
        titleItem.type = RecentOrderEntity.RecentOrderItem.TYPE_TITLE;
        titleItem.message = title;
        items.add(titleItem);
        for (RecentOrderEntity.RecentOrderItem order : orders) {
            // The server's own items are marked in place so the adapter can tell order rows from
            // the heading rows made above.
            order.type = RecentOrderEntity.RecentOrderItem.TYPE_ORDER;
            items.add(order);
        }
    }
}
