/*
 * Binds OrderedEstimatesOfOrderChannel items into rows of a BaseQuickAdapter list, showing each
 * channel's name, icon, category title and price estimate. Enabled channels get bold styling and
 * price text. Disabled ones get a faded icon and a call-on label instead. A row's selected state
 * comes from the item, and tapping a row passes its item to the OnSelectListener. The last row,
 * found by comparing the holder position with the stored list size, gets a trailing view and a
 * divider with no side margins.
 */
package cn.belvivo.poly.product.dispatch.dialog;

import android.graphics.Typeface;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.MoenyUtils;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.common.AppContext;
import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;
import cn.belvivo.poly.R;
import cn.belvivo.poly.model.EstimateExtInfo;
import cn.belvivo.poly.model.OrderedEstimatesOfOrderChannel;

import com.bumptech.glide.Glide;

import java.util.List;

public class CarTypeAdapter extends BaseQuickAdapter {

    /**
     * Read when a row is clicked, not when it is bound, so a listener set after binding still gets
     * clicks.
     */
    private OnSelectListener listener;
    /**
     * The same list reference passed to the constructor, used only to find the last row.
     */
    private List<OrderedEstimatesOfOrderChannel> orders;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every item in the list must be an OrderedEstimatesOfOrderChannel, or this cast throws
        // ClassCastException.
        convertEstimate(holder, ((OrderedEstimatesOfOrderChannel) item));
    }

    public CarTypeAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        this.orders = data;
    }

    /**
     * Sets every view state on both branches, so a recycled row keeps nothing from its last item.
     */
    protected void convertEstimate(BaseViewHolder holder, final OrderedEstimatesOfOrderChannel estimate) {


        View convertView = holder.getConvertView();

        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tvCarTypeName = (TextView) convertView.findViewById(R.id.tv_car_type_name);
        convertView.findViewById(R.id.v_last_view);
        View vLastViewTwo = convertView.findViewById(R.id.v_last_view_two);
        ImageView ivItemStatus = (ImageView) convertView.findViewById(R.id.iv_item_status);
        TextView tvCallOn = (TextView) convertView.findViewById(R.id.tv_call_on);
        View rlFreeContainer = convertView.findViewById(R.id.rl_free_container);

        View llGrayLine =  convertView.findViewById(R.id.ll_gray_line);

        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);

        tvCarTypeName.setText(estimate.getOrderChannelName());

        // Loads on every bind, so a recycled row's icon is replaced; a failed load shows the
        // fallback logo.
        Glide.with(AppContext.context).load(estimate.getBrandIconUrl()).error(R.mipmap.poly_img_load_fail_loogo).into(ivIcon);

        if (!TextUtils.isEmpty(estimate.getParentCategoryName())) {
            tvTitle.setText(estimate.getParentCategoryName());
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }


        // The price texts are built inside a try; if building them throws, the stack trace is
        // printed and the styling below is still applied.
        if (estimate.isEnable()) {
            try {
                ivIcon.setAlpha(1f);
                String unit = AppContext.context.getString(R.string.poly_rmb);

                holder.setGone(R.id.tv_coupon_detail,true);
                // For carpool, the main price is the carpool discount price and the detail line
                // shows the non-carpool discount price.
                if (estimate.isCarpool()) {
                    holder.setText(R.id.tv_coupon_info, "拼成优惠价");
                    holder.setText(R.id.tv_coupon_money, unit + MoenyUtils.changeF2Y(estimate.getCarPoolDiscountEstimatePrice()));
                    holder.setText(R.id.tv_coupon_detail, "未拼成优惠价约" + unit + MoenyUtils.changeF2Y(estimate.getDiscountEstimatePrice()));
                } else {
                    holder.setText(R.id.tv_coupon_info, AppContext.context.getString(R.string.poly_confirm_estimate));
                    holder.setText(R.id.tv_coupon_money, unit + MoenyUtils.changeF2Y(estimate.getDiscountEstimatePrice()));

                    // A zero discount difference calls setGone with false for the detail line
                    // instead of setting a total-discount text.
                    if(estimate.getDiscountDiff() == 0){
                        holder.setGone(R.id.tv_coupon_detail,false);
                    }else{
                        holder.setText(R.id.tv_coupon_detail, "累计优惠" + unit + MoenyUtils.changeF2Y(estimate.getDiscountDiff()));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            rlFreeContainer.setVisibility(View.VISIBLE);
            tvCallOn.setVisibility(View.GONE);
            tvCarTypeName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvCarTypeName.setTextColor(ContextCompat.getColor(AppContext.context, R.color.customer_black_three));
            ivItemStatus.setBackgroundResource(R.drawable.poly_together_select);

            EstimateExtInfo extInfo = estimate.getExtInfo();
            // When the extension info asks for a default message, the price container is hidden
            // and the by-meter text shows that message, or the poly_by_meter string if the message
            // is empty.
            if (extInfo != null && extInfo.isShowDefaultMsg()) {
                rlFreeContainer.setVisibility(View.GONE);
                tvCallOn.setVisibility(View.GONE);
                holder.setGone(R.id.tv_by_meter,true);
                String msg = TextUtils.isEmpty(extInfo.getDefaultShowMsg()) ? AppContext.context.getString(R.string.poly_by_meter) : extInfo.getDefaultShowMsg();
                holder.setText(R.id.tv_by_meter, msg);
            } else {
                holder.setGone(R.id.tv_by_meter,false);
            }
        } else {
            // Disabled rows fade the icon to 0.4 alpha, show the call-on label and use the
            // disabled selection icon.
            ivIcon.setAlpha(0.4f);
            rlFreeContainer.setVisibility(View.GONE);
            tvCallOn.setVisibility(View.VISIBLE);
            tvCarTypeName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvCarTypeName.setTextColor(ContextCompat.getColor(AppContext.context, R.color.poly_gray_thirteen));
            ivItemStatus.setBackgroundResource(R.mipmap.poly_icon_select_selected_disabled);
            holder.setGone(R.id.tv_by_meter,false);
        }
        // The enabled and selected flags drive the row's state-based drawables; only a selected
        // value of 1 counts as selected.
        convertView.setEnabled(estimate.isEnable());
        convertView.setSelected(estimate.getSelected() == 1);

        // A new listener is set on each bind so it holds this row's current item; with no listener
        // set, taps do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelect(estimate);
                }
            }
        });
        // With a null list no row counts as last, so every row takes the 20dp-margin branch.
        if(orders != null && orders.size() - 1 == holder.getPosition()) {
            showViews(vLastViewTwo);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llGrayLine.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                llGrayLine.setLayoutParams(layoutParams);
            }
        }else {
            hideViews(vLastViewTwo);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llGrayLine.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = SizeUtil.dpToPx(20);
                layoutParams.rightMargin = SizeUtil.dpToPx(20);
                llGrayLine.setLayoutParams(layoutParams);
            }
        }
    }


    public interface OnSelectListener {
        void onSelect(OrderedEstimatesOfOrderChannel estimatesOfOrderChannel);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }


    /**
     * 显示多个view
     *
     * @param views
     */
    private void showViews(View... views) {
        // Null arrays and null entries are skipped, so callers may pass views that were not found.
        if (views == null) {
            return;
        }
        for (View item : views) {
            if (item != null) {
                item.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 隐藏多个view
     *
     * @param views
     */
    private void hideViews(View... views) {
        if (views == null) {
            return;
        }
        for (View item : views) {
            if (item != null) {
                item.setVisibility(View.GONE);
            }
        }
    }
}
