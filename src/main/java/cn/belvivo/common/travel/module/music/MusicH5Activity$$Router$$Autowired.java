/*
 * Copies the "url" intent extra into MusicH5Activity.url when Router.autowire is called on that
 * activity. The target must be a MusicH5Activity, or the cast throws.
 */
package cn.belvivo.common.travel.module.music;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class MusicH5Activity$$Router$$Autowired implements ISyringe{
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterServices.getInstance().getService(SerializationService.class);
        MusicH5Activity substitute = (MusicH5Activity) target;
        // A missing extra leaves url null.
        substitute.url = substitute.getIntent().getStringExtra(
                "url");
    }
}
