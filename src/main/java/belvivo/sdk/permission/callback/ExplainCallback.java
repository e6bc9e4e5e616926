package belvivo.sdk.permission.callback;

/**
 * 解释权限
 */
public interface ExplainCallback {
    /**
     * 说明权限
     *
     * @param explainInfo 说明信息
     */
    void onExplain(String explainInfo, String moreDesc);
}
