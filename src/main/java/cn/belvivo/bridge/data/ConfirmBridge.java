package cn.belvivo.bridge.data;

/**
 * Link between the confirm page and a page that embeds it. The confirm page keeps a reference for
 * it, but calls nothing on it yet.
 */
public class ConfirmBridge {
}
