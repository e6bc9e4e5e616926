/*
 * Supplies a new ObjectAnimator each time the controller loops the bubble jump.
 */
package cn.belvivo.common.views.helper;

import android.animation.ObjectAnimator;

public interface BubbleAnimatorSupplier {
    /**
     * 返回气泡跳动动画属性
     */
    ObjectAnimator createAnimator();
}
