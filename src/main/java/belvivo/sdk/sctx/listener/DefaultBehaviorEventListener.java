/*
 * Default behavior listener that adds a compact overlay from OverlayFactory to the builder and
 * returns the builder that add gives back.
 */
package belvivo.sdk.sctx.listener;

import belvivo.sdk.sctx.BehaviorBuilder;
import belvivo.sdk.sctx.behavior.OverlayFactory;

public class DefaultBehaviorEventListener implements BehaviorEventListener {

    @Override
    public BehaviorBuilder onBehaviorEvent(BehaviorBuilder builder) {
        return builder.add(OverlayFactory.createCompactOverlay());
    }
}
