/*
 * Extends the driver menu grid so that at most getMoreThreshold cells are shown. When the list is
 * longer than that, the last cell becomes a "more" entry that opens a bottom dialog. The dialog
 * holds the remaining entries from index threshold - 1 onward, drawn with their large icons.
 * Tapping an enabled entry in the dialog runs onMenuClick and closes the dialog. The dialog is
 * also closed when the host page is hidden.
 */
package cn.belvivo.common.travel.module.base.element;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.module.base.TravelHost;
import cn.belvivo.common.travel.module.base.TravelModule;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.List;

public abstract class BaseMoreDriverMenuView<V extends TravelHost,E extends BaseDriverMenuInfo> extends BaseDriverMenuView<V,E> implements TravelModule.ComplainView{

    protected List<E> moreMenus;
    /**
     * Created on the first "more" tap and reused afterwards.
     */
    protected BaseMoreDriverMenuView<V,E>.MoreMenuDialog moreDialog;

    @Override
    protected BaseDriverMenuView<V,E>.DriverMenuAdapter createAdapter() {
        return new BaseMoreDriverMenuView.DriverMenuAdapter();
    }

    protected boolean hasMoreMenu(){
        // Strictly greater: exactly 8 items all show as normal cells, with no "more" entry.
        return menus != null && menus.size() > getMoreThreshold();
    }

    protected boolean isMoreItem(int itemPosition){
        // Example with 10 items and threshold 8: cells 0 to 6 show items 0 to 6, cell 7 is "more",
        // and the dialog lists items 7 to 9, so no item is lost.
        return hasMoreMenu() && itemPosition == getMoreThreshold() - 1;
    }

    protected void showMoreMenu(){
        if(hasMoreMenu()){
            // A subList view over menus, recomputed on every tap so it follows the latest bound
            // list.
            moreMenus = menus.subList(getMoreThreshold() - 1,menus.size());
            if(moreDialog == null){
                moreDialog = new BaseMoreDriverMenuView.MoreMenuDialog();
            }
            moreDialog.show();
        }
    }

    protected int getMoreThreshold(){
        // Number of cells in the main grid when overflowing, counting the "more" cell itself.
        return 8;
    }

    protected class DriverMenuAdapter extends BaseDriverMenuView.DriverMenuAdapter{


        @Override
        public int getItemCount() {
            // Overflowing lists are capped at the threshold; shorter lists show every item.
            return CollectionUtils.isEmpty(menus) ? 0 : (hasMoreMenu() ? getMoreThreshold() : menus.size());
        }

        @Override
        protected BaseDriverMenuInfo getItem(int itemPosition) {
            BaseDriverMenuInfo data;
            // 菜单超出数量时，最后一格显示为“更多”入口
            if(isMoreItem(itemPosition)){
                // A new placeholder with the "more" icon and label is built on every call; it is
                // not part of menus.
                data = new BaseDriverMenuInfo();
                data.setResIcon(R.mipmap.common_travel_icon_driver_more);
                data.setMenuName(host.getContext().getString(R.string.common_travel_menu_more));
            }else{
                data = super.getItem(itemPosition);
            }
            return data;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseDriverMenuView.DriverMenuAdapter.DriverMenuViewHolder holder, int position) {
            if(!isMoreItem(position)){
                super.onBindViewHolder(holder, position);
                return;
            }
            // The "more" cell is not an E, so it is bound here without bindMenuItem.
            BaseDriverMenuInfo data = getItem(position);
            TextView tvItemName = holder.itemView.findViewById(R.id.tv_item_name);
            tvItemName.setText(data.getMenuName());
            tvItemName.setTextColor(getTextColor(holder.itemView.getContext()));
            ((ImageView) holder.itemView.findViewById(R.id.iv_item_icon)).setImageResource(getIconRes(data));
            holder.itemView.findViewById(R.id.tv_red_warn).setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This listener replaces the one from the default binding for the "more" cell.
                    showMoreMenu();
                }
            });
        }

        @Override
        protected void onItemClick(BaseDriverMenuInfo menu, int position) {
            // The "more" position opens the dialog; every other position keeps the base rule that
            // disabled entries are ignored.
            if(isMoreItem(position)) showMoreMenu();
            else super.onItemClick(menu, position);
        }
    }

    /**
     * Adapter for the dialog grid. It reads moreMenus, uses the large icons and its own item
     * layout, and keeps the inherited binding, including badges and bindMenuItem.
     */
    protected class DriverMoreMenuAdapter extends BaseDriverMenuView.DriverMenuAdapter{

        protected DriverMoreMenuAdapter() {
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.isEmpty(moreMenus) ? 0 : moreMenus.size();
        }

        @Override
        protected BaseDriverMenuInfo getItem(int itemPosition) {
            return moreMenus.get(itemPosition);
        }

        @Override
        protected int getIconRes(BaseDriverMenuInfo data) {
            return data.getResLargeIcon();
        }

        @Override
        protected void onItemClick(BaseDriverMenuInfo menu, int position) {
            super.onItemClick(menu,position);
            // Only an enabled entry closes the dialog, so tapping a disabled entry leaves it open.
            if(!menu.isDisable()) moreDialog.dismiss();
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.common_travel_item_more_driver_menu;
        }
    }

    protected class MoreMenuDialog extends UXBottomDialog implements View.OnClickListener{

        private BaseMoreDriverMenuView<V,E>.DriverMoreMenuAdapter moreAdapter;

        public MoreMenuDialog() {
            super(host.getContext());
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            findViewById(R.id.iv_cancel).setOnClickListener(this);
            RecyclerView menuView = findViewById(R.id.rv_menu);
            // Uses the same column count as the main grid.
            GridLayoutManager lm = new GridLayoutManager(host.getContext(),getColumnCount());
            menuView.setLayoutManager(lm);
            // The adapter is built here, so it reads the moreMenus already set by showMoreMenu.
            moreAdapter = new DriverMoreMenuAdapter();
            menuView.setAdapter(moreAdapter);
        }

        @Override
        protected View createContentView() {
            return LayoutInflater.from(mContext).inflate(R.layout.common_travel_dialog_driver_menu_more, null);
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.iv_cancel){
                dismiss();
            }
        }

        @Override
        public void show() {
            super.show();
            // moreAdapter stays null until onCreate has run; on later shows this refresh picks up
            // the moreMenus just recomputed by showMoreMenu.
            if(moreAdapter != null){
                moreAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onHostShown() {

    }

    @Override
    public void onHostHidden() {
        // Called by a host such as TravelBaseFragment when its page becomes invisible, so an open
        // dialog is not left over another page.
        if(moreDialog != null && moreDialog.isShowing()){
            moreDialog.dismiss();
        }
    }

}
