/*
 * Binds a list of ApiEstimate objects to price rows in a RecyclerView and forwards row taps to an
 * OnPriceActionListener. The list reference is kept as given and read on every bind, so the owner
 * must notify the adapter after changing it. A row with no estimate or no bill info is blanked by
 * bindEmpty. Any other row gets logo, name, flag, price and checkbox, plus up to two discount
 * lines built with SpanBuilder. Image views cache their last URL in the view tag, so a rebind with
 * the same URL skips reloading.
 */
package cn.belvivo.valet.pages.orderconfirm;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.UXRoundImageView;

import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.valet.R;
import cn.belvivo.valet.helper.PriceUtil;
import cn.belvivo.valet.helper.span.SpanBuilder;
import cn.belvivo.valet.model.api.ApiEstimate;

import java.util.List;

public class PriceInfoAdapter extends RecyclerView.Adapter {

    /**
     * May stay null; taps are then ignored, since each click handler checks it at click time.
     */
    private OnPriceActionListener listener;
    private List<ApiEstimate> estimates;

    public PriceInfoAdapter(List<ApiEstimate> estimates) {
        this.estimates = estimates;
    }

    public void setListener(OnPriceActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Reads the list's current size, so items added or removed are counted; a null list throws
        // here.
        return estimates.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vd_item_priceinfo, parent, false);
        return new PriceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates PriceViewHolder, so this check passes for every row.
        if (holder instanceof PriceViewHolder) {
            PriceViewHolder priceViewHolder = (PriceViewHolder) holder;
            bindPrice(priceViewHolder, estimates.get(position), position);
        }
    }

    private void bindPrice(PriceViewHolder holder, final ApiEstimate estimate, final int position) {
        if (estimate == null || estimate.getBillInfoVO() == null) {
            // bindEmpty hides logo, flag and checkbox and clears the price prefix. The path below
            // makes logo and checkbox visible again and restores the prefix from the layout.
            bindEmpty(holder);
            return;
        }
        DensityUtil.visible(holder.logo, holder.checkbox);
        // The tag holds the layout's original prefix text, saved in initViews, which undoes
        // bindEmpty clearing it.
        holder.pricePrefix.setText((CharSequence) holder.pricePrefix.getTag());

        // Reloads only when the URL differs from the cached tag; if both are null,
        // TextUtils.equals treats them as equal and nothing is loaded.
        if (!TextUtils.equals((CharSequence) holder.logo.getTag(), estimate.vendorIcon)) {
            ImageLoader.from(holder.logo).load(estimate.vendorIcon).show();
            holder.logo.setTag(estimate.vendorIcon);
        }

        holder.name.setText(estimate.vendorDesc);

        if (TextUtils.isEmpty(estimate.vendorTag)) {
            DensityUtil.gone(holder.flag);
        } else {
            DensityUtil.visible(holder.flag);
            if (!TextUtils.equals((CharSequence) holder.flag.getTag(), estimate.vendorTag)) {
                ImageLoader.from(holder.flag).load(estimate.vendorTag).show();
                holder.flag.setTag(estimate.vendorTag);
            }
        }

        // The listener captured here sends the vendor number of the estimate bound at this moment.
        holder.priceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVendorDetail(estimate.vendor);
                }
            }
        });

        holder.price.setText(PriceUtil.format(estimate.getBillInfoVO().getNeedPayAmount()));
        holder.checkbox.setImageResource(estimate.isSelected ? R.drawable.vd_yxux_checkbox_selected : R.drawable.vd_yxux_checkbox_normal);
        // The position is the one at bind time and reaches the dialog, which redraws that row with
        // notifyItemChanged.
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCheckChanged(estimate, position);
                }
            }
        });

        final Context context = holder.itemView.getContext();
        String yuan = context.getString(R.string.vd_yuan);
        // Zero means none, so with no ext the first two discount cases are skipped.
        int dynamicFee = 0;
        double dynamicRate = 0;
        ApiEstimate.Ext ext = estimate.getExt();
        if (ext != null) {
            dynamicFee = ext.getDynamicFee();
            dynamicRate = ext.getDynamicRate();
        }
        String dis1 = "";
        String dis2 = "";
        String dis3 = "";
        String dis4 = "";
        String disLabel = "";
        // Only one first line is shown, by priority: fixed dynamic fee, then dynamic rate, then
        // long-distance subsidy. E.g. fee 0 and rate 1.5 give the rate string, "1.5", followed by
        // the multiplier unit.
        if (dynamicFee != 0) {
            dis1 = context.getString(R.string.vd_lstj);
            dis2 = PriceUtil.format(dynamicFee);
            dis3 = yuan;
        } else if (dynamicRate != 0) {
            dis1 = context.getString(R.string.vd_lstj);
            dis2 = dynamicRate + "";
            dis3 = context.getString(R.string.vd_bei);
        } else if (estimate.getBillInfoVO().getLongDistanceSubsidyFee() != 0) {
            dis1 = context.getString(R.string.vd_hddf);
            dis2 = PriceUtil.format(estimate.getBillInfoVO().getLongDistanceSubsidyFee());
            dis3 = yuan;
        }

        // Coupon and vendor discounts are added together; e.g. 300 and 200 give 500, which is then
        // formatted.
        int disPrice = estimate.getBillInfoVO().getCouponDiscountAmount() + estimate.getBillInfoVO().vendorDiscountAmount;
        if (disPrice > 0) {
            dis4 = PriceUtil.format(disPrice);
            disLabel = context.getString(R.string.vd_yyh);
        } else {
            // Clearing yuan only affects the second line, because dis3 already holds its own
            // reference to the unit string.
            yuan = "";
        }

        // With no adjustment and no discount, both lines and the divider are hidden.
        if (TextUtils.isEmpty(dis2 + dis4)) {
            DensityUtil.gone(holder.discount1, holder.discount2, holder.discountDivider);
        } else {
            int s12 = DensityUtil.dpToPx(12.0F);
            int grayColor = Color.parseColor("#9b9ba5");
            int orangeColor = Color.parseColor("#fa6400");
            new SpanBuilder()
                    .text(dis1).color(grayColor).size(s12).append()
                    .text(dis2).color(orangeColor).size(s12).append()
                    .text(dis3).size(s12).color(grayColor).append().into(holder.discount1);

            new SpanBuilder()
                    .text(disLabel).color(grayColor).size(s12).append()
                    .text(dis4).size(s12).color(orangeColor).append()
                    .text(yuan).color(grayColor).size(s12).append().into(holder.discount2);

            // The divider shows only when both lines have content; otherwise the empty line is
            // hidden along with it.
            if (TextUtils.isEmpty(dis2)) {
                DensityUtil.gone(holder.discount1, holder.discountDivider);
                DensityUtil.visible(holder.discount2);
            } else if (TextUtils.isEmpty(dis4)) {
                DensityUtil.gone(holder.discount2, holder.discountDivider);
                DensityUtil.visible(holder.discount1);
            } else {
                DensityUtil.visible(holder.discount1, holder.discount2, holder.discountDivider);
            }

        }

    }

    /**
     * Blanks a row for a missing estimate and shows a placeholder price; bindPrice undoes the
     * hidden views and the cleared prefix on later binds.
     */
    private void bindEmpty(PriceViewHolder holder) {
        holder.name.setText("");
        holder.discount1.setText("");
        holder.discount2.setText("");
        holder.discountDivider.setVisibility(View.GONE);
        holder.price.setText("--.--");
        holder.pricePrefix.setText("");
        holder.checkbox.setSelected(false);
        holder.checkbox.setVisibility(View.GONE);
        holder.flag.setVisibility(View.GONE);
        holder.logo.setVisibility(View.GONE);
    }

    class PriceViewHolder extends RecyclerView.ViewHolder {

        UXRoundImageView logo;
        TextView name;
        UXImageView flag;
        TextView pricePrefix;
        TextView priceSuffix;
        TextView price;
        ImageView priceNote;
        ImageView checkbox;
        TextView discount1;
        TextView discount2;
        View discountDivider;
        LinearLayout priceLayout;

        public PriceViewHolder(@NonNull View itemView) {
            super(itemView);
            initViews(itemView);
        }

        void initViews(View itemView) {
            logo = itemView.findViewById(R.id.vd_item_priceinfo_uxiv_logo);
            name = itemView.findViewById(R.id.vd_item_priceinfo_tv_name);
            flag = itemView.findViewById(R.id.vd_item_priceinfo_uxiv_flag);
            pricePrefix = itemView.findViewById(R.id.vd_item_priceinfo_tv_price_pre);
            // Saves the layout's initial prefix text in the tag so bindPrice can restore it after
            // bindEmpty clears it.
            pricePrefix.setTag(pricePrefix.getText());
            priceSuffix = itemView.findViewById(R.id.vd_item_priceinfo_tv_price_suff);
            price = itemView.findViewById(R.id.vd_item_priceinfo_tv_price);
            priceNote = itemView.findViewById(R.id.vd_item_priceinfo_iv_pricenote);
            checkbox = itemView.findViewById(R.id.vd_item_priceinfo_iv_checkbox);
            discount1 = itemView.findViewById(R.id.vd_item_priceinfo_tv_discount1);
            discount2 = itemView.findViewById(R.id.vd_item_priceinfo_tv_discount2);
            discountDivider = itemView.findViewById(R.id.vd_item_priceinfo_tv_discount_divider);
            priceLayout = itemView.findViewById(R.id.vd_item_priceinfo_ll_price);
        }
    }

    /**
     * Row callbacks: a checkbox tap with the estimate and its bound position, and a price-area tap
     * with the vendor number.
     */
    interface OnPriceActionListener {
        void onCheckChanged(ApiEstimate estimate, int position);

        void onVendorDetail(int vendor);
    }
}
