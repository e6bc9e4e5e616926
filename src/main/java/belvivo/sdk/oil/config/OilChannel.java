package belvivo.sdk.oil.config;

/**
 * 相关渠道号
 */
public interface OilChannel {

    /**
     * 司机
     */
    String CCCX_ZHONGYUE_DRIVER = "00030000";

    /**
     * 专车乘客
     */
    String CCCX_ZHUANCHE_USER = "00000100";


}
