/*
 * Turns a server JSON payload into skin entries. For each entry it decides whether the local copy
 * can stay, only needs new expiry metadata, has expired, or must be downloaded. Downloads go
 * through SkinDownload into a per-skin folder under SkinDirectory.mainDirectory. After a download
 * the archive is MD5-checked and unzipped, then recorded in SkinCache and SkinMetadata, and
 * SkinResource reloads that skin. The optional callback is invoked once per skin with a success
 * flag and a message, so a payload with several skins produces several calls.
 */
package belvivo.sdk.skin.core

import belvivo.sdk.config2.ConfigManager
import belvivo.sdk.detector.UXDetector
import belvivo.sdk.log.Logger2
import belvivo.sdk.skin.model.SkinInfo
import belvivo.sdk.skin.utils.MD5Utils
import belvivo.sdk.skin.utils.ZipUtils
import com.alibaba.fastjson.JSONObject
import java.io.File

/**
 * 皮肤处理器，负责处理服务器下发的皮肤信息，并进行下载、解压和MD5校验等操作。
 */
class SkinProcessor {

    /**
     * 将 JSON 对象转换为 SkinInfo 列表。
     *
     * @param obj 包含皮肤信息的 JSON 对象。
     * @return 转换后的 SkinInfo 列表。
     */
    private fun isInsideDirectory(base: File, file: File): Boolean {
        // The canonical path must start with the base path plus a separator, so the base itself
        // and any name that resolves outside it are rejected. For example, a skin name of ".."
        // resolves to the parent of the base and fails. Any exception thrown while resolving
        // canonical paths yields false.
        return runCatching {
            file.canonicalPath.startsWith(base.canonicalPath + File.separator)
        }.getOrDefault(false)
    }

    private fun convertJSONToSkinInfo(obj: JSONObject): List<SkinInfo> {
        val skinInfos = mutableListOf<SkinInfo>()
        // Expects a "skinPackages" array whose elements each supply name, url, md5 and expireDate;
        // the list keeps payload order. If the array is absent, the resulting exception is caught
        // in process.
        val skinPackages = obj.getJSONArray("skinPackages")
        val length = skinPackages.size

        for (i in 0 until length) {
            val skinPackage = skinPackages.getJSONObject(i)
            val name = skinPackage.getString("name")
            val url = skinPackage.getString("url")
            val md5 = skinPackage.getString("md5")
            val expireDate = skinPackage.getLong("expireDate")
            skinInfos.add(SkinInfo(name, url, md5, expireDate))
        }

        return skinInfos
    }

    /**
     * 处理皮肤信息的方法。
     *
     * @param skinResult 包含皮肤信息的 JSON 对象。
     * @param callback 处理结果的回调函数。
     */
    fun process(skinResult: JSONObject, callback: ((Boolean, String) -> Unit)? = null) {
        try {
            val skinInfos = convertJSONToSkinInfo(skinResult)

            skinInfos.forEach { skinInfo ->
                Logger2.info("UXSkin", "skinInfo: $skinInfo")

                // Rejects names that would put the skin folder outside the main directory before
                // anything is created on disk. The callback gets a failure for this entry and the
                // loop moves on to the next skin.
                if (!isInsideDirectory(SkinDirectory.mainDirectory, File(SkinDirectory.mainDirectory, skinInfo.name))) {
                    Logger2.error("UXSkin", "皮肤名称无效: $skinInfo")
                    callback?.invoke(false, "皮肤名称无效")
                    return@forEach
                }

                // 校验服务器日期
                val serverDate = SkinTime.getCurrentTimeMillis()
                // serverDate comes from SkinTime in seconds, and both local and server expireDate
                // values are compared with it directly; -1 marks a skin that never expires. The
                // local entry is looked up by the incoming md5, and when none is found the code
                // goes straight to the expiry check and download.
                val localSkinInfo = SkinCache.getLocalSkinInfo(skinInfo.md5)
                if (localSkinInfo != null) {
                    // Same package but a different expiry: only the metadata is rewritten and
                    // resources reloaded, and no download happens. For example, local expireDate
                    // 500 with server expireDate -1 takes this branch and the skin becomes
                    // permanent.
                    if (localSkinInfo.md5 == skinInfo.md5 && localSkinInfo.expireDate != skinInfo.expireDate) {
                        // 更新本地的metadata
                        Logger2.info("UXSkin", "皮肤已存在但需要更新本地的metadata信息: ${skinInfo.expireDate}")
                        SkinMetadata.saveMetadata(skinInfo.name, skinInfo.expireDate)
                        SkinResource.reload(skinInfo.name)
                        callback?.invoke(true, "皮肤已存在，metadata已更新")
                        return@forEach
                    } else if (skinInfo.expireDate == -1L || localSkinInfo.expireDate > serverDate) {
                        // 皮肤永不过期或本地皮肤未过期
                        Logger2.info("UXSkin", "皮肤永不过期或本地皮肤未过期: ${skinInfo.expireDate}")
                        // Reached when the expiry values match. The skin is kept if the server
                        // marks it permanent or the local expiry is still in the future; otherwise
                        // control falls through to the server-date check below.
                        callback?.invoke(true, "皮肤已存在并且未过期或永不过期")
                        return@forEach
                    }
                }

                // 未过期，下载皮肤
                if (skinInfo.expireDate != -1L && skinInfo.expireDate <= serverDate) {
                    // 日期失效
                    Logger2.error("UXSkin", "日期失效: $skinInfo")
                    // Example: at time 1000, a server expireDate of 900 fails here, while 1200 or
                    // -1 continues to the download. This also covers a local copy whose matching
                    // expiry has already passed.
                    callback?.invoke(false, "日期失效")
                    return@forEach
                }

                val mainDir = SkinDirectory.mainDirectory

                val skinDir = File(mainDir, skinInfo.name)
                // mkdir creates only this one level, so it succeeds only when mainDirectory
                // already exists; its result is not checked.
                if (!skinDir.exists()) {
                    skinDir.mkdir()
                }
                // The md5 in the archive name keeps archives of different versions of the same
                // skin apart inside its folder.
                val zipFile = File(skinDir, "skin_${skinInfo.md5}.zip")

                // 5. 下载皮肤包
                SkinDownload.addDownloadTask(skinInfo, zipFile, object : SkinDownload.DownloadCallback {
                    // Verification, unzip, cache update and reload all happen inside this
                    // callback. The process callback for a downloaded entry is invoked only from
                    // here or from onDownloadFailed.
                    override fun onDownloadSuccess() {
                        // 6. 校验MD5
                        if (MD5Utils.validateMd5(zipFile, skinInfo.md5)) {
                            Logger2.info("UXSkin", "md5验证通过 $skinInfo")
                            // 7. 解压

                            val openSwitch = ConfigManager.getConfigValue("customer_skin_zip_switch")
                            // isOpen 1 unpacks into the skin's own folder. Any other value unpacks
                            // into the main directory, so the archive's own top-level folders
                            // decide where files land and whether metadata.json and
                            // skin_mapping.json end up under the skin name that SkinResource
                            // reads.
                            val isOpen = openSwitch.getIntValue("isOpen")
                            val success: Boolean = if (isOpen == 1) { // 1，解压到皮肤名称对应的目录
                                // 需要根据皮肤名称，创建对应的目录，并将解压内容放入该目录中
                                ZipUtils.unzip(zipFile, skinDir)

                            } else { // 0，默认方式；其他参数，也是默认方式

                                ZipUtils.unzip(zipFile.path, SkinDirectory.mainDirectory.path)

                            }
                            if (success) {

                                // 删除已失效的老皮肤
                                Logger2.info("UXSkin", "解压成功: $skinInfo")
                                // The previous md5 for this name is read before saveSkinInfo runs,
                                // so it refers to the skin stored before this download. That old
                                // entry is dropped before the new one is saved.
                                val oldMd5 = SkinCache.getMd5withName(skinInfo.name)
                                if (oldMd5 != null && oldMd5.isNotEmpty()) {
                                    SkinCache.removeSkinInfo(oldMd5) // old skin
                                }

                                // 8. 保存皮肤信息
                                SkinCache.saveSkinInfo(skinInfo) // new skin
                                // The archive is deleted only after a successful unzip; after an
                                // MD5 or unzip failure it stays in the skin folder.
                                zipFile.delete()

                                // 保存皮肤元数据
                                SkinMetadata.saveMetadata(skinInfo.name, skinInfo.expireDate)

                                // 重新加载资源

                                SkinResource.reload(skinInfo.name)
                                // The reload rereads this skin's metadata.json and
                                // skin_mapping.json from disk, so SkinResource's maps reflect
                                // whatever those files hold after the unzip and metadata save.
                                callback?.invoke(true, "皮肤下载并解压成功")

                            } else {
                                Logger2.error("UXSkin", "解压失败: $skinInfo")
                                callback?.invoke(false, "解压失败")

                                // 发送解压失败的埋点
                                UXDetector.sendEvent("F5783196")
                            }
                        } else {
                            Logger2.error("UXSkin", "md5验证失败: $skinInfo")
                            callback?.invoke(false, "md5验证失败")

                            // 发送校验失败的埋点
                            UXDetector.sendEvent("F5783197")
                        }
                    }

                    override fun onDownloadFailed() {
                        Logger2.error("UXSkin", "下载失败: $skinInfo")
                        callback?.invoke(false, "下载失败")
                    }
                })
            }
        } catch (e: Exception) {
            // Exceptions thrown while parsing or iterating land here. One failure is reported, and
            // the skins remaining in the payload are not processed.
            Logger2.error("UXSkin", "异常错误: ${e.message}")
            callback?.invoke(false, "异常错误: ${e.message}")

            // 发送异常的埋点
            UXDetector.sendEvent("F5783198")
        }
    }
}
