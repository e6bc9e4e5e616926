/*
 * Fills a RecyclerView whose first row is a fixed "do not use a coupon" entry and whose later rows
 * each show one BaseNewCouponInfo. bindData stores the list and marks the default coupon as
 * selected. getItemCount, getItemViewType and onCreateViewHolder then add the extra row at
 * position 0 and shift every coupon down by one. onBindViewHolder fills the texts and click
 * handlers, then bindCoupon applies one of three colour schemes chosen by coupon tag and origin
 * type. Clicks go to the CouponSelectListener set through setItemClickListener, and the item
 * decoration makes the coupon rows overlap slightly.
 */
package cn.belvivo.common.coupon.ui.adapter;

import android.graphics.Color;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.Router;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.ui.BaseNewCouponInfo;
import cn.belvivo.common.utils.DensityUtil;

import java.util.List;

public class CouponListAdapter extends BaseCouponAdapter<BaseNewCouponInfo, RecyclerView.ViewHolder> {
    /**
     * The list last passed to bindData. It is read at layout and bind time, so getItemCount, the
     * decoration and binding all follow the latest call; null means an empty adapter.
     */
    private List<BaseNewCouponInfo> coupons;
    /**
     * May be null. Every click handler checks it before calling, so clicks before
     * setItemClickListener are ignored.
     */
    private CouponSelectListener listener;
    private final int viewType = 1;

    /**
     * Gray when the coupon is disabled (getDisable() == 1), otherwise the normal text colour; any
     * other disable value counts as enabled.
     */
    private int getTextColorRes(BaseNewCouponInfo couponInfo) {
        return couponInfo.getDisable() == 1
                ? R.color.common_travel_999999
                : R.color.common_travel_471909;
    }
    /**
     * Same rule as getTextColorRes, applied to the smaller limit lines.
     */
    private int getSubTextColorRes(BaseNewCouponInfo couponInfo) {
        return couponInfo.getDisable() == 1
                ? R.color.common_travel_666666
                : R.color.common_travel_B2471909;
    }
    /**
     * Runs last in onBindViewHolder, so the colours set here override the generic ones set there.
     * Tag 4 takes resource colours, origin type 10 takes fixed hex colours, and all other coupons
     * take colours carried by the coupon itself; in the first two schemes a disabled coupon
     * switches to gray variants.
     */
    private void bindCoupon(CouponViewHolder holder, BaseNewCouponInfo couponInfo) {
        if (couponInfo.getCouponTag() == 4) {
            holder.selectedIcon.setImageResource(R.drawable.common_travel_choose_user);
            holder.rulesLink.setTextColor(ContextCompat.getColor(CommonUtil.getContext(),
                    couponInfo.getDisable() == 1
                            ? R.color.common_travel_999999
                            : R.color.common_travel_B3471909));

            holder.orderTypeLimit.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), getSubTextColorRes(couponInfo)));
            holder.timeLimit.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), getSubTextColorRes(couponInfo)));
            holder.useLimit.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), getSubTextColorRes(couponInfo)));

            holder.amountRequisite.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), getTextColorRes(couponInfo)));

            // For tag 4 the background frame is hidden while the coupon is selected, so only the
            // selection layer shows; an unselected coupon gets a gray or normal frame.
            if (couponInfo.isSelected()) {
                holder.couponBg.setVisibility(View.GONE);
            } else {
                holder.couponBg.setVisibility(View.VISIBLE);
                holder.couponBg.setBackgroundResource(couponInfo.getDisable() == 1
                        ? R.drawable.common_travel_user_gray_shape
                        : R.drawable.common_travel_coupon_user_selected_bg);
            }

            holder.selectedLayer.setBackgroundResource(R.drawable.common_travel_user_layer_list_shape);
            holder.title.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), getTextColorRes(couponInfo)));
            holder.amount.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), getTextColorRes(couponInfo)));
            holder.amountUnit.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), getTextColorRes(couponInfo)));
            holder.bizCarImage.setImageResource(couponInfo.getDisable() == 1
                    ? R.drawable.common_travel_user_disable_car
                    : R.drawable.common_travel_coupon_user_car);
            holder.bizName.setBackgroundResource(couponInfo.getDisable() == 1
                    ? R.drawable.common_travel_coupon_user_disable_biz_bg
                    : R.drawable.common_travel_coupon_user_biz_bg);
        } else {
            // Origin type 10 always shows the frame, gray when the coupon is disabled.
            if (couponInfo.getOriginType() == 10) {
                holder.selectedLayer.setBackgroundResource(R.drawable.common_travel_coupon_mall_selected_bg);
                holder.selectedIcon.setImageResource(R.drawable.common_travel_coupons_mall_choose);
                holder.amount.setTextColor(couponInfo.getDisable() == 1
                        ? ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_999999)
                        : Color.parseColor("#FF4D12"));
                holder.amountUnit.setTextColor(couponInfo.getDisable() == 1
                        ? ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_999999)
                        : Color.parseColor("#FF4D12"));
                holder.amountRequisite.setTextColor(couponInfo.getDisable() == 1
                        ? ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_999999)
                        : Color.parseColor("#842101"));

                holder.couponBg.setBackgroundResource(couponInfo.getDisable() == 1
                        ? R.drawable.common_travel_user_gray_shape
                        : R.drawable.common_travel_coupon_mall_select_bg);

                holder.couponBg.setVisibility(View.VISIBLE);
                holder.bizCarImage.setImageResource(couponInfo.getDisable() == 1
                        ? R.drawable.common_travel_user_disable_car
                        : R.drawable.common_travel_coupon_mall_car);
                holder.bizName.setBackgroundResource(couponInfo.getDisable() == 1
                        ? R.drawable.common_travel_coupon_user_disable_biz_bg
                        : R.drawable.common_travel_coupon_mall_biz_bg);
            } else {
                // Every other coupon hides the frame and takes its amount, title and tag colours
                // from the model, with no disabled variant.
                holder.selectedLayer.setBackgroundResource(R.drawable.common_travel_coupon_selected_bg);
                holder.selectedIcon.setImageResource(R.drawable.common_travel_coupons_choose);
                holder.amount.setTextColor(couponInfo.getMoneyColor());
                holder.amountUnit.setTextColor(couponInfo.getMoneyUnitColor());
                holder.amountRequisite.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_999999));
                holder.couponBg.setVisibility(View.GONE);
                holder.bizCarImage.setImageResource(couponInfo.getBizCarImage());
                setGradientColor(holder.bizName, couponInfo.getBizThemeColor());
            }
            // Shared by both non-tag-4 schemes: the limits and the rules link use one fixed gray
            // whether or not the coupon is disabled.
            holder.rulesLink.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_666666));

            holder.orderTypeLimit.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_666666));
            holder.timeLimit.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_666666));
            holder.useLimit.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_666666));
            holder.title.setTextColor(couponInfo.getTitleColor());
        }
    }

    /**
     * Null or empty text hides the view with GONE, so it takes no space. Otherwise the view is
     * shown, which undoes a hide left by an earlier bind of the same holder.
     */
    private void bindText(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Recolours the background only when it is a GradientDrawable. mutate() gives this view its
     * own drawable state, so other views inflated with the same background resource keep their
     * colour. A null or other background is left unchanged.
     */
    private void setGradientColor(View view, int color) {
        Drawable background = view.getBackground();
        if (background != null) {
            background = background.mutate();
            if (background instanceof GradientDrawable) {
                ((GradientDrawable)background).setColor(color);
            }
        }
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // The negative bottom offset pulls the next row up by 6 dp, so neighbouring coupon cards
        // overlap.
        final int spacing = DensityUtil.dpToPx(6.0F);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);

                // Position 0 (the not-use row), NO_POSITION and the last coupon at coupons.size()
                // are all excluded. For example, with 3 coupons the items are 0..3, and only 1 and
                // 2 get the offset.
                if (coupons != null && position > 0 && position < coupons.size()) {
                    outRect.bottom = -spacing;
                }
            }
        };
    }

    @Override
    public void bindData(List<BaseNewCouponInfo> coupons, String defaultSelectedCoupon) {
        this.coupons = coupons;

        if (coupons == null) {
            return;
        }

        for (BaseNewCouponInfo couponInfo : coupons) {
            if (couponInfo.getCouponNo().equals(defaultSelectedCoupon)) {
                couponInfo.setSelected(true);
            } else {
                couponInfo.setSelected(false);
            }
        }
    }

    @Override
    public void setItemClickListener(CouponSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One more than the coupon count, for the leading not-use row. An empty list still yields
        // 1, while a null list yields 0.
        return coupons != null ? coupons.size() + 1 : 0;
    }

    /**
     * Protected so a subclass can route the rules link elsewhere; by default the URL goes to
     * Router.dispatch.
     */
    protected void openRulesUrl(String url) {
        Router.dispatch(url);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Type 1 is only position 0, whose holder is the plain one built in onCreateViewHolder, so
        // the cast below is reached only for coupon rows.
        int layoutType = getItemViewType(position);
        if (layoutType == 1/*not use*/){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNotUseClicked();
                    }
                }
            });
        } else {
            final CouponViewHolder couponHolder = (CouponViewHolder) holder;
            // Adapter position 1 is list index 0, because the not-use row takes position 0.
            final BaseNewCouponInfo coupon = coupons.get(position - 1);
            // Marks this holder as not recyclable, so RecyclerView does not reuse it for another
            // position.
            couponHolder.setIsRecyclable(false);
            bindText(couponHolder.bizName, coupon.getBizName());
            bindText(couponHolder.title, coupon.getTitle());
            bindText(couponHolder.amount, coupon.getAmount());
            bindText(couponHolder.amountUnit, coupon.getAmountUnit());
            bindText(couponHolder.amountRequisite, coupon.getAmountRequisite());
            bindText(couponHolder.orderTypeLimit, coupon.getOrderTypeLimit());
            bindText(couponHolder.timeLimit, coupon.getTimeLimit());
            bindText(couponHolder.useLimit, coupon.getUseLimit());
            // The click handler captures this coupon, so the link opens the URL of the coupon
            // bound here; without a URL the link is hidden.
            if (!TextUtils.isEmpty(coupon.getRulesLinkUrl())) {
                couponHolder.rulesLink.setVisibility(View.VISIBLE);
                couponHolder.rulesLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRulesUrl(coupon.getRulesLinkUrl());
                    }
                });
            } else {
                couponHolder.rulesLink.setVisibility(View.GONE);
            }

            // These model colours are only a baseline; bindCoupon below replaces them for tag 4
            // and origin type 10 coupons.
            couponHolder.bizCarImage.setImageResource(coupon.getBizCarImage());
            setGradientColor(couponHolder.bizName, coupon.getBizThemeColor());
            couponHolder.title.setTextColor(coupon.getTitleColor());
            couponHolder.amount.setTextColor(coupon.getMoneyColor());
            couponHolder.amountUnit.setTextColor(coupon.getMoneyUnitColor());
            // The selection layer shows only for the coupons that bindData marked selected.
            couponHolder.selectedLayer.setVisibility(coupon.isSelected() ? View.VISIBLE : View.GONE);

            couponHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only disable == 0 reports the selection; any other value shows a toast
                    // saying the coupon is not available. The adapter never changes the selection
                    // itself and leaves that to the listener.
                    if (coupon.getDisable() == 0) {
                        if (listener != null) {
                            listener.onCouponSelected(coupon.getCouponNo());
                        }
                    } else {
                        ToastUtil.showMessage("当前优惠券不可用");
                    }
                }
            });

            bindCoupon(couponHolder, coupon);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Pairs with getItemViewType: type 1 gets the not-use layout in an anonymous plain holder,
        // and any other type gets a CouponViewHolder.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_travel_item_not_use_coupon_new, parent, false);
            return new RecyclerView.ViewHolder(view) {};
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_travel_item_coupon_new, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return -1;
    }

    /**
     * Looks up each child view once, so later binds do not search the layout again.
     */
    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        private TextView bizName;
        private TextView title;
        private TextView amount;
        private TextView amountUnit;
        private TextView amountRequisite;
        private TextView orderTypeLimit;
        private TextView timeLimit;
        private TextView useLimit;
        private TextView rulesLink;
        private ImageView bizCarImage;
        private View selectedLayer;
        private ImageView selectedIcon;
        private View couponBg;

        CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            bizName = itemView.findViewById(R.id.tv_coupon_biz);
            title = itemView.findViewById(R.id.tv_coupon_title);
            amount = itemView.findViewById(R.id.tv_coupon_amount);
            amountUnit = itemView.findViewById(R.id.tv_coupon_amount_unit);
            amountRequisite = itemView.findViewById(R.id.tv_coupon_amount_requisite);
            orderTypeLimit = itemView.findViewById(R.id.tv_coupon_order_type_limit);
            timeLimit = itemView.findViewById(R.id.tv_coupon_time_limit);
            useLimit = itemView.findViewById(R.id.tv_coupon_use_limit);
            bizCarImage = itemView.findViewById(R.id.iv_coupon_biz_car_bg);
            selectedLayer = itemView.findViewById(R.id.rl_coupon_selected);

            rulesLink = itemView.findViewById(R.id.tv_use_rules);
            selectedIcon = itemView.findViewById(R.id.iv_selected_icon);
            couponBg = itemView.findViewById(R.id.fl_coupon_bg);
        }
    }
}
