/*
 * Prioritised map view that sets route-line margins and zooms to span.
 */
package belvivo.sdk.sctx.route.plan;

public interface NavigationMapView extends PriorityProvider {
    void setNavigationLineMargin(int left, int top, int right, int bottom);

    void zoomToSpan();
}
