/*
 * Serves skin resources (backgrounds, drawables, colors, texts and videos) from unpacked skin
 * folders under SkinDirectory.mainDirectory. Two in-memory maps keyed by skin name hold each
 * skin's parsed metadata.json and skin_mapping.json. init fills them from every subfolder, and
 * reload refreshes one skin or all of them. Every public getter first checks expiry against the
 * metadata map and returns null when the skin is expired or unknown, then looks the resource name
 * up in one section of the mapping JSON. File-based lookups also confine the resolved path to the
 * skin's folder.
 */
package belvivo.sdk.skin.core

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import belvivo.sdk.basis.tool.utils.CommonUtil
import belvivo.sdk.log.Logger2
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import java.io.File

object SkinResource {
    private const val NET_HTTPS_PREFIX = "https:"
    private const val NET_HTTP_PREFIX = "http:"
    private val skinDirectory = SkinDirectory.mainDirectory

    /**
     * Entries are added or overwritten but never removed, so a skin whose folder or files
     * disappear keeps its last loaded values.
     */
    private var skinMetadataMap = mutableMapOf<String, JSONObject>()
    private var resourceMappingMap = mutableMapOf<String, JSONObject>()

    // 遍历皮肤目录，加载每个皮肤的元数据和映射
    internal fun init() {
        skinDirectory.listFiles()?.forEach { file ->
            if (file.isDirectory) {
                // A parse failure in one skin is logged and skipped so the remaining folders still
                // load. A skin whose metadata fails to parse also skips loading its mapping.
                try {
                    val skinName = file.name
                    loadSkinMetadata(skinName)
                    loadResourceMapping(skinName)
                } catch (e: Exception) {
                    Logger2.error("UXSkin", "处理皮肤时发生错误: ${e.message}")
                }
            }
        }
    }

    /**
     * With a name, only that skin's two files are reread and any exception propagates to the
     * caller. Without a name, every folder is rescanned through init.
     */
    internal fun reload(skinName: String? = null) {
        // 重新加载资源映射和皮肤元数据
        if (skinName != null) {
            loadSkinMetadata(skinName)
            loadResourceMapping(skinName)
        } else {
            init()

        }
    }

    // 从皮肤元数据文件中加载皮肤元数据
    private fun loadSkinMetadata(skinName: String) {

        val metadataFile = File(skinDirectory, "$skinName/metadata.json")

        // A missing file leaves any previously loaded entry for this skin untouched.
        if (metadataFile.exists()) {
            val metadata = JSON.parseObject(metadataFile.readText())
            skinMetadataMap[skinName] = metadata
        }
    }

    // 从皮肤映射文件中加载资源映射
    private fun loadResourceMapping(skinName: String) {
        val mappingFile = File(skinDirectory, "$skinName/skin_mapping.json")
        if (mappingFile.exists()) {
            val mapping = JSON.parseObject(mappingFile.readText())
            resourceMappingMap[skinName] = mapping
        }
    }

    // 检查皮肤是否过期
    private fun isSkinExpired(skinName: String?): Boolean {
        // A skin with no loaded metadata counts as expired, so none of its resources are served.
        // An expireDate of -1 never expires, and a missing value becomes 0 and is expired.
        // Otherwise it is compared with SkinTime's seconds: expireDate 1700 is valid at 1699 and
        // expired from 1700 on.
        val metadata = skinMetadataMap[skinName] ?: return true
        val expireDate = metadata.getLong("expireDate")
        return when {
            expireDate == -1L -> false // -1表示永不过期
            else -> (expireDate ?: 0L) <= SkinTime.getCurrentTimeMillis()
        }
    }

    // 获取资源文件
    private fun getResourceFile(skinName: String?, resourceName: String, mappingType: String): File? {
        if (isSkinExpired(skinName)) return null

        val mapping = resourceMappingMap[skinName]
        val filePath = mapping?.getJSONObject(mappingType)?.getString(resourceName)
        // skinName is interpolated as is, so a null name becomes a folder named "null".
        val skinRoot = File(skinDirectory, "$skinName")
        val file = File(skinDirectory, "$skinName/$filePath")
        // Both the skin folder and the mapped file must resolve strictly inside their parents. A
        // mapping value such as ../other/a.png fails the second check and yields null.
        if (!isInsideDirectory(skinDirectory, skinRoot) || !isInsideDirectory(skinRoot, file)) return null
        return if (file.exists()) file else null
    }

    private fun isInsideDirectory(base: File, file: File): Boolean {
        return runCatching {
            file.canonicalPath.startsWith(base.canonicalPath + File.separator)
        }.getOrDefault(false)
    }


    // 根据名称从资源中获取背景
    fun getBackground(skinName: String?, resourceName: String): Drawable? {
        val backgroundFile = getResourceFile(skinName, resourceName, "backgroundMappings")
        // Decodes the whole file on every call with no caching, building a new BitmapDrawable with
        // the resources of the context from CommonUtil.
        return backgroundFile?.absolutePath?.let {
            BitmapFactory.decodeFile(it).let { bitmap ->
                BitmapDrawable(CommonUtil.getContext().resources, bitmap)
            }
        }
    }

    fun getBackgroundPath(skinName: String?, resourceName: String): File? {
        val backgroundFile = getResourceFile(skinName, resourceName, "backgroundMappings")
        return backgroundFile
    }

    // 根据名称从资源中获取颜色
    fun getColor(skinName: String?, resourceName: String): Int? {
        if (isSkinExpired(skinName)) return null
        val mapping = resourceMappingMap[skinName]
        val colorHex = mapping?.getJSONObject("colors")?.getString(resourceName)
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for anything else. A malformed mapping value therefore surfaces
        // as an exception rather than null.
        return colorHex?.let { Color.parseColor(it) } // 将十六进制颜色转换为颜色值；不存在返回null
    }

    fun getColorValue(skinName: String?, resourceName: String): String? {
        if (isSkinExpired(skinName)) return null
        val mapping = resourceMappingMap[skinName]
        val colorHex = mapping?.getJSONObject("colors")?.getString(resourceName) // 十六进制颜色
        return colorHex
    }

    // 根据名称从资源中获取可绘制资源
    fun getDrawable(skinName: String?, resourceName: String): Drawable? {
        val drawableFile = getResourceFile(skinName, resourceName, "drawableMappings")
        return drawableFile?.absolutePath?.let {
            BitmapFactory.decodeFile(it).let { bitmap ->
                BitmapDrawable(CommonUtil.getContext().resources, bitmap)
            }
        }
    }

    fun getDrawablePath(skinName: String?, resourceName: String): File? {
        val drawableFile = getResourceFile(skinName, resourceName, "drawableMappings")
        return drawableFile
    }

    // 动态皮肤中的图片返回为路径或者网络地址
    fun getDrawableValue(skinName: String?, resourceName: String): String? {
        if (isSkinExpired(skinName)) return null

        val mapping = resourceMappingMap[skinName]
        val url = mapping?.getJSONObject("drawableMappings")?.getString(resourceName)
        // 优先返回网络地址
        if (isNetUri(url)) {
            return url
        }

        val drawableFile = getResourceFile(skinName, resourceName, "drawableMappings")
        return drawableFile?.absolutePath
    }

    /**
     * 简易判断地址是否为网络资源（ http https 开头）
     */
    private fun isNetUri(url: String?): Boolean {
        // The prefix match is case-sensitive, so a value starting with "HTTPS:" is treated as a
        // local path.
        return url != null && (url.startsWith(NET_HTTP_PREFIX) || url.startsWith(NET_HTTPS_PREFIX))
    }

    // 根据名称从资源中获取文本
    fun getText(skinName: String?, resourceName: String): String? {
        if (isSkinExpired(skinName)) return null
        val mapping = resourceMappingMap[skinName]
        // The text is returned raw and may contain tags that SkinText.formatRichText renders.
        val textContent = mapping?.getJSONObject("texts")?.getString(resourceName)
        return textContent
    }

    // 根据名称从资源中获取视频路径
    fun getVideoPath(skinName: String, resourceName: String): File? {
        return getResourceFile(skinName, resourceName, "videoMappings")
    }

}
