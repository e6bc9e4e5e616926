/*
 * Renders a product's options as a vertical list of checkbox rows and remembers the last clicked
 * row. Clicking another row clears the remembered one first, and clicking the same row toggles it.
 * Every change to an item's selected flag calls the price listener once.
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

public class SaveProductInsuranceSubItemView extends LinearLayout {

  public SaveProductInsuranceSubItemView(Context context) {
    this(context, null);
  }

  public SaveProductInsuranceSubItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SaveProductInsuranceSubItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setOrientation(VERTICAL);
  }

  /**
   * The last clicked checkbox and item are shared by every row bound through this view, and both
   * are null until the first click.
   */
  ImageView selectedCheckbox;
  SafeguardProductsBean.ItemsBean selectedItem;
  /**
   * 绘制多个保险选项
   */
  public void bindItems(final SafeguardProductsBean dto, final ViewGroup subItemsLayout, List<SafeguardProductsBean.ItemsBean> items,
      final SaveProductInsuranceItemView.PriceChangeListener listener) {
    // Null or empty items hide the container, and no rows are added.
    if (null == items || 0 == items.size()) {
      subItemsLayout.setVisibility(GONE);
      return;
    }
    subItemsLayout.setVisibility(VISIBLE);

    int len = items.size();
    // Rows are appended, not replaced, so binding the same container twice adds a second set of
    // rows.
    for (int i = 0; i < len; i++) {
      final SafeguardProductsBean.ItemsBean item = items.get(i);
      final View subLayout = LayoutInflater.from(getContext()).inflate(R.layout.rent_view_order_insurance_sub_item, null);
      final TextView tvSubName = (TextView) subLayout.findViewById(R.id.tv_insurance_sub_item_name);
      final TextView tvSubValue = (TextView) subLayout.findViewById(R.id.tv_insurance_sub_item_value);
      final ImageView subCheckbox = ((ImageView) subLayout.findViewById(R.id.insurance_sub_item_checkbox));

      tvSubName.setText(item.getItemName());
      tvSubValue.setText(MoneyUtil.formatPrice(item.getItemPrice()));
      subCheckbox.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          //取消勾选上一个多选项
          if(null != selectedCheckbox && null != selectedItem && item != selectedItem){
            // Switching rows fires the listener twice: once for the cleared item and once for the
            // newly toggled one.
            applySelection(selectedCheckbox, selectedItem, false);
          }
          // Clicking the remembered row again toggles it off. The fields keep pointing at it, so a
          // later click elsewhere sets it false again and still notifies.
          applySelection((ImageView) v, item, !item.isSelected());

          selectedCheckbox = (ImageView) v;
          selectedItem = item;

          StatTracker.onClick("MD00011", null,
              TrackParamUtil.buildParams(String.valueOf(item.getProductDescType() == 0 ? dto.getProductType()
                  : item.getProductDescType())));
        }

        private void applySelection(ImageView targetCheckbox, SafeguardProductsBean.ItemsBean targetItem, boolean isSelected){
          targetItem.setSelected(isSelected);
          // The icon is drawn from the bean's flag after it is set, so the picture always matches
          // the stored state.
          targetCheckbox.setImageResource(targetItem.isSelected() ? R.drawable.checkbox_select : R.drawable.checkbox_notselect);
          listener.onPriceChanged();
        }
      });

      subItemsLayout.addView(subLayout);
    }
  }
}
