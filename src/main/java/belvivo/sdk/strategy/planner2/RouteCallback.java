/*
 * Receives the planned drive paths, which planners may deliver as null.
 */
package belvivo.sdk.strategy.planner2;

import belvivo.sdk.map.adapter.search.model.CaocaoDrivePath;

import java.util.List;

public interface RouteCallback {
    void onResult(List<CaocaoDrivePath> result);
}
