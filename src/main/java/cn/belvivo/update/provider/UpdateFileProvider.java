/*
 * Adds no behaviour to FileProvider; as a separate class it can be registered as its own provider
 * entry.
 */
package cn.belvivo.update.provider;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider{

}
