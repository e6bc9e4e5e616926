/*
 * Binds each TogetherEstimateModel row: the brand icon, the service name, an optional title and a
 * selection marker. Enabled rows show a price block, with amounts formatted by
 * MoenyUtils.changeF2Y. The carpool channel shows two prices; other channels show one estimate and
 * an optional discount line. An ext-info flag can replace the price with a default message.
 * Disabled rows show the call-on text instead. The last row is found by comparing the holder
 * position with the size of the constructor's list, and mode decides which closing view is used
 * and how wide the gray line is. Row taps pass the bound item to an optional listener.
 */
package cn.belvivo.thanksfee;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.MoenyUtils;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;
import cn.belvivo.customer.model.EstimateExtInfo;
import cn.belvivo.customer.model.TogetherEstimateModel;
import cn.belvivo.vip.R;

import java.util.List;

public class TogetherEstimateAdapter extends BaseQuickAdapter<TogetherEstimateModel, BaseViewHolder> {

    private ItemClickListener itemClickListener;

    /**
     * Same list handed to the base adapter, used here only to spot the last row; when null, no row
     * is treated as last.
     */
    private List<TogetherEstimateModel> estimateList;

    /**
     * Mode 1 uses the second closing view and adjusts the gray line margins; any other value uses
     * the first closing view.
     */
    private int mode;

    public TogetherEstimateAdapter(int layoutResId, int mode, @Nullable List<TogetherEstimateModel> data) {
        super(layoutResId, data);
        estimateList = data;
        this.mode = mode;
    }

    /**
     * Skips null arrays and null entries, so callers may pass views that the layout may not
     * contain.
     */
    private void hideViews(View... viewArray) {
        if (viewArray != null) {
            for (View view : viewArray) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showViews(View... viewArray) {
        if (viewArray != null) {
            for (View view : viewArray) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, final TogetherEstimateModel item) {
        // Views are looked up again on every bind, so each call fully resets the visibility and
        // styling that a recycled row may carry.
        View view = holder.getConvertView();
        TextView title = view.findViewById(R.id.tv_title);
        TextView tvCarTypeName = view.findViewById(R.id.tv_car_type_name);
        View lastView = view.findViewById(R.id.v_last_view);
        View lastViewTwo = view.findViewById(R.id.v_last_view_two);
        ImageView itemStatus = view.findViewById(R.id.iv_item_status);
        TextView tvCallOn = view.findViewById(R.id.tv_call_on);
        View freeContainer = view.findViewById(R.id.rl_free_container);
        View grayLine = view.findViewById(R.id.ll_gray_line);
        UXImageView iv_item_icon = view.findViewById(R.id.iv_item_icon);
        // The fallback drawable is shown when the icon URL fails to load.
        ImageLoader.from(iv_item_icon).load(item.getBrandIconUrl()).error(R.drawable.customer_img_load_fail_loogo).show();
        tvCarTypeName.setText(item.getServiceName());
        if (!TextUtils.isEmpty(item.getTitle())) {
            title.setText(item.getTitle());
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
        if (item.isEnable()) {
            try {
                String money_mark = CommonUtil.getContext().getString(R.string.customer_rmb);
                // The detail line is switched on first; only the non-carpool branch with a zero
                // discount passes false below.
                holder.setGone(R.id.tv_coupon_detail, true);
                // A literal string match; a null channel falls through to the standard estimate
                // layout.
                if ("zhuancheCarpoolV1".equals(item.getOrderChannel())) {
                    holder.setText(R.id.tv_coupon_info, "拼成优惠价");
                    holder.setText(R.id.tv_coupon_money, money_mark + MoenyUtils.changeF2Y(item.getCarPoolDiscountEstimatePrice()));
                    holder.setText(R.id.tv_coupon_detail, "未拼成优惠价约" + money_mark + MoenyUtils.changeF2Y(item.getDiscountEstimatePrice()));
                } else {
                    holder.setText(R.id.tv_coupon_info, CommonUtil.getContext().getString(R.string.customer_confirm_estimate));
                    holder.setText(R.id.tv_coupon_money, money_mark + MoenyUtils.changeF2Y(item.getDiscountEstimatePrice()));
                    // A discount difference of 0 hides the detail line; any other value, negative
                    // included, is shown as the accumulated amount.
                    if (item.getDiscountDiff() == 0) {
                        holder.setGone(R.id.tv_coupon_detail, false);
                    } else {
                        holder.setText(R.id.tv_coupon_detail, CommonUtil.getContext().getString(R.string.customer_accumulated) + money_mark + MoenyUtils.changeF2Y(item.getDiscountDiff()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            freeContainer.setVisibility(View.VISIBLE);
            tvCallOn.setVisibility(View.GONE);
            tvCarTypeName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvCarTypeName.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.customer_black_three));
            itemStatus.setBackgroundResource(R.drawable.customer_together_select);
            EstimateExtInfo estimateExtInfo = item.getExtInfo();
            // When set, the default message replaces the price block; an empty message falls back
            // to the by-meter string resource.
            if (estimateExtInfo != null && estimateExtInfo.isShowDefaultMsg()) {
                freeContainer.setVisibility(View.GONE);
                tvCallOn.setVisibility(View.GONE);
                holder.setGone(R.id.tv_by_meter, true);
                holder.setText(R.id.tv_by_meter, TextUtils.isEmpty(estimateExtInfo.getDefaultShowMsg()) ? CommonUtil.getContext().getString(R.string.customer_by_meter) : estimateExtInfo.getDefaultShowMsg());
            } else {
                holder.setGone(R.id.tv_by_meter, false);
            }

        } else {
            // Disabled rows hide both the price and the by-meter text and show the call-on text,
            // with gray normal-weight type.
            freeContainer.setVisibility(View.GONE);
            tvCallOn.setVisibility(View.VISIBLE);
            holder.setGone(R.id.tv_by_meter, false);
            tvCarTypeName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvCarTypeName.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.customer_gray_eleven));
            itemStatus.setBackgroundResource(R.drawable.customer_icon_select_selected_disabled);
        }
        // Drives the enabled and selected states that the row's state-based drawables respond to.
        view.setEnabled(item.isEnable());
        view.setSelected(item.isSelected());

        // A new listener is set on each bind and captures that bind's item, so a recycled view
        // reports the item bound to it most recently.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });
        // the last item shows the closing view; in mode 1 its gray line also spans the full width
        if (estimateList != null && (estimateList.size() - 1) == holder.getPosition()) {
            // With three estimates, only position 2 reaches this branch; zero margins let its gray
            // line reach both edges.
            if (mode == 1) {
                showViews(lastViewTwo);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) grayLine.getLayoutParams();
                if (params != null) {
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    grayLine.setLayoutParams(params);
                }
            } else {
                showViews(lastView);
            }
        } else {
            // Recycled rows may have been the last row earlier, so the 20dp margins and the hidden
            // closing view are restored here.
            if (mode == 1) {
                hideViews(lastViewTwo);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) grayLine.getLayoutParams();
                if (params != null) {
                    params.leftMargin = SizeUtil.dpToPx(20);
                    params.rightMargin = SizeUtil.dpToPx(20);
                    grayLine.setLayoutParams(params);
                }
            } else {
                hideViews(lastView);
            }
        }
    }

    /**
     * Optional; when null, row taps are ignored.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(TogetherEstimateModel togetherEstimateModel);
    }
}
