/*
 * Slides a view into place from one view-height below, driven by a PrincipleSpring whose progress
 * is mapped to translationY. The spring is started here and returned, so the caller can keep hold
 * of it.
 */
package cn.belvivo.rideshare.order.detail.evaluate;

import android.view.View;

import belvivo.cccx.ui.ui.views.dialog.base.PrincipleSpring;

import com.facebook.rebound.SpringUtil;

public class SpringAnimator {

    public static PrincipleSpring springIn(View view) {
        PrincipleSpring principleSpring = new PrincipleSpring(300.0F, 27.0F);
        principleSpring.setListener(new PrincipleSpring.PrincipleSpringListener() {
            @Override
            public void onPrincipleSpringStart(float value) {
                // The view is pushed down by its own height before it becomes visible, so it first
                // appears below its final position.
                view.setTranslationY(view.getHeight());
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPrincipleSpringUpdate(float value) {
                // 将弹簧进度 0..1 映射为从视图高度到 0 的位移
                float translationY = (float) SpringUtil.mapValueFromRangeToRange(value, 0.0, 1.0D, view.getHeight(), 0.0);
                view.setTranslationY(translationY);
            }

            @Override
            public void onPrincipleSpringStop(float value) {

            }
        });
        principleSpring.start();
        return principleSpring;
    }
}
