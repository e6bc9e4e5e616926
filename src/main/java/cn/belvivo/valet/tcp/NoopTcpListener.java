/*
 * Implements TcpListener with its four callbacks left empty, so any push delivered to it is
 * ignored.
 */
package cn.belvivo.valet.tcp;

public class NoopTcpListener implements TcpListener {
    @Override
    public void onSelected(int cmd, String body) {

    }

    @Override
    public void onUpdated(int cmd, String body) {

    }

    @Override
    public void onClear() {

    }

    @Override
    public void onRemoved(int cmd, String body) {

    }
}
