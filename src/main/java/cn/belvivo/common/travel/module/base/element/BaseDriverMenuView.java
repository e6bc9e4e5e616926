/*
 * Shows a grid of driver menu entries as a TravelModule element. createView stores the host,
 * builds the RecyclerView with a divider, a grid layout manager and an adapter, then binds the
 * creation data. bindData accepts a list of menu info and narrows the span count when there are
 * fewer items than columns. For each cell, the adapter sets the name, the icon, an unread badge
 * and the enabled or disabled text color. Clicks on enabled entries go to the subclass's
 * onMenuClick, and bindMenuItem lets the subclass adjust each cell further.
 */
package cn.belvivo.common.travel.module.base.element;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.module.base.TravelHost;
import cn.belvivo.common.travel.module.base.TravelModule;
import cn.belvivo.common.travel.widget.GridDividerItemDecoration;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;

import java.util.List;

public abstract class BaseDriverMenuView<V extends TravelHost,E extends BaseDriverMenuInfo> implements TravelModule<V>{

    protected V host;
    protected RecyclerView recyclerView;
    protected List<E> menus;

    protected BaseDriverMenuView<V,E>.DriverMenuAdapter adapter;
    protected GridLayoutManager layoutManager;

    @Override
    public View createView(V host, Object... data) {
        // The host is stored first because the inflation, the adapter and subclass code all read
        // its context.
        this.host = host;

        View view = LayoutInflater.from(this.host.getContext()).inflate(R.layout.common_travel_element_driver_menu, null);
        recyclerView = view.findViewById(R.id.rv_driver_menu);
        // The divider is 0.6 dp thick, converted to pixels.
        recyclerView.addItemDecoration(new GridDividerItemDecoration(DensityUtil.dpToPx(0.6f), ContextCompat.getColor(host.getContext(),R.color.common_travel_gray_two)));

        // The layout manager must exist before bindData below, which reads and changes its span
        // count.
        layoutManager = new GridLayoutManager(this.host.getContext(),getColumnCount());
        adapter = createAdapter();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        bindData(data);
        return view;
    }

    /**
     * 绑定数据
     */
    @Override
    public void bindData(Object... data) {
        // Data is taken only from the first argument, and only when it is a non-empty List whose
        // first element is a BaseDriverMenuInfo; in any other case, including an empty list, the
        // previous menus stay shown.
        if(!CollectionUtils.isEmpty(data)){
            Object obj = data[0];
            if(obj instanceof List && !CollectionUtils.isEmpty((List) obj)){
                if(((List) obj).get(0) instanceof BaseDriverMenuInfo){
                    this.menus = (List<E>) obj;
                    int count = getColumnCount();
                    // The span count becomes the smaller of the column count and the item count,
                    // e.g. 3 items with 4 columns gives span 3 so the items fill the row, while 10
                    // items keep span 4.
                    if(menus.size() < count) count = menus.size();
                    if(layoutManager.getSpanCount() != count){
                        layoutManager.setSpanCount(count);
                    }
                    refreshAdapter();
                }
            }
        }
    }


    protected void refreshAdapter(){
        // Full refresh, so every visible cell is rebound.
        if(adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * 每行个数
     */
    protected int getColumnCount(){
        // Upper bound on the span count, also used for the grid in subclasses' dialogs.
        return 4;
    }

    /**
     * 禁用菜单item名称的颜色
     */
    protected int getDisableTextColor(Context ctx){
        return ContextCompat.getColor(ctx,R.color.common_travel_D0D0D2);
    }

    /**
     * 正常菜单item名称的颜色
     */
    protected int getTextColor(Context ctx){
        return ContextCompat.getColor(ctx,R.color.common_travel_gray_eleven);
    }

    /**
     * 创建适配器
     */
    protected BaseDriverMenuView<V,E>.DriverMenuAdapter createAdapter(){
        return new DriverMenuAdapter();
    }

    /**
     * 菜单点击事件
     */
    protected abstract void onMenuClick(E menu);

    /**
     * 如果需要操作菜单条目的其他控件，请在此实现逻辑
     */
    protected abstract void bindMenuItem(E menu,View parentView);

    protected class DriverMenuAdapter extends RecyclerView.Adapter<DriverMenuAdapter.DriverMenuViewHolder>{


        @Override
        public BaseDriverMenuView<V, E>.DriverMenuAdapter.DriverMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
            return new DriverMenuViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull DriverMenuAdapter.DriverMenuViewHolder holder, int position) {
            final E data = getItem(position);
            holder.tvItemName.setText(data.getMenuName());
            holder.ivItemIcon.setImageResource(getIconRes(data));

            // A count of 0 or less hides the badge; above 99 a plus sign follows the number, e.g.
            // 100 shows as "100+" and 99 as "99".
            int unRead = data.getUnReadNumber();
            if(unRead > 0){
                holder.tvRedWarn.setVisibility(View.VISIBLE);
                holder.tvRedWarn.setText(unRead + (unRead > 99 ? "+" : ""));
            }else{
                holder.tvRedWarn.setVisibility(View.GONE);
            }

            // Both branches set a color because holders are recycled and would otherwise keep the
            // previous item's color.
            if(data.isDisable()) {
                holder.tvItemName.setTextColor(getDisableTextColor(holder.itemView.getContext()));
            }else{
                holder.tvItemName.setTextColor(getTextColor(holder.itemView.getContext()));
            }

            // Called after the default binding, so the subclass can override anything set above.
            bindMenuItem(data,holder.itemView);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the item and position as they were at bind time.
                    onItemClick(data,position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null or empty list yields no cells.
            return CollectionUtils.isEmpty(menus) ? 0 : menus.size();
        }

        /**
         * Overridable so subclasses can show cells that are not in menus.
         */
        protected E getItem(int itemPosition){
            return menus.get(itemPosition);
        }

        protected class DriverMenuViewHolder extends RecyclerView.ViewHolder{
            private ImageView ivItemIcon;
            private TextView tvItemName;
            private TextView tvRedWarn;

            DriverMenuViewHolder(View itemView) {
                super(itemView);
                ivItemIcon = itemView.findViewById(R.id.iv_item_icon);
                tvRedWarn = itemView.findViewById(R.id.tv_red_warn);
                tvItemName = itemView.findViewById(R.id.tv_item_name);
            }
        }

        protected void onItemClick(E menu,int position){
            // Clicks on disabled entries are ignored.
            if(!menu.isDisable()) onMenuClick(menu);
        }

        protected int getIconRes(E data){
            return data.getResIcon();
        }

        protected int getItemLayoutId(){
            return R.layout.common_travel_item_driver_menu;
        }
    }
}
