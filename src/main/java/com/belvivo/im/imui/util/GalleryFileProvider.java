package com.belvivo.im.imui.util;

import androidx.core.content.FileProvider;

/**
 * 画廊专用FileProvider
 */
public class GalleryFileProvider extends FileProvider {

}
