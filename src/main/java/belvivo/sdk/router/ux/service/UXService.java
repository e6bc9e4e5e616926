/*
 * Base for router-provided services that take a map of request data and return a ServiceResult.
 */
package belvivo.sdk.router.ux.service;

import belvivo.sdk.router.facade.template.IProvider;

import java.util.Map;

public abstract class UXService implements IProvider {
    public static String  SERVICE_PARAM_FULL_DATA = "ux_service_url";

    public abstract ServiceResult request(Map<String, Object> data);
}
