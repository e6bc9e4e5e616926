/*
 * Injector the router uses for MapOrderRootActivity: inject reads each route extra from the
 * activity's intent into the matching public field. It must run after the intent is set and before
 * the fields are read.
 */
package cn.belvivo.common.travel.module.root;

import belvivo.sdk.router.facade.template.ISyringe;

import cn.belvivo.common.travel.jump.OrderJumpExt;

/**
 * Copies the route extras into the activity fields; int extras keep the field's value when
 * absent, the others become null.
 */
public class MapOrderRootActivity$$Router$$Autowired implements ISyringe {

    @Override
    public void inject(Object target) {
        // The cast throws ClassCastException if target is any other class.
        MapOrderRootActivity substitute = (MapOrderRootActivity) target;
        substitute.biz = substitute.getIntent().getIntExtra("biz", substitute.biz);
        substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
        substitute.orderStatus = substitute.getIntent().getIntExtra("orderStatus", substitute.orderStatus);
        substitute.pageParamsKey = substitute.getIntent().getStringExtra("pageParamsKey");
        substitute.pageParamsValue = substitute.getIntent().getSerializableExtra("pageParamsValue");
        substitute.pagePath = substitute.getIntent().getStringExtra("pagePath");
        substitute.extInfo = substitute.getIntent().getStringExtra("extInfo");
        // The cast throws ClassCastException if the extra holds a different Serializable type.
        substitute.orderJumpExt = (OrderJumpExt) substitute.getIntent().getSerializableExtra("orderJumpExt");
    }
}
