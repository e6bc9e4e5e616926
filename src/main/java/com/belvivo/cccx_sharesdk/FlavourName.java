package com.belvivo.cccx_sharesdk;

/**
 * 分享渠道
 */
public enum FlavourName {
    /**
     * 微信好友
     */
    WX_SESSION,
    /**
     * 微信朋友圈
     */
    WX_MOMENT,
    /**
     * 微信收藏
     */
    WX_FAVOURITE,
    /**
     * 新浪微博
     */
    SINA,
    /**
     * 短信
     */
    SMS,
    /**
     * 系统分享
     */
    SYSTEM
}
