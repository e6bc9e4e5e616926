/*
 * Declares a single refresh callback for components that can be asked to reload.
 */
package cn.belvivo.zy.product.service.mapbehavior;

public interface Refreshable {
    void refresh();
}
