/*
 * Holds three text views stacked in one LinearLayout and keeps at most one of them visible. Each
 * public show method goes through showOnly, which sets every view's visibility from a single
 * comparison, so switching state never leaves two views shown. The views start hidden. The button
 * and info views are public, so callers can attach click handlers or change the rating text.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.belvivo.rideshare.R;

/**
 * The passenger card's rating corner: the button to rate, the rating given (tapped for its
 * detail), or the note that the time to rate is over; one of them at a time.
 */
public class CardEvaluateBtnView extends LinearLayout {

    public final TextView evaluateButton;
    public final TextView evaluateInfoView;
    private final TextView overtimeView;

    public CardEvaluateBtnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        evaluateButton = addText(context, R.id.rs_tv_wait_evaluate, R.string.rs_wait_evaluate);
        evaluateInfoView = addText(context, R.id.rs_tv_already_evaluate, R.string.rs_evaluate_good);
        overtimeView = addText(context, R.id.rs_tv_over_evaluate, R.string.rs_order_over_evaluate_time);
        // Called last, so the card shows nothing until a caller picks a state.
        hideAllButtons();
    }

    private TextView addText(Context context, int id, int text) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(text);
        addView(view);
        return view;
    }

    /**
     * Compares by reference; null matches no view, which is how hideAllButtons hides all three.
     */
    private void showOnly(TextView shown) {
        evaluateButton.setVisibility(shown == evaluateButton ? VISIBLE : GONE);
        evaluateInfoView.setVisibility(shown == evaluateInfoView ? VISIBLE : GONE);
        overtimeView.setVisibility(shown == overtimeView ? VISIBLE : GONE);
    }

    public void showInfoState() {
        showOnly(evaluateInfoView);
    }

    public void showEvaluateState() {
        showOnly(evaluateButton);
    }

    public void showOvertimeState() {
        showOnly(overtimeView);
    }

    public void hideAllButtons() {
        showOnly(null);
    }
}
