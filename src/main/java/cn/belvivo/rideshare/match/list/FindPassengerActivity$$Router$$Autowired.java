/*
 * Copies launch-intent extras into the matching public fields of a FindPassengerActivity when the
 * router injects it. Each field is read from the target's intent by key. The keys "startAddr" and
 * "endAddr" fill fields with different names. A missing long, int or boolean extra keeps the
 * field's current value, while a missing string extra sets its field to null. The router's
 * serialization service is looked up first and kept in a field.
 */
package cn.belvivo.rideshare.match.list;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class FindPassengerActivity$$Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterServices.getInstance().getService(SerializationService.class);
        // The cast throws ClassCastException if the router passes any other object.
        FindPassengerActivity substitute = (FindPassengerActivity)target;
        //noinspection ConstantConditions
        substitute.routeId = substitute.getIntent().getStringExtra("routeId");
        //noinspection ConstantConditions
        substitute.startTime = substitute.getIntent().getLongExtra("startTime", substitute.startTime);
        //noinspection ConstantConditions
        substitute.startAddress = substitute.getIntent().getStringExtra("startAddr");
        //noinspection ConstantConditions
        substitute.endAddress = substitute.getIntent().getStringExtra("endAddr");
        //noinspection ConstantConditions
        substitute.sourceType = substitute.getIntent().getIntExtra("sourceType", substitute.sourceType);
        //noinspection ConstantConditions
        substitute.shareFlag = substitute.getIntent().getBooleanExtra("shareFlag", substitute.shareFlag);
    }
}
