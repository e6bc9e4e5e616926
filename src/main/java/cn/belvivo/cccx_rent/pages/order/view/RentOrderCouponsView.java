/*
 * Shows the order page's promotion package row and coupon row, both filled from the cost estimate
 * passed to setData. Each refresh stores the applied rule code or coupon id in a field and reports
 * it to the CouponsChangeListener with notify false. Tapping a row opens a selection dialog. A
 * pick that differs from the stored value is reported with notify true, and the field is then
 * overwritten. The listener has to be registered before setData, because both refresh methods call
 * it without a null check, and getCouponId returns whatever value was stored last.
 */
package cn.belvivo.cccx_rent.pages.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.CostEstimateDTO;
import cn.belvivo.cccx_rent.dto.CouponInfoBean;
import cn.belvivo.cccx_rent.dto.EnjoyPackageBean;
import cn.belvivo.cccx_rent.pages.car.OrderCarParam;
import cn.belvivo.cccx_rent.pages.confirm.dialog.CouponDialog;
import cn.belvivo.cccx_rent.pages.confirm.dialog.SpecialOfferDialog;
import cn.belvivo.cccx_rent.pages.confirm.ConfirmParamConverter;
import cn.belvivo.cccx_rent.utils.MoneyUtil;
import cn.belvivo.common.coupon.ui.adapter.CouponSelectDialog;

import java.util.List;

public class RentOrderCouponsView extends RelativeLayout {
  private View specialOfferLayout;
  private TextView specialOfferValue;
  private TextView specialOfferDesc;
  private TextView specialOfferSubDesc;
  private View specialOfferSubDescDivider;

  private TextView couponValue;

  /**
   * Sentinel meaning "nothing applies". A package rule code or coupon id equal to it shows grey
   * placeholder text, and both dialogs store an empty pick as this value.
   */
  public static final String NO_COUPON_ID = "-1";

  /**
   * The car param and the estimate are kept only to build the coupon dialog's request, and both
   * are assigned in setData.
   */
  private OrderCarParam carParam;
  private CostEstimateDTO costEstimate;

  private CouponInfoBean couponInfo;
  /**
   * Coupon id last synced from the estimate or picked in the dialog. It is an empty string when
   * the estimate carried no coupon info.
   */
  private String couponId;

  private List<EnjoyPackageBean> canEnjoyPackages;
  private EnjoyPackageBean enjoyPackage;
  /**
   * Applied package rule code, set the same way as couponId. It is an empty string when no package
   * is applied.
   */
  private String ruleCode;

  private CouponsChangeListener couponsChangeListener;

  public RentOrderCouponsView(Context context) {
    this(context, null);
  }

  public RentOrderCouponsView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RentOrderCouponsView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    LayoutInflater.from(context).inflate(R.layout.rent_order_coupons_view, this, true);
    initViews();
  }

  private void initViews() {
    specialOfferLayout = findViewById(R.id.layout_special_offer);
    specialOfferValue = (TextView) findViewById(R.id.tv_title_special_offer_value);
    specialOfferDesc = (TextView) findViewById(R.id.tv_title_special_offer_desc);
    specialOfferSubDesc = (TextView) findViewById(R.id.tv_title_special_offer_sub_desc);
    specialOfferSubDescDivider = findViewById(R.id.tv_title_special_offer_sub_desc_divider);

    couponValue = (TextView) findViewById(R.id.tv_title_coupon_value);

    specialOfferLayout.setOnClickListener(onSpecialOfferClickListener);
    couponValue.setOnClickListener(onCouponClickListener);
  }

  public void setData(CostEstimateDTO data, OrderCarParam orderCarParam) {
    costEstimate = data;
    this.carParam = orderCarParam;
    // All three values are read through getDiscount(), so the estimate must carry a discount
    // block.
    couponInfo = data.getDiscount().getCouponInfo();
    enjoyPackage = data.getDiscount().getEnjoyPackage();
    canEnjoyPackages = data.getDiscount().getCanEnjoyPackages();

    // The refresh order fixes the callback order: the listener hears the special offer first, then
    // the coupon.
    refreshSpecialOffer();
    refreshCoupons();
  }

  /**
   * The layout is shown whenever packages exist, whether or not one applies.
   */
  private void refreshSpecialOffer() {
    if (null == canEnjoyPackages || 0 == canEnjoyPackages.size()) {
      specialOfferLayout.setVisibility(GONE);
      return;
    }

    // A package whose rule code is the sentinel is treated like no package at all: grey
    // placeholder text, with the description, tips and divider hidden.
    if (null == enjoyPackage || NO_COUPON_ID.equals(enjoyPackage.getRuleCode()) /*没有可用优惠券*/) {
      specialOfferLayout.setVisibility(VISIBLE);
      specialOfferValue.setText(R.string.rent_confirm_order_promotion_coupons_empty_desc);
      specialOfferValue.setTextColor(getResources().getColor(R.color.color_9b9ba5));
      specialOfferDesc.setVisibility(View.GONE);
      specialOfferSubDesc.setVisibility(View.GONE);
      specialOfferSubDescDivider.setVisibility(View.GONE);
    } else {
      specialOfferLayout.setVisibility(VISIBLE);
      // The discount is prefixed with a minus sign so it reads as a deduction from the price.
      specialOfferValue.setText("-" + MoneyUtil.formatAmount(enjoyPackage.getDiscountAmount()));
      specialOfferValue.setTextColor(getResources().getColor(R.color.color_22c655));
      specialOfferDesc.setVisibility(VISIBLE);
      specialOfferSubDesc.setVisibility(VISIBLE);
      specialOfferSubDescDivider.setVisibility(View.VISIBLE);
      specialOfferDesc.setText(enjoyPackage.getRuleDesc());
      specialOfferSubDesc.setText(enjoyPackage.getTips());
    }

    // The code is stored even in the sentinel case, so a later dialog pick is compared against
    // what is actually shown.
    ruleCode = null == enjoyPackage ? "" : enjoyPackage.getRuleCode();
    // notify false marks this as a sync from the estimate rather than a user choice.
    couponsChangeListener.onSpecialOfferChanged(ruleCode, false);
  }

  private void refreshCoupons() {
    if (null == couponInfo) {
      couponValue.setText(R.string.rent_confirm_order_coupons_empty_desc);
      couponValue.setTextColor(getResources().getColor(R.color.color_9b9ba5));
    } else if (NO_COUPON_ID.equals(couponInfo.getCouponId())) {
      couponValue.setText(R.string.rent_confirm_order_coupons_not_use);
      couponValue.setTextColor(getResources().getColor(R.color.color_9b9ba5));
    } else {
      couponValue.setText("-" + MoneyUtil.formatAmount(couponInfo.getPreferentialAmount()));
      couponValue.setTextColor(getResources().getColor(R.color.color_22c655));
    }

    // A null couponInfo is stored as "", so the dialog's equals comparison has a value to work
    // with.
    couponId = null == couponInfo ? "" : couponInfo.getCouponId();
    couponsChangeListener.onCouponChanged(couponId, false);
  }

  private View.OnClickListener onCouponClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      showCouponDialog();

      StatTracker.onClick("MD00009", null);
    }
  };

  private View.OnClickListener onSpecialOfferClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      StatTracker.onClick("M000095", null);
      showSpecialOfferDialog();
    }
  };

  private SpecialOfferDialog specialOfferDialog;

  private void showSpecialOfferDialog() {
    // A new dialog is built only when none is showing, so repeated taps don't stack dialogs. Each
    // new dialog starts from the current ruleCode.
    if (null == specialOfferDialog || !specialOfferDialog.isShowing()) {
      specialOfferDialog = new SpecialOfferDialog(getContext(), ruleCode, "");
      specialOfferDialog.setPackages(canEnjoyPackages);
      specialOfferDialog.setOnSelectListener(new CouponSelectDialog.OnSelectListener() {
        @Override
        public void onSelect(String id, int status) {
          // An empty pick means "no package" and is stored as the sentinel, matching how
          // refreshSpecialOffer reads that value.
          if (TextUtils.isEmpty(id)) {
            id = NO_COUPON_ID;
            StatTracker.onClick("M000097", null);
          } else {
            StatTracker.onClick("M000098", null);
          }

          //检查和上一次的优惠是否等同
          if (!ruleCode.equals(id) && null != couponsChangeListener) {
            // Example: the stored code is "" and the user picks nothing, so id becomes "-1". That
            // differs from "", so the listener fires once with ("-1", true).
            couponsChangeListener.onSpecialOfferChanged(id, true);
          }

          ruleCode = id;
        }
      });
      specialOfferDialog.show();
    }
  }

  private CouponDialog couponDialog;

  private void showCouponDialog() {
    if (null == couponDialog || !couponDialog.isShowing()) {
      // The dialog is seeded with the current coupon id, and its request is built from the
      // estimate via ConfirmParamConverter.
      couponDialog = new CouponDialog(getContext(), couponId, "");
      couponDialog.setOrderData(carParam, ConfirmParamConverter.toCouponParam(costEstimate));
      couponDialog.setOnSelectListener(new CouponSelectDialog.OnSelectListener() {
        @Override
        public void onSelect(String id, int status) {
          if (TextUtils.isEmpty(id)) {
            id = NO_COUPON_ID;
          }
          //检查和上一次的优惠是否等同
          if (!couponId.equals(id) && null != couponsChangeListener) {
            // Example: the stored id is "-1" and the user again picks nothing. The ids are equal,
            // so no callback fires, but the value is still written below.
            couponsChangeListener.onCouponChanged(id, true);
          }
          couponId = id;
        }
      });

      couponDialog.show();
    }
  }

  public String getCouponId() {
    return couponId;
  }

  public void setCouponsChangeListener(CouponsChangeListener couponsChangeListener) {
    this.couponsChangeListener = couponsChangeListener;
  }

  /**
   * Implemented by the page owning this view. notify is false for values synced in setData and
   * true for dialog picks that changed the stored value.
   */
  public interface CouponsChangeListener {
    void onSpecialOfferChanged(String ruleCode, boolean notify);

    void onCouponChanged(String couponId, boolean notify);
  }
}
