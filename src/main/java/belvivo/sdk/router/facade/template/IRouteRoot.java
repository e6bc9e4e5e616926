package belvivo.sdk.router.facade.template;

import java.util.Map;

/**
 * A module's route groups, keyed by group name (the first path segment).
 */
public interface IRouteRoot {
    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
