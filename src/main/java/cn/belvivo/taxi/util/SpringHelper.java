package cn.belvivo.taxi.util;

import android.view.View;

import belvivo.cccx.ui.ui.views.dialog.base.PrincipleSpring;
import com.facebook.rebound.SpringUtil;

/**
 * The spring that slides a panel up into place from below its own height.
 */
public final class SpringHelper {

    private SpringHelper() {
    }

    /** Starts sliding the view in and returns the spring (its reset puts the view back below). */
    public static PrincipleSpring createSpring(final View view) {
        PrincipleSpring spring = new PrincipleSpring(300.0F, 27.0F);
        spring.setListener(new PrincipleSpring.PrincipleSpringListener() {
            @Override
            public void onPrincipleSpringStart(float value) {
            }

            @Override
            public void onPrincipleSpringUpdate(float value) {
                view.setTranslationY((float) SpringUtil.mapValueFromRangeToRange(value, 0.0, 1.0, view.getHeight(), 0.0));
            }

            @Override
            public void onPrincipleSpringStop(float value) {
            }
        });
        spring.start();
        return spring;
    }
}
