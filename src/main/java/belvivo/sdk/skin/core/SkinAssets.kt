/*
 * Copies each skin zip bundled under the assets "skins" folder into filesDir/skins on the
 * SkinExecutor thread, then decides from SkinCache whether to unpack it. A copy is unzipped only
 * when its name has no recorded MD5 and its MD5 has no cached SkinInfo. The target folder is the
 * zip name without ".zip". After a successful unzip it writes metadata with expireDate -1, reloads
 * the skin through SkinResource and records it in SkinCache. An IOException from listing, opening
 * or copying ends the loop, so later assets are not handled.
 */
package belvivo.sdk.skin.core

import android.text.TextUtils
import belvivo.sdk.basis.tool.utils.CommonUtil
import belvivo.sdk.detector.UXDetector
import belvivo.sdk.log.Logger
import belvivo.sdk.skin.model.SkinInfo
import belvivo.sdk.skin.utils.MD5Utils
import belvivo.sdk.skin.utils.ZipUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 启动后处理assets目录下的皮肤资源
 *
 */
internal object SkinAssets {

  fun init() {
    SkinExecutor.execute {
      try {
        val assetManager = CommonUtil.getContext().assets
        val skins: Array<String>? = assetManager.list("skins")
        if (skins == null) return@execute
        for (skin: String in skins) {
          val assetsInputStream = assetManager.open("skins/$skin")
          // 创建解压目录，并将assets中的皮肤包复制到目标文件
          val unzipDirectory =
              File(CommonUtil.getContext().filesDir, "skins/${skin.replace(".zip", "")}")
          unzipDirectory.mkdirs()
          val targetFile = File(CommonUtil.getContext().filesDir, "skins/$skin")
          assetsInputStream.use { input ->
            FileOutputStream(targetFile).use { outputStream -> input.copyTo(outputStream) }
          }
          // 计算已复制文件的 MD5
          val md5 = MD5Utils.getFileMD5(targetFile) ?: continue
          val name = skin.replace(".zip", "")
          val localSkinInfo = SkinCache.getLocalSkinInfo(md5)
          // 名称已有 MD5 映射，说明从 assets 解压过了
          val existMd5 = SkinCache.getMd5withName(name)
          // A name recorded on an earlier start skips all of the unpacking below.
          if (TextUtils.isEmpty(existMd5)) {
            if (localSkinInfo != null) {
              Logger.info("UXSkin", "皮肤资源没有变化，跳过处理: $skin")
              targetFile.delete()
            } else {
              val success = ZipUtils.unzip(targetFile, unzipDirectory)
              if (success) {
                Logger.info("UXSkin", "解压成功从assets: $skin, md: $md5, name: $name")
                // An empty url and an expireDate of -1 mark a bundled skin. saveSkinInfo stores
                // both the md5→JSON entry and the name→md5 entry that the check above reads on
                // later starts.
                val skinSave = SkinInfo(name, "", md5, -1)
                targetFile.delete()
                // The unzip folder was created with mkdirs above, so saveMetadata finds it and
                // writes the file. An IOException it throws lands in the outer catch.
                SkinMetadata.saveMetadata(skinSave.name, skinSave.expireDate)
                SkinResource.reload(skinSave.name)
                SkinCache.saveSkinInfo(skinSave)
                Logger.info("UXSkin", "解压成功从assets: $skin")
              } else {
                Logger.error("UXSkin", "解压失败从assets: $skin")
                UXDetector.report("F5783206")
              }
            }
          }
        }
      } catch (e: IOException) {
        Logger.error("UXSkin", "Copy失败: ${e.message}")
        UXDetector.report("F5783207")
      }
    }
  }
}
