/*
 * Adds two interceptor classes to the given map under integer keys 5 and 6. A later put with
 * either key would replace that class.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IInterceptor;
import belvivo.sdk.router.facade.template.IInterceptorGroup;

import cn.belvivo.common.route.H5JoinInterceptor;
import cn.belvivo.common.route.LoginInterceptor;

import java.util.Map;

public class Router$$Interceptors$$common implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(5, LoginInterceptor.class);
    interceptors.put(6, H5JoinInterceptor.class);
  }
}
