package belvivo.sdk.router.facade.service;

import belvivo.sdk.router.facade.template.IProvider;

/**
 * Service the generated injectors ask for to read object extras given as JSON. The app registers
 * no implementation, so the router hands out null for it.
 */
public interface SerializationService extends IProvider {
}
