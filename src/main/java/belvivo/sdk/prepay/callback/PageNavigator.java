package belvivo.sdk.prepay.callback;

/**
 * Set by the host app (PrepayManager / PrepayManagerV2.setResultListener): opens the H5 pages the
 * prepay screen links to, through the host's router.
 */
public interface PageNavigator {

    /**
     * 打开预付规则页
     */
    void openChargeRule(String url);

    /**
     * 打开支付协议页
     */
    void openPayAgreement(String url);
}
