/*
 * Callback that receives a behavior builder and returns the builder to continue with.
 */
package belvivo.sdk.sctx.listener;

import belvivo.sdk.sctx.BehaviorBuilder;

public interface BehaviorEventListener {
    BehaviorBuilder onBehaviorEvent(BehaviorBuilder builder);
}
