/*
 * Shows membership equity entries, each with an icon, a name and an optional description, and
 * colors every title by a numeric level type. The constructor picks the full or the simple item
 * layout once, from the list size. onBindViewHolder fills each row and reports taps, with the row
 * position and its entry, to a listener if one is already set.
 */
package cn.belvivo.common.vip.equity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.ad.R;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.travel.model.LevelEquity;

import java.util.ArrayList;

/**
 * @description: 权益适配器
 */
public class LevelEquityAdapter extends RecyclerView.Adapter<LevelEquityAdapter.LevelViewHolder> {
    private Context context;
    /**
     * The empty default is always replaced by the constructor argument, which must be non-null
     * because its size is read immediately.
     */
    private ArrayList<LevelEquity> levels = new ArrayList<>();
    private OnLevelClickListener listener;
    private boolean fullLayout;
    private int levelType;

    public interface OnLevelClickListener {
        void onLevelClick(int position, LevelEquity levelEquity);
    }

    public LevelEquityAdapter(Context context, int levelType, ArrayList<LevelEquity> list) {
        this.context = context;
        this.levels = list;
        // More than two entries selects the full layout, so three entries use it and two do not;
        // later changes to the list do not switch layouts.
        this.fullLayout = levels.size() > 2;
        this.levelType = levelType;
    }

    @Override
    public void onBindViewHolder(@NonNull LevelViewHolder holder, int position) {
        final LevelEquity equity = levels.get(position);
        holder.titleView.setText(equity.getEquityName());
        final String Desc = equity.getEquityLabDesc();
        if (TextUtils.isEmpty(Desc)) {
            // INVISIBLE rather than GONE keeps the description's space in the row layout.
            holder.descView.setVisibility(View.INVISIBLE);
        } else {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(Desc);
        }
        ImageLoader.from(holder.iconView).load(equity.getEquityIconUrl()).show();
        // The click handler is attached only if a listener exists at bind time, so
        // setOnLevelClickListener should be called before rows are bound.
        if (listener != null) {
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLevelClick(position, equity);
                }
            });
        }
        int levelColor;
        // Types 2 and 3 share one color, and type 1 uses the same color as any value outside 1 to
        // 5.
        switch (levelType) {
            case 1:
                levelColor = Color.parseColor("#1A4C26");
                break;
            case 2:
            case 3:
                levelColor = Color.parseColor("#CC3E1E0C");
                break;
            case 4:
                levelColor = Color.parseColor("#CC8ADF99");
                break;
            case 5:
                levelColor = Color.parseColor("#CCFFFFFF");
                break;
            default:
                levelColor = Color.parseColor("#1A4C26");
                break;
        }
        holder.titleView.setTextColor(levelColor);
    }

    @NonNull
    @Override
    public LevelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (fullLayout) {
            view = LayoutInflater.from(context).inflate(R.layout.ad_new_vip_item_full, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.ad_new_vip_item_sample, parent, false);
        }
        return new LevelViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }


    public void setOnLevelClickListener(OnLevelClickListener listener) {
        this.listener = listener;
    }

    public static class LevelViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public UXImageView iconView;
        public TextView titleView;
        public TextView descView;

        public LevelViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = itemView.findViewById(R.id.ad_vip_level_item_icon);
            titleView = itemView.findViewById(R.id.ad_vip_level_item_text);
            descView = itemView.findViewById(R.id.ad_vip_level_item_desc);
        }
    }
}
