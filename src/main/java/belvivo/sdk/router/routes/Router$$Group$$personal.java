/*
 * Registers the four parameterless routes of the "personal" group, two fragments and two
 * activities, putting a RouteMeta for each into the atlas the caller passes.
 * PersonalManagerFragment and PersonalManagerActivity sit under separate keys, so looking up one
 * path never yields the other class.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.personal.PersonFragment;
import cn.belvivo.personal.account.AccountBindActivity;
import cn.belvivo.personal.manager.PersonalManagerActivity;
import cn.belvivo.personal.manager.PersonalManagerFragment;

import java.util.Map;

public class Router$$Group$$personal implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every key in this group is already lower case, so each key equals the path passed to build.
    atlas.put("/personal/info_manager_fragment", RouteMeta.build(RouteType.FRAGMENT, PersonalManagerFragment.class, "/personal/info_manager_fragment", "personal", null, -1, Integer.MIN_VALUE));
    atlas.put("/personal/personal", RouteMeta.build(RouteType.FRAGMENT, PersonFragment.class, "/personal/personal", "personal", null, -1, Integer.MIN_VALUE));
    atlas.put("/personal/personal_account_bind", RouteMeta.build(RouteType.ACTIVITY, AccountBindActivity.class, "/personal/personal_account_bind", "personal", null, -1, Integer.MIN_VALUE));
    atlas.put("/personal/personal_info_manager", RouteMeta.build(RouteType.ACTIVITY, PersonalManagerActivity.class, "/personal/personal_info_manager", "personal", null, -1, Integer.MIN_VALUE));
  }
}
