/*
 * Slides a view up from below with a spring. Each spring update maps the 0→1 progress to a
 * translationY running from the view's height down to 0. When the spring stops, a PayStatusEvent
 * is posted on the default EventBus.
 */
package belvivo.sdk.payui.util;

import android.view.View;

import belvivo.cccx.ui.ui.views.dialog.base.PrincipleSpring;
import belvivo.sdk.payui.event.PayStatusEvent;

import org.greenrobot.eventbus.EventBus;

import com.facebook.rebound.SpringUtil;

/**
 * 底部弹起动画
 */
public class SlideInAnimator {

    public static void slideInView(final View view) {

        // 构建弹簧模型
        final PrincipleSpring spring = new PrincipleSpring(300.0F, 27.0F);
        spring.setListener(new PrincipleSpring.PrincipleSpringListener() {
            @Override
            public void onPrincipleSpringUpdate(float value) {
                // 弹簧更新，从view高度位置移动到0
                final double y = SpringUtil.mapValueFromRangeToRange(value, 0.0, 1.0, view.getHeight(), 0.0);
                view.setTranslationY((float) y);
            }

            @Override
            public void onPrincipleSpringStart(float value) {

            }

            @Override
            public void onPrincipleSpringStop(float value) {
                // Posted only when the spring stops, so subscribers hear about it after the slide
                // has finished.
                EventBus.getDefault().post(new PayStatusEvent());
            }
        });
        spring.start();             // 开始执行
    }
}
