/*
 * Renders one selectable ride option from an EstimatePriceInfo into a card and reports selection
 * toggles and note taps to a SelectListener. bindData stores the whole estimate and its nested
 * CaoCaoCar entry, logs a tracking event, and chooses a layout by the entry's select AB result.
 * "B" shows a discounted price with a discount summary row; any other value shows an extra fee and
 * puts the balance amount or discount icon into bottom-area views. It then applies the stored
 * selection through setSelectStatus, which also writes the flag back into the model that onClick
 * toggles.
 */
package cn.belvivo.customer.product.confirm.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.dialog.Cao60IntroDialog;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.customer.model.CaoCaoCar;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.vip.R;

import java.util.HashMap;

public class CaoCaoCarView extends FrameLayout implements View.OnClickListener {

    private TextView nameView;
    private UXImageView iconView;
    private Custom60ItemView itemView;
    private View priceContainer;
    private TextView estimatePrice;
    private TextView tv_add_fee;
    private View ll_add_fee_container;
    private View ll_add_fee_start_container;
    private TextView tv_del_price;
    private UXImageView bottomIconView;
    private ImageView iv_radio_select;

    /**
     * Unlike the one-line row, priceInfo here holds the nested entry and wholePriceInfo the whole
     * estimate. The entry's selected field is the toggle state shared by onClick and
     * setSelectStatus.
     */
    private EstimatePriceInfo priceInfo;
    private EstimatePriceInfo wholePriceInfo;
    private View coupon_container;
    private TextView couponPrice;
    private View fl_60_note_container;
    /**
     * Public and assignable through setSelectListener; callbacks are skipped while it is null.
     */
    public SelectListener selectListener;
    private Cao60IntroDialog dialog;
    private String tipText;
    /**
     * A second note area, clicked like fl_60_note_container but collapsed with GONE rather than
     * hidden when unselected.
     */
    private View fl_60_top_note_container;
    private TextView tv_balance_money;
    private View ll_balance_container;
    private View ll_car_service;
    private View ll_total_coupon_container;
    /**
     * Bottom-area copies of the balance views, used only by the non-"B" layout.
     */
    private TextView tv_bottom_balance_money;
    private View ll_bottom_balance_container;

    public interface SelectListener {
        void onNoteClick(EstimatePriceInfo caoCaoCar);

        /**
         * Receives the whole estimate, its nested entry, the new state and the entry's select AB
         * result string.
         */
        void onSelectChanged(EstimatePriceInfo wholePriceInfo, EstimatePriceInfo caoCaoCar, boolean selected,
                             String abType);
    }

    public CaoCaoCarView(Context context) {
        super(context);
        initViews();
    }

    public CaoCaoCarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    /**
     * attachToRoot true adds the layout under this FrameLayout. The inflater uses CommonUtil's
     * context rather than the constructor's.
     */
    private void initViews() {
        View view = LayoutInflater
                .from(CommonUtil.getContext())
                .inflate(R.layout.customer_confirm_caocaocar_layout, this, true);

        nameView = view.findViewById(R.id.tv_60_name);
        iconView = view.findViewById(R.id.ux_user_icon);
        itemView = view.findViewById(R.id.caocaocar_customer_item_view);
        priceContainer = view.findViewById(R.id.ll_60_price_container);
        estimatePrice = view.findViewById(R.id.tv_60_estimate_price);
        coupon_container = view.findViewById(R.id.ll_60_coupon_container);
        couponPrice = view.findViewById(R.id.tv_coupon_price);
        fl_60_top_note_container = view.findViewById(R.id.fl_60_top_note_container);
        ll_total_coupon_container = view.findViewById(R.id.ll_total_coupon_container);
        ll_add_fee_container = view.findViewById(R.id.ll_add_fee_container);
        ll_add_fee_start_container = view.findViewById(R.id.ll_add_fee_start_container);
        tv_add_fee = view.findViewById(R.id.tv_add_fee);
        tv_del_price = view.findViewById(R.id.tv_del_price);
        bottomIconView = view.findViewById(R.id.ux_user_bottom_icon);
        iv_radio_select = view.findViewById(R.id.iv_radio_select);
        ll_car_service = view.findViewById(R.id.ll_car_service);
        fl_60_note_container = view.findViewById(R.id.fl_60_note_container);
        tv_balance_money = view.findViewById(R.id.tv_balance_money);
        ll_balance_container = view.findViewById(R.id.ll_balance_container);
        tv_bottom_balance_money = view.findViewById(R.id.tv_bottom_balance_money);
        ll_bottom_balance_container = view.findViewById(R.id.ll_bottom_balance_container);

        // Five targets go through ClickProxy wrappers into onClick, which distinguishes them by
        // view id.
        view.findViewById(R.id.ll_60_container).setOnClickListener(new ClickProxy(this));
        ll_car_service.setOnClickListener(new ClickProxy(this));
        iv_radio_select.setOnClickListener(new ClickProxy(this));
        fl_60_note_container.setOnClickListener(new ClickProxy(this));
        fl_60_top_note_container.setOnClickListener(new ClickProxy(this));

        //设置数字字体
        UXFontUtils.setCaocaoNumTypeface(tv_add_fee);
        UXFontUtils.setCaocaoNumTypeface(estimatePrice);
    }

    /**
     * Uses ActivityStateMonitor's current activity, because a dialog needs a live window. tipText
     * is whatever the last bind stored.
     */
    private void showServiceDialog() {
        // check the 60 service interface.
        Activity currentActivity = ActivityStateMonitor.getCurrentActivity();
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        // A dialog that is still showing is kept, so repeated taps don't stack copies.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Cao60IntroDialog(currentActivity, 1, tipText);
        dialog.show();
    }

    public Bitmap captureBitmap() {
        // The size is zero before layout and Bitmap.createBitmap rejects zero sizes, so null is
        // returned and callers must check for it.
        if (getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

    /**
     * cl is a caller-owned container that is made visible only when the bind reaches the view
     * updates.
     */
    public void bindData(EstimatePriceInfo wholePriceInfo, View cl, String tipText) {
        if (wholePriceInfo == null || cl == null) {
            return;
        }
        this.tipText = tipText;
        priceInfo = wholePriceInfo.getCaoCaoCar();
        this.wholePriceInfo = wholePriceInfo;
        // By this point tipText and both price fields are already replaced, but the card's views
        // and cl are untouched.
        if (priceInfo == null || priceInfo.getCaoCaoCarExtInfo() == null) {
            return;
        }

        //后台埋点
        HashMap<String, String> params = new HashMap<>();
        params.put("param2", "" + priceInfo.getSelected());
        params.put("param3", priceInfo.getCaoCaoCarExtInfo().getSelectAbResult());
        // Fires on each bind that passes the checks, with the stored selected value and the AB
        // result.
        TrackUtil2.trackEvent("F057401", null, params);


        cl.setVisibility(View.VISIBLE);
        CaoCaoCar caoCaoCarExtInfo = priceInfo.getCaoCaoCarExtInfo();
        nameView.setText(priceInfo.getServiceTypeName());
        itemView.setServiceList(priceInfo.getServiceSpecialDescList());
        // Resets every optional discount view first, so each layout turns on only its own views
        // and a rebind with a different AB result leaves nothing stale.
        iconView.setVisibility(View.GONE);
        bottomIconView.setVisibility(View.GONE);
        ll_total_coupon_container.setVisibility(GONE);
        ll_balance_container.setVisibility(GONE);
        ll_bottom_balance_container.setVisibility(GONE);
        // Only the exact string "B" selects this layout; null or any other value takes the
        // extra-fee branch.
        if (TextUtils.equals("B", caoCaoCarExtInfo.getSelectAbResult())) {
            priceContainer.setVisibility(VISIBLE);
            ll_add_fee_container.setVisibility(View.GONE);
            // B版判断实付价格
            String discountEstimatePrice = MoneyFormatUtils.formatYuanOneDecimalRounded(priceInfo.getDiscountEstimatePrice());
            estimatePrice.setText(discountEstimatePrice);
            String discountDiff = MoneyFormatUtils.formatYuanOneDecimalRounded(priceInfo.getDiscountDiff());
            couponPrice.setText(discountDiff);
            // 优惠券默认不显示 因为实付跟预估没差价,即没有优惠券可用
            boolean isGone = TextUtils.equals(discountDiff, "0") || priceInfo.getDiscountDiff() == 0;
            coupon_container.setVisibility(isGone ? View.GONE : View.VISIBLE);

            //大图标
            //使用红包优惠
            if (!TextUtils.isEmpty(priceInfo.getBalanceV2GrantAmount())) {
                tv_balance_money.setText(priceInfo.getBalanceV2GrantAmount());
                ll_balance_container.setVisibility(VISIBLE);
                // 拉新优惠展示优惠图标
            } else if (!TextUtils.isEmpty(priceInfo.getDiscountIconUrl())) {
                ImageLoader.from(iconView).url(priceInfo.getDiscountIconUrl())
                        .enable(true)
                        .scaleType(ImageView.ScaleType.FIT_XY).show();
                iconView.setVisibility(View.VISIBLE);
            }

            //打折券 红包 立减金额 都没有的话 整块不要
            if (coupon_container.getVisibility() == VISIBLE || iconView.getVisibility() == VISIBLE || ll_balance_container.getVisibility() == VISIBLE) {
                ll_total_coupon_container.setVisibility(VISIBLE);
            } else {
                ll_total_coupon_container.setVisibility(View.GONE);
            }
        } else {
            priceContainer.setVisibility(View.GONE);
            ll_add_fee_container.setVisibility(View.VISIBLE);
            // Cleared first so the struck-through price can appear only in the last case below.
            tv_del_price.setVisibility(View.GONE);
            long estimateDiffPrice = caoCaoCarExtInfo.getDiffPrice();
            // diffPrice 0 shows "0"; 800 with scribeDiffPrice 500 shows 800 alone; 500 with 800
            // shows 500 and may add a struck-through 800.
            if (estimateDiffPrice <= 0) {
                tv_add_fee.setText("0");
            } else if (estimateDiffPrice >= caoCaoCarExtInfo.getScribeDiffPrice()) {
                String estimateDiffPriceText = MoneyFormatUtils.formatYuanOneDecimalRounded(caoCaoCarExtInfo.getDiffPrice());
                tv_add_fee.setText(estimateDiffPriceText);
            } else {
                String estimateDiffPriceText = MoneyFormatUtils.formatYuanOneDecimalRounded(caoCaoCarExtInfo.getDiffPrice());
                tv_add_fee.setText(estimateDiffPriceText);
                // 没有拉新优惠时才展示划线价
                if (TextUtils.isEmpty(priceInfo.getDiscountIconUrl())) {
                    String scribeDiffPriceText = MoneyFormatUtils.formatYuanOneDecimalRounded(caoCaoCarExtInfo.getScribeDiffPrice());
                    tv_del_price.setText("\u00A5" + scribeDiffPriceText);
                    // Shown only when the raw value is non-zero and its formatted text is not "0".
                    if (caoCaoCarExtInfo.getScribeDiffPrice() != 0 && !TextUtils.equals(scribeDiffPriceText, "0")) {
                        tv_del_price.setVisibility(View.VISIBLE);
                    } else {
                        tv_del_price.setVisibility(View.GONE);
                    }
                }
            }

            //使用红包优惠
            if (!TextUtils.isEmpty(priceInfo.getBalanceV2GrantAmount())) {
                tv_bottom_balance_money.setText(priceInfo.getBalanceV2GrantAmount());
                ll_bottom_balance_container.setVisibility(VISIBLE);
                // 拉新优惠展示优惠图标
            } else if (!TextUtils.isEmpty(priceInfo.getDiscountIconUrl())) {
                bottomIconView.setVisibility(VISIBLE);
                ImageLoader.from(bottomIconView).url(priceInfo.getDiscountIconUrl())
                        .enable(true)
                        .scaleType(ImageView.ScaleType.FIT_XY).show();
            }
        }

        // Replaces the view's paint flags with strike-through plus anti-aliasing on every bind.
        tv_del_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Only a stored 1 counts as selected. Passing false keeps the initial apply silent.
        boolean defaultSelectStatus = priceInfo.getSelected() == 1;
        setSelectStatus(defaultSelectStatus, false);
    }


    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.ll_car_service) {
            showServiceDialog();
        } else if (i == R.id.iv_radio_select || i == R.id.ll_60_container) {
            // Taps are ignored until a bind has stored an entry with ext info.
            if (priceInfo == null || priceInfo.getCaoCaoCarExtInfo() == null) {
                return;
            }
            // Anything other than 1 toggles to selected.
            boolean nextSelectStatus = priceInfo.getSelected() != 1;
            // Draws silently, then notifies once here, so a single tap reports a single change.
            setSelectStatus(nextSelectStatus, false);

            CaoCaoCar caoCaoCarExtInfo = priceInfo.getCaoCaoCarExtInfo();
            if (selectListener != null) {
                selectListener.onSelectChanged(wholePriceInfo, priceInfo, nextSelectStatus,
                        caoCaoCarExtInfo.getSelectAbResult());
            }
        } else if (i == R.id.fl_60_note_container || i == R.id.fl_60_top_note_container) {
            if (priceInfo == null || priceInfo.getCaoCaoCarExtInfo() == null) {
                return;
            }

            if (selectListener != null) {
                selectListener.onNoteClick(priceInfo);
            }
        }
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Callable from outside with needNotify true to redraw and report in one step.
     */
    public void setSelectStatus(boolean status, boolean needNotify) {
        if (iv_radio_select == null || priceInfo == null || priceInfo.getCaoCaoCarExtInfo() == null) {
            return;
        }
        CaoCaoCar caoCaoCarExtInfo = priceInfo.getCaoCaoCarExtInfo();

        // "B" gets the 20dp checkbox pair and other values the 18dp radio pair; setLayoutParams
        // applies the new size.
        ViewGroup.LayoutParams layoutParams = iv_radio_select.getLayoutParams();
        int radio = SizeUtil.dpToPx(20);
        int radioMargin = SizeUtil.dpToPx(18);
        if (TextUtils.equals("B", caoCaoCarExtInfo.getSelectAbResult())) {
            iv_radio_select.setImageResource(status ? R.drawable.customer_confirm_car_selected : R.drawable.customer_checkbox_normal);
            layoutParams.width = radio;
            layoutParams.height = radio;
        } else {
            iv_radio_select.setImageResource(status ? R.drawable.common_travel_radiobtn_selected : R.drawable.common_travel_radiobtn_normal);
            layoutParams.width = radioMargin;
            layoutParams.height = radioMargin;
        }
        iv_radio_select.setLayoutParams(layoutParams);

        // Written back so the next tap, and later rebinds of this same entry, start from the drawn
        // state.
        priceInfo.setSelected(status ? 1 : 0);
        // fl_60_note_container keeps its space with INVISIBLE, while the top note uses GONE and
        // collapses, so the card's height changes on toggle.
        fl_60_note_container.setVisibility(status ? View.VISIBLE : View.INVISIBLE);
        fl_60_top_note_container.setVisibility(status ? View.VISIBLE : View.GONE);

        if (needNotify) {
            if (priceInfo == null || priceInfo.getCaoCaoCarExtInfo() == null) {
                return;
            }
            if (selectListener != null) {
                selectListener.onSelectChanged(wholePriceInfo, priceInfo, status,
                        priceInfo.getCaoCaoCarExtInfo().getSelectAbResult());
            }
        }
    }
}
