/*
 * Binds IntelligenceCard items into a RecyclerView laid out as two columns, sizing each item from
 * the screen width and height passed to the constructor. The total card count decides both the
 * item layout in onCreateViewHolder and the sizing branch in bindLayout. Under three cards it uses
 * a larger layout with only the width set; with three or more it uses a smaller layout with width
 * and height each half the available space. Each bind fills texts, optional colours and images,
 * shows the arrow only when the card has a jump URL, and sets a click that tracks the tap and then
 * routes to that URL.
 */
package cn.belvivo.common.travel.intelligence;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.order.IntelligenceCard;

import java.util.ArrayList;
import java.util.HashMap;

public class IntelligenceAdapter extends RecyclerView.Adapter<IntelligenceAdapter.CardViewHolder> {
    private Context context;
    private ArrayList<IntelligenceCard> cards = new ArrayList<>();
    private String source;
    private int screenWidth;
    private int screenHeight;

    public IntelligenceAdapter(Context context, ArrayList<IntelligenceCard> cards, String source, int screenWidth, int screenHeight) {
        this.context = context;
        // The list is kept by reference, so binding reads whatever the caller's list holds at that
        // time.
        this.cards = cards;
        this.source = source;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        // Size and padding are applied before content so a recycled holder is reset for its new
        // position.
        holder.bindLayout(screenWidth, screenHeight, getItemCount(), position);
        IntelligenceCard card = cards.get(position);
        holder.titleView.setText(card.getMainTitle());
        holder.descView.setText(card.getSubTitle());
        // Each colour has its own try, so a malformed main colour, which makes Color.parseColor
        // throw, does not stop the sub colour from being applied; an empty value leaves the text
        // colour unchanged.
        try {
            if (!TextUtils.isEmpty(card.getMainTextColor())) {
                holder.titleView.setTextColor(Color.parseColor(card.getMainTextColor()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(card.getSubTextColor())) {
                holder.descView.setTextColor(Color.parseColor(card.getSubTextColor()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new listener is set on every bind, so a recycled view acts for the card bound at this
        // position.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                params.put("param1", source);
                params.put("param2", card.getCardType());
                params.put("param3", card.getIntelligentCabinStatus() + "");
                // The tap is tracked for every card, but navigation happens only when a jump URL
                // is present.
                TrackUtil2.trackClick("F055802", "", params);
                if (!TextUtils.isEmpty(card.getJumpUrl())) {
                    Router.dispatch(card.getJumpUrl());
                }
            }
        });
        ImageLoader.from(holder.iconView)
                .load(card.getIconUrl())
                .useMemoryCache(true)
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .show();
        ImageLoader.from(holder.bgView)
                .load(card.getBgUrl())
                .useMemoryCache(true)
                .scaleType(ImageView.ScaleType.FIT_XY)
                .show();
        // findViewById returns null when the inflated layout has no view with that id, so the
        // arrow is touched only when one exists.
        if (holder.arrowView != null) {
            if (!TextUtils.isEmpty(card.getJumpUrl())) {
                holder.arrowView.setVisibility(View.VISIBLE);
            } else {
                holder.arrowView.setVisibility(View.GONE);
            }
        }
    }


    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root;
        // The choice depends on the list size, not the position or view type, so every item shares
        // one layout for a given count.
        if (cards.size() < 3) {
            root = LayoutInflater.from(context).inflate(R.layout.common_travel_item_intellij_big, parent, false);
        } else {
            root = LayoutInflater.from(context).inflate(R.layout.common_travel_item_intellij_small, parent, false);
        }
        return new CardViewHolder(root);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        IntelligenceCard card = cards.get(position);
        // Cards whose type is exactly "more" report type 2, all others type 1.
        if (TextUtils.equals("more", card.getCardType())) {
            return 2;
        }
        return 1;
    }

    /**
     * A new height affects only items bound afterwards, and only in the three-or-more branch of
     * bindLayout.
     */
    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public TextView titleView;
        public TextView descView;
        public UXImageView iconView;
        public UXImageView bgView;
        private View arrowView;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            titleView = itemView.findViewById(R.id.common_travel_item_big_car_title);
            descView = root.findViewById(R.id.common_travel_item_big_car_desc);
            iconView = root.findViewById(R.id.common_travel_item_big_car_icon);
            bgView = root.findViewById(R.id.common_travel_item_big_car_bg);
            arrowView = root.findViewById(R.id.common_travel_item_click_arrow);
        }

        /**
         * Width is half of the screen width minus 32dp: with a 1080px screen and 32dp as 96px,
         * (1080 - 96) / 2 = 492px. Even positions form the left column and take their gap on the
         * right; odd positions form the right column and take it on the left.
         */
        public void bindLayout(int screenWidth, int screenHeight, int itemCount, int position) {
            if (itemCount < 3) {
                int width = (screenWidth - SizeUtil.dpToPx(32.0F)) / 2;
                ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
                layoutParams.width = width;
                // Under three cards only 7dp of inner padding is added on each side, giving a 14dp
                // gap between columns; the height stays as the layout sets it.
                if (position % 2 == 0) {
                    root.setPadding(0, 0, SizeUtil.dpToPx(7.0F), 0);
                } else {
                    root.setPadding(SizeUtil.dpToPx(7.0F), 0, 0, 0);
                }
                root.setLayoutParams(layoutParams);

            } else {
                int width = (screenWidth - SizeUtil.dpToPx(32.0F)) / 2;
                int height = (screenHeight - SizeUtil.dpToPx(32.0F)) / 2;
                ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                // Positions 0 and 1 count as the first row and get 5dp bottom padding, and later
                // positions get 5dp top padding, so the first two rows are 10dp apart. Any
                // position from 2 up takes the top-padding branch, since only position < 2 is
                // tested.
                if (position % 2 == 0) {// 左侧
                    if (position < 2) {// 第一排
                        root.setPadding(0, 0, SizeUtil.dpToPx(5.0F), SizeUtil.dpToPx(5.0F));
                    } else {
                        root.setPadding(0, SizeUtil.dpToPx(5.0F), SizeUtil.dpToPx(5.0F), 0);
                    }
                } else {// 右侧
                    if (position < 2) {// 第一排
                        root.setPadding(SizeUtil.dpToPx(5.0F), 0, 0, SizeUtil.dpToPx(5.0F));
                    } else {
                        root.setPadding(SizeUtil.dpToPx(5.0F), SizeUtil.dpToPx(5.0F), 0, 0);

                    }
                }
                root.setLayoutParams(layoutParams);
            }
        }
    }
}
