/*
 * Subclasses FileProvider with no added behaviour, giving this module a provider class of its own.
 */
package belvivo.sdk.webview.provider;

import androidx.core.content.FileProvider;

public class WebviewFileProvider extends FileProvider {
}
