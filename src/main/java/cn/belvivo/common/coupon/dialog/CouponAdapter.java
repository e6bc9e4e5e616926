/*
 * Binds coupon records into the coupon dialog's list. setCoupons stores the list and flags the
 * entry matching the selected number. onCreateViewHolder inflates the row layout and caches its
 * subviews in CouponViewHolder. onBindViewHolder fills texts, colors, image and disabled state
 * from each record, and routes the use button to the listener from setOnCouponClickListener.
 * createItemDecoration gives rows a negative bottom inset so that consecutive rows overlap.
 */
package cn.belvivo.common.coupon.dialog;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.ad.R;
import belvivo.sdk.router.Router;

import cn.belvivo.common.util.DimenUtil;
import cn.belvivo.common.travel.model.BaseAdCouponInfo;

import java.util.List;

public class CouponAdapter extends BaseCouponAdapter<BaseAdCouponInfo, RecyclerView.ViewHolder> {

    /**
     * Held by reference, so setCoupons writes the selection flags into the caller's own objects;
     * null means no rows.
     */
    private List<BaseAdCouponInfo> coupons;
    private OnCouponClickListener clickListener;

    /**
     * Marks each coupon whose number equals selectCouponNo and clears the flag on all others. With
     * a null selectCouponNo, as the dialog passes, equals returns false, so every coupon ends
     * unselected. The method does not notify observers, so callers must call notifyDataSetChanged
     * afterwards.
     */
    @Override
    public void setCoupons(List<BaseAdCouponInfo> coupons, String selectCouponNo) {
        this.coupons = coupons;
        if (coupons != null){
            for(BaseAdCouponInfo c : coupons){
                if(c.getCouponNo().equals(selectCouponNo)) {
                    c.setSelected(true);
                }else {
                    c.setSelected(false);
                }
            }
        }
    }

    @Override
    public void setOnCouponClickListener(OnCouponClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be attached before any data arrives.
        return coupons != null ? coupons.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_ad_item_coupon, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CouponViewHolder viewHolder = (CouponViewHolder) holder;
        final BaseAdCouponInfo coupon = coupons.get(position);
        viewHolder.setIsRecyclable(false);

        // bindText hides any view whose value is null or empty, so optional fields collapse
        // instead of leaving blank space.
        bindText(viewHolder.businessView, coupon.getBizName());
        bindText(viewHolder.titleView, coupon.getTitle());

        bindText(viewHolder.amountView, coupon.getAmount());
        bindText(viewHolder.amountUnitView, coupon.getAmountUnit());
        bindText(viewHolder.amountRequisiteView, coupon.getAmountRequisite());
        bindText(viewHolder.orderTypeLimitView, coupon.getOrderTypeLimit());
        bindText(viewHolder.timeLimitView, coupon.getTimeLimit());
        bindText(viewHolder.useLimitView, coupon.getUseLimit());
        // The rules entry is shown and made clickable only when the coupon has a non-empty URL.
        if (!TextUtils.isEmpty(coupon.getRulesLinkUrl())) {
            viewHolder.rulesView.setVisibility(View.VISIBLE);
            viewHolder.rulesView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRulesLink(coupon.getRulesLinkUrl());
                }
            });
        } else {
            viewHolder.rulesView.setVisibility(View.GONE);
        }
        viewHolder.carImageView.setImageResource(coupon.getBizCarImage());
        tintBackground(viewHolder.businessView, coupon.getBizThemeColor());
        viewHolder.titleView.setTextColor(coupon.getTitleColor());
        viewHolder.amountView.setTextColor(coupon.getMoneyColor());
        viewHolder.amountUnitView.setTextColor(coupon.getMoneyUnitColor());
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks; with no listener the click is dropped.
        viewHolder.useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onCouponClick(coupon.getCouponNo());
                }
            }
        });

        // Only the last row shows the bottom divider: with three coupons, position 2 shows it and
        // positions 0 and 1 hide it.
        if (position == coupons.size() - 1){
            viewHolder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomDivider.setVisibility(View.GONE);
        }

        // Only a disable value of exactly 1 adds the mask and the gray line background; any other
        // value renders the coupon as usable.
        viewHolder.disableMask.setVisibility(coupon.getDisable() == 1 ? View.VISIBLE : View.GONE);
        viewHolder.bizLine.setBackgroundResource(coupon.getDisable() == 1 ? R.drawable.sdk_ad_coupon_gray_line_bg : R.drawable.sdk_ad_coupon_line_bg);
    }

    private void bindText(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Only a GradientDrawable background is recolored; a missing background or any other drawable
     * type is left unchanged.
     */
    private void tintBackground(View view, int color) {
        Drawable background = view.getBackground();
        if (background == null) {
            return;
        }

        // mutate gives this view its own drawable state, so changing the color does not also
        // recolor other views sharing the same resource.
        background = background.mutate();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(color);
        }
    }

    /**
     * Protected so subclasses can change how a rules URL is opened; by default it is passed to
     * Router.dispatch.
     */
    protected void openRulesLink(String url) {
        Router.dispatch(url);
    }

    public static class CouponViewHolder extends RecyclerView.ViewHolder{

        private TextView businessView;
        private TextView titleView;
        private TextView amountView;
        private TextView amountUnitView;
        private TextView amountRequisiteView;
        private TextView orderTypeLimitView;
        private TextView timeLimitView;
        private TextView useLimitView;

        private TextView useButton;
        private TextView rulesView;

        private ImageView carImageView;

        private View bottomDivider;
        private View bizLine;
        private View disableMask;


        CouponViewHolder(View itemView) {
            super(itemView);

            businessView = itemView.findViewById(R.id.tv_coupon_biz);
            titleView = itemView.findViewById(R.id.tv_coupon_title);
            amountView = itemView.findViewById(R.id.tv_coupon_amount);
            amountUnitView = itemView.findViewById(R.id.tv_coupon_amount_unit);
            amountRequisiteView = itemView.findViewById(R.id.tv_coupon_amount_requisite);
            orderTypeLimitView = itemView.findViewById(R.id.tv_coupon_order_type_limit);
            timeLimitView = itemView.findViewById(R.id.tv_coupon_time_limit);
            useLimitView = itemView.findViewById(R.id.tv_coupon_use_limit);

            carImageView = itemView.findViewById(R.id.iv_coupon_biz_car_bg);

            rulesView = itemView.findViewById(R.id.tv_use_rules);
            useButton = itemView.findViewById(R.id.tv_use);
            bottomDivider = itemView.findViewById(R.id.view_bottom);
            bizLine = itemView.findViewById(R.id.view_coupon_biz_line);
            disableMask = itemView.findViewById(R.id.iv_coupon_disable);
        }
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        final int offset = DimenUtil.dpToPx(6.0F);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int itemPos = parent.getChildAdapterPosition(view);
                // The negative bottom offset pulls the next row up by about 6 dp converted to
                // pixels. Rows at positions past the list size, or every row when the list is
                // null, keep the default offset.
                if (coupons != null && itemPos < coupons.size()) {
                    outRect.bottom = -offset;
                }
            }
        };
    }
}
