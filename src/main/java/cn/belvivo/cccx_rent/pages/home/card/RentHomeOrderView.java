/*
 * Card that lists the user's incomplete orders in a RecyclerView. It starts hidden and slides
 * horizontally in or out as setData receives non-empty or empty lists. exitAnimator is shared
 * between the two setData branches so that fresh data can cancel a pending slide-out. A tap on an
 * item opens either the order detail or the payment detail page, depending on whether the order
 * carries extra info.
 */
package cn.belvivo.cccx_rent.pages.home.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.recyclerview.OnItemClickListener;
import cn.belvivo.cccx_rent.dto.OrderAggregationDTO;
import cn.belvivo.cccx_rent.pages.home.adapter.RentHomeOderAdapter;

import java.util.List;

public class RentHomeOrderView extends LinearLayout{

    private RecyclerView recyclerView;
    /**
     * Public, so callers can reach the adapter directly as well as through setData.
     */
    public RentHomeOderAdapter adapter;
    /**
     * Set when a slide-out starts and cleared when non-empty data cancels it.
     */
    private ObjectAnimator exitAnimator;

    public RentHomeOrderView(Context context) {
        this(context, null);
    }

    public RentHomeOrderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentHomeOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.rent_view_home_order, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.home_order_recycler_view);
        adapter = new RentHomeOderAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                OrderAggregationDTO.IncompleteOrderBean.OrderListBean orderListBean = adapter.getItem(position);
                // Without extra info the item opens order detail by order code. With extra info it
                // opens payment detail for the sub-order, bill and fee type.
                if (orderListBean.getExtraInfo() == null) {
                    StatTracker.onClick("M000010", null);
                    Router.build("/rent/order/orderDetail").withString("order_code", orderListBean.getOrderCode())
                            .navigation();
                } else {
                    StatTracker.onClick("M000099", null);
                    Router.build("/rent/payment/detail")
                            .withString("orderCode", orderListBean.getExtraInfo().getSubOrderCode())
                            .withString("billCode", orderListBean.getExtraInfo().getBillCode())
                            .withInt("feeType", orderListBean.getExtraInfo().getFeeType()).navigation();
                }

            }
        });
        // Stays hidden until setData receives a non-empty list.
        setVisibility(View.GONE);
    }

    public void setData(List<OrderAggregationDTO.IncompleteOrderBean.OrderListBean> data) {
        // A null list and an empty list are handled the same way.
        if(data == null || data.size() == 0){
            // Slides out only if the card is not already gone, so repeated empty updates do not
            // restart the animation.
            if(View.GONE != getVisibility()){
                // Moves the card from its place to one screen width off the left edge, then hides
                // it when the animation ends.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationX", 0,-DeviceUtil.getWidth());
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        RentHomeOrderView.this.setVisibility(View.GONE);
                    }
                });
                // The exit waits 180 ms and runs 300 ms, so the card is gone about 480 ms after
                // the call.
                objectAnimator.setStartDelay(180);
                objectAnimator.setDuration(300);
                exitAnimator = objectAnimator;
                objectAnimator.start();
            }
        }else{
            // A pending slide-out ends here and hides the card, so it slides back in below.
            if(exitAnimator != null){
                exitAnimator.cancel();
                exitAnimator = null;
            }
            // An already visible card just swaps its data with no animation; an INVISIBLE card
            // takes the slide-in path.
            if(View.VISIBLE == getVisibility()){
                adapter.setOrders(data);
                adapter.notifyDataSetChanged();
            }else{
                adapter.setOrders(data);
                adapter.notifyDataSetChanged();
                // The card is placed off the right edge before it becomes visible, so it never
                // shows briefly at its old position.
                setTranslationX(DeviceUtil.getWidth());
                setVisibility(View.VISIBLE);

                // Enters from the right: a 440 ms delay and 300 ms duration settle it about 740 ms
                // after the call.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationX", DeviceUtil.getWidth(),0);
                objectAnimator.setStartDelay(440);
                objectAnimator.setDuration(300);
                objectAnimator.start();
            }
        }
    }

}
