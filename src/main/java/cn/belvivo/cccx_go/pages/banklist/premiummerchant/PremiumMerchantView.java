/*
 * A vertical container built on the app's base linear layout. It adds nothing beyond the three
 * standard view constructors and a getOrientation that always answers vertical.
 */
package cn.belvivo.cccx_go.pages.banklist.premiummerchant;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.belvivo.cccx_go.base.BaseLineaLayout;

public class PremiumMerchantView extends BaseLineaLayout {

    public PremiumMerchantView(Context context) {
        super(context);
    }

    public PremiumMerchantView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PremiumMerchantView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initOrientation() {
        super.initOrientation();
    }

    @Override
    public int getOrientation() {
        // Answers vertical whatever orientation was set.
        return LinearLayout.VERTICAL;
    }
}
