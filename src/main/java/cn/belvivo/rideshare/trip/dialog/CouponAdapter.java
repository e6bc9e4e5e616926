/*
 * Binds coupons into list rows where the coupon whose id equals couponId shows a selected check
 * icon. Disabled coupons hide the check icon and show an overlay view instead. The discount text
 * is shrunk until it fits before it is shown. setCouponId changes the selection and rebinds every
 * row.
 */
package cn.belvivo.rideshare.trip.dialog;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.log.Logger2;

import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.BaseRecyclerAdapter;
import cn.belvivo.rideshare.trip.entity.Coupon;

public class CouponAdapter extends BaseRecyclerAdapter<Coupon, RecyclerView.ViewHolder> {

    /**
     * Id of the coupon drawn as selected; it is compared by value with each coupon's id, so an id
     * that matches no coupon leaves every row unselected.
     */
    private long couponId;

    public CouponAdapter(final Context context, long couponId) {
        super(context);
        this.couponId = couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // view type of a data item
        if (viewType == -2147483646) {
            return new CouponViewHolder(inflater.inflate(R.layout.rs_item_coupon, parent, false));
        } else {
            // Any other view type is created by the base adapter.
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base adapter binds first, so rows of its own types are handled there; only
        // CouponViewHolder rows are filled below.
        super.onBindViewHolder(holder, position);
        if (holder instanceof CouponViewHolder) {
            CouponViewHolder h = (CouponViewHolder) holder;
            Coupon coupon = getItemInfo(position);
            h.discountView.setText(coupon.getTitleOne());
            // Auto-fit: the paint starts at 32dp and loses one pixel per pass until the text
            // measures no wider than 80dp, then that pixel size is applied. For example, text that
            // measures 100dp wide at 32dp keeps shrinking until measureText reports at most 80dp.
            // Empty text skips the loop and gets a plain 32dp.
            if (!TextUtils.isEmpty(h.discountView.getText().toString())) {
                TextPaint tp = h.discountView.getPaint();
                tp.setTextSize(DensityUtil.dpToPx(32.0F));
                while (tp.measureText(h.discountView.getText().toString()) > DensityUtil.dpToPx(80.0F)) {
                    tp.setTextSize(tp.getTextSize() - 1);
                }
                Logger2.log("TextSize:", tp.getTextSize() +":"+position);
                h.discountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tp.getTextSize());
            } else {
                h.discountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32.0F);
            }
            h.discountView.setText(coupon.getTitleOne());
            // An empty second title hides its view completely instead of leaving a blank gap.
            if (TextUtils.isEmpty(coupon.getTitleTwo())) {
                h.maxValueView.setVisibility(View.GONE);
            } else {
                h.maxValueView.setVisibility(View.VISIBLE);
                h.maxValueView.setText(coupon.getTitleTwo());
            }
            h.titleView.setText(coupon.getTitle());
            h.periodView.setText(coupon.getUseTimeDesc());
            h.remarkView.setText(coupon.getLimitCopyWriter());

            if (coupon.isDisable()) {
                h.checkBox.setVisibility(View.GONE);
                h.disableView.setVisibility(View.VISIBLE);
            } else {
                h.checkBox.setVisibility(View.VISIBLE);
                h.disableView.setVisibility(View.GONE);

                // CouponSelectDialog passes 0 here when no coupon is chosen.
                if (coupon.getCouponId() == couponId)
                    h.checkBox.setImageResource(R.drawable.rs_icon_select_small_selected);
                else
                    h.checkBox.setImageResource(R.drawable.rs_icon_select_small_select);
            }
        }
    }

    /**
     * Holds the seven child views of one coupon row, looked up once when the row is inflated.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        private TextView discountView;
        private TextView maxValueView;
        private TextView titleView;
        private TextView periodView;
        private TextView remarkView;
        private ImageView checkBox;
        private View disableView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            discountView = itemView.findViewById(R.id.item_coupon_tv_discount);
            maxValueView = itemView.findViewById(R.id.tv_max_value);
            titleView = itemView.findViewById(R.id.item_coupon_tv_title);
            periodView = itemView.findViewById(R.id.item_coupon_tv_valuable_period);
            remarkView = itemView.findViewById(R.id.item_coupon_tv_remark);
            checkBox = itemView.findViewById(R.id.item_coupon_iv_cb);
            disableView = itemView.findViewById(R.id.v_disable);
        }
    }
}
