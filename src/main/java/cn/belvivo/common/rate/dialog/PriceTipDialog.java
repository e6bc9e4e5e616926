/*
 * Shows a bottom dialog that asks for a quick good or bad rating and hands the choice to a
 * listener the caller sets. The constructor only stores the coupon text and skin name. onCreate
 * looks up the views, sends taps on the close icon and both rating buttons to onClick, and fills
 * the header through showCouponText. A rating tap reports RateDriverDialog2's RATE_GOOD or
 * RATE_BAD value and then dismisses; the close icon only dismisses. onClick reads the listener
 * when the tap happens, so setClickListener works whether it is called before or after the dialog
 * is shown.
 */
package cn.belvivo.common.rate.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.skin.UXSkin;

import cn.belvivo.R;
import cn.belvivo.common.travel.widget.over.RateNewButton;

public class PriceTipDialog extends UXTempBottomDialog implements View.OnClickListener {
    private RateNewButton goodButton;
    private RateNewButton badButton;
    private TextView couponText;
    private TextView subTitleText;

    /**
     * Read once in onCreate, so changing it later has no effect unless showCouponText is called
     * again.
     */
    private String couponContent;
    private ButtonClickListener listener;
    private Activity activity;
    /**
     * Key for every UXSkin lookup here and for styling both rating buttons.
     */
    private String skinName;

    private ImageView closeButton;


    public PriceTipDialog(@NonNull Activity context, String couponContent, String skinName) {
        super(context);
        this.activity = context;
        this.couponContent = couponContent;
        this.skinName = skinName;
    }


    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.common_travel_short_dialog_rate_driver, null, false);
    }

    @Override
    public void onClick(View v) {
        // Both rating branches dismiss even when no listener is set, so in that case the choice is
        // dropped.
        if (v.getId() == R.id.rate_bad) {
            if (listener != null) {
                // The values come from RateDriverDialog2.RateDriverListener: RATE_BAD is 2 and
                // RATE_GOOD is 1.
                listener.onButtonClick(RateDriverDialog2.RateDriverListener.RATE_BAD);
            }
            dismiss();
        } else if (v.getId() == R.id.rate_good) {
            if (listener != null) {
                listener.onButtonClick(RateDriverDialog2.RateDriverListener.RATE_GOOD);
            }
            dismiss();
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only after super.onCreate has installed createContentView's layout, so
        // showCouponText must not run before this point.
        closeButton = findViewById(R.id.iv_close);
        couponText = findViewById(R.id.tv_rate_coupon);
        goodButton = findViewById(R.id.rate_good);
        badButton = findViewById(R.id.rate_bad);
        subTitleText = findViewById(R.id.tv_sub_title);
        View bg = findViewById(R.id.ll_content_bg);
        // 关闭按钮
        closeButton.setOnClickListener(this);
        goodButton.setOnClickListener(this);
        badButton.setOnClickListener(this);
        showCouponText(couponContent);
        // Both buttons get the same flags, so neither is styled as chosen when the dialog opens.
        goodButton.setButtonStatus(false, false, skinName);
        badButton.setButtonStatus(false, false, skinName);
        Drawable drawable = UXSkin.getDrawable(skinName, "over_rate_bg");
        // The skin drawable is optional; without it the layout's own background stays.
        if (drawable != null) {
            bg.setBackground(drawable);
        }
    }

    public void setClickListener(ButtonClickListener clickListener) {
        this.listener = clickListener;
    }

    /**
     * The coupon line and the subtitle never show together: non-empty text shows the coupon and
     * hides the subtitle, while null or empty text hides the coupon and shows the skin's
     * over_rate_warn text. If the skin has no such text, the subtitle keeps its layout visibility.
     */
    public void showCouponText(String redWarn) {
        if (!TextUtils.isEmpty(redWarn)) {
            couponText.setVisibility(View.VISIBLE);
            couponText.setText(redWarn);
            // 不显示子标题
            subTitleText.setVisibility(View.GONE);
        } else {
            // 不显示红包
            couponText.setVisibility(View.GONE);
            // 显示子标题
            String subTitle = UXSkin.getText(skinName, "over_rate_warn");
            Integer color = UXSkin.getColor(skinName, "over_rate_warn_color");
            if (!TextUtils.isEmpty(subTitle)) {
                subTitleText.setText(subTitle);
                // A null colour means the skin defines none, so the layout's text colour is kept.
                if (null != color) {
                    subTitleText.setTextColor(color);
                }
                subTitleText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * rateType receives 1 for good or 2 for bad.
     */
    public interface ButtonClickListener {
        void onButtonClick(int rateType);
    }
}
