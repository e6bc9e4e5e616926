/*
 * Data holder for a banner image, its click address, and a urlType matching one of the constants.
 */
package cn.belvivo.aide.entity;

public class AideBannerEntity {

    public static final int URL_TYPE_OUTTER = 1;
    public static final int URL_TYPE_NATIVE = 2;

    /**
     * 图片的url
     */
    public String imgUrl;

    /**
     * 图片的url对应Html的地址
     */
    public String imgClickUrl;

    /**
     * 1：外部地址 2:用于原生交互
     */
    public int urlType;
}
