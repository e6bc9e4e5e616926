/*
 * Lifecycle of an SDK component: initialised from the manager, driven through order phases, shown
 * or hidden, updated and destroyed.
 */
package belvivo.sdk.sctx.route.component;

import belvivo.sdk.sctx.SctxManager;

public interface SctxComponent {

    void setPickUp();

    void setDriving(long tripStartTime);

    void setWaiting(long waitStartTime);

    void setComplete();

    void destroy();

    void init(SctxManager manager);

    void setVisible(boolean visible);

    void update();
}
