package cn.belvivo.common.module.sos.enums;

/**
 * The business line a safety-center request is made for; the value is sent as bizNo.
 */
public enum SecurityBizType {
    DA_CHE("1"),
    DAI_JIA("2"),
    SHUN_FENG("3"),
    AUTO_DRIVER("4");

    private final String bizValue;

    SecurityBizType(String bizValue) {
        this.bizValue = bizValue;
    }

    public String getBizValue() {
        return bizValue;
    }
}
