package com.belvivo.cccx_sharesdk.provider;

import androidx.core.content.FileProvider;

/**
 * FileProvider的子类
 */
public class ShareFileProvider extends FileProvider {
}
