/*
 * Binds one selectable estimate tile per channel in a three-column grid. It sizes the tile from
 * the screen width, fills the price, discount and name texts, and wires two click handlers.
 * Tapping the price area opens a web estimate page built from the item's fields. Tapping the tile
 * toggles the item's selected flag unless a selection rule blocks it. After each toggle, a change
 * event is posted on the default EventBus, and the parent group's title view is set selected only
 * when every item in the shared list is selected.
 */
package cn.belvivo.customer.confirm.together.detail;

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
import cn.belvivo.common.base.UserSession;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.utils.CollectionUtil;
import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;
import cn.belvivo.customer.confirm.CustomerConfirmFragment;
import cn.belvivo.customer.utils.H5UrlBuilder;
import cn.belvivo.customer.model.EstimateExtInfo;
import cn.belvivo.customer.model.EventBusChangeSelect;
import cn.belvivo.customer.model.TogetherEstimateModel;
import cn.belvivo.customer.widget.AutoSizeTextView;
import cn.belvivo.vip.R;

import com.bumptech.glide.l;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 渠道子列适配器
 */

public class TogetherChildDetailAdapter extends BaseQuickAdapter<TogetherEstimateModel, BaseViewHolder> {
    /**
     * This is the same list instance handed to the base adapter, so the selection flags toggled on
     * the models are exactly what refreshTitleState scans.
     */
    private List<TogetherEstimateModel> estimateModels; //渠道子列列表
    /**
     * The parent group's select-all view. Its selected state is recomputed from this list after
     * each tile toggle.
     */
    private View titleView;
    /**
     * The phone number of the person the order is for. When it is non-empty and differs from the
     * logged-in user's phone, the order counts as for others.
     */
    private String whoTel;
    private boolean hasCenterAddress;

    public TogetherChildDetailAdapter(int layoutId, View view, @Nullable List<TogetherEstimateModel> list, boolean hasCenterAddress) {
        super(layoutId, list);
        this.estimateModels = list;
        this.titleView = view;
        this.hasCenterAddress = hasCenterAddress;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TogetherEstimateModel togetherEstimateModel) {
        bindItem(baseViewHolder, togetherEstimateModel);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, final TogetherEstimateModel model) {

        final View convertView = baseViewHolder.getConvertView();

        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
        // Example: a 1080px-wide screen at density 3 gives a width of (1080 - 144) / 3 = 312px and
        // a height of 312 × 1.0825688 ≈ 337px. That is below the 118dp (354px) floor, so the
        // height becomes 354px.
        int itemWidth = (DeviceUtil.getWidth() - SizeUtil.dpToPx(48.0F)) / 3;
        float itemHeight = itemWidth  * 1.0825688f;
        if(itemHeight < SizeUtil.dpToPx(118.0F)){
            itemHeight = SizeUtil.dpToPx(118.0F);
        }
        if (layoutParams != null) {
            layoutParams.height = (int) itemHeight;
            layoutParams.width = itemWidth;
        }
        convertView.setLayoutParams(layoutParams);

        final TextView tvItemTitle = convertView.findViewById(R.id.tv_item_title);
        final AutoSizeTextView tvItemPrice = convertView.findViewById(R.id.tv_item_price);
        // Caches the layout's original price text size in px, once per view. A recycled view that
        // was switched to the 14dp default-message size can then be restored in the else branch
        // below.
        if (tvItemPrice.getTag(R.id.tv_item_price) == null) {
            tvItemPrice.setTag(R.id.tv_item_price, tvItemPrice.getTextSize());
        }
        final AutoSizeTextView tvItemCoupon = convertView.findViewById(R.id.tv_item_coupon);
        final ImageView ivCarPhoto = convertView.findViewById(R.id.iv_car_photo);
        final View flPricecontainer = convertView.findViewById(R.id.fl_price_container);

        l.c(AppContext.AppContext).a(model.getVehicleIconUrl()).d(R.mipmap.confirm_img_load_fail_car).a(ivCarPhoto);
        final TextView tvItemName = convertView.findViewById(R.id.tv_item_name);

        tvItemCoupon.setVisibility(View.VISIBLE);

        // Carpool tiles show the carpool discount price as the main price and the unpooled
        // discount price on the secondary line. Other channels show the discount price and the
        // amount saved.
        if ("zhuancheCarpoolV1".equals(model.getOrderChannel())) {
            tvItemTitle.setText("拼成优惠价");
            tvItemPrice.setText(formatPrice(model.getCarPoolDiscountEstimatePrice()));
            tvItemCoupon.setText(formatUnpooled( model.getDiscountEstimatePrice()));
        } else {
            tvItemTitle.setText("预估");
            tvItemPrice.setText(formatPrice(model.getDiscountEstimatePrice()));
            //无优惠时，不显示省多少出行费
            tvItemCoupon.setVisibility(model.getDiscountDiff() == 0 ? View.INVISIBLE: View.VISIBLE);
            tvItemCoupon.setText(formatDiscountDiff(model.getDiscountDiff() ));
        }

        EstimateExtInfo extInfo = model.getExtInfo();
        //需展示默认文案时，价格处显示默认文案，无文案时显示"按表计费"
        if (extInfo != null && extInfo.isShowDefaultMsg()) {
            tvItemPrice.setText(TextUtils.isEmpty(extInfo.getDefaultShowMsg()) ? AppContext.AppContext.getString(R.string.customer_by_meter) : extInfo.getDefaultShowMsg());
            tvItemPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // Hiding the price container also removes the tap target that opens the estimate page.
            flPricecontainer.setVisibility(View.GONE);
            tvItemCoupon.setVisibility(View.INVISIBLE);
        } else {
            // Restores the cached px size. This is needed because this view may have been bound
            // earlier to a default-message item at 14dp.
            tvItemPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) tvItemPrice.getTag(R.id.tv_item_price));
            flPricecontainer.setVisibility(View.VISIBLE);
        }

        // Listeners are reattached on every bind so they capture the current model, not the one a
        // recycled view showed before.
        flPricecontainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击打开H5预估页
                HashMap<String, String> params = new HashMap<>();
                params.put("orderChannel", model.getOrderChannel());
                params.put("serviceType", model.getServiceType() + "");
                params.put("biz", model.getBizType() + "");
                params.put("estimateId", model.getEstimateId());
                // For orders placed for others, whoTel and demandLabels "2" are added to the page
                // parameters.
                if(isForOthers())
                {
                    params.put("whoTel",whoTel);
                    params.put("demandLabels","2");
                }
                H5Launcher.open(H5UrlBuilder.buildUrl(CustomerConfirmFragment.togetherEstimateUrl, params), true);
            }
        });


        tvItemName.setText(model.getServiceName());
        final TextView tvCarName = convertView.findViewById(R.id.tv_car_name);

        if(!TextUtils.isEmpty(model.getCarModelName())){
            tvCarName.setVisibility(View.VISIBLE);
            tvCarName.setText(model.getCarModelName());
        }else{
            tvCarName.setVisibility(View.GONE);
        }

        convertView.setSelected(model.isSelected());
        //给每个渠道一个点击事件
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only selecting is guarded. A carpool tile cannot be selected for others, and
                // with a center address, a tile for which canSelect returns true cannot be
                // selected. Deselecting is always allowed.
                if(!model.isSelected() && "zhuancheCarpoolV1".equals(model.getOrderChannel()) && isForOthers())
                {
                    ToastUtil.showMessage(AppContext.AppContext.getString(R.string.customer_check_carpool_warn));
                    return;
                }
                if(!model.isSelected() && hasCenterAddress && canSelect(model))
                {
                    ToastUtil.showMessage(AppContext.AppContext.getString(R.string.customer_check_address_warn));
                    return;
                }

                // The view state and the model flag are flipped together so the selection survives
                // rebinding. The title view is then recomputed.
                convertView.setSelected(!model.isSelected());
                model.setSelected(model.isSelected() ? false : true);
                refreshTitleState();
            }
        });

    }

    private boolean canSelect(TogetherEstimateModel model)
    {
        // Returns true for every channel whose type is not "internal", and for the two listed
        // internal channels. Callers treat true as blocked when a center address is set.
        if(!"internal".equals(model.getOrderChannelType()))
        {
            return true;
        }
        else if("zhuancheCarpoolV1".equals(model.getOrderChannel()) ||
                "zhongyueRealTimeV1".equals(model.getOrderChannel()))
        {
            return true;
        }
        return false;
    }

    public boolean isForOthers()
    {
        // No whoTel means the order is for the current user. When whoTel is set, a missing session
        // user also counts as for others.
        if(TextUtils.isEmpty(whoTel))
        {
            return false;
        }
        User user = UserSession.getUser();
        if(user == null || !whoTel.equals(user.getPhone()))
        {
            return true;
        }
        return false;
    }

    /**
     * 更新父辈列表全选
     */
    private void refreshTitleState() {
        // The event is posted before the scan, so it fires whether the title ends up selected or
        // not. An empty list or a missing title view skips both.
        if (!CollectionUtil.isEmpty(estimateModels) && titleView != null) {
            EventBus.getDefault().post(new EventBusChangeSelect(2));
            //判断列表中是否有未选中的item
            for (TogetherEstimateModel estimateModel : estimateModels) {
                if (!estimateModel.isSelected()) {
                    titleView.setSelected(false);
                    return;
                }
            }
            titleView.setSelected(true);
        }
    }

    /**
     * 分转元并加上人民币符号
     *
     * @param moneyUnit 金额单位（分）
     * @return 带人民币符号的金额
     */
    private String formatPrice(long moneyUnit) {
        // The amount is in fen and is converted by changeF2Y. If the string lookup or the
        // conversion throws, the trace is printed and null is returned.
        String status = null;
        try {
            status = AppContext.AppContext.getString(R.string.customer_rmb) + MoenyUtils.changeF2Y("" + moneyUnit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    private String formatDiscountDiff(long moneyUnit) {
        // Unlike formatPrice, a failure here still returns the prefix text on its own.
        String status = "已优惠  " ;
        try {
            status += AppContext.AppContext.getString(R.string.customer_rmb) + MoenyUtils.changeF2Y("" + moneyUnit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    private String formatUnpooled(long moneyUnit) {
        String status = "未拼成  "  ;
        try {
              status += AppContext.AppContext.getString(R.string.customer_rmb) + MoenyUtils.changeF2Y("" + moneyUnit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    public void setWhoTel(String whoTel)
    {
        // Affects only clicks handled after this call, because isForOthers reads the field when
        // the user taps.
        this.whoTel = whoTel;
    }
}
