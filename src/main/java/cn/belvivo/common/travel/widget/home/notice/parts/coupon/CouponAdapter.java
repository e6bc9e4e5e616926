/*
 * Turns a list of coupon UI models into item rows for a RecyclerView. Each text field is hidden
 * when its value is empty, and views are tinted or recolored from colors carried on each model.
 * bindData stores the list and marks which entry is selected. getItemCount, onBindViewHolder and
 * the item decoration all read that stored list, so bindData has to run before rows are bound. A
 * tap on a row's use button reports the coupon number through the listener given to
 * setItemClickListener. A tap on the rules text hands the rules link to the router.
 */
package cn.belvivo.common.travel.widget.home.notice.parts.coupon;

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

import belvivo.sdk.router.Router;

import cn.belvivo.R;
import cn.belvivo.common.coupon.ui.adapter.BaseCouponAdapter;
import cn.belvivo.common.coupon.ui.adapter.CouponSelectListener;
import cn.belvivo.common.travel.model.ui.BaseNewCouponInfo;
import cn.belvivo.common.utils.DensityUtil;

import java.util.List;

/**
 * 优惠券页面的适配器
 */
public class CouponAdapter extends BaseCouponAdapter<BaseNewCouponInfo, RecyclerView.ViewHolder> {
    /**
     * Holds the list passed to bindData by reference, without copying it. Null counts as zero
     * items.
     */
    private List<BaseNewCouponInfo> coupons;
    /**
     * May be null. In that case taps on the use button do nothing.
     */
    private CouponSelectListener itemListener;

    @Override
    public int getItemCount() {
        return coupons != null ? coupons.size() : 0;
    }

    /**
     * Protected and not final, so a subclass can change how the rules link opens. Here the URL
     * goes straight to Router.dispatch.
     */
    protected void openRulesUrl( String url) {
        Router.dispatch(url);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
        BaseNewCouponInfo couponInfo = coupons.get(position);
        // Keeps the bound holder out of the recycle pool, so a row scrolled off screen is thrown
        // away rather than reused for another position.
        couponViewHolder.setIsRecyclable(false);

        // Each field shows its value, or is set to GONE when the value is null or empty so it
        // takes no space in the row.
        setTextOrHide(couponViewHolder.bizNameView, couponInfo.getBizName());
        setTextOrHide(couponViewHolder.titleView, couponInfo.getTitle());
        setTextOrHide(couponViewHolder.amountView, couponInfo.getAmount());
        setTextOrHide(couponViewHolder.amountUnitView, couponInfo.getAmountUnit());
        setTextOrHide(couponViewHolder.amountRequisiteView, couponInfo.getAmountRequisite());
        setTextOrHide(couponViewHolder.orderTypeLimitView, couponInfo.getOrderTypeLimit());
        setTextOrHide(couponViewHolder.timeLimitView, couponInfo.getTimeLimit());
        setTextOrHide(couponViewHolder.useLimitView, couponInfo.getUseLimit());
        // The rules text only appears when there is a link. The click listener captures this row's
        // couponInfo, so it opens this coupon's link.
        if (!TextUtils.isEmpty(couponInfo.getRulesLinkUrl())) {
            couponViewHolder.rulesView.setVisibility(View.VISIBLE);
            couponViewHolder.rulesView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRulesUrl(couponInfo.getRulesLinkUrl());
                }
            });
        } else {
            couponViewHolder.rulesView.setVisibility(View.GONE);
        }

        // The value from getBizCarImage is used as a drawable resource id.
        couponViewHolder.carBgView.setImageResource(couponInfo.getBizCarImage());

        // The business label takes the theme color on its background shape. The other three colors
        // go onto the text itself.
        tintBackground(couponViewHolder.bizNameView, couponInfo.getBizThemeColor());
        couponViewHolder.titleView.setTextColor(couponInfo.getTitleColor());
        couponViewHolder.amountView.setTextColor(couponInfo.getMoneyColor());
        couponViewHolder.amountUnitView.setTextColor(couponInfo.getMoneyUnitColor());

        // itemListener is read when the button is clicked, not when the row is bound, so a
        // listener set after binding still gets the taps.
        couponViewHolder.useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                if (itemListener != null) {
                    itemListener.onCouponSelected(couponInfo.getCouponNo());
                }
            }
        });

        // Only the last row shows the bottom divider. For example, with 3 coupons, position 2
        // shows it and positions 0 and 1 hide it.
        if (position == coupons.size() - 1) {
            couponViewHolder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            couponViewHolder.bottomDivider.setVisibility(View.GONE);
        }

        // A disable value of exactly 1 shows the disabled overlay and switches the separator line
        // to the gray drawable. Any other value gets the normal look.
        couponViewHolder.disableView.setVisibility(couponInfo.getDisable() == 1 ? View.VISIBLE : View.GONE);
        couponViewHolder.lineView.setBackgroundResource(couponInfo.getDisable() == 1 ? R.drawable.common_travel_coupon_gray_line_bg : R.drawable.common_travel_coupon_line_bg);

    }

    /**
     * Null and empty are treated alike. A hidden view keeps whatever text it had before.
     */
    private void setTextOrHide( TextView textView,  String content) {
        if (!TextUtils.isEmpty(content)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * mutate() gives this view its own drawable state, so setting the color does not change other
     * views that share the same background resource. A null background, or one that is not a
     * GradientDrawable, is left as it is.
     */
    private void tintBackground( View target, int color) {
        Drawable background = target.getBackground();
        if (background != null) {
            Drawable mutate = background.mutate();
            if (mutate instanceof GradientDrawable) {
                ((GradientDrawable) mutate).setColor(color);
            }
        }
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Converts 6 dp to pixels once, when the decoration is built.
        final int spaceBetweenItem = DensityUtil.dpToPx(6.0F);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                if (coupons != null && pos < coupons.size()) {
                    // A negative bottom offset pulls the following row up by 6 dp, so neighbouring
                    // rows overlap. A position of -1 for a view that is not bound also passes this
                    // size check.
                    outRect.bottom = -spaceBetweenItem;
                }
            }
        };
    }

    @Override
    public void bindData( List<BaseNewCouponInfo> couponList,  String selectedCouponNo) {
        // Selection is written onto the model objects themselves, so the caller's instances are
        // changed.
        this.coupons = couponList;
        if (couponList != null) {
            for (BaseNewCouponInfo info : couponList) {
                // Each entry's coupon number is dereferenced here. A null selectedCouponNo matches
                // nothing, so every entry is cleared.
                if (info.getCouponNo().equals(selectedCouponNo)) {
                    info.setSelected(true);
                } else {
                    info.setSelected(false);
                }
            }
        }
    }

    @Override
    public void setItemClickListener( CouponSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while the
        // row still gets the parent's layout params.
        View inflate = inflater.inflate(R.layout.common_travel_item_coupon, parent, false);
        return new CouponViewHolder(inflate);
    }

    /**
     * Looks up each row view by id once, at creation. onBindViewHolder then reads these fields
     * directly.
     */
    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        private TextView bizNameView;
        private TextView titleView;
        private TextView amountView;
        private TextView amountUnitView;
        private TextView amountRequisiteView;
        private TextView orderTypeLimitView;
        private TextView timeLimitView;
        private TextView useLimitView;
        private ImageView carBgView;
        private TextView rulesView;
        private TextView useButton;
        private View bottomDivider;
        private View lineView;
        private View disableView;

        CouponViewHolder( View itemView) {
            super(itemView);
            bizNameView = itemView.findViewById(R.id.tv_coupon_biz);
            titleView = itemView.findViewById(R.id.tv_coupon_title);
            amountView = itemView.findViewById(R.id.tv_coupon_amount);
            amountUnitView = itemView.findViewById(R.id.tv_coupon_amount_unit);
            amountRequisiteView = itemView.findViewById(R.id.tv_coupon_amount_requisite);
            orderTypeLimitView = itemView.findViewById(R.id.tv_coupon_order_type_limit);
            timeLimitView = itemView.findViewById(R.id.tv_coupon_time_limit);
            useLimitView = itemView.findViewById(R.id.tv_coupon_use_limit);
            carBgView = itemView.findViewById(R.id.iv_coupon_biz_car_bg);
            rulesView = itemView.findViewById(R.id.tv_use_rules);
            useButton = itemView.findViewById(R.id.tv_use);
            bottomDivider = itemView.findViewById(R.id.view_bottom);
            lineView = itemView.findViewById(R.id.view_coupon_biz_line);
            disableView = itemView.findViewById(R.id.iv_coupon_disable);
        }
    }
}
