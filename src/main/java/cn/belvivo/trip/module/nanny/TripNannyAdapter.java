/*
 * Shows orders in a RecyclerView, with one footer row after them when the list is non-empty and
 * the more-flag is set. Orders come from the service list given to the constructor or to
 * updateOrders. getItemCount and getItemViewType read the same list and flag, so the footer's
 * position is always the list size. Taps go to an optional OrderClickListener, and the adapter
 * handles long presses itself.
 */
package cn.belvivo.trip.module.nanny;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.trip.R;
import cn.belvivo.trip.dto.UnionOrder;

import java.util.ArrayList;
import java.util.List;

public class TripNannyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder; only their being different matters.
     */
    private static final int VIEW_TYPE_ORDER = 2;
    private static final int VIEW_TYPE_NO_MORE = 6;

    /**
     * The adapter owns this list: callers' elements are copied in with addAll, so later changes to
     * their lists do not show until updateOrders.
     */
    private ArrayList<UnionOrder> orders;

    private OrderClickListener orderClickListener;
    /**
     * When true, one footer row follows the last order, but only while the order list is
     * non-empty.
     */
    private boolean hasMore;

    public TripNannyAdapter(boolean isTrip, List<UnionOrder> serviceOrders, List<UnionOrder> finishedOrders) {
        orders = new ArrayList<>();
        orders.clear();

        if(serviceOrders != null) {
            orders.addAll(serviceOrders);
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Replaces the whole list, leaving it empty when serviceOrders is null; the RecyclerView is
     * not notified here, so the caller must notify it for the change to appear.
     */
    public void updateOrders(List<UnionOrder> serviceOrders, List<UnionOrder> finishedOrders) {
        orders.clear();
        if (serviceOrders != null) {
            orders.addAll(serviceOrders);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Any type other than the footer gets an order row, including the 0 that getItemViewType
        // returns for positions past the footer.
        if (viewType == VIEW_TYPE_NO_MORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_item_no_more, parent, false);
            holder = new NoMoreDataViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_item_nanny_order, parent, false);
            holder = new OrderViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer sits at position orders.size(), so returning here keeps orders.get from
        // throwing IndexOutOfBoundsException.
        if(holder instanceof NoMoreDataViewHolder){
            return;
        }

        final UnionOrder order = orders.get(position);
        int type = getItemViewType(position);
        switch (type) {
            case VIEW_TYPE_ORDER:
                OrderViewHolder holder1 = (OrderViewHolder) holder;
                holder1.mTvOrderStatus.setText(order.getStatusName() + "  ");
                holder1.mTvTime.setText(order.getFormatUseTime());
                holder1.mTvStartPoint.setText(order.getStartPoint());
                holder1.mTvEndPoint.setText(order.getEndPoint());

                // A fresh listener is set on every bind, so a recycled row reports the order it
                // now shows; with no listener set, a tap does nothing.
                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(orderClickListener != null){
                            orderClickListener.onClick(order);
                        }
                    }
                });

                // Returning true consumes the long press, so the row's click listener does not
                // also fire; the message appears only when the unstarted count is 1 or less.
                holder1.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if(order.getUnStartCount() <= 1) {
                            ToastUtil.showMessage("该订单还未完成，不可删除");
                        }
                        return true;
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // With 3 orders and hasMore true this returns 4, the last slot being the footer; with no
        // orders it returns 0 even when hasMore is set.
        if (orders.size() > 0) {
            return hasMore ? orders.size() + 1 : orders.size();
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // With 3 orders, positions 0 to 2 are order rows, and position 3 is the footer only when
        // hasMore is true.
        if (position < orders.size()) {
            type = VIEW_TYPE_ORDER;
        } else if (hasMore && position == orders.size()) {
            type = VIEW_TYPE_NO_MORE;
        }

        return type;
    }

    /**
     * A subservice of 1 takes priority over the service type; service types other than 1, 3 and 5
     * give null.
     */
    private String getServiceTypeName(int serviceType, int subservice) {
        String name = null;
        if (subservice == 1) {
            name = "保姆单";
        } else {
            switch (serviceType) {
                case 1:
                    name = "专车";
                    break;
                case 3:
                    name = "出租车";
                    break;
                case 5:
                    name = "帮忙";
                    break;
            }
        }

        return name;
    }

    /**
     * Order types 1 to 6 map to string resources read through CommonUtil's context; any other
     * value gives null.
     */
    private String getOrderTypeName(int orderType) {
        String name = null;
        switch (orderType) {
            case 1:
                name = CommonUtil.getContext().getString(R.string.trip_order_type_realtime);
                break;
            case 2:
                name = CommonUtil.getContext().getString(R.string.trip_order_type_predict);
                break;
            case 3:
                name = CommonUtil.getContext().getString(R.string.trip_order_type_plane_pickup);
                break;
            case 4:
                name = CommonUtil.getContext().getString(R.string.trip_order_type_send_to_airport);
                break;
            case 5:
                name = CommonUtil.getContext().getString(R.string.trip_order_type_day_rent);
                break;
            case 6:
                name = CommonUtil.getContext().getString(R.string.trip_order_type_half_day_rent);
                break;
        }

        return name;
    }

    public class NoMoreDataViewHolder extends RecyclerView.ViewHolder {

        public NoMoreDataViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {

        public TextView mTvOrderStatus;

        public TextView mTvTime;

        public TextView mTvStartPoint;
        public TextView mTvEndPoint;

        public OrderViewHolder(View itemView) {
            super(itemView);
            mTvOrderStatus = (TextView) itemView.findViewById(R.id.menu_trip_tv_nanny_order_status);
            mTvTime = (TextView) itemView.findViewById(R.id.menu_trip_nanny_tv_time);
            mTvStartPoint = (TextView) itemView.findViewById(R.id.menu_trip_nanny_tv_start_point);
            mTvEndPoint = (TextView) itemView.findViewById(R.id.menu_trip_nanny_tv_end_point);
        }
    }

    public void setOrderClickListener(OrderClickListener orderClickListener) {
        this.orderClickListener = orderClickListener;
    }

    /**
     * The adapter itself calls only onClick; onOrderAction is never called from this class.
     */
    public interface OrderClickListener {
        void onOrderAction(UnionOrder order, int action);

        void onClick(UnionOrder order);
    }
}
