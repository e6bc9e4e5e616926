/*
 * Binds each estimated ride option, a TogetherEstimateModel, into a list row for choosing a car
 * type. convert casts the row item and hands it to renderItem, which fills the brand icon, the
 * names, either the price block or a metered text, the enabled and selected states and the
 * last-row divider. Clicks are passed to the CarTypeSelectListener registered through setListener.
 * The list given to the constructor is kept to recognise the last row, and mode chooses between
 * two last-row decorations. Rows are recycled, so each branch in renderItem resets the visibility
 * or margins that another branch changes.
 */
package cn.belvivo.customer.dialog;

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
import cn.belvivo.customer.model.EstimateExtInfo;
import cn.belvivo.customer.model.TogetherEstimateModel;
import cn.belvivo.vip.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class CarTypeAdapter extends BaseQuickAdapter {

    /**
     * The same list handed to the base adapter; only its size is read here, to tell whether a
     * bound row is the last one.
     */
    private List<TogetherEstimateModel> estimates;
    /**
     * Source value from the constructor; 1 selects the second last-row marker and the divider
     * margin handling, any other value the first marker.
     */
    private int mode;

    public CarTypeAdapter(int layoutResId, int source, @Nullable List<TogetherEstimateModel> data) {
        super(layoutResId, data);
        estimates = data;
        mode = source;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items are assumed to be TogetherEstimateModel; any other type fails this cast.
        TogetherEstimateModel estimate = (TogetherEstimateModel) item;
        renderItem(helper, estimate);
    }

    protected void renderItem(BaseViewHolder helper, final TogetherEstimateModel estimate) {
        View view = helper.getConvertView();
        final TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        final TextView tvCarTypeName = (TextView) view.findViewById(R.id.tv_car_type_name);
        final View vLastView = view.findViewById(R.id.v_last_view);
        final View vLastView2 = view.findViewById(R.id.v_last_view_two);
        final ImageView ivItemStatus = (ImageView) view.findViewById(R.id.iv_item_status);
        final TextView tvCallOn = (TextView) view.findViewById(R.id.tv_call_on);
        final View freeContainer = view.findViewById(R.id.rl_free_container);
        final View v = view.findViewById(R.id.ll_gray_line);
        final ImageView ivItemIcon  = (ImageView) view.findViewById(R.id.iv_item_icon);
        // The fallback mipmap is passed for when the brand icon does not load.
        Glide.with(AppContext.context).load(estimate.getBrandIconUrl()).error(R.mipmap.customer_img_load_fail_loogo).into(ivItemIcon);
        tvCarTypeName.setText(estimate.getServiceName());
        if (!TextUtils.isEmpty(estimate.getTitle())) {
            tvTitle.setText(estimate.getTitle());
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // An enabled option shows its price block in bold dark text with the selectable icon; a
        // disabled one hides prices, shows the call-on text, and uses normal gray text with the
        // disabled icon.
        if (estimate.isEnable()) {
            // Coupon fields are cleared first so a recycled row does not keep another option's
            // amounts; if a price conversion throws, the exception is printed and the row keeps
            // whatever was set before the failure.
            try {
                String rmb = AppContext.context.getString(R.string.customer_rmb);
                helper.setText(R.id.tv_coupon_money, "");
                helper.setText(R.id.tv_coupon_detail, "");
                helper.setGone(R.id.tv_coupon_detail, true);
                // For the carpool channel the main amount is the carpool discount price, and the
                // detail line gives the discount price that applies if no carpool forms, both
                // prefixed with the currency string.
                if ("zhuancheCarpoolV1".equals(estimate.getOrderChannel())) {
                    helper.setText(R.id.tv_coupon_info, "拼成优惠价");
                    helper.setText(R.id.tv_coupon_money, rmb + MoenyUtils.changeF2Y(Long.valueOf(estimate.getCarPoolDiscountEstimatePrice())));
                    helper.setText(R.id.tv_coupon_detail, "未拼成优惠价约" + rmb + MoenyUtils.changeF2Y(Long.valueOf(estimate.getDiscountEstimatePrice())));
                } else {
                    helper.setText(R.id.tv_coupon_info, AppContext.context.getString(R.string.customer_confirm_estimate));
                    helper.setText(R.id.tv_coupon_money, rmb + MoenyUtils.changeF2Y(Long.valueOf(estimate.getDiscountEstimatePrice())));
                    // A zero discount difference leaves no accumulated-saving text, so only
                    // setGone is called with false; otherwise the difference is shown after the
                    // accumulated label.
                    if (estimate.getDiscountDiff() == 0) {
                        helper.setGone(R.id.tv_coupon_detail, false);
                    } else {
                        helper.setText(R.id.tv_coupon_detail, AppContext.context.getString(R.string.customer_accumulated) + rmb + MoenyUtils.changeF2Y(Long.valueOf(estimate.getDiscountDiff())));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            freeContainer.setVisibility(View.VISIBLE);
            tvCallOn.setVisibility(View.GONE);
            tvCarTypeName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvCarTypeName.setTextColor(ContextCompat.getColor(AppContext.context, R.color.customer_black_three));
            ivItemStatus.setBackgroundResource(R.drawable.customer_together_select);
            EstimateExtInfo info = estimate.getExtInfo();
            // Extra info asking for a default message replaces the price block with the by-meter
            // text, using the message from the extra info when it is non-empty and the
            // customer_by_meter string otherwise.
            if (info == null || !info.isShowDefaultMsg()) {
                helper.setGone(R.id.tv_by_meter, false);
            } else {
                freeContainer.setVisibility(View.GONE);
                tvCallOn.setVisibility(View.GONE);
                helper.setGone(R.id.tv_by_meter, true);
                String defaultMsg;
                if (TextUtils.isEmpty(info.getDefaultShowMsg())) {
                    defaultMsg = AppContext.context.getString(R.string.customer_by_meter);
                } else {
                    defaultMsg = info.getDefaultShowMsg();
                }
                helper.setText(R.id.tv_by_meter, defaultMsg);
            }
        } else {
            freeContainer.setVisibility(View.GONE);
            tvCallOn.setVisibility(View.VISIBLE);
            tvCarTypeName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvCarTypeName.setTextColor(ContextCompat.getColor(AppContext.context, R.color.customer_gray_eleven));
            ivItemStatus.setBackgroundResource(R.mipmap.customer_icon_select_selected_disabled);
            helper.setGone(R.id.tv_by_meter, false);
        }
        view.setEnabled(estimate.isEnable());
        view.setSelected(estimate.isSelected());
        // Each bind installs a handler that captures this row's estimate and reports it to the
        // listener; with no listener set, clicks do nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelect(estimate);
                }
            }
        });
        // With three estimates, size minus one is 2, so only the row at position 2 takes this
        // branch.
        if (estimates != null && estimates.size() - 1 == helper.getPosition()) {
            if (mode == 1) {
                showViews(vLastView2);
                // In mode 1 the last row's gray line gets zero side margins while other rows get
                // 20dp on each side; both branches set the margins because a recycled row may
                // carry either value.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                if (params != null) {
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    v.setLayoutParams(params);
                }
            } else {
                showViews(vLastView);
            }
        } else {
            if (mode == 1) {
                hideViews(vLastView2);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                if (params != null) {
                    params.leftMargin = SizeUtil.dpToPx(20);
                    params.rightMargin = SizeUtil.dpToPx(20);
                    v.setLayoutParams(params);
                }
            } else {
                hideViews(vLastView);
            }
        }
    }

    /**
     * Makes each non-null view visible; a null array or null entries are skipped.
     */
    private void showViews(View... views) {
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Hides each non-null view with GONE; a null array or null entries are skipped.
     */
    private void hideViews(View... views) {
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Receiver of row clicks; null until setListener is called, and it can be replaced at any
     * time.
     */
    private CarTypeSelectListener listener;

    public interface CarTypeSelectListener {
        void onSelect(TogetherEstimateModel selectedModel);
    }

    public void setListener(CarTypeSelectListener listener) {
        this.listener = listener;
    }
}
