/*
 * Receives list events: cleared, or an entry removed, selected or updated at a position.
 */
package cn.belvivo.common.callback;

public interface ListCallback {
    void onClear();

    void onRemoved(int position, String value);

    void onSelected(int position, String value);

    void onUpdated(int position, String value);
}
