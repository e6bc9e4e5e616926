/*
 * Stream callback that decodes a downloaded image into a Bitmap and hands it to an optional
 * BitmapCallback. A failure or a null stream reports null. Otherwise the stream is decoded
 * directly; if that yields null, the remaining bytes are buffered and decoded from memory, with
 * one more stream decode as a last fallback. Once onSuccess has a non-null stream, it closes that
 * stream in the finally block.
 */
package app.melrevan.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.network.StreamCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamBitmapDecoder implements StreamCallback {

    public final BitmapCallbacks.BitmapCallback callback;

    public StreamBitmapDecoder(BitmapCallbacks.BitmapCallback bitmapCallback) {
        this.callback = bitmapCallback;
    }

    @Override // app.network.StreamCallback
    public void onFailure() {
        // With a null callback, failures are silently dropped.
        BitmapCallbacks.BitmapCallback bitmapCallback = this.callback;
        if (bitmapCallback != null) {
            bitmapCallback.onBitmapLoaded(null);
        }
    }

    @Override // app.network.StreamCallback
    public void onSuccess(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            BitmapCallbacks.BitmapCallback bitmapCallback = this.callback;
            if (bitmapCallback != null) {
                bitmapCallback.onBitmapLoaded(null);
                return;
            }
            return;
        }
        try {
            // This first decode consumes data from the stream, so the buffered retry below only
            // sees what it left unread.
            Bitmap decoded = BitmapFactory.decodeStream(inputStream);
            if (decoded == null) {
                // Direct decoding failed: buffer the stream and decode from the bytes instead
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // The stream is copied in 2048-byte chunks until read returns -1.
                byte[] buffer = new byte[2048];
                int read = inputStream.read(buffer, 0, 2048);
                try {
                    for (; read != -1; read = inputStream.read(buffer, 0, 2048)) {
                        byteArrayOutputStream.write(buffer, 0, read);
                    }
                    byte[] bytes = byteArrayOutputStream.toByteArray();
                    decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    byteArrayOutputStream.close();
                    if (decoded == null) {
                        decoded = BitmapFactory.decodeStream(inputStream);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    byte[] bytes = byteArrayOutputStream.toByteArray();
                    decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    byteArrayOutputStream.close();
                    if (decoded == null) {
                        decoded = BitmapFactory.decodeStream(inputStream);
                    }
                } catch (Throwable th) {
                    byte[] bytes = byteArrayOutputStream.toByteArray();
                    Bitmap fallbackBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    byteArrayOutputStream.close();
                    if (fallbackBitmap == null) {
                        BitmapFactory.decodeStream(inputStream);
                    }
                    // Other throwables are rethrown after the fallback decode, so the callback is
                    // skipped.
                    throw th;
                }
            }
            // If every decode attempt failed, the callback receives null.
            Bitmap bitmap = decoded;
            BitmapCallbacks.BitmapCallback bitmapCallback2 = this.callback;
            if (bitmapCallback2 != null) {
                bitmapCallback2.onBitmapLoaded(bitmap);
            }
        } finally {
            // The stream is closed even when the callback throws or a Throwable is rethrown.
            inputStream.close();
        }
    }
}
