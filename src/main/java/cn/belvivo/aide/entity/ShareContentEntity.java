/*
 * Plain holder for share content, link and icon, with no logic.
 */
package cn.belvivo.aide.entity;

public class ShareContentEntity {

    public String content;
    public String url;
    public String icon;
}
