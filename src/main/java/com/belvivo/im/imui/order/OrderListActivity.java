/*
 * Shows the user's orders in a list and returns the one tapped to the calling activity. On
 * creation it asks the API for the order list, joins the in-service, waiting and finished groups
 * in that order, and hands them to the adapter. A tap is detected by an item-touch listener on the
 * list rather than by click listeners on the rows. The tap puts the order in the result Intent and
 * closes the page.
 */
package com.belvivo.im.imui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivo.im.ImSessionConfig;
import com.belvivo.im.R;
import com.belvivo.im.imui.bean.IMOrder;
import com.belvivo.im.imui.bean.IMOrderResult;
import com.belvivo.im.net.ChatApiProvider;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer-service chat's order picker: the user's orders (in service, waiting, finished) from
 * im-aggregate/orderList; the order tapped goes back to the chat as "select_order".
 */
public class OrderListActivity extends AppCompatActivity {

    /**
     * Result-Intent key under which select() stores the chosen IMOrder.
     */
    public static final String EXTRA_SELECT_ORDER = "select_order";

    private OrderListAdapter adapter;

    /**
     * The caller receives the outcome in onActivityResult with this requestCode. It gets RESULT_OK
     * only after a row is tapped; the back button finishes without setting a result, so Android
     * reports RESULT_CANCELED.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, OrderListActivity.class), requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_order_list);
        findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final RecyclerView list = findViewById(R.id.rv_order_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderListAdapter(this);
        list.setAdapter(adapter);
        // Selects on ACTION_UP only while the list is idle, so lifting a finger after a scroll or
        // fling does not pick a row.
        list.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_UP && rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    // A touch on empty space below the rows finds no child and maps to
                    // NO_POSITION, which the next check rejects.
                    int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
                    // The upper-bound check guards against a position that is briefly stale while
                    // the adapter content changes.
                    if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount()) {
                        select(adapter.getItem(position));
                    }
                }
                // Always returns false, so the touch is never intercepted and the rows and
                // scrolling still receive their events.
                return false;
            }
        });
        // The request is sent once, from onCreate. Only the success callback is overridden here,
        // so the list is never filled when the request fails.
        ApiCall.request(ChatApiProvider.getApi().getOrderList(BasicInfoManager.getInstance().getChannel(), 20, "",
                ImSessionConfig.getOrderType())).subscribe(new BizSubscriber<IMOrderResult>() {
            @Override
            protected void onCCSuccess(IMOrderResult result) {
                // A null result or a null group adds nothing. For example, 1 in-service order, a
                // null waiting list and 2 finished orders give a list of 3, in-service first.
                List<IMOrder> orders = new ArrayList<>();
                if (result != null) {
                    addAll(orders, result.getInService());
                    addAll(orders, result.getWaitService());
                    addAll(orders, result.getFinished());
                }
                adapter.addAll(orders);
            }
        });
    }

    /**
     * Skips a null group instead of throwing, as List.addAll would on null.
     */
    private static void addAll(List<IMOrder> to, @Nullable List<IMOrder> from) {
        if (from != null) {
            to.addAll(from);
        }
    }

    /**
     * Only called from the touch listener; once the result is set, the page finishes immediately.
     */
    private void select(IMOrder order) {
        Intent data = new Intent();
        data.putExtra(EXTRA_SELECT_ORDER, order);
        setResult(RESULT_OK, data);
        finish();
    }
}
