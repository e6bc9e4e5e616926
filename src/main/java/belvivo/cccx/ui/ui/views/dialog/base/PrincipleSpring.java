package belvivo.cccx.ui.ui.views.dialog.base;

import belvivo.sdk.ui.common.util.SpringAnimator;

/**
 * A spring animation of a value from 0 to 1 (with the overshoot the spring gives), driven by
 * rebound with the Origami tension and friction; the listener hears start, every frame and rest.
 */
public class PrincipleSpring extends SpringAnimator {

    public interface PrincipleSpringListener extends SpringListener {
    }

    public PrincipleSpring(float tension, float friction) {
        super(tension, friction);
    }
}
