/*
 * Binds the grid cells of one service category, one cell per order channel's price estimate, and
 * lets the user toggle each cell's selection. Each bind sizes the cell from the screen width and
 * fills in the title, price and difference text for carpool or regular estimates. It also wires
 * the price area to open a detail page with the estimate's identifiers. Selection is stored on the
 * estimate object itself as 1 or 0. After each toggle an EventBusChangeSelect(2) is posted, and
 * the header view passed in is marked selected only when every estimate in the list is selected.
 */
package cn.belvivo.poly.product.confirm.detail;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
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
import cn.belvivo.poly.product.confirm.PolyConfirmFragment;
import cn.belvivo.poly.widget.AutoSizeTextView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PolyConfirmEstimateDetailAdapter extends BaseQuickAdapter {
    /**
     * Kept so postSelectionChanged can scan the estimates that the click handlers change in place.
     */
    private List<OrderedEstimatesOfOrderChannel> orderedEstimates;
    /**
     * The category's select-all view; its selected state is kept in step with the cells here.
     */
    private View titleView;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        bindEstimateItem(baseViewHolder, (OrderedEstimatesOfOrderChannel) item);
    }

    public PolyConfirmEstimateDetailAdapter(int layoutResId, View titleView, @Nullable List<OrderedEstimatesOfOrderChannel> data) {
        super(layoutResId, data);
        this.orderedEstimates = data;
        this.titleView = titleView;
    }

    protected void bindEstimateItem(BaseViewHolder helper, final OrderedEstimatesOfOrderChannel estimate) {
        final View itemView = helper.getConvertView();
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Three equal columns after subtracting 48dp. For example, if the screen is 1080px and
        // 48dp is 120px, width is 320 and height is 320 * 1.0825688, about 346.4, which is cast to
        // 346.
        int width = (DeviceUtil.getWidth() - SizeUtil.dpToPx(48.0f)) / 3;
        float height = width * 1.0825688f;

        // The height has a floor of 118dp, so narrow screens still get a usable cell even if the
        // aspect ratio is lost.
        if (height < SizeUtil.dpToPx(118.0f)) {
            height = SizeUtil.dpToPx(118.0f);
        }

        if (null != params) {
            params.height = (int) height;
            params.width = width;
        }
        itemView.setLayoutParams(params);
        TextView tvTitle = itemView.findViewById(R.id.tv_item_title);
        final AutoSizeTextView tvPrice = itemView.findViewById(R.id.tv_item_price);
        // The first bind of a recycled view saves the layout's original text size in pixels. The
        // later else branch restores it after a default-message bind has forced 14dp.
        if (tvPrice.getTag(R.id.tv_item_price) == null) {
            tvPrice.setTag(R.id.tv_item_price, tvPrice.getTextSize());
        }
        AutoSizeTextView tvDiff = itemView.findViewById(R.id.tv_item_coupon);
        ImageView ivCarPhoto = itemView.findViewById(R.id.iv_car_photo);
        View flPriceContainer = itemView.findViewById(R.id.fl_price_container);
        Glide.with(AppContext.AppContext).load(estimate.getVehicleIconUrl()).error(R.mipmap.poly_img_load_fail_car).into(ivCarPhoto);
        TextView tvOrderChannelName = itemView.findViewById(R.id.tv_item_name);
        tvDiff.setVisibility(View.VISIBLE);

        // Carpool shows the matched price as the main value and the full discounted price as the
        // unmatched figure. Regular estimates show the discounted price and the amount saved.
        if (estimate.isCarpool()) {
            tvTitle.setText("拼成优惠价");
            tvPrice.setText(formatPrice(estimate.getCarPoolDiscountEstimatePrice()));
            tvDiff.setText(formatUnmatchedPrice(estimate.getDiscountEstimatePrice()));
        } else {
            tvTitle.setText("预估");
            tvPrice.setText(formatPrice(estimate.getDiscountEstimatePrice()));
            // A zero discount hides the text but keeps its space, so the cell layout does not
            // shift.
            tvDiff.setVisibility(estimate.getDiscountDiff() == 0 ? View.INVISIBLE : View.VISIBLE);
            tvDiff.setText(formatDiscountedPrice(estimate.getDiscountDiff()));
        }
        // Opens the estimate detail page with channel, service type, biz type and estimate id as
        // query parameters, then logs a click event with biz and service type.
        flPriceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("orderChannel", estimate.getOrderChannel());
                paramsMap.put("serviceType", estimate.getServiceType() + "");
                paramsMap.put("biz", estimate.getBizType() + "");
                paramsMap.put("estimateId", estimate.getEstimateId());
                String nativeUrl = UrlUtil.appendParams(PolyConfirmFragment.ESTIMATE_DETAIL_URL, paramsMap);
                H5Launcher.open(nativeUrl, true);

                Map param = new HashMap();
                param.put("BizId", "" + estimate.getBizType());
                param.put("servicetype", estimate.getServiceType() + "");
                SendDataUtil.click("F045505", null, param);
            }
        });
        tvOrderChannelName.setText(estimate.getOrderChannelName());
        TextView modelName = itemView.findViewById(R.id.tv_car_name);
        if (!TextUtils.isEmpty(estimate.getCarModelName())) {
            modelName.setVisibility(View.VISIBLE);
            modelName.setText(estimate.getCarModelName());
        } else {
            modelName.setVisibility(View.GONE);
        }
        EstimateExtInfo extInfo = estimate.getExtInfo();
        // A default message replaces the price text, falling back to the poly_by_meter string when
        // the message is empty. The detail-link container and the difference text are hidden in
        // that case.
        if (extInfo != null && extInfo.isShowDefaultMsg()) {
            tvPrice.setText(TextUtils.isEmpty(extInfo.getDefaultShowMsg()) ? AppContext.AppContext.getString(R.string.poly_by_meter) : extInfo.getDefaultShowMsg());
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            flPriceContainer.setVisibility(View.GONE);
            tvDiff.setVisibility(View.INVISIBLE);
        } else {
            // This must run on every normal bind, because a recycled view may still carry the 14dp
            // size from a default-message bind.
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) tvPrice.getTag(R.id.tv_item_price));
            flPriceContainer.setVisibility(View.VISIBLE);
        }
        itemView.setSelected(estimate.getSelected() == 1);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = estimate.getSelected() == 1;
                // Only selecting is blocked: a carpool estimate cannot be turned on for another
                // user's order. Deselecting is always allowed.
                if (!selected && estimate.isCarpool() && isOtherUserOrder()) {
                    ToastUtil.showMessage(AppContext.AppContext.getString(R.string.poly_check_carpool_warn));
                    return;
                }
                selected = !selected;
                itemView.setSelected(selected);
                estimate.setSelected(selected ? 1 : 0);
                postSelectionChanged();
            }
        });
    }

    /**
     * Returns true when the chosen passenger has a call phone that differs from the logged-in
     * user's phone, or when no user is logged in. Returns false when there is no chosen passenger
     * or the phone is empty.
     */
    public boolean isOtherUserOrder() {
        if (null != PolyConfirmFragment.selectedUser && !TextUtils.isEmpty(PolyConfirmFragment.selectedUser.getCallPhone())) {
            User user = UserPrefs.getUser();
            return null == user || !(PolyConfirmFragment.selectedUser.getCallPhone().equals(user.getPhone()));
        }
        return false;
    }

    /**
     * When the list is empty or there is no header view, this returns before posting, so no
     * EventBusChangeSelect is sent.
     */
    private void postSelectionChanged() {
        if (CollectionUtils.isEmpty(orderedEstimates) || null == titleView) {
            return;
        }
        // The header is set selected only if no estimate has selected == 0. One unselected cell
        // clears it.
        EventBus.getDefault().post(new EventBusChangeSelect(2));
        boolean selectedAll = true;
        for (OrderedEstimatesOfOrderChannel estimate : orderedEstimates) {
            if (estimate.getSelected() == 0) {
                selectedAll = false;
                break;
            }
        }
        titleView.setSelected(selectedAll);
    }

    /**
     * Prefixes the poly_rmb string to MoenyUtils.changeF2Y of the value. If that throws, the trace
     * is printed and null is returned.
     */
    private String formatPrice(long value) {
        String priceStr = null;

        try {
            priceStr = AppContext.AppContext.getString(R.string.poly_rmb) + MoenyUtils.changeF2Y("" + value);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return priceStr;
    }

    /**
     * Keeps the bare "已优惠" label when formatting throws. formatUnmatchedPrice below does the same
     * with its own label.
     */
    private String formatDiscountedPrice(long diff) {
        String priceStr = "已优惠  ";
        try {
            priceStr = "已优惠  " + AppContext.AppContext.getString(R.string.poly_rmb) + MoenyUtils.changeF2Y("" + diff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return priceStr;
    }

    private String formatUnmatchedPrice(long diff) {
        String priceStr = "未拼成  ";
        try {
            priceStr = "未拼成  " + AppContext.AppContext.getString(R.string.poly_rmb) + MoenyUtils.changeF2Y("" + diff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return priceStr;
    }
}
