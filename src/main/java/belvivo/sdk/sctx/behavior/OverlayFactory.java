/*
 * Static factory methods that return each overlay as an SctxComponent, so callers pick an overlay
 * through a method without naming its class. Every call creates a new instance; nothing is cached
 * or shared between calls.
 */
package belvivo.sdk.sctx.behavior;

import belvivo.sdk.sctx.route.component.SctxComponent;

public class OverlayFactory {

    public static SctxComponent createSimpleOverlay() {
        return new SctxPresenter();
    }

    public static SctxComponent createCompactOverlay() {
        return new GaodeBehavior();
    }

    public static SctxComponent createNavigationOverlay() {
        return new NavigationOverlay();
    }

    public static SctxComponent createDriveRouteOverlay() {
        return new DriveRouteOverlay();
    }


    public static SctxComponent createRouteMarkerOverlay() {
        return new RouteMarkerOverlay();
    }

    public static SctxComponent createWaitingOverlay() {
        return new WalkRouteController();
    }

}
