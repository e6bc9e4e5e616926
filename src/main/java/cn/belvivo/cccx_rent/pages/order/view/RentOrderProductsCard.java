/*
 * Renders a rental order's fee breakdown as a card. setData reads the order, fills the package
 * discount line and the total and paid amounts, builds one row per product into the basic-fee and
 * extra-fee containers, and shows or hides the coupon row. Amounts arrive as integer cents and are
 * divided by 100.0 before PriceFormatter formats them. The order status picks which labels show
 * and whether the detail section starts expanded. After that, the toggle button animates the
 * section through ExpandCollapseHelper and uses the toggle label text as its record of the current
 * state. Each product row is filled by an inner CostItemHolder, which reads the card's resources
 * and may append extra rows to the card's extra-fee container.
 */
package cn.belvivo.cccx_rent.pages.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.NullUtil;
import belvivo.sdk.router.RouterHelper;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.constant.RentRouteConstants;
import cn.belvivo.cccx_rent.dto.ProductsDTO;
import cn.belvivo.cccx_rent.dto.RentOrderDTO;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.cccx_rent.utils.LogUtil;
import cn.belvivo.cccx_rent.utils.PriceFormatter;
import cn.belvivo.cccx_rent.utils.ViewTouchAreaUtils;
import cn.belvivo.cccx_rent.widget.anim.ExpandCollapseHelper;
import cn.belvivo.common.h5.H5Helper;

/**
 * The card inflates its layout into itself in the constructor, so every view field is bound before
 * setData can run. release stops any animation that is still running.
 */
public class RentOrderProductsCard extends RelativeLayout {

    /**
     * Tag passed to LogUtil whenever applyShowState is asked to change the detail section.
     */
    private static String logTag = "RentOrderProductsCard";

    private RelativeLayout rootLayout;//所有
    private TextView showToggleText;//显示收起box
    private ImageView showArrow;//箭头
    private TextView packageText;//套餐
    private RentOrderDTO rentOrder;//数据
    private LinearLayout basicCostContainer;//使用费用
    private LinearLayout extraCostContainer;//超额费用
    private RelativeLayout totalCostLayout;//总计，优惠
    private RelativeLayout couponLayout;//优惠
    private TextView couponFeeText;//优惠金额
    private RelativeLayout showContainer;//显示明细时内容部分
    private TextView extraDetailText;//超额费用明细
    private TextView costTotalText;//总计
    private TextView costTotalHintText;//总计提示
    private TextView realCostHintText;//合计
    private TextView realCostText;//合计金额
    /**
     * Created lazily on the first toggle, so it stays null until the show button is tapped, and
     * release does nothing before that.
     */
    private ExpandCollapseHelper expandHelper;

    public RentOrderProductsCard(Context context) {
        this(context, null);
    }

    public RentOrderProductsCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentOrderProductsCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this (true) makes the inflated views children of the card, which is why
        // bindViews can find them through this view's findViewById right afterwards.
        LayoutInflater.from(context).inflate(R.layout.layout_rent_products, this, true);
        bindViews();
    }

    private void bindViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl_all);
        showToggleText = (TextView) findViewById(R.id.rent_tv_show);
        showArrow = (ImageView) findViewById(R.id.rent_img_show);
        packageText = (TextView) findViewById(R.id.rent_tv_package);
        extraDetailText = (TextView) findViewById(R.id.rent_tv_extra_detail);
        basicCostContainer = (LinearLayout) findViewById(R.id.rent_ll_cost_basic_container);
        extraCostContainer = (LinearLayout) findViewById(R.id.rent_ll_cost_extra_container);
        totalCostLayout = (RelativeLayout) findViewById(R.id.rent_ll_cost_total);
        couponLayout = (RelativeLayout) findViewById(R.id.rent_cl_coupons);
        couponFeeText = (TextView) findViewById(R.id.rent_tv_coupons_fee);
        showContainer = (RelativeLayout) findViewById(R.id.rent_rl_show_container);
        costTotalText = (TextView) findViewById(R.id.rent_tv_cost_total);
        costTotalHintText = (TextView) findViewById(R.id.rent_tv_cost_total_hint);
        realCostHintText = (TextView) findViewById(R.id.rent_tv_real_cost_hint);
        realCostText = (TextView) findViewById(R.id.rent_tv_real_cost);

        // Enlarges the tap area of the basic-detail link inside rent_rl_container by 20dp on one
        // edge, converted to pixels for the screen density.
        ViewTouchAreaUtils.expandTouchArea(findViewById(R.id.rent_rl_container), findViewById(R.id.rent_tv_basic_detail), 0, 0, DensityUtil.dpToPx(20.0F), 0);
        // All three clickable views share one listener, which dispatches on the view id.
        findViewById(R.id.rent_btn_show).setOnClickListener(clickListener);
        findViewById(R.id.rent_tv_basic_detail).setOnClickListener(clickListener);
        extraDetailText.setOnClickListener(clickListener);

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rent_btn_show) {//展开or收起
                // The detail section's visibility decides the direction: if it is visible it
                // collapses, and any other state (GONE or INVISIBLE) expands.
                if (showContainer.getVisibility() == View.VISIBLE) {
                    applyShowState(false);
                } else {
                    applyShowState(true);
                }
            } else if (v.getId() == R.id.rent_tv_basic_detail) {//基础费用明细
                // Both detail links open an H5 page through the router, built from a route
                // constant; they do not change the card's state.
                RouterHelper.open(H5Helper.buildUrl(RentRouteConstants.BASIC_COST_DETAIL));
            } else if (v.getId() == R.id.rent_tv_extra_detail) {//超额费用明细
                RouterHelper.open(H5Helper.buildUrl(RentRouteConstants.EXTRA_COST_DETAIL));
            }
        }
    };

    /**
     * Precondition: rentOrder and its order must be non-null, the product list must be present,
     * and every product needs at least one item, because item 0 is read without checks. Calling
     * this again rebuilds the rows, since both containers are cleared first. Views that only
     * certain statuses set keep their earlier state when a later status leaves them alone.
     */
    public void setData(RentOrderDTO rentOrder) {

        this.rentOrder = rentOrder;

        // When NullUtil.em returns true for the discount rule description, the package line is
        // blank. Otherwise it reads the enjoyed prefix, then the description, then the discount
        // suffix.
        packageText.setText((NullUtil.em(this.rentOrder.getOrder().getDiscountRuleDesc()) ? "" :
                getResources().getString(R.string.enjoyed) + this.rentOrder.getOrder().getDiscountRuleDesc() + getResources().getString(R.string.discount)));

        // Both the total and the real cost start from the order amount in cents, e.g. 12345
        // becomes 123.45 before formatting. Statuses 4, 5 and 10 later overwrite the real cost
        // with the actual amount.
        costTotalText.setText("¥" + PriceFormatter.formatAmount(this.rentOrder.getOrder().getAmount() / 100.0));//设置总计金额
        realCostText.setText("¥" + PriceFormatter.formatAmount(this.rentOrder.getOrder().getAmount() / 100.0));//设置合计
        realCostText.setTextColor(getResources().getColor(R.color.gray_44444B));

        // Status 0 and any status not listed change nothing here, so the total row, the detail
        // section and the label keep whatever the layout or an earlier setData left.
        switch (this.rentOrder.getOrder().getOrderStatus()) {
            case 0:
                break;
            case 1://1.租赁中(合计[总计])
                // While renting, the separate total row is hidden, the details start expanded
                // without animation, and the amount sits under the total label.
                setCostTotalShow(false);
                setTvShow(true);
                realCostHintText.setText(R.string.total);
                break;
            case 2://2.待结算(合计[预付]),支付模态
            case 3://3.待支付(合计[预付])
            case 6:
                // Statuses 2, 3 and 6 share one branch: details collapsed, total row hidden,
                // amount labelled as prepaid.
                setCostTotalShow(false);
                setTvShow(false);
                realCostHintText.setText(R.string.prepaid);
                break;
            case 4://4.已完成(合计[已付（实付）])
            case 10:
                // Statuses 4 and 10 show the actual paid amount in the default gray, with the
                // details collapsed.
                setCostTotalShow(false);
                setTvShow(false);
                realCostHintText.setText(R.string.payed);
                realCostText.setText("¥" + PriceFormatter.formatAmount(this.rentOrder.getOrder().getActualAmount() / 100.0));
                realCostText.setTextColor(getResources().getColor(R.color.gray_44444B));
                break;
            case 5://5.已结算(合计[已付（实付）])
                // Status 5 is the only one that shows the total row next to the paid amount. Here
                // the amount is colored green and the details are expanded.
                setCostTotalShow(true);
                setTvShow(true);
                realCostHintText.setText(R.string.payed);
                realCostText.setTextColor(getResources().getColor(R.color.green));
                realCostText.setText("¥" + PriceFormatter.formatAmount(this.rentOrder.getOrder().getActualAmount() / 100.0));
                break;
        }

        //产品遍历
        basicCostContainer.removeAllViews();
        // Clearing both containers first keeps repeated setData calls from stacking rows from
        // earlier orders.
        extraCostContainer.removeAllViews();
        // Two passes run over the same list: the first builds optional type 1 (basic) rows and the
        // second builds type 2 (extra) rows. Products with any other type produce no row.
        for (int i = 0; i < rentOrder.getOrder().getProducts().size(); i++) {
            ProductsDTO item = rentOrder.getOrder().getProducts().get(i);
            if (item.getOptionalType() == 1) {//费用明细
                View v;
                // The layout is chosen by the first item's discount flag. CostItemHolder checks
                // the same flag before touching the discount views, so those views are only
                // written on the package layout.
                if (item.getItems().get(0).isEnjoyDiscount()) {
                    v = LayoutInflater.from(getContext()).inflate(R.layout.item_cost_detail_has_package, null);
                    new CostItemHolder(v, item);
                } else {
                    v = LayoutInflater.from(getContext()).inflate(R.layout.item_cost_detail_no_package, null);
                    new CostItemHolder(v, item);
                }
                basicCostContainer.addView(v);
            }
        }

        for (int i = 0; i < rentOrder.getOrder().getProducts().size(); i++) {
            ProductsDTO item = rentOrder.getOrder().getProducts().get(i);
            if (item.getOptionalType() == 2) {//费用明细
                // The extra-detail link is only made visible here. With no type 2 product, it
                // keeps its previous visibility.
                extraDetailText.setVisibility(View.VISIBLE);
                View v = LayoutInflater.from(getContext()).inflate(R.layout.item_cost_detail_no_package, null);
                // The row is added before the holder runs, so any sub-item detail row the holder
                // appends to extraCostContainer lands directly below its product row.
                extraCostContainer.addView(v);
                new CostItemHolder(v, item);
            }
        }

        //优惠
        if (rentOrder.getOrder().getCouponInfo() == null || NullUtil.em(rentOrder.getOrder().getCouponInfo().getCouponId())) {//没有优惠
            // The coupon row is hidden when there is no coupon info or when NullUtil.em returns
            // true for its coupon id.
            couponLayout.setVisibility(View.GONE);
        } else {
            couponLayout.setVisibility(View.VISIBLE);
            // The preferential amount is also in cents and is shown with a leading minus sign,
            // e.g. 500 is formatted from 5.0 after "-¥".
            couponFeeText.setText("-¥" + PriceFormatter.formatAmount(rentOrder.getOrder().getCouponInfo().getPreferentialAmount() / 100.0));
        }

    }

    /**
     * Sets the expanded or collapsed state at once, with no animation. It writes the same label
     * and arrow that applyShowState later compares against to learn the current state.
     */
    private void setTvShow(boolean show) {
        if (show) {
            showContainer.setVisibility(View.VISIBLE);
            showToggleText.setText(getResources().getString(R.string.violation_order_info_close));
            showArrow.setImageResource(R.mipmap.icon_arrow_bold_gray_2_up);
        } else {
            showContainer.setVisibility(View.GONE);
            showToggleText.setText(getResources().getString(R.string.violation_order_info_expand));
            showArrow.setImageResource(R.mipmap.icon_arrow_bold_gray_2_down);
        }
    }

    /**
     * Hides or shows the total amount and its hint together through DensityUtil.
     */
    private void setCostTotalShow(boolean show) {
        if (!show) {
            DensityUtil.hide(costTotalText, costTotalHintText);
        } else {
            DensityUtil.show(costTotalText, costTotalHintText);
        }
    }

    /**
     * Cancels an expand or collapse that is in progress. It does nothing if the section was never
     * toggled.
     */
    public final void release() {
        if (expandHelper != null) {
            expandHelper.cancel();
        }
    }

    /**
     * Animated counterpart of setTvShow, used by the toggle button. Taps during a running
     * animation are dropped. The toggle label doubles as state: expanding is skipped when the
     * label already reads close, and collapsing is skipped when it already reads expand, so a
     * repeated request for the current state does nothing.
     */
    private void applyShowState(boolean show) {
        LogUtil.log(logTag, String.valueOf(show));
        if (expandHelper == null) {
            expandHelper = new ExpandCollapseHelper();
        }
        // ignore toggles while an animation is still running
        if (!expandHelper.isAnimating()) {
            if (show) {
                if (!getResources().getString(R.string.violation_order_info_close).equals(showToggleText.getText().toString())) {
                    LogUtil.log(logTag, "begin");
                    expandHelper.expand(showContainer);
                    // The label and arrow switch right after the animation starts, so the label
                    // already reflects the new state while the container is still changing.
                    showToggleText.setText(getResources().getString(R.string.violation_order_info_close));
                    showArrow.setImageResource(R.mipmap.icon_arrow_bold_gray_2_up);
                }
            } else {
                if (!getResources().getString(R.string.violation_order_info_expand).equals(showToggleText.getText().toString())) {
                    LogUtil.log(logTag, "begin");
                    expandHelper.collapse(showContainer);
                    showToggleText.setText(getResources().getString(R.string.violation_order_info_expand));
                    showArrow.setImageResource(R.mipmap.icon_arrow_bold_gray_2_down);
                }
            }
        }
    }

    /**
     * Inner rather than static because it reads the card's resources and context and appends
     * detail rows to the card's extraCostContainer. It fills one product row in its constructor,
     * and the card keeps no reference to it.
     */
    public final class CostItemHolder {

        private RelativeLayout originalAmountLayout;
        private TextView nameText;
        private TextView descriptionText;
        private TextView feeText;
        private TextView remarkText;
        private TextView originalAmountText;
        private TextView originalPriceText;
        private TextView discountAmountText;

        /**
         * Only the product's first item is shown. A type 1 row gets the name and fee, plus the
         * detail string when the item count exceeds 1. Any other type is treated as an extra fee.
         */
        public CostItemHolder(View view, ProductsDTO item) {
            nameText = (TextView) view.findViewById(R.id.cost_tv_name);
            descriptionText = (TextView) view.findViewById(R.id.cost_tv_description);
            feeText = (TextView) view.findViewById(R.id.cost_tv_fee);
            remarkText = (TextView) view.findViewById(R.id.tv_package_remark);
            originalAmountText = (TextView) view.findViewById(R.id.tv_original_amount);//合计原价
            originalPriceText = (TextView) view.findViewById(R.id.tv_original_amount2);//数量 * 单价
            discountAmountText = (TextView) view.findViewById(R.id.tv_discount_amount);//已节省多少
            originalAmountLayout = (RelativeLayout) view.findViewById(R.id.rl_original_amount);

            //如果是基础费用
            if (item.getOptionalType() == 1) {
                //租赁时长，租赁费用（已享受折扣）
                nameText.setText(item.getProductName());
                // With a count of 1 or less, the description is cleared, so a single unit shows no
                // detail text.
                if (item.getItems().get(0).getItemCount() > 1) {
                    descriptionText.setText(item.getItems().get(0).getItemDetailStr());
                } else {
                    descriptionText.setText("");
                }

                feeText.setText("¥" + PriceFormatter.formatAmount(item.getItems().get(0).getItemAmount() / 100.0));

                if (item.getItems().get(0).isEnjoyDiscount()) {
                    discountAmountText.setTextColor(getResources().getColor(R.color.gray_88888E));
                    discountAmountText.setBackgroundResource(R.drawable.shape_bg_tv_gray_corner2);
                    discountAmountText.setText(getResources().getString(R.string.saved) + PriceFormatter.formatAmount(item.getItems().get(0).getDiscountAmount() / 100.0));
                    // Builds the unit breakdown: for example, an original price of 5000 with a
                    // count of 3 gives "¥", the formatted 50.0, then "x3" and the unit.
                    originalPriceText.setText("¥" + PriceFormatter.formatAmount(item.getItems().get(0).getOriginalPrice() / 100.0) + "x" + item.getItems().get(0).getItemCount() + item.getItems().get(0).getUnit());
                    originalAmountText.setText("¥" + PriceFormatter.formatAmount(item.getItems().get(0).getOriginalAmount() / 100.0));
                }

            } else {//扩展费用
                nameText.setText(item.getProductName());
                descriptionText.setText(item.getItems().get(0).getItemDetailStr());
                feeText.setText("");
                // getItemName must be non-null here. When the item name differs from the product
                // name, the fee moves to a separate sub-row appended to the card's extra
                // container, and this row keeps only the product name. When they match, the fee
                // sits on this row.
                if (!item.getItems().get(0).getItemName().equals(item.getProductName())) {//明细
                    descriptionText.setText("");
                    View view1 = LayoutInflater.from(getContext()).inflate(R.layout.item_order_cost_subitem_item_detail, null);
                    ((TextView) view1.findViewById(R.id.cost_item_tv_name)).setText(item.getItems().get(0).getItemName());
                    ((TextView) view1.findViewById(R.id.cost_item_tv_price)).setText("¥" + PriceFormatter.formatAmount(item.getItems().get(0).getItemAmount() / 100.0));
                    // INVISIBLE hides the selection icon but keeps its space in the sub-row
                    // layout.
                    view1.findViewById(R.id.cost_item_img_selected).setVisibility(View.INVISIBLE);
                    ((TextView) view1.findViewById(R.id.cost_item_tv_description)).setText(item.getItems().get(0).getItemDetailStr());
                    extraCostContainer.addView(view1);
                } else {
                    feeText.setText("¥" + PriceFormatter.formatAmount(item.getItems().get(0).getItemAmount() / 100.0));
                }

            }

        }

        /**
         * Applies the same per-product rules as the constructor to a holder whose views are
         * already bound. In the detail case it also appends a new sub-row to the card's extra
         * container, so each call adds one more row.
         */
        private void bindProduct(ProductsDTO item) {
            if (item.getOptionalType() == 1) {//基础消费
                //租赁时长，租赁费用（已享受折扣）
                nameText.setText(item.getProductName());
                if (item.getItems().get(0).getItemCount() > 1) {
                    descriptionText.setText(item.getItems().get(0).getItemDetailStr());
                } else {
                    descriptionText.setText("");
                }

                feeText.setText("¥" + PriceFormatter.formatAmount(item.getItems().get(0).getItemAmount() / 100.0));

                if (item.getItems().get(0).isEnjoyDiscount()) {
                    discountAmountText.setTextColor(getResources().getColor(R.color.gray_88888E));
                    discountAmountText.setBackgroundResource(R.drawable.shape_bg_tv_gray_corner2);
                    discountAmountText.setText(getResources().getString(R.string.saved) + PriceFormatter.formatAmount(item.getItems().get(0).getDiscountAmount() / 100.0));
                    originalPriceText.setText("¥" + PriceFormatter.formatAmount(item.getItems().get(0).getOriginalPrice() / 100.0) + "x" + item.getItems().get(0).getItemCount() + item.getItems().get(0).getUnit());
                    originalAmountText.setText("¥" + PriceFormatter.formatAmount(item.getItems().get(0).getOriginalAmount() / 100.0));
                }

            } else {//扩展费用
                nameText.setText(item.getProductName());
                descriptionText.setText(item.getItems().get(0).getItemDetailStr());
                feeText.setText("");
                if (!item.getItems().get(0).getItemName().equals(item.getProductName())) {//明细
                    descriptionText.setText("");
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_order_cost_subitem_item_detail, null);
                    ((TextView) view.findViewById(R.id.cost_item_tv_name)).setText(item.getItems().get(0).getItemName());
                    ((TextView) view.findViewById(R.id.cost_item_tv_price)).setText("¥" + PriceFormatter.formatAmount(item.getItems().get(0).getItemAmount() / 100.0));
                    view.findViewById(R.id.cost_item_img_selected).setVisibility(View.INVISIBLE);
                    ((TextView) view.findViewById(R.id.cost_item_tv_description)).setText(item.getItems().get(0).getItemDetailStr());
                    extraCostContainer.addView(view);
                } else {
                    feeText.setText("¥" + PriceFormatter.formatAmount(item.getItems().get(0).getItemAmount() / 100.0));
                }
            }
        }

    }
}
