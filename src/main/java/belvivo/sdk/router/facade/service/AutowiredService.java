package belvivo.sdk.router.facade.service;

import belvivo.sdk.router.facade.template.IProvider;

/**
 * Fills the @Autowired fields of an object through its generated injector.
 */
public interface AutowiredService extends IProvider {
    void autowire(Object instance);
}
