package cn.belvivo.business.module.home;

import android.view.View;
import android.widget.TextView;

import cn.belvivo.business.R;

/**
 * The home's bottom panel while no car-use situations are shown (bottom_error_view): 1 the load
 * failed (its text, bottom_tv_error, is what the user taps to load again), 2 loading, 3 the user
 * has no situation to call a car in, 4 hidden (the situations are shown).
 */
public class BottomErrorView {

    private final View container;
    private final TextView text;

    public BottomErrorView(View container) {
        this.container = container;
        this.text = (TextView) container.findViewById(R.id.bottom_tv_error);
    }

    public void setState(int state) {
        switch (state) {
            case 1:
                show(R.string.business_home_load_failed);
                break;
            case 2:
                show(R.string.business_home_loading);
                break;
            case 3:
                show(R.string.business_home_no_situation);
                break;
            default:
                container.setVisibility(View.GONE);
                break;
        }
    }

    private void show(int textId) {
        text.setText(textId);
        container.setVisibility(View.VISIBLE);
    }
}
