/*
 * Registers four im activities into the supplied map. Three of them declare parameter maps; the
 * chat route declares none.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import com.belvivo.im.imui.ui.ConversationActivity;
import com.belvivo.im.imui.ui.ConversationActivityV2;
import com.belvivo.im.imui.ui.CustomerServiceIMActivityV2;
import com.belvivo.im.imui.ui.HalfScreenConversationActivity;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$im implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/im/chat", RouteMeta.build(RouteType.ACTIVITY, ConversationActivity.class, "/im/chat", "im", null, -1, -2147483648));
    // Declares eight parameters. bizNo, orderNo and source also appear on the customer service
    // route with the same codes, 3, 8 and 3.
    atlas.put("/im/conversation", RouteMeta.build(RouteType.ACTIVITY, ConversationActivityV2.class, "/im/conversation", "im", new HashMap<String, Integer>() {{put("oppositeUid", 8); put("oppositeType", 3); put("bizNo", 3); put("orderNo", 8); put("pageStyle", 3); put("orderStatus", 3); put("source", 3); put("userSubtype", 3); }}, -1, -2147483648));
    // autoSendBizType, hideHorizontalBizType and useOrderCard share code 0. keyword and orderNo
    // use 8.
    atlas.put("/im/customer_service", RouteMeta.build(RouteType.ACTIVITY, CustomerServiceIMActivityV2.class, "/im/customer_service", "im", new HashMap<String, Integer>() {{put("bizNo", 3); put("orderNo", 8); put("serviceMode", 3); put("source", 3); put("autoSendBizType", 0); put("hideHorizontalBizType", 0); put("keyword", 8); put("useOrderCard", 0); }}, -1, -2147483648));
    // ratio is the only parameter in these groups paired with code 6.
    atlas.put("/im/half_screen_conversation", RouteMeta.build(RouteType.ACTIVITY, HalfScreenConversationActivity.class, "/im/half_screen_conversation", "im", new HashMap<String, Integer>() {{put("ratio", 6); }}, -1, -2147483648));
  }
}
