/*
 * RecyclerView adapter that shows LevelEquity items, each with an icon, a name and a tag label.
 * onCreateViewHolder picks a wider fixed-width item layout when there are fewer than five items
 * and a compact layout otherwise. onBindViewHolder fills in the text and image, shrinks a tag that
 * wraps, and colours the name and tag from one of five tagStyle palettes. Each holder records the
 * tag's original text size once, so every bind can start from that size.
 */
package cn.belvivo.platform.vipupgrade;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.travel.model.LevelEquity;
import cn.belvivo.platform.R;

import java.util.ArrayList;

public class VipLevelAdapter extends RecyclerView.Adapter<VipLevelAdapter.VipItemViewHolder> {

    /**
     * Replaced by the list given to the constructor, which is kept by reference, so later changes
     * to that list need a notify call before they show.
     */
    private ArrayList<LevelEquity> levels = new ArrayList<>();
    private Context context;
    private int level;
    /**
     * Palette selector for onBindViewHolder: 1 to 5 pick a palette, and any other value falls back
     * to palette 1.
     */
    private int tagStyle;
    private OnItemClickListener listener;

    public VipLevelAdapter(Context context, ArrayList<LevelEquity> levels, int level, int tagStyle) {
        this.context = context;
        this.levels = levels;
        this.level = level;
        this.tagStyle = tagStyle;
    }

    @Override
    public void onBindViewHolder(@NonNull VipItemViewHolder holder, final int position) {
        final LevelEquity equity = levels.get(position);
        holder.nameView.setText(equity.getEquityName());
        holder.tagView.setText(equity.getEquityLabDesc());
        ImageLoader.from(holder.iconView).url(equity.getEquityIconUrl()).show();
        if (listener != null) {
            holder.rootView.setOnClickListener(v -> listener.onItemClick(position, equity));
        }
        // Shrink the tag text when it wraps onto more than one line
        holder.tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.tagTextSize);
        // The line count isn't reliable right after setText, so the check is posted to run once
        // the view has been measured.
        holder.tagView.post(
                () -> {
                    if (holder.tagView.getLineCount() > 1) {
                        holder.tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
                    }
                });

        int bg;
        String tagTextColorStr;
        String levelNameColorStr;
        switch (tagStyle) {
            case 1:
                tagTextColorStr = "#800B2A13";
                levelNameColorStr = "#1A4C26";
                bg = R.drawable.pt_vip_up_tag_l1;
                break;
            case 2:
                tagTextColorStr = "#80291313";
                levelNameColorStr = "#3E1E0C";
                bg = R.drawable.pt_vip_up_tag_l2;
                break;
            case 3:
                tagTextColorStr = "#80291313";
                levelNameColorStr = "#3E1E0C";
                bg = R.drawable.pt_vip_up_tag_l3;
                break;
            case 4:
                tagTextColorStr = "#80FFFFFF";
                levelNameColorStr = "#8ADF99";
                bg = R.drawable.pt_vip_up_tag_l4;
                break;
            case 5:
                tagTextColorStr = "#80FFFFFF";
                levelNameColorStr = "#B2E5BB";
                bg = R.drawable.pt_vip_up_tag_l5;
                break;
            // Unknown styles reuse the style 1 colours and background.
            default:
                tagTextColorStr = "#800B2A13";
                levelNameColorStr = "#1A4C26";
                bg = R.drawable.pt_vip_up_tag_l1;
        }
        holder.tagView.setTextColor(Color.parseColor(tagTextColorStr));
        holder.nameView.setTextColor(Color.parseColor(levelNameColorStr));
        holder.tagView.setBackgroundResource(bg);
    }

    @NonNull
    @Override
    public VipItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // 4 items get 70dp-wide cells, 0 to 3 items get 81dp, and 5 or more use the compact layout
        // with its own width. The width is fixed when a holder is created, so a later change in
        // list size leaves existing holders at their old width.
        if (levels.size() < 5) {
            view =
                    LayoutInflater.from(context)
                            .inflate(R.layout.platform_dialog_vip_item, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (levels.size() == 4) {
                params.width = SizeUtil.dpToPx(70);
            } else {
                params.width = SizeUtil.dpToPx(81);
            }
            view.setLayoutParams(params);
        } else {
            view =
                    LayoutInflater.from(context)
                            .inflate(R.layout.platform_dialog_vip_item_min, parent, false);
        }

        return new VipItemViewHolder(view, levels.size());
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, LevelEquity vo);
    }

    public static class VipItemViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public UXImageView iconView;
        public TextView nameView;
        public TextView tagView;
        /**
         * Text size in pixels, read from the freshly inflated layout and used by onBindViewHolder
         * to reset the tag before the wrap check.
         */
        private final float tagTextSize;

        public VipItemViewHolder(@NonNull View itemView, int equitySize) {
            super(itemView);
            this.rootView = itemView;
            iconView = itemView.findViewById(R.id.pt_vip_up_item_icon);
            nameView = itemView.findViewById(R.id.pt_vip_up_item_name);
            tagView = itemView.findViewById(R.id.pt_vip_up_item_tag);
            tagTextSize = tagView.getTextSize();
        }
    }
}
