package cn.belvivo.common.mvp.page.entity;

/**
 * Configuration of an MVP page. The confirm page holds a reference to one but reads nothing from
 * it yet.
 */
public class PageConfig {
}
