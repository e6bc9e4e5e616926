package belvivo.sdk.sctx.route.plan;

/**
 * 具有优先级的实例
 */
public interface PriorityProvider {

    /**
     * 优先级
     *
     * @return 优先级
     */
    int priority();
}
