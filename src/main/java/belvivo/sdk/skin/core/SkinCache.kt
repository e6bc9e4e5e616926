/*
 * Stores skin records in the KeyValueStore from SkinConfig under two kinds of key: each skin's MD5
 * maps to its SkinInfo as JSON, and its name maps to that MD5. saveSkinInfo writes both entries,
 * getLocalSkinInfo reads the first kind and getMd5withName the second. removeSkinInfo deletes only
 * the MD5 entry, so the name entry still holds that MD5.
 */
package belvivo.sdk.skin.core

import belvivo.sdk.cache.KeyValueStore
import belvivo.sdk.skin.model.SkinInfo
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException

/**
 *
 * 皮肤请求结果本地缓存
 *
 */
internal object SkinCache {
  /**
   * Read through SkinConfig on every access; getKV returns the same store once it has been
   * created.
   */
  private val mmkv: KeyValueStore
    get() = SkinConfig.instance.getKV()

  private const val ASSETS_INIT_KEY = "skin_assets_initialized"

  private fun parseSkinInfoFromJson(jsonString: String): SkinInfo? {
    return try {
      val jsonObject = JSON.parseObject(jsonString)
      val name = jsonObject.getString("name")
      val url = jsonObject.getString("url")
      val md5 = jsonObject.getString("md5")
      val expireDate = jsonObject.getLong("expireDate")

      SkinInfo(name, url, md5, expireDate)
    } catch (e: JSONException) {
      // Malformed JSON is printed and treated as no cached skin.
      e.printStackTrace()
      null
    }
  }

  /**
   * 获取本地存储的皮肤资源
   *
   * @param md5 键值
   * @return 解析后的皮肤实体
   */
  fun getLocalSkinInfo(md5: String): SkinInfo? {
    val skinInfoString = mmkv.getString(md5, null)
    return if (skinInfoString != null) {
      parseSkinInfoFromJson(skinInfoString)
    } else {
      null
    }
  }

  /**
   * 获取当前存放 MD5 映射关系 默认：没有解压成功，则不会进行映射
   *
   * @param name 皮肤包名称
   * @return md5
   */
  fun getMd5withName(name: String): String? {
    return mmkv.getString(name, null)
  }

  /**
   * 移除本地存储的皮肤资源
   *
   * @param md5 键值
   */
  fun removeSkinInfo(md5: String) {
    mmkv.remove(md5)
  }

  /**
   * 保存皮肤资源到本地
   *
   * @param skinInfo 皮肤实体信息
   */
  fun saveSkinInfo(skinInfo: SkinInfo) {
    val jsonString = JSON.toJSONString(skinInfo)
    mmkv.putString(skinInfo.md5, jsonString)
    mmkv.putString(skinInfo.name, skinInfo.md5)
  }

}
