/*
 * Renders one selectable service-type row on the confirm page from an EstimatePriceInfo, choosing
 * between a discounted-price layout and an extra-fee layout by whether the A/B result is "B".
 * bindData fills every text and visibility from the nested car info, and setSelectStatus keeps the
 * radio icon, the note rows and the model's selected flag in step. A tap opens an intro dialog
 * over the current foreground activity, toggles selection or asks for a note; the last two are
 * reported to the SelectListener. Selection is written straight into the car info object the
 * caller passed in.
 */
package cn.belvivo.customer.product.confirm.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.track.EventTracker;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.dialog.Cao60IntroDialog;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.customer.model.CaoCaoCar;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.vip.R;

import java.util.HashMap;

public class CaoCaoCarListView extends FrameLayout implements View.OnClickListener {

    private TextView nameText;
    private Custom60ItemView customItemView;
    private View priceContainer;
    private TextView estimatePriceText;
    private View addFeeContainer;
    private TextView addFeeText;
    private TextView delPriceText;
    private ImageView radioImage;
    private View carServiceContainer;

    private UXImageView userIconView;
    private View couponContainer;
    private TextView couponAmountText;
    private TextView balanceText;
    private View balanceContainer;
    private View totalCouponContainer;

    /**
     * The car entry nested in priceInfo; its extension info must be non-null for binding, toggling
     * and note clicks to do anything.
     */
    private EstimatePriceInfo caoCaoCarInfo;
    /**
     * The outer estimate passed to bindData, handed back as is in onSelectChanged.
     */
    private EstimatePriceInfo priceInfo;
    private View noteContainer;
    private View addNoteContainer;
    public SelectListener selectListener;
    /**
     * The note rows appear only when this flag and the selection are both true.
     */
    private boolean noteVisible;
    private String dialogTitle;

    private Cao60IntroDialog dialog;

    public CaoCaoCarListView(Context context) {
        super(context);
        initViews();
    }

    public CaoCaoCarListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflates with the app-wide context from CommonUtil, then looks up each child once so
        // that bindData and onClick can reuse the references.
        LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_confirm_caocaocar_list_layout, this, true);
        nameText = findViewById(R.id.tv_60_name);
        userIconView = findViewById(R.id.ux_user_icon);
        customItemView = (Custom60ItemView) findViewById(R.id.caocaocar_customer_item_view);
        priceContainer = findViewById(R.id.ll_60_price_container);
        estimatePriceText = (TextView) findViewById(R.id.tv_60_estimate_price);

        totalCouponContainer = findViewById(R.id.ll_total_coupon_container);
        couponContainer = findViewById(R.id.ll_coupon_container);
        couponAmountText = findViewById(R.id.tv_coupon_amount);

        addFeeContainer = findViewById(R.id.ll_add_fee_container);
        addFeeStartContainer = findViewById(R.id.ll_add_fee_start_container);
        addFeeText = (TextView) findViewById(R.id.tv_add_fee);
        delPriceText = findViewById(R.id.tv_del_price);

        radioImage = (ImageView) findViewById(R.id.iv_radio_select);
        carServiceContainer = findViewById(R.id.ll_car_service);

        noteContainer = findViewById(R.id.fl_60_note_container);
        addNoteContainer = findViewById(R.id.fl_add_note_container);

        balanceText = findViewById(R.id.tv_balance_money);
        balanceContainer = findViewById(R.id.ll_balance_container);

        // All five tap targets share this view as their ClickProxy-wrapped handler; onClick tells
        // them apart by view id.
        findViewById(R.id.ll_60_container).setOnClickListener(new ClickProxy(this));
        carServiceContainer.setOnClickListener(new ClickProxy(this));
        radioImage.setOnClickListener(new ClickProxy(this));
        noteContainer.setOnClickListener(new ClickProxy(this));
        addNoteContainer.setOnClickListener(new ClickProxy(this));
        UXFontUtils.setCaocaoNumTypeface(addFeeText);
        UXFontUtils.setCaocaoNumTypeface(estimatePriceText);

    }

    private View addFeeStartContainer;

    private void showCarServiceDialog() {
        Activity activity = ActivityStateMonitor.getCurrentActivity();
        // The dialog needs a live foreground activity, and a dialog that is already showing blocks
        // a second one; otherwise a new dialog replaces the previous reference.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Cao60IntroDialog(activity, 1, dialogTitle);
        dialog.show();

    }

    public void bindData(EstimatePriceInfo priceInfo, boolean noteVisible, String dialogTitle) {
        // A null estimate leaves all fields and views as they were; a null car or extension info
        // stores the new fields but returns before the view is made visible or anything is drawn.
        if (priceInfo == null) {
            return;
        }

        this.dialogTitle = dialogTitle;
        this.caoCaoCarInfo = priceInfo.getCaoCaoCar();
        this.priceInfo = priceInfo;
        this.noteVisible = noteVisible;
        if (caoCaoCarInfo == null || caoCaoCarInfo.getCaoCaoCarExtInfo() == null) {
            return;
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("param2", "" + caoCaoCarInfo.getSelected());
        param.put("param3", caoCaoCarInfo.getCaoCaoCarExtInfo().getSelectAbResult());
        // Tracking fires on every bind with the current selected value and the A/B result.
        EventTracker.trackEvent("F057409", null, param);

        this.setVisibility(View.VISIBLE);

        CaoCaoCar caoCaoCarExtInfo = caoCaoCarInfo.getCaoCaoCarExtInfo();

        nameText.setText(caoCaoCarInfo.getServiceTypeName());
        customItemView.setServiceList(caoCaoCarInfo.getServiceSpecialDescList());

        // The icon, coupon and balance rows are hidden first so nothing from a previous bind
        // survives; later steps only turn them back on.
        userIconView.setVisibility(View.GONE);

        couponContainer.setVisibility(GONE);

        balanceContainer.setVisibility(GONE);

        // Group "B" shows the discounted estimate and a coupon row for the discount difference;
        // any other group shows the extra fee with an optional struck-through price.
        if (TextUtils.equals("B", caoCaoCarExtInfo.getSelectAbResult())) {
            priceContainer.setVisibility(View.VISIBLE);
            addFeeContainer.setVisibility(GONE);
            String estimatePrice = MoneyFormatUtils.formatYuanOneDecimalRounded(caoCaoCarInfo.getDiscountEstimatePrice());
            estimatePriceText.setText(estimatePrice);
            String discountMoney = MoneyFormatUtils.formatYuanOneDecimalRounded(caoCaoCarInfo.getDiscountDiff());

            couponAmountText.setText(discountMoney);

            boolean hide;
            // The coupon row shows only when the raw difference is non-zero and its formatted text
            // is not exactly "0".
            if (!TextUtils.equals(discountMoney, "0") && caoCaoCarInfo.getDiscountDiff() != 0) {
                hide = false;
            } else {
                hide = true;
            }
            couponContainer.setVisibility(hide ? GONE : VISIBLE);

        } else {
            priceContainer.setVisibility(GONE);
            addFeeContainer.setVisibility(View.VISIBLE);
            delPriceText.setVisibility(GONE);

            // Example: a diff price of 5 with a scribe price of 8 lands in the last branch and
            // shows the formatted 5 beside a struck-through formatted 8, whereas 8 against 5 shows
            // only the fee; a diff of 0 or less prints "0".
            if (caoCaoCarExtInfo.getDiffPrice() <= 0) {
                addFeeText.setText("0");
            } else if (caoCaoCarExtInfo.getDiffPrice() >= caoCaoCarExtInfo.getScribeDiffPrice()) {
                String feePrice = MoneyFormatUtils.formatYuanOneDecimalRounded(caoCaoCarExtInfo.getDiffPrice());
                addFeeText.setText(feePrice);
            } else {
                String feePrice = MoneyFormatUtils.formatYuanOneDecimalRounded(caoCaoCarExtInfo.getDiffPrice());
                addFeeText.setText(feePrice);

                String delPrice = MoneyFormatUtils.formatYuanOneDecimalRounded(caoCaoCarExtInfo.getScribeDiffPrice());
                delPriceText.setText("¥" + delPrice);

                // The struck-through price is also hidden when it is zero or when it formats to
                // "0".
                if (caoCaoCarExtInfo.getScribeDiffPrice() == 0 || TextUtils.equals(delPrice, "0")) {
                    delPriceText.setVisibility(GONE);
                } else {
                    delPriceText.setVisibility(VISIBLE);
                }
            }
        }
        // A balance grant text takes priority; the discount icon loads only when there is no
        // balance text.
        if (!TextUtils.isEmpty(caoCaoCarInfo.getBalanceV2GrantAmount())) {
            balanceContainer.setVisibility(VISIBLE);
            balanceText.setText(caoCaoCarInfo.getBalanceV2GrantAmount());
        } else if (!TextUtils.isEmpty(caoCaoCarInfo.getDiscountIconUrl())) {
            ImageLoader.from(userIconView).url(caoCaoCarInfo.getDiscountIconUrl()).enabled(true).scaleType(ImageView.ScaleType.FIT_XY).show();
            userIconView.setVisibility(View.VISIBLE);
        }

        // The wrapper is shown whenever at least one of its three rows is visible.
        if (userIconView.getVisibility() == VISIBLE || couponContainer.getVisibility() == VISIBLE || balanceContainer.getVisibility() == VISIBLE) {
            totalCouponContainer.setVisibility(VISIBLE);
        } else {
            totalCouponContainer.setVisibility(GONE);
        }

        // setPaintFlags replaces all earlier flags, leaving only anti-aliasing and strike-through.
        delPriceText.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        setSelectStatus(caoCaoCarInfo.getSelected() == 1);
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.ll_car_service) {
            showCarServiceDialog();
        } else if (v.getId() == R.id.iv_radio_select || v.getId() == R.id.ll_60_container) {
            if (caoCaoCarInfo == null || caoCaoCarInfo.getCaoCaoCarExtInfo() == null) {
                return;
            }
            // The next state comes from the model, not from the icon: selected == 1 deselects, and
            // any other value selects.
            boolean nextSelect = caoCaoCarInfo.getSelected() != 1;
            // setSelectStatus writes the new value back into caoCaoCarInfo, so the next tap
            // toggles it back.
            setSelectStatus(nextSelect);
            CaoCaoCar caoCaoCarExtInfo = caoCaoCarInfo.getCaoCaoCarExtInfo();
            if (selectListener != null) {
                // The listener gets the outer estimate, the nested car info already updated, the
                // new state and the A/B result.
                selectListener.onSelectChanged(priceInfo, caoCaoCarInfo, nextSelect, caoCaoCarExtInfo.getSelectAbResult());
            }
        } else if (v.getId() == R.id.fl_60_note_container || v.getId() == R.id.fl_add_note_container) {
            if (caoCaoCarInfo == null || caoCaoCarInfo.getCaoCaoCarExtInfo() == null) {
                return;
            }
            if (selectListener != null) {
                selectListener.onNoteClick(caoCaoCarInfo);
            }
        }
    }


    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setSelectStatus(boolean selected) {
        // Calls made before bindData has stored a car info that has extension info do nothing.
        if (radioImage == null || caoCaoCarInfo == null || caoCaoCarInfo.getCaoCaoCarExtInfo() == null) {
            return;
        }
        // Group "B" and all other groups use different pairs of selected and unselected drawables.
        if (TextUtils.equals("B", caoCaoCarInfo.getCaoCaoCarExtInfo().getSelectAbResult())) {
            radioImage.setImageResource(selected ? R.drawable.customer_confirm_car_selected : R.drawable.customer_checkbox_normal);
        } else {
            radioImage.setImageResource(selected ? R.drawable.common_travel_radiobtn_selected : R.drawable.common_travel_radiobtn_normal);
        }
        caoCaoCarInfo.setSelected(selected ? 1 : 0);

        // INVISIBLE rather than GONE keeps the space of the note rows reserved in the layout while
        // they are hidden.
        noteContainer.setVisibility(selected && noteVisible ? VISIBLE : View.INVISIBLE);
        addNoteContainer.setVisibility(selected && noteVisible ? VISIBLE : View.INVISIBLE);
    }

    public interface SelectListener {
        /**
         * select is the state just applied, and abTestResult is the extension's select A/B result.
         */
        void onSelectChanged(EstimatePriceInfo estimatePriceInfo, EstimatePriceInfo caoCaoCarInfo, boolean select, String abTestResult);

        void onNoteClick(EstimatePriceInfo caoCaoCarInfo);
    }
}
