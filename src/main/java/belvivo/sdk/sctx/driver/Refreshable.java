package belvivo.sdk.sctx.driver;

/**
 * 可以更新视图
 */

public interface Refreshable {

    /**
     * 更新视图
     */
    void refresh();
}
