/*
 * Callback that receives the picked media as a list of URIs, a list of path strings and a boolean
 * flag.
 */
package belvivo.sdk.ui.photopicker.callback;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

public interface SelectCallback {
    void onSelected(@NonNull List<Uri> uris, @NonNull List<String> paths, boolean isUseOriginal);
}
