/*
 * Drive route type adding nothing to BaseRoute; it inherits all behaviour unchanged.
 */
package belvivo.sdk.strategy.route2;

import belvivo.sdk.strategy.base.route.BaseRoute;

public class DriveRoute extends BaseRoute {
}
