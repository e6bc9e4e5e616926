package belvivo.sdk.router.facade.template;

/**
 * A generated "$$Router$$Autowired" injector: fills the @Autowired fields of target.
 */
public interface ISyringe {
    void inject(Object target);
}
