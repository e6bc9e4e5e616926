/*
 * Renders one selectable ride option from an EstimatePriceInfo into an inflated row and reports
 * selection toggles and note taps to an OneLineSelectListener. bindData must run first. It stores
 * the whole estimate and its nested CaoCaoCar entry, logs a tracking event, fills the name,
 * service list and price text, and chooses between two price layouts by whether the entry's select
 * AB result is "B". It ends by applying the entry's stored selection. setSelectStatus redraws the
 * radio and writes the selected flag back into the model, and onClick reads that flag to decide
 * the next state.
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

public class CaoCaoCarOneLineView extends FrameLayout implements View.OnClickListener {

    private TextView nameView;
    private UXImageView iconView;
    private Custom60ItemView itemView;
    private View priceContainer;
    private TextView estimatePrice;
    private TextView tv_add_fee;
    private View ll_add_fee_container;
    private View ll_add_fee_start_container;
    private TextView tv_del_price;
    private ImageView iv_radio_select;

    /**
     * The nested entry taken from the whole estimate in bindData. Its selected field holds the
     * toggle state: onClick reads it and setSelectStatus writes it.
     */
    private EstimatePriceInfo caoCaoCarPrice;
    /**
     * The whole estimate passed to bindData, handed back unchanged as the first argument of
     * onSelectChanged.
     */
    private EstimatePriceInfo priceInfo;
    private View coupon_container;
    private TextView tv_coupon_amount;
    private View fl_60_note_container;
    private View fl_add_note_container;
    /**
     * Public and also assignable through setSelectListener; every callback is skipped while it is
     * null.
     */
    public OneLineSelectListener selectListener;
    private Cao60IntroDialog dialog;
    /**
     * Text for the intro dialog, kept from the latest bindData call that got past its first null
     * check; null until then.
     */
    private String tipText;
    private View ll_total_coupon_container;
    private TextView tv_balance_money;
    private View ll_balance_container;
    private View ll_car_service;

    /**
     * Callbacks fire only after bindData has stored an entry with non-null ext info, because every
     * click path returns early otherwise.
     */
    public interface OneLineSelectListener {
        void onNoteClick(EstimatePriceInfo caoCaoCar);

        /**
         * Receives the whole estimate, its nested entry, the new state and the entry's select AB
         * result string.
         */
        void onSelectChanged(EstimatePriceInfo wholePriceInfo, EstimatePriceInfo caoCaoCar, boolean selected, String abType);
    }

    public CaoCaoCarOneLineView(Context context) {
        super(context);
        initViews();
    }

    public CaoCaoCarOneLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    /**
     * Inflates with attachToRoot true, so the layout is added under this FrameLayout and every
     * lookup below searches that subtree. The inflater uses the context CommonUtil supplies, not
     * the constructor's.
     */
    private void initViews() {
        View view = LayoutInflater
                .from(CommonUtil.getContext())
                .inflate(R.layout.customer_confirm_caocaocar_line_layout, this, true);

        nameView = view.findViewById(R.id.tv_60_name);
        iconView = view.findViewById(R.id.ux_user_icon);
        itemView = view.findViewById(R.id.caocaocar_customer_item_view);
        priceContainer = view.findViewById(R.id.ll_60_price_container);
        estimatePrice = view.findViewById(R.id.tv_60_estimate_price);
        ll_total_coupon_container = view.findViewById(R.id.ll_total_coupon_container);
        coupon_container = view.findViewById(R.id.ll_coupon_container);
        tv_coupon_amount = view.findViewById(R.id.tv_coupon_amount);
        ll_add_fee_container = view.findViewById(R.id.ll_add_fee_container);
        ll_add_fee_start_container = view.findViewById(R.id.ll_add_fee_start_container);
        tv_add_fee = view.findViewById(R.id.tv_add_fee);
        tv_del_price = view.findViewById(R.id.tv_del_price);
        iv_radio_select = view.findViewById(R.id.iv_radio_select);
        ll_car_service = view.findViewById(R.id.ll_car_service);
        fl_60_note_container = view.findViewById(R.id.fl_60_note_container);
        fl_add_note_container = view.findViewById(R.id.fl_add_note_container);
        tv_balance_money = view.findViewById(R.id.tv_balance_money);
        ll_balance_container = view.findViewById(R.id.ll_balance_container);

        // The row body, the radio and both note areas go through ClickProxy wrappers into onClick,
        // which tells them apart by view id.
        view.findViewById(R.id.ll_60_container).setOnClickListener(new ClickProxy(this));
        ll_car_service.setOnClickListener(new ClickProxy(this));
        iv_radio_select.setOnClickListener(new ClickProxy(this));
        fl_60_note_container.setOnClickListener(new ClickProxy(this));
        fl_add_note_container.setOnClickListener(new ClickProxy(this));

        //设置数字字体
        UXFontUtils.setCaocaoNumTypeface(tv_add_fee);
        UXFontUtils.setCaocaoNumTypeface(estimatePrice);
    }

    /**
     * Shows the intro dialog on the activity ActivityStateMonitor reports as current, not on this
     * view's context.
     */
    private void showServiceDialog() {
        // check the 60 service interface.
        Activity currentActivity = ActivityStateMonitor.getCurrentActivity();
        // Without an activity, or while it is finishing, there is no window to show a dialog on,
        // so nothing happens.
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        // A dialog still on screen is kept, so repeated taps don't stack copies; a dismissed one
        // is replaced by a new instance carrying the latest tipText.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        dialog = new Cao60IntroDialog(currentActivity, 1, tipText);
        dialog.show();
    }

    /**
     * 截图
     */
    public Bitmap captureBitmap() {
        // Before layout the size is zero and Bitmap.createBitmap rejects zero dimensions, so
        // callers must handle a null result.
        if (getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        // ARGB_8888 uses four bytes per pixel, so a 1080 x 300 row needs about 1.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }


    /**
     * rl is a caller-owned container that is made visible only when binding reaches the view
     * updates.
     */
    public void bindData(EstimatePriceInfo wholePriceInfo, View rl, String tipText) {

        // With a null estimate or container nothing is stored, so the previous bind stays in
        // effect.
        if (wholePriceInfo == null || rl == null) {
            return;
        }
        this.tipText = tipText;
        caoCaoCarPrice = wholePriceInfo.getCaoCaoCar();
        priceInfo = wholePriceInfo;
        // By this point tipText and both price fields are already replaced, but the row's views
        // keep their old content and rl is not shown.
        if (caoCaoCarPrice == null || caoCaoCarPrice.getCaoCaoCarExtInfo() == null) {
            return;
        }
        //后台埋点
        HashMap<String, String> params = new HashMap<>();
        params.put("param2", "" + caoCaoCarPrice.getSelected());
        params.put("param3", caoCaoCarPrice.getCaoCaoCarExtInfo().getSelectAbResult());
        TrackUtil2.trackEvent("F057401", null, params);

        rl.setVisibility(View.VISIBLE);
        CaoCaoCar caoCaoCarExtInfo = caoCaoCarPrice.getCaoCaoCarExtInfo();
        nameView.setText(caoCaoCarPrice.getServiceTypeName());
        itemView.setServiceList(caoCaoCarPrice.getServiceSpecialDescList());
        // Resets the icon, coupon and balance areas so a rebind doesn't carry over states from an
        // earlier entry; the steps below turn on only what applies.
        iconView.setVisibility(View.GONE);
        coupon_container.setVisibility(View.GONE);
        ll_balance_container.setVisibility(View.GONE);
        // Only the exact string "B" chooses the discounted-price layout; any other value, null
        // included, takes the extra-fee layout.
        if (TextUtils.equals("B", caoCaoCarExtInfo.getSelectAbResult())) {
            priceContainer.setVisibility(VISIBLE);
            ll_add_fee_container.setVisibility(View.GONE);
            // B版判断实付价格
            String discountEstimatePrice = MoneyFormatUtils.formatYuanOneDecimalRounded(caoCaoCarPrice.getDiscountEstimatePrice());
            estimatePrice.setText(discountEstimatePrice);
            String discountDiff = MoneyFormatUtils.formatYuanOneDecimalRounded(caoCaoCarPrice.getDiscountDiff());
            tv_coupon_amount.setText(discountDiff);
            // 优惠券默认不显示 因为实付跟预估没差价,即没有优惠券可用
            boolean isGone = TextUtils.equals(discountDiff, "0") || caoCaoCarPrice.getDiscountDiff() == 0;
            coupon_container.setVisibility(isGone ? View.GONE : View.VISIBLE);
        } else {
            priceContainer.setVisibility(View.GONE);
            ll_add_fee_container.setVisibility(View.VISIBLE);
            // Cleared before the three cases so the struck-through price can appear only from the
            // last one.
            tv_del_price.setVisibility(View.GONE);
            long estimateDiffPrice = caoCaoCarExtInfo.getDiffPrice();
            // diffPrice is compared with scribeDiffPrice: 0 or less shows "0"; 800 against 500
            // shows only the formatted 800; 500 against 800 shows 500 plus a struck-through
            // formatted 800.
            if (estimateDiffPrice <= 0) {
                tv_add_fee.setText("0");
            } else if (estimateDiffPrice >= caoCaoCarExtInfo.getScribeDiffPrice()) {
                String estimateDiffPriceText = MoneyFormatUtils.formatYuanOneDecimalRounded(caoCaoCarExtInfo.getDiffPrice());
                tv_add_fee.setText(estimateDiffPriceText);
            } else {
                String estimateDiffPriceText = MoneyFormatUtils.formatYuanOneDecimalRounded(caoCaoCarExtInfo.getDiffPrice());
                tv_add_fee.setText(estimateDiffPriceText);
                String scribeDiffPriceText = MoneyFormatUtils.formatYuanOneDecimalRounded(caoCaoCarExtInfo.getScribeDiffPrice());
                tv_del_price.setText("\u00A5" + scribeDiffPriceText);
                // The struck-through price stays hidden when the raw value is 0 or its text
                // formats to "0".
                if (caoCaoCarExtInfo.getScribeDiffPrice() != 0 && !TextUtils.equals(scribeDiffPriceText, "0")) {
                    tv_del_price.setVisibility(View.VISIBLE);
                } else {
                    tv_del_price.setVisibility(View.GONE);
                }
            }
        }

        //展示红包优惠金额
        if (!TextUtils.isEmpty(caoCaoCarPrice.getBalanceV2GrantAmount())) {
            tv_balance_money.setText(caoCaoCarPrice.getBalanceV2GrantAmount());
            ll_balance_container.setVisibility(VISIBLE);
        } else
            // 拉新优惠展示优惠图标
            if (!TextUtils.isEmpty(caoCaoCarPrice.getDiscountIconUrl())) {
                ImageLoader.from(iconView).url(caoCaoCarPrice.getDiscountIconUrl())
                        .enable(true)
                        .scaleType(ImageView.ScaleType.FIT_XY).show();
                iconView.setVisibility(View.VISIBLE);
            }

        //打折券 红包 立减金额 都没有的话 整块不要
        if (iconView.getVisibility() == VISIBLE || coupon_container.getVisibility() == VISIBLE || ll_balance_container.getVisibility() == VISIBLE) {
            ll_total_coupon_container.setVisibility(View.VISIBLE);
        } else {
            ll_total_coupon_container.setVisibility(GONE);
        }

        // Set on every bind, replacing any paint flags the view had with strike-through plus
        // anti-aliasing.
        tv_del_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Only a stored value of exactly 1 counts as selected. Passing false keeps binding from
        // firing onSelectChanged.
        boolean defaultSelectStatus = caoCaoCarPrice.getSelected() == 1;
        setSelectStatus(defaultSelectStatus, false);
    }


    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.ll_car_service) {
            showServiceDialog();
        } else if (i == R.id.iv_radio_select || i == R.id.ll_60_container) {
            // Before a successful bind there is no entry, so taps are ignored.
            if (caoCaoCarPrice == null || caoCaoCarPrice.getCaoCaoCarExtInfo() == null) {
                return;
            }
            // Any stored value other than 1 counts as unselected, so a tap selects it and stores
            // 1.
            boolean nextSelectStatus = caoCaoCarPrice.getSelected() != 1;
            // Redraws without notifying, then notifies once below, so one tap calls the listener
            // only once.
            setSelectStatus(nextSelectStatus, false);

            CaoCaoCar caoCaoCarExtInfo = caoCaoCarPrice.getCaoCaoCarExtInfo();
            if (selectListener != null) {
                selectListener.onSelectChanged(priceInfo, caoCaoCarPrice, nextSelectStatus, caoCaoCarExtInfo.getSelectAbResult());
            }
        } else if (i == R.id.fl_60_note_container || i == R.id.fl_add_note_container) {
            if (caoCaoCarPrice == null || caoCaoCarPrice.getCaoCaoCarExtInfo() == null) {
                return;
            }

            if (selectListener != null) {
                selectListener.onNoteClick(caoCaoCarPrice);
            }
        }
    }

    public void setSelectListener(OneLineSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Also callable from outside; with needNotify true it reports the change the way a tap does.
     */
    public void setSelectStatus(boolean status, boolean needNotify) {
        if (iv_radio_select == null || caoCaoCarPrice == null || caoCaoCarPrice.getCaoCaoCarExtInfo() == null) {
            return;
        }
        CaoCaoCar caoCaoCarExtInfo = caoCaoCarPrice.getCaoCaoCarExtInfo();

        // "B" uses the checkbox pair at 20dp and other values the radio pair at 18dp. The size is
        // written back through setLayoutParams so it takes effect.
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

        // Writing back to the model keeps onClick's next toggle, and later rebinds of the same
        // entry, consistent with what is drawn.
        caoCaoCarPrice.setSelected(status ? 1 : 0);
        // INVISIBLE keeps the note areas' space while unselected, so the row doesn't shift when
        // toggled.
        fl_60_note_container.setVisibility(status ? View.VISIBLE : View.INVISIBLE);
        fl_add_note_container.setVisibility(status ? View.VISIBLE : View.INVISIBLE);

        if (needNotify && selectListener != null) {
            if (caoCaoCarPrice == null || caoCaoCarPrice.getCaoCaoCarExtInfo() == null) {
                return;
            }
            CaoCaoCar caoCaoCarExtInfo2 = caoCaoCarPrice.getCaoCaoCarExtInfo();
            selectListener.onSelectChanged(priceInfo, caoCaoCarPrice, status, caoCaoCarExtInfo2.getSelectAbResult());
        }
    }
}
