/*
 * Pairs two AddressItemEntity values: the most recently used destination and the user's saved
 * default address. Either may be null when unset.
 */
package cn.belvivo.aide.entity;

public class RecommandAddressEntity {


    /**
     * 最近一次使用终点信息
     */
    public AddressItemEntity recentlyUsedAddress;

    /**
     * 用户设置常用地址信息（属性参考）
     */
    public AddressItemEntity defaultAddress;

}
