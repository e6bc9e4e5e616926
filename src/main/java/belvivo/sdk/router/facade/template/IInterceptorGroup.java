package belvivo.sdk.router.facade.template;

import java.util.Map;

/**
 * A module's interceptors, keyed by priority.
 */
public interface IInterceptorGroup {
    void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors);
}
