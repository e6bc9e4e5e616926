/*
 * Builds a vertical list with one inflated row per insurance product and reports selection changes
 * through PriceChangeListener. Each row takes one of three modes. A product with optional type 1
 * is fixed: its first item is forced selected and its price shown. A product with exactly one item
 * named like the product gets a single checkbox. Any other product hands its items to
 * SaveProductInsuranceSubItemView. Selection is written onto the item beans themselves, so the
 * listener's owner can read the choice back from the same list it passed in. The listener should
 * be set before setData so the initial notification is delivered.
 */
package cn.belvivo.cccx_rent.pages.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.SafeguardProductsBean;
import cn.belvivo.cccx_rent.utils.MoneyUtil;
import cn.belvivo.cccx_rent.utils.TrackParamUtil;

import java.util.List;

public class SaveProductInsuranceItemView extends LinearLayout {

  public SaveProductInsuranceItemView(Context context) {
    this(context, null);
  }

  public SaveProductInsuranceItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SaveProductInsuranceItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setOrientation(VERTICAL);
  }

  /**
   * A null list hides the view; any other list shows it. An empty list still fires
   * notifyPriceChanged.
   */
  public void setData(List<SafeguardProductsBean> dtoList) {
    // Rows are rebuilt from scratch on every call, dropping the earlier rows and their click
    // listeners.
    removeAllViews();
    if (null == dtoList) {
      setVisibility(GONE);
    } else {
      setVisibility(VISIBLE);
      int len = dtoList.size();
      for (int i = 0; i < len; i++) {
        // Only the last row loses its bottom divider. With three products, rows 0 and 1 keep it
        // and row 2 hides it.
        addInsuranceItem(dtoList.get(i), i == (len -1));
      }
      notifyPriceChanged();
    }
  }

  private void addInsuranceItem(final SafeguardProductsBean dto, boolean isLastOne) {
    View insuranceLayout = LayoutInflater.from(getContext()).inflate(R.layout.rent_view_order_insurance_item, null);
    TextView tvInsuranceTitle = (TextView) insuranceLayout.findViewById(R.id.tv_insurance_title);
    TextView tvInsuranceDesc = (TextView) insuranceLayout.findViewById(R.id.tv_insurance_desc);
    ViewGroup insurancePriceLayout = (ViewGroup) insuranceLayout.findViewById(R.id.layout_insurance_price);
    TextView tvInsuranceValue = (TextView) insuranceLayout.findViewById(R.id.tv_insurance_value);
    TextView tvPresales = (TextView) insuranceLayout.findViewById(R.id.tv_insurance_price_desc);
    final ImageView insuranceCheckbox = (ImageView) insuranceLayout.findViewById(R.id.insurance_item_checkbox);

    //最后一项不需要底部的分割线
    insuranceLayout.findViewById(R.id.insurance_bottom_divider)
        .setVisibility(isLastOne ? GONE : VISIBLE);

    SaveProductInsuranceSubItemView layoutSubitems = (SaveProductInsuranceSubItemView) insuranceLayout.findViewById(R.id.insurance_sub_item);
    tvInsuranceTitle.setText(dto.getProductName());
    tvInsuranceDesc.setText(dto.getProductDesc());

    // The pre-sale hint starts hidden and is turned on only for fixed products.
    tvPresales.setVisibility(View.GONE);

    final List<SafeguardProductsBean.ItemsBean> itemBeans = dto.getItems();
    // A product with no items gets only its title and description. Its price, checkbox and
    // sub-item area keep the layout's defaults.
    if (itemBeans != null && itemBeans.size() > 0) {
      SafeguardProductsBean.ItemsBean firstItem = itemBeans.get(0);
      if (1 == dto.getOptionalType()/* 固定保障；不可选*/) {
        // A fixed product is always counted as chosen, so its first item is marked selected
        // whatever state it arrived with.
        firstItem.setSelected(true);
        tvInsuranceValue.setVisibility(VISIBLE);
        insuranceCheckbox.setVisibility(GONE);
        layoutSubitems.setVisibility(GONE);
        tvPresales.setVisibility(View.VISIBLE);
        tvInsuranceValue.setText(MoneyUtil.formatPrice(itemBeans.get(0).getItemPrice()));
      } else if (itemBeans.size() == 1 && dto.getProductName().equals(firstItem.getItemName())/*只有一项目且名字和主标题一致*/){
        tvInsuranceValue.setVisibility(VISIBLE);
        insuranceCheckbox.setVisibility(VISIBLE);
        layoutSubitems.setVisibility(GONE);
        tvInsuranceValue.setText(MoneyUtil.formatPrice(itemBeans.get(0).getItemPrice()));
        // The initial check mark follows the bean's incoming selected flag.
        insuranceCheckbox.setImageResource(firstItem.isSelected() ?
            R.drawable.icon_checkbox_selected_18 : R.drawable.checkbox_notselect);

        insuranceCheckbox.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            SafeguardProductsBean.ItemsBean productBean = itemBeans.get(0);
            // The bean's flag is flipped first, the icon is redrawn from the new state, and then
            // the price listener fires.
            productBean.setSelected(!productBean.isSelected());
            insuranceCheckbox.setImageResource(productBean.isSelected() ?
                R.drawable.icon_checkbox_selected_18 : R.drawable.checkbox_notselect);

            notifyPriceChanged();

            // The tracking parameter is the item's description type, falling back to the product
            // type when that is 0.
            StatTracker.onClick("MD00011", null,
                TrackParamUtil.buildParams(String.valueOf(productBean.getProductDescType() == 0 ? dto.getProductType()
                    : productBean.getProductDescType())));
          }
        });
      } else {
        tvInsuranceValue.setVisibility(GONE);
        insuranceCheckbox.setVisibility(GONE);
        layoutSubitems.setVisibility(VISIBLE);
        // The sub-item view is passed itself as the container, plus the listener held at bind
        // time, so sub-item clicks notify price changes directly.
        layoutSubitems.bindItems(dto, layoutSubitems, itemBeans, priceChangeListener);
      }
    }
    addView(insuranceLayout);
  }

  private void notifyPriceChanged(){
    if(null != priceChangeListener){
      // The listener is skipped when none is registered, so setData may run before
      // setPriceChangeListener without failing here.
      priceChangeListener.onPriceChanged();
    }
  }

  public interface PriceChangeListener{
    void onPriceChanged();
  }

  private PriceChangeListener priceChangeListener;

  public void setPriceChangeListener(PriceChangeListener priceChangeListener) {
    this.priceChangeListener = priceChangeListener;
  }
}
