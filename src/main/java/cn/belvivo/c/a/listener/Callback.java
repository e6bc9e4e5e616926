package cn.belvivo.c.a.listener;

/**
 * Receives the outcome of a handler.
 */
public interface Callback {
    /**
     * Reports a handler outcome as a text payload with a success flag.
     */
    void onResult(String content, boolean result);

    /**
     * Signals the handler has finished, separate from any result.
     */
    void onComplete();
}
