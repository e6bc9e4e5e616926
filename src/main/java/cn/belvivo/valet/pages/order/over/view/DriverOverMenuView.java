package cn.belvivo.valet.pages.order.over.view;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.module.base.TravelContext;
import cn.belvivo.common.travel.module.base.element.BaseDriverMenuView;
import cn.belvivo.common.travel.widget.GridDividerItemDecoration;
import cn.belvivo.common.utils.CollectionUtil;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.valet.R;
import cn.belvivo.valet.util.MenuActionHelper;

import java.util.List;

/**
 * Grid menu of driver actions shown once the order is over; clicks go to the callback given to
 * createView.
 */
public class DriverOverMenuView extends BaseDriverMenuView<DriverOverMenuView.OverMenuCallback, BaseDriverMenuInfo> {

    protected OverMenuCallback callback;
    private RecyclerView menuRecycler;

    private List<BaseDriverMenuInfo> menuInfos;

    private DriverMenuAdapter menuAdapter;
    private GridLayoutManager menuLayoutManager;

    @Override
    public View createView(@NonNull OverMenuCallback context,  @NonNull Object... params) {
        // The callback doubles as the context source, so it must be stored before inflating or
        // building the layout manager.
        this.callback = context;
        View view = LayoutInflater.from(callback.getContext()).inflate(R.layout.vd_element_driver_menu, null);
        menuRecycler = (RecyclerView) view.findViewById(R.id.rv_driver_menu);
        // Divider thickness is 0.6dp converted to pixels, drawn between grid cells.
        menuRecycler.addItemDecoration(new GridDividerItemDecoration(DensityUtil.dpToPx(0.6f),
                ContextCompat.getColor(callback.getContext(), R.color.common_travel_gray_two)));
        // Starts with the full column count; bindData narrows it when there are fewer items.
        menuLayoutManager = new GridLayoutManager(this.callback.getContext(), getColumnCount());
        menuAdapter = new DriverMenuAdapter();
        menuRecycler.setLayoutManager(menuLayoutManager);
        menuRecycler.setAdapter(menuAdapter);
        // Binds the creation params right away so the first frame already shows the menu.
        bindData(params);
        return view;
    }

    @Override
    public void bindData(@NonNull Object... params) {
        if (!CollectionUtil.isEmpty(params)) {
            Object obj = params[0];
            if (obj instanceof List && !CollectionUtil.isEmpty((List) obj) && ((List) obj).get(0) instanceof BaseDriverMenuInfo) {
                menuInfos = (List<BaseDriverMenuInfo>) obj;
                // Span count is capped by the item count so a short menu fills the row: with 4
                // columns and 3 items, the grid uses 3 spans.
                int finalCount = getColumnCount();
                if (menuInfos.size() < finalCount) {
                    finalCount = menuInfos.size();
                }
                // The span is changed only when it differs, which avoids a needless relayout on
                // repeated binds.
                if (menuLayoutManager.getSpanCount() != finalCount) {
                    menuLayoutManager.setSpanCount(finalCount);
                }
                refreshAdapter();
            }
        }
    }

    @Override
    protected void onBindItem(BaseDriverMenuInfo menuInfo, View itemView) {

    }

    @Override
    public void onMenuClick(final BaseDriverMenuInfo menuInfo) {
        if (menuInfo.getMenuTag() == 10) {
            callback.handleMenuItem(menuInfo);
        } else if (menuInfo.getMenuTag() == 11) {
            MenuActionHelper.open(callback.getHostActivity());
        }
        handleMenuTag(menuInfo.getMenuTag());
    }

    /**
     * Tracking is sent only for tag 11, after its action has started.
     */
    private void handleMenuTag(int menuTag) {
        if (menuTag == 11) {
            SendDataUtil.click("G010070", "");
        }
    }

    private class DriverMenuAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createDriverHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindMenuHolder((DriverMenuViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // A null or empty list yields zero rows rather than failing.
            return CollectionUtil.isEmpty(menuInfos) ? 0 : menuInfos.size();
        }

        @NonNull
        DriverMenuViewHolder createDriverHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vd_item_driver_menu, parent, false);
            return new DriverMenuViewHolder(view);
        }

        void bindMenuHolder(DriverMenuViewHolder holder, int position) {
            final BaseDriverMenuInfo menuInfo = menuInfos.get(position);
            holder.tvItemName.setText(menuInfo.getMenuName());
            holder.ivItemIcon.setImageResource(menuInfo.getResIcon());

            int unReadNum = menuInfo.getUnReadNumber();
            // The badge shows only for a positive count; a count above 99 gets a "+" suffix after
            // the number itself.
            if (unReadNum > 0) {
                holder.tvRedWarn.setVisibility(View.VISIBLE);
                holder.tvRedWarn.setText(String.valueOf(unReadNum) + (unReadNum > 99 ? "+": ""));
            } else {
                holder.tvRedWarn.setVisibility(View.GONE);
            }
            // Subclasses can customise each row here after the default text, icon and badge are
            // set.
            DriverOverMenuView.this.onBindItem(menuInfo, holder.itemView);
            // Disabled items get no click listener.
            if (!menuInfo.isDisable()) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DriverOverMenuView.this.onMenuClick(menuInfo);
                    }
                });
            }
        }

        private class DriverMenuViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivItemIcon;
            private TextView tvRedWarn, tvItemName;

            DriverMenuViewHolder(View itemView) {
                super(itemView);
                ivItemIcon = itemView.findViewById(R.id.iv_item_icon);
                tvRedWarn = itemView.findViewById(R.id.tv_red_warn);
                tvItemName = itemView.findViewById(R.id.tv_item_name);
            }
        }
    }

    public interface OverMenuCallback extends TravelContext {
        Activity getHostActivity();

        void handleMenuItem(BaseDriverMenuInfo menuInfo);
    }
}
