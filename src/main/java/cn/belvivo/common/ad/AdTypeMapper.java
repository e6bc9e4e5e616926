/*
 * Maps an ad type to the text of its request parameter.
 */
package cn.belvivo.common.ad;

/**
 * 广告类型转成接口参数：类型 13 按类型 1 请求，其余原样
 */
public final class AdTypeMapper {

    private AdTypeMapper() {
    }

    public static String toTypeParam(int adType) {
        // For example, 13 gives "1" and 5 gives "5".
        return String.valueOf(adType == 13 ? 1 : adType);
    }
}
