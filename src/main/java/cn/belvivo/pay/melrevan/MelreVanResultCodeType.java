/*
 * The three outcomes a MelreVan payment is reduced to, switched on by the launch manager.
 */
package cn.belvivo.pay.melrevan;

public enum MelreVanResultCodeType {
    SUCCESS,
    /**
     * 用户取消支付
     */
    CANCEL,
    /**
     * 其他原因失败原因
     */
    FAIL,
}
