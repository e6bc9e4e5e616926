/*
 * Keeps each skin's expiry in a metadata.json file inside its folder under
 * SkinDirectory.mainDirectory, stored as a JSON object with an expireDate field. saveMetadata
 * writes the file only when the skin folder already exists. updateMetadata changes the field only
 * when the file already exists. isSkinExpired reads the value back and compares it with SkinTime.
 */
package belvivo.sdk.skin.core

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import java.io.File
import java.io.IOException

/**
 *
 *
 * 元数据相关。
 */
internal object SkinMetadata {
  private const val METADATA_FILE_NAME = "metadata.json"

  fun isSkinExpired(themeName: String): Boolean {
    val expireDate = getExpireDateFromMetadata(themeName)
    // A missing file, unreadable JSON or absent expireDate all count as expired. Otherwise a skin
    // is expired only when the current time is strictly later, so a stored -1 is expired for any
    // non-negative current time.
    return expireDate?.let { SkinTime.getCurrentTimeMillis() > it } ?: true
  }

  private fun getExpireDateFromMetadata(skinName: String): Long? {
    val metadataFile =
        File(SkinDirectory.mainDirectory, "$skinName/$METADATA_FILE_NAME")
    if (!metadataFile.exists()) {
      return null
    }

    return try {
      val metadata = JSON.parseObject(metadataFile.readText())
      metadata.getLong("expireDate")
    } catch (e: Exception) {
      null
    }
  }

  /**
   *  保存元数据
   *
   * @param themeName 皮肤包名称
   * @param expireDate 过期时间
   */
  @Throws(IOException::class)
  fun saveMetadata(themeName: String, expireDate: Long) {
    val directory = File(SkinDirectory.mainDirectory, themeName)
    // Without the skin folder nothing is written and no error is raised.
    if (!directory.exists()) return
    val metadataFile = File(directory, METADATA_FILE_NAME)
    val metadata = JSONObject().apply {
      put("expireDate", expireDate)
    }
    metadataFile.writeText(metadata.toJSONString())
  }

  /**
   * 更新元数据
   *
   * @param skinName 皮肤包名称
   * @param expireDate 过期时间
   */
  @Throws(IOException::class)
  fun updateMetadata(skinName: String, expireDate: Long) {
    val metadataFile =
        File(SkinDirectory.mainDirectory, "$skinName/$METADATA_FILE_NAME")
    if (metadataFile.exists()) {
      // Here a parse failure propagates to the caller instead of becoming null, and other keys in
      // the object are kept when it is rewritten.
      val metadata = JSON.parseObject(metadataFile.readText())
      metadata["expireDate"] = expireDate
      metadataFile.writeText(metadata.toJSONString())
    }
  }
}
