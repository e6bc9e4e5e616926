package belvivo.sdk.router.facade.enums;

/**
 * What a route leads to: an activity is started, a fragment is created, a provider is created once
 * and shared.
 */
public enum RouteType {
    ACTIVITY,
    FRAGMENT,
    PROVIDER
}
