/*
 * Resolves per-skin folders as File(mainDirectory, skinName) under filesDir/skins, and
 * mainDirectory is created on first use. createSkinDirectory makes only the last level with mkdir.
 * deleteSkinDirectory removes a folder with all its contents, and skinDirectoryExists requires an
 * actual directory, not a file.
 */
package belvivo.sdk.skin.core

import belvivo.sdk.basis.tool.utils.CommonUtil
import java.io.File

/**
 *
 * 皮肤目录
 */
internal object SkinDirectory {
  val mainDirectory: File by lazy {
    val directory = File(CommonUtil.getContext().filesDir, "skins")
    if (!directory.exists()) {
      directory.mkdir()
    }
    directory
  }

  fun createSkinDirectory(skinName: String): File {
    val newSkinDirectory = File(mainDirectory, skinName)
    if (!newSkinDirectory.exists()) {
      newSkinDirectory.mkdir()
    }
    return newSkinDirectory
  }

  fun deleteSkinDirectory(skinName: String) {
    val skinDirectory = File(mainDirectory, skinName)
    skinDirectory.deleteRecursively()
  }

  fun skinDirectoryExists(skinName: String): Boolean {
    val skinDirectory = File(mainDirectory, skinName)
    return skinDirectory.exists() && skinDirectory.isDirectory
  }

}
