package belvivo.cccx.ui.ui.views.dialog.base;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * A spring animation of a value from 0 to 1 (with the overshoot the spring gives), driven by
 * rebound with the Origami tension and friction; the listener hears start, every frame and rest.
 */
public class PrincipleSpring {

    public interface PrincipleSpringListener {
        void onPrincipleSpringStart(float value);

        void onPrincipleSpringStop(float value);

        void onPrincipleSpringUpdate(float value);
    }

    private final Spring spring;
    private PrincipleSpringListener listener;

    public PrincipleSpring(float tension, float friction) {
        spring = SpringSystem.create().createSpring()
                .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(tension, friction));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringActivate(Spring s) {
                if (listener != null) {
                    listener.onPrincipleSpringStart((float) s.getCurrentValue());
                }
            }

            @Override
            public void onSpringUpdate(Spring s) {
                if (listener != null) {
                    listener.onPrincipleSpringUpdate((float) s.getCurrentValue());
                }
            }

            @Override
            public void onSpringAtRest(Spring s) {
                if (listener != null) {
                    listener.onPrincipleSpringStop((float) s.getCurrentValue());
                }
            }
        });
    }

    /** null stops the callbacks (a running animation then goes on unseen). */
    public void setListener(PrincipleSpringListener listener) {
        this.listener = listener;
    }

    /** Runs the value from 0 to 1. */
    public void start() {
        spring.setCurrentValue(0, true);
        spring.setEndValue(1);
    }
}
