package belvivo.sdk.router.facade.template;

import belvivo.sdk.router.facade.model.RouteMeta;

import java.util.Map;

/**
 * A module's providers, keyed by the fully qualified name of the service interface.
 */
public interface IProviderGroup {
    void loadInto(Map<String, RouteMeta> providers);
}
