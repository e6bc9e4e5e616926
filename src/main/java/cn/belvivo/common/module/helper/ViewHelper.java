package cn.belvivo.common.module.helper;

/**
 * View helper of the module pages. The confirm page holds a reference to one but calls nothing on
 * it yet.
 */
public class ViewHelper {
}
