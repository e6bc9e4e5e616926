/*
 * Builds a vertical list with one inflated row per fee item, showing its name, formatted amount, a
 * count line and an optional description. Rows of item type 1000 get a tappable description and
 * icon that carry the item as their tag. One shared listener reads that tag to open the item's
 * coupon page. The view hides itself when it is given no items.
 */
package cn.belvivo.cccx_rent.pages.order.detail.reserve;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.router.Router;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.OrderReturnFeeItemBean;
import cn.belvivo.cccx_rent.model.listener.SafeClickListener;
import cn.belvivo.cccx_rent.utils.MoneyUtil;
import cn.belvivo.cccx_rent.utils.TimeFormatUtil;
import cn.belvivo.cccx_rent.utils.UrlUtil;

import java.util.List;

/**
 * 订单费用视图
 */

public class OrderReturnFeeView extends LinearLayout {

    public OrderReturnFeeView(Context context) {
        this(context, null);
    }

    public OrderReturnFeeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderReturnFeeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Null or empty input hides the view; otherwise each call appends rows after any children
     * already added and does not remove them.
     */
    public void setData(List<OrderReturnFeeItemBean> feeItemBeanList) {
        if (feeItemBeanList == null || feeItemBeanList.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            for (int i = 0; i < feeItemBeanList.size(); i++) {
                addView(createFeeItemView(feeItemBeanList.get(i)));
            }
        }
    }

    private View createFeeItemView(OrderReturnFeeItemBean itemBean) {
        // Inflated with no parent, so layout parameters declared on the row's root element are not
        // applied; addView then gives the row default ones.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.rent_item_order_settle_fee_item, null, false);
        TextView feeNameTv = (TextView) itemView.findViewById(R.id.item_fee_name);
        TextView feeDescTv = (TextView) itemView.findViewById(R.id.item_fee_desc);
        ImageView feeDescIcon = (ImageView) itemView.findViewById(R.id.item_fee_desc_icon);
        TextView feeCountTv = (TextView) itemView.findViewById(R.id.item_fee_count);
        TextView feePriceTv = (TextView) itemView.findViewById(R.id.item_fee_price);

        feeNameTv.setText(itemBean.getItemName());
        feePriceTv.setText(MoneyUtil.formatMoney(itemBean.getItemAmount()));
        feeCountTv.setText(getCountText(itemBean));
        // A null or empty description hides the text so it takes no space in the row.
        if (TextUtils.isEmpty(itemBean.getItemDesc())) {
            feeDescTv.setVisibility(View.GONE);
        } else {
            feeDescTv.setVisibility(View.VISIBLE);
            feeDescTv.setText(itemBean.getItemDesc());
        }

        // items of this type open their coupon details when tapped
        if (1000 == itemBean.getItemType()) {
            feeDescIcon.setVisibility(View.VISIBLE);
            // The bean set as tag is what itemClickListener reads back to build the coupon URL, so
            // both the icon and the text need it.
            feeDescIcon.setTag(itemBean);
            feeDescIcon.setOnClickListener(itemClickListener);
            feeDescTv.setTag(itemBean);
            feeDescTv.setOnClickListener(itemClickListener);
        } else {
            feeDescIcon.setVisibility(View.GONE);
        }
        return itemView;
    }

    View.OnClickListener itemClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            if (v.getTag() instanceof OrderReturnFeeItemBean) {
                OrderReturnFeeItemBean feeItemBean = (OrderReturnFeeItemBean) v.getTag();
                Router.navigate(UrlUtil.getCouponUrl(feeItemBean.getCouponId(), feeItemBean.getCouponKind()));
            }
        }
    };

    /**
     * A nonzero capacity always wins, even when the count is 1: the result is the price, "x", the
     * capacity passed through TimeFormatUtil.formatDecimal with 2, then capacityUnit. Otherwise
     * the sign of itemCount is dropped, so -3 gives the price, "x3" and the unit, while counts of
     * -1, 0 and 1 give an empty string.
     */
    public String getCountText(OrderReturnFeeItemBean itemBean) {
        String countStr = "";
        int count = Math.abs(itemBean.getItemCount());
        if (itemBean.getCapacity() != 0) {
            countStr = MoneyUtil.formatMoney(itemBean.getItemPrice()) + "x" + TimeFormatUtil.formatDecimal(itemBean.getCapacity(), 2) + itemBean.getCapacityUnit();
        } else if (count == 1 || count == 0) {
            countStr = "";
        } else {
            countStr = MoneyUtil.formatMoney(itemBean.getItemPrice()) + "x" + count + itemBean.getUnit();
        }
        return countStr;
    }
}
