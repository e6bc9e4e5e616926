/*
 * Receives the chosen route, or null when planning returned no paths.
 */
package belvivo.sdk.strategy.base.route;

import androidx.annotation.Nullable;

/**
 * @Description: Driver路线回调
 */

public interface OnCaocaoRouteListener {

    void onDriveRouteSearched(@Nullable CaocaoRouteResult routeResult);

}
