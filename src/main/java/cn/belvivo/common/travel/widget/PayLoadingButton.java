/*
 * Wraps an inflated pay-button layout in a FrameLayout and exposes its label, money amount, unit
 * text and background. The constructor reads the text and bold styled attributes, inflates the
 * layout, caches its child views and styles the label, and the money view gets the number font.
 * Clicks reach the ButtonClickListener only through clickView, whose visibility is set by
 * setEnabled.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.payui.util.NumberFontHelper;

import cn.belvivo.R;
import cn.belvivo.common.views.PointsLoadingChildView;

public class PayLoadingButton extends FrameLayout {
    private ButtonClickListener clickListener;
    private LinearLayout llButtonContainer;
    private TextView tvButton;
    private TextView moneyText;
    private TextView unitText;
    private View clickView;
    private PointsLoadingChildView loadingView;
    private String btnText;
    private boolean boldText;

    public TextView getTvButton(){
        return tvButton;
    }

    /**
     * The id goes to setBackgroundResource on the inner container, so it must name a drawable or
     * colour resource.
     */
    public void setBackgroundId(int layoutId){
        if (llButtonContainer != null){
            llButtonContainer.setBackgroundResource(layoutId);
        }
    }

    public void setBtnText(String text) {
        if (tvButton != null) {
            tvButton.setText(text);
        }
    }

    public interface ButtonClickListener {
        void onButtonClick();
    }

    public void setClickListener(ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public PayLoadingButton(Context context) {
        this(context, null);
    }

    public PayLoadingButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearLayout getLLButtonContainer(){
        return llButtonContainer;
    }

    public PayLoadingButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Bold defaults to true when the attribute is absent; the TypedArray is recycled straight
        // after reading.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomLoadingButton);
        btnText = array.getString(R.styleable.CustomLoadingButton_text);
        boldText = array.getBoolean(R.styleable.CustomLoadingButton_bold, true);
        array.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false, so this view still supplies the layout params, then
        // added explicitly on the next line.
        View view = inflater.inflate(R.layout.common_travel_pay_btn_view, this, false);
        addView(view);
        tvButton = view.findViewById(R.id.tv_button);
        llButtonContainer = view.findViewById(R.id.ll_button_container);
        loadingView = view.findViewById(R.id.common_loading);
        clickView = view.findViewById(R.id.v_click_view);
        moneyText = view.findViewById(R.id.tv_button_money);
        unitText=view.findViewById(R.id.tv_button_unit);
        NumberFontHelper.applyNumberFont(moneyText);

        tvButton.setText(btnText);
        if (boldText) {
            tvButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tvButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // The listener field is read at click time, so setClickListener can be called after
        // construction; with no listener the click does nothing.
        clickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onButtonClick();
                }
            }
        });
    }

    /**
     * Does not call super.setEnabled; only the container and label change state. clickView is
     * shown when disabled and hidden when enabled, so the forwarded click can only fire in the
     * disabled state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        llButtonContainer.setEnabled(enabled);
        tvButton.setEnabled(enabled);
        clickView.setVisibility(enabled ? GONE : VISIBLE);
    }

    /**
     * Showing an amount also reveals the unit view, whose text comes only from setUnit;
     * hideMoneyAndUnit hides both again.
     */
    public void setMoneyText(String moneyText){
        if (this.moneyText != null){
           this.moneyText.setText(moneyText);
           this.moneyText.setVisibility(View.VISIBLE);
        }
        if(this.unitText != null){
            this.unitText.setVisibility(View.VISIBLE);
        }
    }

    public void setUnit(String unit){
        if(this.unitText!=null){
            this.unitText.setText(unit);
        }
    }

    public void hideMoneyAndUnit(){
        if (this.moneyText != null){
            this.moneyText.setVisibility(View.GONE);
        }
        if(this.unitText != null){
            this.unitText.setVisibility(View.GONE);
        }
    }
}
