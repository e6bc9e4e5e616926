/*
 * Binds each order-channel price estimate into a card, covering position-based margins, the
 * vehicle image, the price and discount lines, an optional car model and the selected state.
 * bindItem runs on every bind through convert. Tapping the price area opens an H5 price-detail
 * page with the estimate's ids and logs a click. Tapping the card toggles the estimate's selected
 * flag and posts an EventBusChangeSelect so subscribers can recount. Selecting a carpool estimate
 * is blocked with a warning dialog when the chosen passenger's call phone differs from the
 * logged-in user's phone.
 */
package cn.belvivo.poly.product.confirm;

import android.app.Activity;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.basis.tool.utils.MoenyUtils;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.common.AppContext;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;
import cn.belvivo.poly.R;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.customer.util.UrlUtil;
import cn.belvivo.poly.model.EstimateExtInfo;
import cn.belvivo.poly.model.EventBusChangeSelect;
import cn.belvivo.poly.model.OrderedEstimatesOfOrderChannel;
import cn.belvivo.poly.widget.AutoSizeTextView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PolyConfirmEstimateAdapter extends BaseQuickAdapter<OrderedEstimatesOfOrderChannel, BaseViewHolder> {

    /**
     * This is the same list reference given to the base adapter; only its size is read here, to
     * find the last position.
     */
    private List<OrderedEstimatesOfOrderChannel> estimates;
    private Activity activity;

    @Override
    protected void convert(BaseViewHolder helper, OrderedEstimatesOfOrderChannel item) {
        bindItem(helper, item);
    }

    public PolyConfirmEstimateAdapter(int layoutResId, @Nullable List<OrderedEstimatesOfOrderChannel> data, Activity activity) {
        super(layoutResId, data);
        this.estimates = data;
        this.activity = activity;
    }

    protected void bindItem(BaseViewHolder helper, final OrderedEstimatesOfOrderChannel estimate) {
        final View itemView = helper.getConvertView();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // The first card gets a 16dp left margin, the last card 8dp left and 34dp right, and any
        // other card 8dp left. With a single item, position 0 matches the first branch, so that
        // card gets no 34dp right margin.
        if (layoutParams != null && helper.getPosition() == 0) {
            layoutParams.leftMargin = SizeUtil.dpToPx(16);
            layoutParams.rightMargin = 0;
        } else if (layoutParams != null && !CollectionUtils.isEmpty(estimates) && helper.getPosition() == estimates.size() - 1) {
            layoutParams.leftMargin = SizeUtil.dpToPx(8);
            layoutParams.rightMargin = SizeUtil.dpToPx(34);
        }else {
            layoutParams.leftMargin = SizeUtil.dpToPx(8);
            layoutParams.rightMargin = 0;
        }
        itemView.setLayoutParams(layoutParams);

        TextView titleView = (TextView) itemView.findViewById(R.id.tv_item_title);
        AutoSizeTextView priceView = (AutoSizeTextView) itemView.findViewById(R.id.tv_item_price);
        // The price view's original px text size is saved in a tag on first bind, because the
        // default-message branch shrinks it to 14dp. On a recycled view, the else branch below
        // restores the saved size.
        if (priceView.getTag(R.id.tv_item_price) == null) {
            priceView.setTag(R.id.tv_item_price, priceView.getTextSize());
        }
        View priceContainer = itemView.findViewById(R.id.fl_price_container);
        AutoSizeTextView couponView = (AutoSizeTextView) itemView.findViewById(R.id.tv_item_coupon);
        ImageView carPhotoView = (ImageView) itemView.findViewById(R.id.iv_car_photo);
        TextView nameView = (TextView) itemView.findViewById(R.id.tv_item_name);
        Glide.with(AppContext.AppContext).load(estimate.getVehicleIconUrl()).error(R.mipmap.poly_img_load_fail_car).into(carPhotoView);
        // Reset on every bind because a recycled view may still be INVISIBLE from the previous
        // item.
        couponView.setVisibility(View.VISIBLE);

        // Carpool cards show the pooled discount price and, in the coupon line, the unpooled
        // price. Other cards show the discount price and, in the coupon line, the discount amount.
        if (estimate.isCarpool()) {
            titleView.setText("拼成优惠价");
            priceView.setText(formatPrice(estimate.getCarPoolDiscountEstimatePrice()));
            couponView.setText(formatUnpooledPrice(estimate.getDiscountEstimatePrice()));
        } else {
            titleView.setText("预估");
            priceView.setText(formatPrice(estimate.getDiscountEstimatePrice()));
            // INVISIBLE rather than GONE keeps the coupon line's space in the layout when there is
            // no discount.
            couponView.setVisibility(estimate.getDiscountDiff() == 0 ? View.INVISIBLE : View.VISIBLE);
            couponView.setText(formatDiscountedPrice(estimate.getDiscountDiff()));
        }
        nameView.setText(estimate.getOrderChannelName());

        TextView carModelView = (TextView) itemView.findViewById(R.id.tv_car_name);
        if (!TextUtils.isEmpty(estimate.getCarModelName())) {
            carModelView.setVisibility(View.VISIBLE);
            carModelView.setText(estimate.getCarModelName());
        } else {
            carModelView.setVisibility(View.GONE);
        }

        // The card shows as selected only when the int flag equals 1; any other value shows as
        // unselected.
        itemView.setSelected(estimate.getSelected() == 1);
        EstimateExtInfo extInfo = estimate.getExtInfo();
        // The default message, or the poly_by_meter string if that message is empty, overrides the
        // price text set above. The price-detail container and the coupon line are then hidden.
        if (extInfo != null && extInfo.isShowDefaultMsg()) {
            priceView.setText(TextUtils.isEmpty(extInfo.getDefaultShowMsg()) ? AppContext.AppContext.getString(R.string.poly_by_meter) : extInfo.getDefaultShowMsg());
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            priceContainer.setVisibility(View.GONE);
            couponView.setVisibility(View.INVISIBLE);
        } else {
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) priceView.getTag(R.id.tv_item_price));
            priceContainer.setVisibility(View.VISIBLE);
        }

        priceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap map = new HashMap<>();
                map.put("orderChannel", estimate.getOrderChannel());
                map.put("serviceType", estimate.getServiceType() + "");
                map.put("biz", estimate.getBizType() + "");
                map.put("estimateId", estimate.getEstimateId());
                H5Launcher.launch(UrlUtil.appendParams(PolyConfirmFragment.PRICE_DETAIL_URL, map), true);

                HashMap trackMap = new HashMap<>();
                trackMap.put("BizId", estimate.getBizType() + "");
                trackMap.put("servicetype", estimate.getServiceType() + "");
                SendDataUtil.click("F045505", null, trackMap);
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting is always allowed. Only selecting an unselected carpool estimate is
                // checked against the phone rule, and if that check fails the flag stays
                // unchanged.
                int isSelected = estimate.getSelected() == 1 ? 1 : 0;
                if (isSelected == 0 && estimate.isCarpool() && isCallPhoneDifferentFromUser()) {
                    showCarpoolWarning(activity);
                } else {
                    itemView.setSelected(isSelected == 0);
                    estimate.setSelected(isSelected == 0 ? 1 : 0);
                    // The detail fragment's changeSelectCount subscribes to this event but acts
                    // only when getType() is 2.
                    EventBus.getDefault().post(new EventBusChangeSelect(1));
                }
            }
        });
    }

    /**
     * Returns true only when PolyConfirmFragment.selectedUser has a non-empty call phone and
     * either no user is logged in or that phone differs from the user's. A null selectedUser or an
     * empty call phone gives false.
     */
    public boolean isCallPhoneDifferentFromUser() {
        boolean isDifferent = false;
        if (PolyConfirmFragment.selectedUser != null && !TextUtils.isEmpty(PolyConfirmFragment.selectedUser.getCallPhone())) {
            User user = UserPrefs.getUser();
            if (user == null || !PolyConfirmFragment.selectedUser.getCallPhone().equals(user.getPhone())) {
                isDifferent = true;
            }
        }
        return isDifferent;
    }

    private void showCarpoolWarning(Activity activity) {
        // Skipped when the activity is null or finishing; the button handler is empty.
        if (activity != null && !activity.isFinishing()) {
            DialogUtil.showSingle(activity, AppContext.AppContext.getString(R.string.poly_check_carpool_warn), AppContext.AppContext.getString(R.string.poly_i_know), new DialogUtil.SingleClickListener() {
                @Override
                public void onClicked() {

                }
            }).show();
        }
    }

    /**
     * Prefixes the currency string to MoenyUtils.changeF2Y of the amount, and returns null if
     * either call throws.
     */
    private String formatPrice(long fen) {
        String price = null;
        try {
            price = AppContext.AppContext.getString(R.string.poly_rmb) + MoenyUtils.changeF2Y(fen + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return price;
    }

    /**
     * Falls back to the label alone if the conversion throws; formatUnpooledPrice below follows
     * the same pattern with its own label.
     */
    private String formatDiscountedPrice(long fen) {
        String price = "已优惠  " ;
        try {
            price = "已优惠  " + AppContext.AppContext.getString(R.string.poly_rmb) + MoenyUtils.changeF2Y(fen + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return price;
    }

    private String formatUnpooledPrice(long fen) {
        String price = "未拼成  ";
        try {
            price = "未拼成  " + AppContext.AppContext.getString(R.string.poly_rmb) + MoenyUtils.changeF2Y(fen + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return price;
    }
}
