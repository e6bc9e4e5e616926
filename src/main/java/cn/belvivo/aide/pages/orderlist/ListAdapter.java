/*
 * Feeds a RecyclerView from one flat list of recent orders, where each row's type field picks one
 * of three layouts: order item (0), footer (2) or title (any other value). Item rows show the use
 * time, the sender address, the first receiver address and a status. Status 1 rows that have not
 * begun assignment also run a per-row countdown, stored as the row view's tag so that rebinding or
 * detaching can cancel it. Remaining time is the item's predicted time left minus the time elapsed
 * since baseTime. Tapping an item opens the order detail route with a status that is remapped for
 * order type 2.
 */
package cn.belvivo.aide.pages.orderlist;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.router.RouteBuilder;

import cn.belvivo.aide.R;
import cn.belvivo.aide.entity.OrderDetailEntity;
import cn.belvivo.aide.entity.RecentOrderEntity;
import cn.belvivo.aide.utils.DateFormat;
import cn.belvivo.aide.utils.ListUtil;
import cn.belvivo.common.utils.CountDownHelper;
import cn.belvivo.embedment.core.SendDataUtil;

import java.util.ArrayList;

public class ListAdapter extends RecyclerView.Adapter{
    private final Context context;
    private long baseTime;//剩余时间的计时基准
    /**
     * Holds every row, whether title, item or footer; the caller's list is kept by reference
     * rather than copied.
     */
    private ArrayList<RecentOrderEntity.RecentOrderItem> orders;

    public ListAdapter(Context context, ArrayList<RecentOrderEntity.RecentOrderItem> datas) {
        this.context = context;
        baseTime = System.currentTimeMillis();
        orders = datas;
    }

    /**
     * Replacing the base makes countdowns bound afterwards measure elapsed time from the new
     * moment instead of from construction.
     */
    public void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so its values follow the row's type field: 0 builds
        // an item holder, 2 a footer, and anything else a title.
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case 0:
                holder = new ItemHolder(createItemView(parent));
                break;
            case 2:
                holder = new FooterHolder(createFooterView(parent));
                break;
            default:
                holder = new TitleHolder(createTitleView(parent));
                break;
        }
        return holder;
    }

    private View createTitleView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.aide_layout_list_title, parent, false);
    }

    private View createItemView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.aide_layout_list_item, parent, false);
    }

    private View createFooterView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.aide_layout_list_footer, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  ItemHolder){
            bindItem((ItemHolder) holder, orders.get(position));
        }else if (holder instanceof TitleHolder){
            // Title and footer rows only display the row's message text, so none of the order
            // fields are read for them.
            bindTitle((TitleHolder) holder, orders.get(position).message);
        }else if (holder instanceof FooterHolder){
            bindFooter((FooterHolder) holder, orders.get(position).message);
        }

    }

    private void bindTitle(TitleHolder holder, String s) {
        holder.tvTitle.setText(s);
    }
    private void bindFooter(FooterHolder holder, String s) {
        holder.tvFooter.setText(s);
    }
    private void bindItem(ItemHolder holder, final RecentOrderEntity.RecentOrderItem item) {
        // Alpha is reset first because a recycled holder may still carry the 0.4 dimming from a
        // cancelled order.
        holder.itemView.setAlpha(1f);
        holder.tvTime.setText(DateFormat.formatTime(item.getUseTime()));
        holder.tvQu.setText(item.getSenderAddress());
        ArrayList<OrderDetailEntity.Destination> destinations = item.getDestinations();
        // An empty destination list shows a blank drop-off; otherwise only the first destination's
        // address is shown.
        String address = ListUtil.isEmpty(destinations) == true ? "" : destinations.get(0).receiverAddress;
        holder.tvSong.setText(address);

        // The tag holds the countdown started the last time this view was bound. It is cancelled
        // here so an old timer does not keep writing into a view now showing another order.
        final CountDownHelper tag = (CountDownHelper) holder.itemView.getTag();
        if (tag != null) {
            tag.cancel();
        }
        // Clearing the tag and the text means a recycled row not in status 1 shows no stale
        // countdown, and the attach listener will not rebind it.
        holder.itemView.setTag(null);
        holder.tvTimeLeft.setText("");

        // Once assignment has begun, the assigning label in the brand color replaces the normal
        // status text and no countdown is started.
        if(item.getBeginAssign() == 1){
            holder.tvStatus.setText(R.string.aide_orderstatus_assigning);
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.aide_brand_primary));
        }else{
            setStatusText(holder.tvStatus, item.getStatus());
            if(item.getStatus() == 1){
                CountDownHelper countDownHelper = startCountdown(holder.tvStatus, holder.tvTimeLeft, item);
                holder.itemView.setTag(countDownHelper);
            }
        }

        // Status 9 and 10 both map to the cancelled label in setStatusText, and those rows are
        // drawn at 40% opacity.
        if(item.getStatus() == 10 || item.getStatus() == 9){
            holder.itemView.setAlpha(0.4f);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendDataUtil.click("G181279","");
                int status = item.getStatus();
                // Only order type 2 remaps the status. For example, status 1 becomes 100 when
                // beginAssign is 0 and 101 when it is 1, and status 10 becomes 100 when revokeType
                // is 0. Every other combination passes through unchanged.
                if(item.getOrderType() == 2){
                    if(status == 1){
                        if(item.getBeginAssign() == 0){
                            status = 100;
                        }else if(item.getBeginAssign() == 1){
                            status = 101;//待分配
                        }
                    }else if(status == 10 && item.getRevokeType() == 0){
                        status = 100;
                    }
                }

                RouteBuilder.build("/menu/detail")
                    .withInt("orderBiz", 5).withString("orderNo", item.getOrderNo())
                    .withInt("orderStatus", status).navigation();

            }
        });

    }

    /**
     * 待派单倒计时
     */
    private CountDownHelper startCountdown(final TextView statusView, final TextView timeLeftView, final RecentOrderEntity.RecentOrderItem item) {
        long nowTime = System.currentTimeMillis();
        // Time already spent since baseTime is subtracted. For example, 600000 ms predicted with
        // baseTime 30 s ago gives 570000 ms, shown first as 00:09:30.
        long leftTimeTmp = item.getPredictCallTimeLeft() - (nowTime - baseTime);
        CountDownHelper list_tv = new CountDownHelper(leftTimeTmp,1000) {//每秒刷新一次
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining whole seconds into hours, minutes and seconds. For example,
                // 3725000 ms is 3725 s, which gives 1 h, (3725 − 3600) / 60 = 2 min and 3725 −
                // 3600 − 120 = 5 s, shown as "01:02:05".
                long hour = (millisUntilFinished / 1000) / 3600;
                long minutes = ((millisUntilFinished / 1000) - hour * 3600) / 60;
                long seconds = millisUntilFinished / 1000 - hour * 3600 - minutes * 60;

                timeLeftView.setText(String.format("%02d:%02d:%02d",hour ,minutes , seconds));
            }

            @Override
            public void onFinish() {
                // Setting beginAssign to 1 on the item means that any later bind takes the
                // assigning branch and does not start a new countdown.
                timeLeftView.setText("");
                statusView.setText(R.string.aide_orderstatus_assigning);
                item.setBeginAssign(1);
            }
        };
        // With no time left, the assigning label is shown at once and the timer is not started.
        // The unstarted helper is still returned and stored as the tag.
        if(leftTimeTmp <= 0){
            timeLeftView.setText("");
            statusView.setText(R.string.aide_orderstatus_assigning);
            statusView.setTextColor(context.getResources().getColor(R.color.aide_brand_primary));

        }else {
            list_tv.start();
        }
        return list_tv;
    }

    /**
     * Status 1 reads as waiting for dispatch, 2–6, 8 and 11 as in service, 7 and any unknown value
     * as completed, and 9 and 10 as cancelled. Active states use the brand color and the rest use
     * grey; a null view is ignored.
     */
    private void setStatusText(TextView statusView, int status) {
        if(statusView != null){
            String text = "";
            int color = R.color.aide_text_88888e;
            switch (status){
                case 1:
                    text = "等待派单";
                    color = R.color.aide_brand_primary;
                    break;
                case 2:
                    text = "服务中";
                    color = R.color.aide_brand_primary;
                    break;
                case 3:
                    text = "服务中";
                    color = R.color.aide_brand_primary;
                    break;
                case 4:
                    text = "服务中";
                    color = R.color.aide_brand_primary;
                    break;
                case 5:
                    text = "服务中";
                    color = R.color.aide_brand_primary;
                    break;
                case 6:
                    text = "服务中";
                    color = R.color.aide_brand_primary;
                    break;
                case 7:
                    text = "已完成";
                    color = R.color.aide_text_88888e;
                    break;
                case 8:
                    text = "服务中";
                    color = R.color.aide_brand_primary;
                    break;
                case 9:
                    text = "已取消";
                    color = R.color.aide_text_88888e;
                    break;
                case 10:
                    text = "已取消";
                    color = R.color.aide_text_88888e;
                    break;
                case 11:
                    text = "服务中";
                    color = R.color.aide_brand_primary;
                    break;
                default:
                    text = "已完成";
                    color = R.color.aide_text_88888e;
                    break;
            }
            statusView.setText(text);
            statusView.setTextColor(context.getResources().getColor(color));
        }
    }

    /**
     * 0为订单条目，2为footer，其余为标题；越界时按订单条目处理
     */
    @Override
    public int getItemViewType(int position) {
        return ListUtil.size(orders) > position ? orders.get(position).type : 0;
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(orders);
    }

    /**
     * Besides caching the five text views, the holder pauses its countdown while off screen and
     * restarts it when back.
     */
    class ItemHolder extends RecyclerView.ViewHolder{
        TextView tvTime;
        TextView tvQu;
        TextView tvSong;
        TextView tvStatus;
        TextView tvTimeLeft;
        public ItemHolder(View itemView) {
            super(itemView);
            findView(itemView);
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Rebinding on attach recomputes the remaining time from baseTime and starts a
                    // fresh countdown, because detach cancelled the old one. The position checks
                    // skip holders without a valid adapter position or past the end of the list.
                    int pos = getAdapterPosition();
                    if (v.getTag() != null && pos != RecyclerView.NO_POSITION && pos < ListUtil.size(orders)) {
                        bindItem(ItemHolder.this, orders.get(pos));
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    CountDownHelper running = (CountDownHelper) v.getTag();
                    if (running != null) {
                        running.cancel();
                    }
                }
            });
        }

        private void findView(View itemView) {
            tvTime = (TextView) itemView.findViewById(R.id.aide_layout_listitem_tv_time);
            tvQu = (TextView) itemView.findViewById(R.id.aide_layout_listitem_tv_qu);
            tvSong = (TextView) itemView.findViewById(R.id.aide_layout_listitem_tv_song);
            tvStatus = (TextView) itemView.findViewById(R.id.aide_layout_listitem_tv_status);
            tvTimeLeft = (TextView) itemView.findViewById(R.id.aide_layout_listitem_tv_timeleft);
        }
    }
    class TitleHolder extends  RecyclerView.ViewHolder{
        TextView tvTitle;
        public TitleHolder(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View itemView) {
            tvTitle = (TextView) itemView.findViewById(R.id.aide_layout_list_title);
        }
    }
    class FooterHolder extends  RecyclerView.ViewHolder{
        TextView tvFooter;
        public FooterHolder(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View itemView) {
            tvFooter = (TextView) itemView.findViewById(R.id.aide_layout_list_footer);
        }
    }

}
