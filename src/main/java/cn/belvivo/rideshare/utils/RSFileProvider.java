/*
 * Adds nothing to FileProvider; the subclass only supplies a separate class name for a provider
 * declaration.
 */
package cn.belvivo.rideshare.utils;

import androidx.core.content.FileProvider;

public class RSFileProvider extends FileProvider {
}
