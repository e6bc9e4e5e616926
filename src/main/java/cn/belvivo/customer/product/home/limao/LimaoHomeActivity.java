package cn.belvivo.customer.product.home.limao;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.customer.product.home.woman.CommonHomeActivity;

/**
 * Home page opened by "/special/limao": the skinnable common home page, skinned by the route's
 * "skinName" extra.
 */
@Route(path = "/special/limao")
public class LimaoHomeActivity extends CommonHomeActivity {
}
