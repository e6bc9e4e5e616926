/*
 * Slides a view up from one view-height below its resting place to that place, driven by a
 * PrincipleSpring.
 */
package cn.belvivo.common.travel.util;

import android.view.View;

import com.facebook.rebound.SpringUtil;
import belvivo.cccx.ui.ui.views.dialog.base.PrincipleSpring;

public class SpringSlideUtil {
    public static PrincipleSpring slideInWithSpring(View target) {
        PrincipleSpring spring = new PrincipleSpring(300f, 27f);
        spring.setListener(new PrincipleSpring.PrincipleSpringListener() {
            @Override
            public void onPrincipleSpringStart(float v) {
                // The offset is set before showing, so the view does not flash at its resting
                // place first.
                target.setTranslationY(target.getHeight());
                target.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPrincipleSpringUpdate(float v) {
                // Maps spring progress 0 to 1 linearly from the height to 0; a height of 200 at
                // 0.5 gives 100.
                float dy = (float) SpringUtil.mapValueFromRangeToRange(v, 0d, 1d, target.getHeight(), 0d);
                target.setTranslationY(dy);
            }

            @Override
            public void onPrincipleSpringStop(float v) {
            }
        });
        spring.start();
        return spring;
    }
}
