/*
 * Wraps one rebound Spring built from Origami tension and friction. setStartValue and setListener
 * are chained before start, which puts the spring at the start value and then aims it at 1. The
 * spring's listener forwards activation, every value change and rest to the SpringListener as
 * floats. It reads the listener field when each event arrives, so the listener can be set or
 * replaced after construction.
 */
package belvivo.sdk.ui.common.util;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * A rebound spring from a start value to 1, given by tension and friction, that reports its
 * start, each value and its rest to a listener.
 */
public class SpringAnimator {
    private final Spring spring;
    private float startValue;
    private SpringListener listener;

    public SpringAnimator(float tension, float friction) {
        // Each animator creates its own SpringSystem instead of sharing one.
        spring = SpringSystem.create().createSpring()
                .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(tension, friction));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringActivate(Spring s) {
                if (listener != null) listener.onPrincipleSpringStart((float) s.getCurrentValue());
            }

            @Override
            public void onSpringUpdate(Spring s) {
                if (listener != null) listener.onPrincipleSpringUpdate((float) s.getCurrentValue());
            }

            @Override
            public void onSpringAtRest(Spring s) {
                if (listener != null) listener.onPrincipleSpringStop((float) s.getCurrentValue());
            }
        });
    }

    public SpringAnimator setStartValue(float startValue) {
        this.startValue = startValue;
        return this;
    }

    public SpringAnimator setListener(SpringListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        // The true flag puts the spring at rest at startValue, so every start runs from the same
        // point, for example from 0.5 up to 1, even if an earlier run was still moving.
        spring.setCurrentValue(startValue, true);
        spring.setEndValue(1);
    }

    /** Stops the spring at its start value, as before start. */
    public void reset() {
        spring.setCurrentValue(startValue, true);
    }

    public interface SpringListener {
        void onPrincipleSpringStart(float value);

        void onPrincipleSpringUpdate(float value);

        void onPrincipleSpringStop(float value);
    }
}
