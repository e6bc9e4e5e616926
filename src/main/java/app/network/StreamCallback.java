package app.network;

import java.io.IOException;
import java.io.InputStream;

/**
 * Result of an HttpGetTask. onSuccess runs on the worker thread with the open response stream,
 * which must be read before it returns; onFailure runs on the main looper.
 */
public interface StreamCallback {
    void onSuccess(InputStream inputStream) throws IOException;

    void onFailure();
}
