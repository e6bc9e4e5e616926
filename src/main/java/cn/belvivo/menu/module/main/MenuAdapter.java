/*
 * Binds a list of menu entries into grid cells. Each cell shows a name, an optional label sized to
 * fit beside the icon, and an icon loaded from a URL or taken from a local resource. Label sizing
 * needs the cell width, which is computed once after the RecyclerView has laid out and is then
 * cached. The code casts the layout manager to GridLayoutManager, so it must be used with one.
 * Clicking a cell hands that cell's Menu to the listener.
 */
package cn.belvivo.menu.module.main;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.menu.Dto.MenuData;
import cn.belvivo.menu.R;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<MenuData.Menu> menus;
    private MenuClickListener clickListener;
    /**
     * Cell width in pixels, 0 until the first posted measurement runs; after that it is reused and
     * never recomputed.
     */
    private int itemWidth;
    /**
     * Used only to measure label text width in bindLabel, at a 10dp text size.
     */
    private Paint textPaint;
    /**
     * Captured on attach; binding reads its width, padding and span count, so binding assumes the
     * adapter is attached.
     */
    private RecyclerView recyclerView;

    public MenuAdapter(List<MenuData.Menu> menus, MenuClickListener clickListener) {
        this.menus = menus;
        this.clickListener = clickListener;
        textPaint = new Paint();
        textPaint.setTextSize(SizeUtil.dpToPx(10));
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    /**
     * Compares JSON serializations of the new and current lists and skips the refresh when they
     * match. If serialization throws, the stack trace is printed and the list is replaced anyway.
     */
    public void updateMenus(List<MenuData.Menu> menus) {
        try {
            if (JSON.toJSONString(menus).equals(JSON.toJSONString(this.menus))) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.menus = menus;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MenuViewHolder viewHolder = (MenuViewHolder) holder;
        MenuData.Menu menu = menus.get(position);
        viewHolder.nameView.setText(menu.getName());
        // item宽度未知时，等RecyclerView布局完成后再计算标签宽度
        final String label = menu.getLabel();
        // getWidth is only meaningful after layout, so the first binds post a runnable instead.
        // For example, width 1080 with 30px padding on each side and 4 spans gives (1080-60)/4 =
        // 255. Each bind before the first runnable posts its own runnable, and each one computes
        // the same value.
        if (itemWidth == 0) {
            final MenuViewHolder finalViewHolder = viewHolder;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    itemWidth = (recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView
                            .getPaddingRight()) / ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                    // The adapter position is read when the runnable runs, not when it is posted;
                    // NO_POSITION (-1) never matches column 2.
                    bindLabel(finalViewHolder, label, finalViewHolder.getAdapterPosition());
                }
            });
        } else {
            bindLabel(viewHolder, label, viewHolder.getAdapterPosition());
        }
        // A null or empty icon string falls back to the Menu's native resource id; otherwise the
        // URL loads with the default drawer icon as placeholder.
        if (TextUtils.isEmpty(menu.getIcon())) {
            viewHolder.iconView.setImageResource(menu.getNativeResIconId());
        } else {
            ImageLoader.from(viewHolder.iconView).setUriString(menu.getIcon()).setPlaceholderResId(R.drawable
                    .menu_drawer_icon_default).setPlaceholderScaleIndex(R.drawable.menu_drawer_icon_default).show();
        }
        // The Menu is stored as the view tag so onClick can read it back; ClickProxy wraps this
        // adapter as the listener.
        viewHolder.itemView.setTag(menu);
        viewHolder.itemView.setOnClickListener(new ClickProxy(this));
    }

    @Override
    public void onClick(View v) {
        // The cast relies on the tag set in onBindViewHolder.
        MenuData.Menu tag = (MenuData.Menu) v.getTag();
        if (clickListener != null) {
            clickListener.onMenuClick(tag);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_main_item_menu, parent, false);
        return new MenuViewHolder(view);
    }

    /**
     * Width is the measured text plus 12dp, starting 8dp right of the cell centre, and is capped
     * to the room left. For example, with itemWidth 255, 8dp = 24px, icon width 135 and a
     * non-right column: leftMargin = 127+24 = 151 and max = 255-151+(255-135)/2-24 = 140. A 186px
     * label is then cut to 140. An icon that is not laid out yet has width 0.
     */
    private void bindLabel(final MenuViewHolder viewHolder, String label, int currentPos) {
        if (!TextUtils.isEmpty(label)) {
            int labelLength = (int) (textPaint.measureText(label) + SizeUtil.dpToPx(12));
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.labelView.getLayoutParams();
            layoutParams.leftMargin = itemWidth / 2 + SizeUtil.dpToPx(8);
            // The column with index 2, which is the last column when the span count is 3, may
            // extend into the RecyclerView's right padding instead of the cell's side space.
            boolean isRightSepcialLabel = (currentPos % ((GridLayoutManager) recyclerView.getLayoutManager())
                    .getSpanCount()) == 2;
            int maxAriaLength = itemWidth - layoutParams.leftMargin + (isRightSepcialLabel ? recyclerView
                    .getPaddingRight() : ((itemWidth - viewHolder.iconView.getWidth()) / 2)) - SizeUtil.dpToPx(8);
            if (labelLength > maxAriaLength) {
                layoutParams.width = maxAriaLength;
            } else {
                layoutParams.width = labelLength;
            }
            viewHolder.labelView.setLayoutParams(layoutParams);
            viewHolder.labelView.setVisibility(View.VISIBLE);
            viewHolder.labelView.setText(label);
        } else {
            // Hiding the label when it is null or empty stops a recycled holder from showing an
            // earlier label.
            viewHolder.labelView.setVisibility(View.GONE);
        }
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView, labelView;
        private UXImageView iconView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.menu_main_item_icon);
            nameView = itemView.findViewById(R.id.menu_main_item_menu_name);
            labelView = itemView.findViewById(R.id.menu_main_item_tv_label);
        }
    }

    public interface MenuClickListener {
        void onMenuClick(MenuData.Menu menu);
    }
}
