/*
 * Binds a list of ad entries to a RecyclerView and loads each entry's material image with Glide,
 * center-cropped into the item's banner view. A tap on an item is reported to an optional listener
 * together with that item's AdInfo. The click listener is attached once per view holder and looks
 * up the position at click time, so it stays correct as the holder is reused. The list is held by
 * reference: setAds swaps it, and later counts, binds and clicks use the new list.
 */
package cn.belvivo.customer.common;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.vip.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class HomeAdAdapter extends RecyclerView.Adapter<HomeAdAdapter.ViewHolder> {
    public static final String DEFAULT_AD_TYPE = "0";
    private List<AdInfo> ads;
    private Context context;
    private ItemClickListener itemClickListener;

    public HomeAdAdapter(Context context, List<AdInfo> ads, ItemClickListener itemClickListener) {
        this.ads = ads;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_home_ad_item_view, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.tripView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is resolved on each click rather than captured. A holder no longer
                // bound to an adapter position reports NO_POSITION, and the tap is ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                AdInfo adInfo = ads.get(position);
                // With a null listener, taps do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(adInfo);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AdInfo adInfo = ads.get(position);
        Glide.with(context).load(adInfo.getMaterialUrl()).centerCrop().into(holder.mIvItemBanner);
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    public List<AdInfo> getAds() {
        return ads;
    }

    public void setAds(List<AdInfo> ads) {
        this.ads = ads;
    }

    /**
     * Holds the whole item view as the tap target and the banner image that each bind fills.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View tripView;
        ImageView mIvItemBanner;

        public ViewHolder(View view) {
            super(view);
            tripView = view;
            mIvItemBanner = (ImageView) view.findViewById(R.id.iv_banner_view);
        }
    }


    public interface ItemClickListener {
        void onItemClick(AdInfo adInfo);
    }
}
