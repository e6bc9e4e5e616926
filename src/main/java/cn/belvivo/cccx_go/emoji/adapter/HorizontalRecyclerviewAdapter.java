/*
 * Binds the emoji panel's tab list to a horizontal RecyclerView and builds each tab in code as a
 * plain ImageView. The list belongs to the caller, and every bind reads each item's package icon
 * and selected flag from it. A caller that changes which tab is selected therefore needs a notify
 * call before the change shows. Taps and long taps go to one optional listener along with the
 * whole list, so the listener can update the selection across all tabs.
 */
package cn.belvivo.cccx_go.emoji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.emoji.EmojiTabItem;

/**
 * The emoji panel's package tabs: each shows its package's icon, the selected one on a grey ground.
 */
public class HorizontalRecyclerviewAdapter extends RecyclerView.Adapter<HorizontalRecyclerviewAdapter.TabHolder> {
    private final Context context;
    private final List<EmojiTabItem> tabItems;
    /**
     * Stays null until setOnClickItemListener is called, and taps before then do nothing.
     */
    private OnClickItemListener onClickItemListener;

    public HorizontalRecyclerviewAdapter(Context context, List<EmojiTabItem> tabItems) {
        this.context = context;
        this.tabItems = tabItems;
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.onClickItemListener = listener;
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each tab has a fixed width taken from a dimension and fills the strip's height;
        // CENTER_INSIDE shrinks a larger icon to fit and never enlarges a smaller one.
        int size = context.getResources().getDimensionPixelSize(R.dimen.go_emoji_tab_size);
        ImageView icon = new ImageView(context);
        icon.setLayoutParams(new RecyclerView.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return new TabHolder(icon);
    }

    @Override
    public void onBindViewHolder(@NonNull final TabHolder holder, int position) {
        EmojiTabItem item = tabItems.get(position);
        ImageView icon = (ImageView) holder.itemView;
        icon.setImageResource(item.emojiPackage.getIconRes());
        // The background is set on every bind, so a recycled view that last showed the selected
        // tab does not keep its grey ground.
        icon.setBackgroundResource(item.selected ? R.color.go_emoji_tab_selected : android.R.color.transparent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    // The position is read when the tap happens, not when the view was bound, so
                    // it still matches the list after items move; it can be
                    // RecyclerView.NO_POSITION (-1) while a layout is pending.
                    onClickItemListener.onItemClick(v, holder.getAdapterPosition(), tabItems);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onItemLongClick(v, holder.getAdapterPosition(), tabItems);
                }
                // Returning true consumes the long press, so no plain click is delivered after it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return tabItems.size();
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        TabHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnClickItemListener {
        void onItemClick(View view, int position, List<EmojiTabItem> tabItems);

        void onItemLongClick(View view, int position, List<EmojiTabItem> tabItems);
    }
}
