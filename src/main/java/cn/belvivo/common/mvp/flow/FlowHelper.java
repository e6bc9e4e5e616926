package cn.belvivo.common.mvp.flow;

/**
 * Helper for a page's step flow in the MVP pages. The confirm page holds a reference to one but
 * calls nothing on it yet.
 */
public class FlowHelper {
}
