package cn.belvivo.common.travel.model;

/**
 * 分享页点击
 */
public class ShareItemClick {
}
