/*
 * Shows a list of sub-fee items as rows inside a nested container. Each row is inflated from its
 * own layout and shows a name, a formula text and an amount formatted by MoneyUtil.
 */
package cn.belvivo.cccx_rent.pages.order.expense;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.BasicProductsBean;
import cn.belvivo.cccx_rent.utils.MoneyUtil;

import java.util.List;

public class SubExpenseDetailView extends LinearLayout {
	private LinearLayout feeGroupView;
	
	public SubExpenseDetailView(Context context) {
		this(context, null);
	}

	public SubExpenseDetailView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SubExpenseDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		LayoutInflater.from(getContext()).inflate(R.layout.rent_view_products_sub_fee_group, this, true);
		feeGroupView = (LinearLayout) findViewById(R.id.view_sub_fee_group);
	}
	
	/**
	 * Hides the whole view and returns false when the list is null or empty, so the caller can
	 * tell whether anything was shown; otherwise it makes the view visible and returns true.
	 */
	public boolean bindItems(List<BasicProductsBean.ItemsBean.SubItemsBean> items) {
		if (items == null || items.size() == 0) {
			setVisibility(View.GONE);
			return false;
		}
		setVisibility(View.VISIBLE);
		
		// Clears old rows first, so binding again replaces the list instead of appending to it.
		feeGroupView.removeAllViews();
		
		for (BasicProductsBean.ItemsBean.SubItemsBean item : items) {
			View itemView = createItemView(item);
			feeGroupView.addView(itemView);
		}
		return true;
	}
	
	private View createItemView(BasicProductsBean.ItemsBean.SubItemsBean item) {
		// Inflated with a null parent, so the row's root layout parameters are not applied until
		// addView attaches it.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_expense_sub_item_detail, null);
		TextView nameView = (TextView) view.findViewById(R.id.sub_item_name);
		TextView descView = (TextView) view.findViewById(R.id.sub_item_desc);
		TextView priceView = (TextView) view.findViewById(R.id.sub_item_price);
		
		nameView.setText(item.getName());
		descView.setText(item.getOriginalFormula());
		priceView.setText(MoneyUtil.formatAmount(item.getOriginalAmount()));
		
		return view;
	}
}
