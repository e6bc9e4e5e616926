/*
 * Builds two fixed buttons stacked vertically, one for the safety centre and one for going back to
 * the current location, each passing its tap straight to the host. The buttons take no data, so
 * createView ignores what it is given.
 */
package cn.belvivo.luxury.product.home.elements;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.common.travel.module.base.TravelModule;
import cn.belvivo.luxury.product.home.HomeContract;

/**
 * The right-hand buttons over the luxury home's map: the safety centre and back to the current
 * location.
 */
public class RightMenuElement implements TravelModule<HomeContract.Listener> {

    @Override
    public View createView(final HomeContract.Listener host, Object... data) {
        LinearLayout menus = new LinearLayout(host.getContext());
        menus.setOrientation(LinearLayout.VERTICAL);
        menus.addView(button(host, "安全", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.openSecurityAlarm();
            }
        }));
        menus.addView(button(host, "定位", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.onRequestLocation();
            }
        }));
        return menus;
    }

    /**
     * Nothing on the buttons depends on data, so they never change after creation.
     */
    @Override
    public void bindData(Object... data) {
    }

    /**
     * Both buttons share this look; the minimum size of 120 is in pixels, as setMinWidth and
     * setMinHeight take it.
     */
    private static TextView button(HomeContract.Listener host, String word, View.OnClickListener listener) {
        TextView button = new TextView(host.getContext());
        button.setText(word);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("#28282D"));
        button.setBackgroundColor(Color.WHITE);
        button.setMinWidth(120);
        button.setMinHeight(120);
        button.setOnClickListener(listener);
        return button;
    }
}
