/*
 * Binds one row per estimated-price entry in a ride-confirmation list and turns taps into
 * selection changes. convert calls bindItemView, which fills name, tips, price, discount, carpool,
 * taxi and label views from an EstimatePriceInfo. It picks prices through getDisplayPrice and
 * getCarpoolDisplayPrice and the discount line through bindDiscountViews. onItemChildClick flips
 * the selected flag on the row or its carpool entry and arms a one-shot animation flag. It then
 * clears the other rows' animation flags, rebinds everything with notifyDataSetChanged and reports
 * to EstimateItemListener. Login state, the VipRateConfig group and useOriginalPrice together
 * decide which price and discount a logged-out user sees.
 */
package cn.belvivo.customer.product.confirm.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 预估价Adapter
 */
public class EstimatePriceAdapter extends BaseQuickAdapter<EstimatePriceInfo, BaseViewHolder> implements
    BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Horizontal room for the car name, content area and corner label: screen width minus 32dp and
     * minus 50dp, computed once when the class loads; the label image callback compares against
     * it.
     */
    public static final int maxContentWidth = DeviceUtil.getWidth()- SizeUtil.dpToPx(32)-SizeUtil.dpToPx(50);
    /**
     * 是否选中活动切换的时候只能单选
     */
    private boolean singleSelect = false;
    /**
     * 是否显示说明图标
     */
    private boolean showCarpool = true;
    /**
     * 是否使用原价
     */
    private boolean useOriginalPrice = true;

    /**
     * When null, child taps change no selection and content taps do nothing, because each tap path
     * checks it before acting.
     */
    private EstimateItemListener listener;
    /**
     * Only the value 1 lets the limited-activity icon logic run during binding; any other value
     * hides that icon.
     */
    private int pageType;
    private Handler handler;
    /**
     * Limit icons hidden during binding are appended here; each such bind adds one entry.
     */
    private List<ImageView> limitIcons;
    /**
     * Set to true in the constructor; while true, rows with a limited activity hide their icon and
     * record it in limitIcons instead of showing it.
     */
    private boolean hideLimitIcons;

    /**
     * The no-argument Handler binds to the Looper of the thread running this constructor.
     */
    public EstimatePriceAdapter(int layoutResId, @Nullable List data,int pageType,EstimateItemListener listener) {
        super(layoutResId, data);
        this.listener = listener;
        handler = new Handler();
        limitIcons = new ArrayList<>();
        hideLimitIcons = true;
        this.pageType = pageType;
    }

    /**
     * 获取拼车费用
     */
    private int getCarpoolDisplayPrice(EstimatePriceInfo carpoolPriceInfo) {
        // Follows the same login and group rules as getDisplayPrice but reads the carpool price
        // fields. Example: logged out, group "A", useOriginalPrice true, carpool estimate 1800 and
        // carpool discount 1500 gives 1800; group "B" or any other group gives 1500.
        int discountPrice;

        if (UserPrefs.getUser() != null) {
            // 已登录使用优惠后价格
            discountPrice = carpoolPriceInfo.getCarPoolDiscountEstimatePrice();
        } else {
            discountPrice = carpoolPriceInfo.getCarPoolDiscountEstimatePrice();
            // Any group other than "A" or "B" keeps the discounted value assigned just above.
            String group = VipRateConfig.getInstance().getTrackExtra();
            if (TextUtils.equals(group, "A")) {
                // A组使用原价时显示原价
                discountPrice = isUseOriginalPrice() ? carpoolPriceInfo.getCarPoolEstimatePrice() : carpoolPriceInfo.getCarPoolDiscountEstimatePrice();
            } else if (TextUtils.equals(group, "B")) {
                // B组显示优惠后价格
                discountPrice = carpoolPriceInfo.getCarPoolDiscountEstimatePrice();
            }
        }
        return discountPrice;
    }

    /**
     * 获取预估价格
     */
    private int getDisplayPrice(EstimatePriceInfo estimatePriceInfo) {
        // Example with estimate 3000 and discount 2500: logged in gives 2500; logged out in group
        // "A" gives 3000 if useOriginalPrice is true and 2500 if false; group "B" or any other
        // group gives 2500.
        int discountPrice;

        if (UserPrefs.getUser() != null) {
            // 已登录使用优惠后价格
            discountPrice = estimatePriceInfo.getDiscountEstimatePrice();
        } else {
            // 未登录，根据分组有所区别
            discountPrice = estimatePriceInfo.getDiscountEstimatePrice();
            String group = VipRateConfig.getInstance().getTrackExtra();
            if (TextUtils.equals(group, "A")) {
                // A组使用原价时显示原价
                discountPrice = isUseOriginalPrice() ? estimatePriceInfo.getEstimatePrice() : estimatePriceInfo.getDiscountEstimatePrice();
            } else if (TextUtils.equals(group, "B")) {
                // B组显示优惠后价格
                discountPrice = estimatePriceInfo.getDiscountEstimatePrice();
            }
        }
        return discountPrice;
    }

    private boolean isUseOriginalPrice() {
        return useOriginalPrice;
    }

    /**
     * Later steps overwrite visibilities set by earlier ones, so the order matters; for example
     * the extInfo block can hide the coupon container after bindDiscountViews has shown it.
     */
    private void bindItemView(BaseViewHolder holder, EstimatePriceInfo item) {
        // Rows with service type 0 and no order channel return before any view is touched, so they
        // keep whatever the inflated layout or a previous bind left.
        if(item.getServiceType() == 0 && TextUtils.isEmpty(item.getOrderChannel())){
            return;
        }

        TextView carTextView = holder.getView(R.id.tv_car_name);
        TextView carInfoView = holder.getView(R.id.tv_car_info);
        TextView carCouponInfoView = holder.getView(R.id.tv_coupon_info);
        ImageView ivNote = holder.getView(R.id.iv_note);

        View llCouponContainer = holder.getView(R.id.ll_coupon_container);
        TextView tvPreferentialCost = holder.getView(R.id.tv_coupon_amount);
        TextView tvNewUserDiscount = holder.getView(R.id.tv_new_customer);
        TextView tvLoginAndPriceDiscount = holder.getView(R.id.tv_login_see);
        TextView tvEstimatePrice = holder.getView(R.id.tv_estimate_price);

        // 拼车
        LinearLayout llCarpoolContainer = holder.getView(R.id.ll_carpool_container);
        ImageView ivCarpoolSelect = holder.getView(R.id.iv_carpool_select);
        ImageView ivLimitIcon = holder.getView(R.id.iv_limit_icon);
        Logger2.log("EstimateAdapter","convert"+item.getOrderChannel()+"==="+item.getServiceType() + "item:" + ivLimitIcon.hashCode());
        TextView tvCarpoolPriceInfo = holder.getView(R.id.tv_carpool_price_info);// 小字
        TextView tvCarpoolPrice = holder.getView(R.id.tv_carpool_price);

        ImageView ivCarCheck = holder.getView(R.id.iv_car_check);
        TextView tv20045NoPrice = holder.getView(R.id.tv_by_meter);
        View rlTopPriceContainer = holder.getView(R.id.rl_top_price_container);
        View llContentView = holder.getView(R.id.ll_content_view);
        ImageView ivLabel = holder.getView(R.id.ux_label_icon);
        TextView tvTaxiPrice = holder.getView(R.id.tv_taxi_info);

        // Enabled rows use a radio drawable when singleSelect is on and a checkbox drawable
        // otherwise; disabled rows always use the disabled drawable.
        if (item.getEnable()) {
            // 可以选择
            ivCarCheck.setImageResource(singleSelect ? R.drawable.common_travel_radio_selector
                    : R.drawable.customer_confirm_check_box_selector);
        } else {
            // 不可选择
            ivCarCheck.setImageResource(R.drawable.customer_checkbox_disable_selected);
        }

        carTextView.setText(item.getServiceTypeName());
        List<String> carConfiguredTips = item.getConfiguredTips();
        // Only the first configured tip is shown, cut to 10 characters plus "...": a 12-character
        // tip becomes its first 10 characters and the ellipsis. An empty first tip is set
        // unchanged.
        if(!CollectionUtils.isEmpty(carConfiguredTips)){
            String msg = carConfiguredTips.get(0);
            if(!TextUtils.isEmpty(msg)){
                if(msg.length() > 10){
                    msg = msg.substring(0,10) + "...";
                }
            }
            carInfoView.setText(msg);
            carInfoView.setVisibility(View.VISIBLE);
        } else {
            carInfoView.setVisibility(View.GONE);
        }
        // Ad tips follow the same rule (first entry only, 10 characters plus "...") and go into
        // the coupon-info view.
        List<String> carChannelTips = item.getAdTips();
        if(!CollectionUtils.isEmpty(carChannelTips)){
            String msg = carChannelTips.get(0);
            if(!TextUtils.isEmpty(msg)){
                if(msg.length() > 10){
                    msg = msg.substring(0,10) + "...";
                }
            }
            carCouponInfoView.setText(msg);
            carCouponInfoView.setVisibility(View.VISIBLE);
        } else {
            carCouponInfoView.setVisibility(View.GONE);
        }

        // 拼车
        if (showCarpool) {
            // The note icon shows when the row or its carpool entry is selected, and only while
            // showCarpool is on; the content click below depends on this visibility.
            EstimatePriceInfo carpoolPriceInfo = item.getCarpoolPriceInfo();
            if (item.getSelected() == 1 || (carpoolPriceInfo != null && carpoolPriceInfo.getSelected() == 1)) {
                ivNote.setVisibility(View.VISIBLE);
            } else {
                ivNote.setVisibility(View.GONE);
            }
        } else {
            ivNote.setVisibility(View.GONE);
        }

        // Visibilities are read at tap time, so onContentClick fires only when both the note icon
        // and the price block are visible. It does not fire, for example, on a metered-taxi row
        // whose price block was hidden below.
        llContentView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && ivNote.getVisibility() == View.VISIBLE && rlTopPriceContainer.getVisibility() == View.VISIBLE) {
                    listener.onContentClick(item);
                }
            }
        }));

        // 设置字体
        UXFontUtils.setCaocaoNumTypeface(tvEstimatePrice);
        UXFontUtils.setCaocaoNumTypeface(tvCarpoolPrice);

        // 预估价格
        int discountPrice = getDisplayPrice(item);
        // Amounts of 100000 or more drop to 16dp text, otherwise 20dp; 99999 stays at 20dp.
        tvEstimatePrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, discountPrice >= 100000 ? 16 : 20);
        tvEstimatePrice.setText(MoneyFormatUtils.formatYuanOneDecimalRounded(discountPrice));

        // 用户不同状态下，条目展示方式不同
        bindDiscountViews(item, tvPreferentialCost, llCouponContainer, tvNewUserDiscount, tvLoginAndPriceDiscount);

        // The check state mirrors selected == 1; any other value shows as unchecked.
        ivCarCheck.setSelected(item.getSelected() == 1);

        // The carpool block is visible exactly when a carpool entry exists.
        llCarpoolContainer.setVisibility(item.getCarpoolPriceInfo() != null ? View.VISIBLE : View.GONE);
        EstimatePriceInfo carpoolPriceInfo = item.getCarpoolPriceInfo();

        if (null != carpoolPriceInfo) {
            // The small line shows the carpool entry's getDisplayPrice value inside coloured HTML,
            // and the large text shows getCarpoolDisplayPrice. A failure in either only prints a
            // stack trace, and the rest of the row still binds.
            try {
                // 未拼成价格
                tvCarpoolPriceInfo.setText(Html.fromHtml(
                        "未拼成<font color='#43434A'>" + MoneyFormatUtils.formatYuanOneDecimalRounded(getDisplayPrice(
                                carpoolPriceInfo)) + "</font>元"));
                int discountCarpoolPrice = getCarpoolDisplayPrice(carpoolPriceInfo);
                tvCarpoolPrice.setText(MoneyFormatUtils.formatYuanOneDecimalRounded(discountCarpoolPrice));
                tvCarpoolPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, discountCarpoolPrice >= 100000 ? 16 : 20);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Forcing selected to 0 on the model before it is read means an unsupported carpool
            // never renders as chosen, and the cleared flag stays in the data.
            if (carpoolPriceInfo.getFailedCode() == 20000) {
                // 不支持拼车
                carpoolPriceInfo.setSelected(0);
            }
            ivCarpoolSelect.setSelected(carpoolPriceInfo.getSelected() == 1);
        }

        // The same failure-code test as above picks the disabled radio drawable; every other case,
        // including no carpool entry, gets the normal one.
        if (null != carpoolPriceInfo && carpoolPriceInfo.getFailedCode() == 20000) {
            // 不支持拼车
            ivCarpoolSelect.setImageResource(R.drawable.common_travel_radiobtn_diable);
        } else {
            // 可以选择
            ivCarpoolSelect.setImageResource(R.drawable.common_travel_radio_selector);
        }

        // Restores the default layout first because the extInfo checks below only hide the price
        // block or show alternative texts. Without this reset, rebinding the same holder would
        // keep its previous state.
        rlTopPriceContainer.setVisibility(View.VISIBLE);
        tv20045NoPrice.setVisibility(View.GONE);
        tvTaxiPrice.setVisibility(View.GONE);
        //出租车判断
        String extInfo = item.getExtInfo();
        if (!TextUtils.isEmpty(extInfo)) {
            // fastjson's getBooleanValue yields false for a missing key, so absent flags keep the
            // default layout. A malformed string throws into convert's catch, which skips every
            // later step of this bind (click wiring, limit icon, animation, label).
            JSONObject extInfoJson = JSON.parseObject(extInfo);
            String orderChannelType = item.getOrderChannelType();
            // For "internal" rows, only metered taxis change the layout. With isShowEstimate, the
            // label text appears next to the price. Without it, meteredEstimateText replaces the
            // price and coupon blocks.
            if (TextUtils.equals(orderChannelType, "internal")) {//出租车
                    boolean isMeteredTaxi = extInfoJson.getBooleanValue("isMeteredTaxi");//是否打表
                    boolean isShowEstimate = extInfoJson.getBooleanValue("isShowEstimate");//是否展示预估价
                    String meteredEstimateText = extInfoJson.getString("meteredEstimateText");
                    String meteredLabelText = extInfoJson.getString("meteredLabelText");
                    if (isMeteredTaxi) {
                        if (isShowEstimate) {//展示预估价
                            tvTaxiPrice.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(meteredLabelText)) {
                                tvTaxiPrice.setText(meteredLabelText);
                            }

                        } else {
                            tv20045NoPrice.setVisibility(View.VISIBLE);
                            llCouponContainer.setVisibility(View.GONE);
                            rlTopPriceContainer.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(meteredEstimateText)) {
                                tv20045NoPrice.setText(meteredEstimateText);
                            }
                        }
                    }
            } else {

                // Other channels replace price and coupon with defaultShowMsg when
                // isShowDefaultMsg is true; if that message is empty, the text view keeps whatever
                // it already held.
                String defaultShowMsg = extInfoJson.getString("defaultShowMsg");
                boolean isShowDefaultMsg = extInfoJson.getBooleanValue("isShowDefaultMsg");
                if (isShowDefaultMsg) {
                    tv20045NoPrice.setVisibility(View.VISIBLE);
                    llCouponContainer.setVisibility(View.GONE);
                    rlTopPriceContainer.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(defaultShowMsg)) {
                        tv20045NoPrice.setText(defaultShowMsg);
                    }
                }
            }
        }

        // Taps on the car and carpool containers are routed to onItemChildClick; registering on
        // every bind keeps a rebound holder wired.
        holder.addOnClickListener(R.id.ll_car_container, R.id.ll_carpool_container);
        setOnItemChildClickListener(this);

        // Only pageType 1 rows with a limited activity consider the icon; all other rows hide it.
        if(pageType == 1){
            if(item.hasLimitActivity()){
                if(hideLimitIcons){
                    ivLimitIcon.setVisibility(View.GONE);
                    limitIcons.add(ivLimitIcon);
                }else{
                    ivLimitIcon.setVisibility(View.VISIBLE);
                }
            }else{
                ivLimitIcon.setVisibility(View.GONE);
            }
        }else{
            ivLimitIcon.setVisibility(View.GONE);
        }
        // 选中动画效果
            if(item.isNeedShowAnim()){
                // At most one animation plays per bind: the row's own flag wins over the carpool
                // flag. Each flag is reset after playing so the next notifyDataSetChanged does not
                // replay it.
                playShowAnim(ivCarCheck);
                item.setNeedShowAnim(false);
            }else if(carpoolPriceInfo != null && carpoolPriceInfo.isNeedShowAnim()){
                playShowAnim(ivCarpoolSelect);
                carpoolPriceInfo.setNeedShowAnim(false);
            }

        //设置角标
        ivLabel.setVisibility(View.INVISIBLE);
        // Measures both views so getMeasuredWidth returns values inside the asynchronous image
        // callback below; the label starts INVISIBLE so a rebind without a picture tip shows none.
        carTextView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llContentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        List<String> picConfiguredTips = item.getPicConfiguredTips();
        // Only the first picture tip is loaded, and not while the taxi price text is visible; the
        // label keeps its space but stays invisible until an image that fits arrives.
        if(!CollectionUtils.isEmpty(picConfiguredTips)){
            String tipsImg = picConfiguredTips.get(0);
            if(!TextUtils.isEmpty(tipsImg) && tvTaxiPrice.getVisibility()!=View.VISIBLE){
                ImageLoader.loadUrl(CommonUtil.getContext(), tipsImg, new ImageLoader.LoadCallback() {
                    @Override
                    public void onSuccessWithEmptyBitmap() {

                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // Scales the bitmap to a 20dp height while keeping its aspect ratio: a
                        // 120x40 bitmap gives scale 3, so if 20dp is 60px the label becomes 180px
                        // wide.
                        int h = bitmap.getHeight();
                        int w = bitmap.getWidth();
                        float scale = 1.0f*w/h;
                        int dpH = SizeUtil.dpToPx(20);
                        int dpW =  (int) (dpH*scale);
                        ViewGroup.LayoutParams layoutParams = ivLabel.getLayoutParams();
                        layoutParams.width = dpW;
                        layoutParams.height = dpH;
                        ivLabel.setLayoutParams(layoutParams);
                        ivLabel.setImageBitmap(bitmap);
                        // Room left after the content and name widths; for example,
                        // maxContentWidth 900, content 500 and name 300 leave 100, so a 180px
                        // label is hidden.
                        int leftSpace = maxContentWidth - llContentView.getMeasuredWidth() - carTextView.getMeasuredWidth();
                        if(dpW > leftSpace){
                            ivLabel.setVisibility(View.INVISIBLE);
                            Logger2.log("getMeasuredWidth",""+(dpW-leftSpace));
                        }else {
                            ivLabel.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onProgress(int value) {

                    }

                    @Override
                    public void onFailure(String errorMessage) {

                    }
                });
            }
        }


    }

    /**
     * Pops the view in: scale goes from 0.1 to 1 on both axes and alpha from 0 to 1, all together
     * over 200ms with linear timing. Alpha is driven by an update listener because that
     * ValueAnimator has no target.
     */
    private void playShowAnim(ImageView view) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 0.1f,1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 0.1f,1.0f);
        ValueAnimator animatorAlpha = ValueAnimator.ofFloat(0,1.0f);
        animatorAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                view.setAlpha(value);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(animatorX,animatorY,animatorAlpha);
        set.start();
    }

    /**
     * Clears the row-level animation flag on every row except exceptPosition, so the following
     * rebind animates only the tapped row; carpool entries' flags are not touched. Positions index
     * getData() directly.
     */
    private void clearOtherAnim(int exceptPosition){
        List<EstimatePriceInfo> data = getData();
        if(!CollectionUtils.isEmpty(data)){
            for(int i=0;i<data.size();i++){
                EstimatePriceInfo priceInfo = data.get(i);
                if(i!= exceptPosition) {
                    priceInfo.setNeedShowAnim(false);
                }
            }
        }
    }

    /**
     * Sets selected to 0 on every row except exceptPosition; it is called only in single-select
     * mode, after the tapped row has already been toggled.
     */
    private void clearOtherSelection(int exceptPosition){
        List<EstimatePriceInfo> data = getData();
        if(!CollectionUtils.isEmpty(data)){
            for(int i=0;i<data.size();i++){
                EstimatePriceInfo priceInfo = data.get(i);
                if(i!= exceptPosition) {
                    priceInfo.setSelected(0);
                }
            }
        }
    }

    /**
     * Logged-in users always get the discount difference. Logged-out users get it in group "B" and
     * in other groups, and in group "A" only when useOriginalPrice is off. When it is on, the
     * coupon block hides and the login prompt shows. The new-customer badge is added only for
     * group "B" and for group "A" without the original price.
     */
    private void bindDiscountViews(EstimatePriceInfo item, TextView tvPreferentialCost, View llCouponContainer,
            TextView tvNewUserDiscount, TextView tvLoginSee) {
        if (UserPrefs.getUser() != null) {
            // 已登录展示优惠金额
            bindDiscountDiff(item, tvPreferentialCost, llCouponContainer);
            return;
        }
        // 未登录展示，和用户分组有关
        String group = VipRateConfig.getInstance().getTrackExtra();
        if (TextUtils.equals(group, "A")) {
            // A组
            if (isUseOriginalPrice()) {
                // 使用原价，隐藏优惠信息，展示登录看价格
                llCouponContainer.setVisibility(View.GONE);
                tvLoginSee.setVisibility(View.VISIBLE);
            } else {
                // 展示新客标识及优惠信息
                tvNewUserDiscount.setVisibility(View.VISIBLE);
                bindDiscountDiff(item, tvPreferentialCost, llCouponContainer);
            }
        } else if (TextUtils.equals(group, "B")) {
            // B组，展示新客标识及优惠信息
            tvNewUserDiscount.setVisibility(View.VISIBLE);
            bindDiscountDiff(item, tvPreferentialCost, llCouponContainer);
        } else {
            // 其他类型
            bindDiscountDiff(item, tvPreferentialCost, llCouponContainer);
        }
    }

    /**
     * The coupon block shows only when the difference is nonzero and does not format to "0"; a
     * nonzero difference that formats as "0" still hides it.
     */
    private void bindDiscountDiff(EstimatePriceInfo item, TextView tvPreferentialCost, View llCouponContainer) {
        String value = MoneyFormatUtils.formatYuanOneDecimalRounded(item.getDiscountDiff());
        tvPreferentialCost.setText(value);
        boolean shouldShow = !TextUtils.equals(value, "0") && item.getDiscountDiff() != 0;
        llCouponContainer.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Any exception from binding is printed and dropped, so a bad item leaves its row partly bound
     * instead of crashing. setIsRecyclable(false) runs only after a complete bind and keeps that
     * holder out of the recycle pool.
     */
    @Override
    protected void convert(BaseViewHolder holder, EstimatePriceInfo item) {
        try {
            bindItemView(holder, item);
            holder.setIsRecyclable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes effect on the next bind and changes price and discount only for logged-out users in
     * group "A".
     */
    public void setUseOriginalPrice(boolean useOriginalPrice) {
        this.useOriginalPrice = useOriginalPrice;
    }


    /**
     * Read during binding to decide the note icon's visibility, so a rebind is needed before the
     * change shows.
     */
    public void setShowCarpool(boolean showCarpool) {
        this.showCarpool = showCarpool;
    }



    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // A carpool-container tap toggles the carpool entry; any other registered child tap
        // toggles the row itself.
        EstimatePriceInfo item = (EstimatePriceInfo) adapter.getItem(position);
        if (view.getId() == R.id.ll_carpool_container) {
            EstimatePriceInfo carpoolPriceInfo = item.getCarpoolPriceInfo();
            if (carpoolPriceInfo != null) {
                // An unsupported carpool shows its failure text as a toast and leaves the
                // selection untouched.
                if (carpoolPriceInfo.getFailedCode() == 20000) {
                    // 不能拼车
                    ToastUtil.showMessage(carpoolPriceInfo.getFailedDesc());
                } else {
                    // 选择拼车
                    if (listener != null) {
                        // Toggles between 1 and 0 and arms the animation only when switching on.
                        // Carpool toggles never clear other rows' selections, even in
                        // single-select mode.
                        carpoolPriceInfo.setSelected(carpoolPriceInfo.getSelected() == 1 ? 0 : 1);
                        carpoolPriceInfo.setNeedShowAnim(carpoolPriceInfo.getSelected() == 1 ? true : false);
                        clearOtherAnim(position);
                        // Rebinding every row makes bindItemView play the armed animation once and
                        // refresh the note icon before the listener is told.
                        notifyDataSetChanged();

                        listener.onSelectChanged(carpoolPriceInfo);
                    }
                }
            }
        } else if (listener != null && item != null) {
            // 不可选择
            if (!item.getEnable()) {
                return;
            }
            // 选择服务
            item.setSelected(item.getSelected() == 1 ? 0 : 1);
            item.setNeedShowAnim(item.getSelected() == 1 ? true : false);
            clearOtherAnim(position);
            // In single-select mode the other rows drop to 0 before the rebind, so only this row
            // can show as checked.
            if(singleSelect){
                clearOtherSelection(position);
            }
            notifyDataSetChanged();
            // The boolean returned by the listener is ignored.
            listener.onSelectChanged(item);
        }
    }

    /**
     * onSelectChanged receives the row or carpool entry whose selected flag just changed;
     * onContentClick fires from the row's content area under the visibility rule set in
     * bindItemView.
     */
    public interface EstimateItemListener {
        /**
         * 点击item回调
         */
        boolean onSelectChanged(EstimatePriceInfo item);

        //点击内容区域回调
        void onContentClick(EstimatePriceInfo item);
    }

}
