/*
 * Meal row that inflates its own layout into itself and, through setPrice, shows a coupon price, a
 * description and an optional struck-through original price.
 */
package cn.belvivo.cccx_go.pages.merchant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;

public class GoMerchantMealView extends RelativeLayout {

    private GoPriceTextView couponPriceView;
    private GoPriceTextView originalPriceView;
    private TextView descView;

    public GoMerchantMealView(Context context) {
        this(context, null);
    }

    public GoMerchantMealView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoMerchantMealView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaching to this view makes the inflated children its own, so the findViewById calls
        // below resolve.
        LayoutInflater.from(context).inflate(R.layout.rv_item_merchant_list_sub_meal, this, true);

        couponPriceView = findViewById(R.id.merchant_meal_coupon_price);
        originalPriceView = findViewById(R.id.merchant_meal_original_price);
        descView = findViewById(R.id.merchant_meal_desc);
    }

    public void setPrice(long couponPrice, Long price, String desc) {
        // The long is narrowed to int before becoming text, so 1999 becomes "1999" with no decimal
        // part.
        couponPriceView.setPrice((int) couponPrice + "");

        descView.setText(desc);

        // A null original price hides the view. A non-null price makes it visible again, so
        // a reused view shows the price.
        if(price == null) {
            originalPriceView.setVisibility(GONE);
        } else {
            originalPriceView.setVisibility(VISIBLE);
            // Passing true strikes the original price through; the flag is set on the paint, so it
            // persists across rebinding.
            originalPriceView.setPrice((int) price.longValue() + "", true);
        }
    }
}
