/*
 * Shows a vertical-style list of membership equities, each row with an icon and a name, for one
 * membership level. The constructor fixes the level, the row layout and the data list.
 * onCreateViewHolder picks one of two row layouts from showMore. onBindViewHolder fills a row,
 * colours its name by level, and forwards taps to the listener that was registered when the row
 * was bound.
 */
package cn.belvivo.menu.module.member.vipequity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.travel.model.LevelEquity;
import cn.belvivo.menu.R;

import java.util.ArrayList;

/**
 * 会员权益页面的权益adapter
 */
public class VipEquityAdapter
        extends RecyclerView.Adapter<VipEquityAdapter.EquityViewHolder> {

    private Context context;
    /**
     * The initializer's empty list is replaced by the constructor argument, so the adapter uses
     * the caller's list object and getItemCount follows its size.
     */
    private ArrayList<LevelEquity> equities = new ArrayList<>();
    private OnEquityClickListener listener;
    private boolean showMore;
    private int level;

    /**
     * level only chooses the name colour, and showMore only chooses the row layout; both are fixed
     * for the adapter's lifetime.
     */
    public VipEquityAdapter(Context context, int level, ArrayList<LevelEquity> equities, boolean showMore) {
        this.context = context;
        this.equities = equities;
        this.showMore = showMore;
        this.level = level;
    }

    @Override
    public void onBindViewHolder(@NonNull EquityViewHolder holder, int position) {

        LevelEquity equity = equities.get(position);
        holder.name.setText(equity.getEquityName());
        ImageLoader.from(holder.icon).load(equity.getEquityIconUrl()).scaleType(ImageView.ScaleType.FIT_XY).show();
        // The click handler is attached only if a listener is already set when the row is bound,
        // so setOnEquityClickListener should be called before the list is shown.
        if (listener != null) {
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position and equity are captured at bind time, so the callback reports the
                    // values the row had when it was last bound.
                    listener.onEquityClick(position, equity);
                }
            });
        }
        int color;
        // Levels 2 and 3 share one colour, and level 1 uses the same colour as any unlisted level,
        // including 0 and negative values.
        switch (this.level) {
            case 1:
                color = Color.parseColor("#1A4C26");
                break;
            case 2:
            case 3:
                color = Color.parseColor("#CC3E1E0C");
                break;
            case 4:
                color = Color.parseColor("#CC8ADF99");
                break;
            case 5:
                color = Color.parseColor("#CCFFFFFF");
                break;
            default:
                color = Color.parseColor("#1A4C26");
                break;
        }

        holder.name.setTextColor(color);
    }

    @NonNull
    @Override
    public EquityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView;
        // Every row uses the same layout because the choice ignores viewType; both layouts must
        // contain the icon and name ids the holder looks up.
        if (showMore) {
            rootView = LayoutInflater.from(context).inflate(R.layout.menu_vip_equity_more, parent, false);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.menu_vip_equity_less, parent, false);
        }
        return new EquityViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return equities.size();
    }

    public void setOnEquityClickListener(OnEquityClickListener listener) {
        this.listener = listener;
    }


    public interface OnEquityClickListener {
        void onEquityClick(int position, LevelEquity equity);
    }

    /**
     * Caches the row's root view, icon and name so that binding does not repeat findViewById.
     */
    public static class EquityViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public UXImageView icon;
        public TextView name;

        public EquityViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            icon = itemView.findViewById(R.id.menu_vip_equity_icon);
            name = itemView.findViewById(R.id.menu_vip_equity_name);
        }
    }
}
