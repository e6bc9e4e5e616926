package cn.belvivo.customer.service;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvivo.vip.DTO.TripItem;
import cn.belvivo.vip.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one icon button per trip item. Clicks go to the ItemClickListener passed in.
 */
public class ServiceButtonAdapter extends RecyclerView.Adapter<ServiceButtonAdapter.ViewHolder> {

    private List<TripItem> tripList;
    private Context context;
    private ItemClickListener itemClickListener;
    /**
     * For type 4 items, a disable value of "0" means the item is enabled.
     */
    public static final String NOT_DISABLED = "0";

    public ServiceButtonAdapter(Context context, List<TripItem> tripList, ItemClickListener itemClickLitener) {
        this.tripList = tripList;
        this.context = context;
        this.itemClickListener = itemClickLitener;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_service_item_view, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.tripView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the holder is created,
                // because a holder is reused for different rows. NO_POSITION means the row was
                // removed before layout finished, so the click is ignored.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    final TripItem item = tripList.get(position);
                    if (itemClickListener != null) {
                        itemClickListener.onTripClick(item);
                    }
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TripItem tripItem = tripList.get(position);
        holder.mTvItemName.setText(tripItem.getName());
        //设置图标
        bindTripIcon(holder.mIvItemIcon, holder.mIvItemWave, tripItem);
        //限制展示
        holder.mTvRedNum.setVisibility(View.GONE);
        //消息
        if (tripItem.getType() == 9) {
            // The badge shows only for type 9 items with unread messages. It was reset to GONE
            // above because a recycled holder may still show the badge from another row.
            holder.mTvRedNum.setVisibility(tripItem.getUnReadMsg() != 0 ? View.VISIBLE : View.GONE);
            if (tripItem.getUnReadMsg() != 0) {
                // The count is capped for display: 150 shows "99+", 42 shows "42".
                holder.mTvRedNum.setText(tripItem.getUnReadMsg() > 99 ? "99+" : "" + tripItem.getUnReadMsg());
            }
        }
        // The default colour is set on every bind so a recycled holder doesn't keep the highlight
        // from an enabled type 4 row.
        holder.mTvItemName.setTextColor(ContextCompat.getColor(context, R.color.customer_gray_seven));
        //去这儿
        if (tripItem.getType() == 4 && NOT_DISABLED.equals(tripItem.getDisable())) {
            holder.mTvItemName.setTextColor(ContextCompat.getColor(context, R.color.customer_gray));
        }
    }

    @Override
    public int getItemCount() {
        return tripList.size();
    }

    public void updateTrips(List<TripItem> tripList) {
        // The list is copied, so later changes to the caller's list don't reach the adapter until
        // the next update.
        this.tripList = new ArrayList<>(tripList);
        notifyDataSetChanged();
    }

    private void bindTripIcon(ImageView imageView, ImageView waveView, TripItem tripItem) {
        // The wave is hidden by default. Only a type 3 item with startAnim set makes it visible
        // again.
        waveView.setVisibility(View.GONE);
        switch (tripItem.getType()) {
            case 4:
                imageView.setImageResource(R.mipmap.customer_driver_card_01_icon_destination);
                break;
            case 10:
                imageView.setImageResource(R.mipmap.customer_driver_card_01_icon_call);
                break;
            case 8:
                imageView.setImageResource(R.mipmap.customer_driver_card_01_icon_friends);
                break;
            case 9:
                imageView.setImageResource(R.mipmap.customer_driver_card_01_icon_message);
                break;
            case 3:
                if (tripItem.isStartAnim()) {
                    startWaveAnimation(waveView);
                } else {
                    // Clears any animation left on a recycled holder.
                    waveView.clearAnimation();
                }
                imageView.setImageResource(R.mipmap.customer_driver_card_01_icon_help);
                break;
            case 1:
                imageView.setImageResource(R.mipmap.customer_driver_card_01_icon_share);
                break;
            case 7:
                imageView.setImageResource(R.mipmap.customer_driver_card_01_icon_rechage);
                break;
            case 5:
                imageView.setImageResource(R.mipmap.customer_driver_card_01_icon_cccx);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.customer_driver_card_01_icon_award);
                break;
            case 6:
                imageView.setImageResource(R.mipmap.customer_driver_card_01_icon_other);
                break;
            default:
                // Resource 0 clears the image, so unknown types don't keep the icon of a previous
                // row.
                imageView.setImageResource(0);
                break;
        }
    }

    /**
     * 开启雷达动画
     */
    private void startWaveAnimation(ImageView ivWave) {
        // Radar pulse: the view grows from 10% to full size around its centre while fading from
        // 0.76 to 0 alpha. Each cycle takes 900 ms and repeats forever.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.76f, 0.0f);
        scaleAnimation.setDuration(900);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.setDuration(900);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        ivWave.startAnimation(animationSet);
        // The view is made visible after the animation starts, so the first frame is already
        // animated.
        ivWave.setVisibility(View.VISIBLE);
    }


    /**
     * Holds the views of one button. The root view is the click target.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvItemName;
        View tripView;
        TextView mTvRedNum;
        ImageView mIvItemIcon;
        ImageView mIvItemWave;

        public ViewHolder(View view) {
            super(view);
            tripView = view;
            mTvItemName = (TextView) view.findViewById(R.id.tv_item_button);
            mTvRedNum = (TextView) view.findViewById(R.id.tv_red_warn);
            mIvItemIcon = (ImageView) view.findViewById(R.id.iv_item_icon);
            mIvItemWave = (ImageView) view.findViewById(R.id.iv_item_wave);
        }
    }

    /**
     * Receives the trip item of the tapped button.
     */
    public interface ItemClickListener {
        void onTripClick(TripItem tripItem);
    }
}
