/*
 * Shows a coupon picker list whose first row is a fixed not-use entry, followed by one card per
 * coupon. bindCoupons stores the list and marks the coupon whose number matches the selected id.
 * Binding then fills each card, hides empty texts, tints the business badge and line, and dims
 * disabled coupons. Taps go to the CouponSelectListener, either as a not-use click or with the
 * coupon's number.
 */
package cn.belvivo.common.travel.module.pay.view.dialog;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.ui.BaseNewCouponInfo;
import cn.belvivo.common.coupon.ui.adapter.CouponSelectListener;
import cn.belvivo.common.utils.DensityUtil;

import java.util.List;

public class CouponListAdapter extends BaseCouponAdapter<BaseNewCouponInfo, RecyclerView.ViewHolder> {

    /**
     * View type of row 0; coupon rows use -1.
     */
    private final int notUseViewType = 1;
    private List<BaseNewCouponInfo> coupons;
    private CouponSelectListener selectListener;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        if (viewType == notUseViewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_travel_item_not_use_coupon_new, parent, false);
            // The not-use row needs no view lookups, so a bare anonymous holder is enough.
            return new RecyclerView.ViewHolder(itemView) {
            };
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_travel_item_coupon_new, parent, false);
            return new CouponViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,
                                 int position) {
        if (getItemViewType(position) == notUseViewType) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onNotUseClicked();
                    }
                }
            });
            return;
        }

        CouponViewHolder viewHolder = (CouponViewHolder) holder;
        // Row 0 is the not-use entry, so coupon rows are shifted by one: position 3 shows
        // coupons.get(2).
        final BaseNewCouponInfo couponInfo = coupons.get(position - 1);
        // Keeps this holder out of the recycle pool, so it is not reused for another row.
        holder.setIsRecyclable(false);

        setTextOrHide(viewHolder.tvBiz, couponInfo.getBizName());
        setTextOrHide(viewHolder.tvTitle, couponInfo.getTitle());
        setTextOrHide(viewHolder.tvAmount, couponInfo.getAmount());
        setTextOrHide(viewHolder.tvAmountUnit, couponInfo.getAmountUnit());
        setTextOrHide(viewHolder.tvAmountRequisite, couponInfo.getAmountRequisite());
        setTextOrHide(viewHolder.tvOrderTypeLimit, couponInfo.getOrderTypeLimit());
        setTextOrHide(viewHolder.tvTimeLimit, couponInfo.getTimeLimit());
        setTextOrHide(viewHolder.tvUseLimit, couponInfo.getUseLimit());

        viewHolder.ivBizCarBg.setImageResource(couponInfo.getBizCarImage());
        setBackgroundTint(viewHolder.tvBiz, couponInfo.getBizThemeColor());
        setBackgroundTint(viewHolder.viewBizLine, couponInfo.getBizThemeColor());

        // The check mark follows the flag that bindCoupons set.
        viewHolder.rlSelected.setVisibility(couponInfo.isSelected() ? View.VISIBLE : View.GONE);

        // A disable value of 0 means selectable. Any other value dims the card to half opacity and
        // clears the tap handler, so no handler from an earlier bind stays.
        if (couponInfo.getDisable() == 0) {
            holder.itemView.setAlpha(1.0f);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onCouponSelected(couponInfo.getCouponNo());
                    }
                }
            });
        } else {
            holder.itemView.setAlpha(0.5f);
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row holds the not-use entry: 3 coupons give 4 rows, an empty list gives only
        // the not-use row, and a null list gives no rows at all.
        return coupons != null ? coupons.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? notUseViewType : -1;
    }

    @Override
    public void setOnCouponSelectListener(CouponSelectListener onSelectCouponListener) {
        this.selectListener = onSelectCouponListener;
    }

    @Override
    public void bindCoupons(List<BaseNewCouponInfo> couponList, String selectedId) {
        // The list is kept by reference and the selected flags are written into its items; no
        // change notification is sent here.
        this.coupons = couponList;

        if (couponList != null) {
            for (BaseNewCouponInfo coupon : couponList) {
                // A null selectedId matches no coupon, leaving all of them unselected.
                if (coupon.getCouponNo().equals(selectedId)) {
                    coupon.setSelected(true);
                } else {
                    coupon.setSelected(false);
                }
            }
        }
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        final int spacing = DensityUtil.dp2px(6.0F);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // The negative bottom offset makes the next row overlap this one by 6 dp. Only
                // positions 1 to coupons.size() - 1 get it; with 3 coupons, positions 1 and 2
                // overlap their followers, while the not-use row and position 3 keep zero offset.
                if (coupons != null && position > 0 && position < coupons.size()) {
                    outRect.bottom = -spacing;
                }
            }
        };
    }

    private void setTextOrHide(TextView textView, String content) {
        // Null and empty strings both hide the view, so cards show only the fields a coupon has.
        if (!TextUtils.isEmpty(content)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void setBackgroundTint(View view, int color) {
        Drawable drawable = view.getBackground();
        if (drawable != null) {
            // mutate gives this view its own drawable state, so recoloring does not change other
            // views that share the same background resource. Backgrounds that are not a
            // GradientDrawable keep their color.
            drawable = drawable.mutate();
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColor(color);
            }
        }
    }

    /**
     * Holds the card's views, looked up once at creation, so binding does no repeated
     * findViewById.
     */
    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        private View viewBizLine;
        private View rlSelected;
        private TextView tvBiz;
        private TextView tvTitle;
        private TextView tvAmount;
        private TextView tvAmountUnit;
        private TextView tvAmountRequisite;
        private TextView tvOrderTypeLimit;
        private TextView tvTimeLimit;
        private TextView tvUseLimit;
        private ImageView ivBizCarBg;

        CouponViewHolder(View itemView) {
            super(itemView);

            tvBiz = itemView.findViewById(R.id.tv_coupon_biz);
            tvTitle = itemView.findViewById(R.id.tv_coupon_title);
            tvAmount = itemView.findViewById(R.id.tv_coupon_amount);
            tvAmountUnit = itemView.findViewById(R.id.tv_coupon_amount_unit);
            tvAmountRequisite = itemView.findViewById(R.id.tv_coupon_amount_requisite);
            tvOrderTypeLimit = itemView.findViewById(R.id.tv_coupon_order_type_limit);
            tvTimeLimit = itemView.findViewById(R.id.tv_coupon_time_limit);
            tvUseLimit = itemView.findViewById(R.id.tv_coupon_use_limit);
            ivBizCarBg = itemView.findViewById(R.id.iv_coupon_biz_car_bg);
            viewBizLine = itemView.findViewById(R.id.view_coupon_biz_line);
            rlSelected = itemView.findViewById(R.id.rl_coupon_selected);
        }
    }
}
