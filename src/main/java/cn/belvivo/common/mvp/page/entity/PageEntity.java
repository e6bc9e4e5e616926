package cn.belvivo.common.mvp.page.entity;

/**
 * Data entity of an MVP page. The confirm page holds a reference to one but reads nothing from it
 * yet.
 */
public class PageEntity {
}
