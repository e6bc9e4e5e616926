/*
 * Registers the single route of the "pay" group: the key "/pay/huazhiFreeSecret" points to
 * AliHuaZhiTransActivity and takes no parameters.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.pay.alipay.AliHuaZhiTransActivity;

import java.util.Map;

public class Router$$Group$$pay implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The stored path is the lower-case form of the key.
    atlas.put("/pay/huazhiFreeSecret", RouteMeta.build(RouteType.ACTIVITY, AliHuaZhiTransActivity.class, "/pay/huazhifreesecret", "pay", null, -1, Integer.MIN_VALUE));
  }
}
