package belvivo.sdk.router.facade.template;

import belvivo.sdk.router.facade.model.RouteMeta;

import java.util.Map;

/**
 * The routes of one group, keyed by path; loaded the first time a path of the group is asked for.
 */
public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
