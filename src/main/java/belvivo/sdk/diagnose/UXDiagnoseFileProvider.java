/*
 * Empty subclass of FileProvider that inherits all of its behavior.
 */
package belvivo.sdk.diagnose;

import androidx.core.content.FileProvider;

public class UXDiagnoseFileProvider extends FileProvider {
}
