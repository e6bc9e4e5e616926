/*
 * Singleton entry point for the skin feature, whose state lives in private fields shared by every
 * call. init stores the server settings, builds the SkinService and, unless disabled, initializes
 * SkinLoader, SkinResource and SkinAssets. It must run before the other methods. The getters
 * resolve a skin name through getEffectiveSkinName and delegate to SkinResource. Each one turns an
 * exception into a null result plus a log entry, and most also send a detector report. loadSkins
 * fetches the skin data from the server and passes the result to SkinProcessor. setSkin applies
 * skins to a view through the handlers that SkinLoader maps to the view's id.
 */
package belvivo.sdk.skin

import android.graphics.drawable.Drawable
import android.view.View
import belvivo.sdk.detector.UXDetector
import belvivo.sdk.log.Logger2
import belvivo.sdk.skin.core.SkinAssets
import belvivo.sdk.skin.core.SkinProcessor
import belvivo.sdk.skin.core.SkinResource
import belvivo.sdk.skin.core.config.SkinLoader
import belvivo.sdk.skin.core.config.SkinType
import belvivo.sdk.skin.core.handlers.SkinHandlerFactory
import belvivo.sdk.skin.http.SkinService
import com.alibaba.fastjson.JSONObject
import com.belvivo.rxretrofit.subscriber.BizSubscriber
import java.io.File

/**
 * UXSkin 类提供换肤功能的入口
 *
 */
object UXSkin {

    // 日志标签
    const val TAG = "UXSkin"

    // 缓存userNo跟cityCode，方便后续判断是否更改过userNo跟cityCode
    // userNo或cityCode有变化时才重新网络请求，getSkin
    private var cachedUserNo: String? = null

    /**
     * Paired with cachedUserNo. Only the no-subscription branch of loadSkins resets both to null;
     * a failed request keeps them, so a later call with the same pair is skipped.
     */
    private var cachedCityCode: String? = null

    /**
     * Used whenever a caller passes a null or empty skin name; stays null until setDefaultSkinName
     * is called.
     */
    private var defaultSkinName: String? = null

    private var disabled: Boolean = false

    private var skinService: SkinService? = null

    /**
     * Set to true just before the request and back to false in onFailed or onCCSuccess; while
     * true, loadSkins returns at once.
     */
    private var isFetching: Boolean = false

    private var baseCap: String? = null

    /**
     * Only used to construct SkinService; reassigned on every init call.
     */
    private var appType: Int = UXSkinConstants.APP_TYPE_VIP

    private const val DEFAULT_APP_TYPE = UXSkinConstants.APP_TYPE_VIP

    @JvmStatic
    fun init(baseCap: String, appType: Int = DEFAULT_APP_TYPE, disabled: Boolean = false) {
        this.baseCap = baseCap
        this.appType = appType
        this.disabled = disabled
        this.skinService = SkinService(baseCap, appType)
        // Returning here is harmless because getEffectiveSkinName yields null while disabled, so
        // no getter reaches the uninitialized SkinResource.
        if (checkIfDisabled()) return
        SkinLoader.init()
        SkinResource.init()
        SkinAssets.init()
    }

    private fun checkIfDisabled(): Boolean = disabled

    /**
     * Gives a view tag key for each SkinType. The when is exhaustive, so adding a SkinType value
     * requires a new branch here.
     */
    private fun createDefaultResIdTag(type: SkinType): Int = when (type) {
        SkinType.DRAWABLE -> R.id.skin_default_drawable_res_id
        SkinType.VIDEO -> R.id.skin_default_video_res_id
        SkinType.TEXT -> R.id.skin_default_text_res_id
        SkinType.TEXT_COLOR -> R.id.skin_default_text_color_res_id
        SkinType.BACKGROUND_COLOR -> R.id.skin_default_background_color_res_id
    }


    @JvmStatic
    fun getBackground(skinName: String?, resourceName: String): Drawable? {
        // All getters follow this pattern: a null name (disabled, or no name and no default)
        // returns null without calling SkinResource.
        val effectiveSkinName = getEffectiveSkinName(skinName)
        if (effectiveSkinName == null) return null
        return try {
            SkinResource.getBackground(effectiveSkinName, resourceName)
        } catch (e: Exception) {
            // This getter only logs; the other getters also report to UXDetector.
            Logger2.error(TAG, "获取背景Drawable时发生错误: ${e.message}")
            null
        }
    }

    @JvmStatic
    fun getColor(skinName: String?, resourceName: String): Int? {
        val effectiveSkinName = getEffectiveSkinName(skinName)
        if (effectiveSkinName == null) return null
        return try {
            SkinResource.getColor(effectiveSkinName, resourceName)
        } catch (e: Exception) {
            Logger2.error(TAG, "获取颜色时发生错误: ${e.message}")
            // Uses the same report code as getColorValue, so the two cannot be told apart in
            // reports.
            UXDetector.report("F5783202")
            null
        }
    }

    @JvmStatic
    fun getColorValue(skinName: String?, resourceName: String): String? {
        val effectiveSkinName = getEffectiveSkinName(skinName)
        if (effectiveSkinName == null) return null
        return try {
            SkinResource.getColorValue(effectiveSkinName, resourceName)
        } catch (e: Exception) {
            Logger2.error(TAG, "获取颜色时发生错误: ${e.message}")
            UXDetector.report("F5783202")
            null
        }
    }

    @JvmStatic
    fun getDefaultSkinName(): String? = defaultSkinName

    @JvmStatic
    fun getDrawable(skinName: String?, resourceName: String): Drawable? {
        val effectiveSkinName = getEffectiveSkinName(skinName)
        if (effectiveSkinName == null) return null
        return try {
            SkinResource.getDrawable(effectiveSkinName, resourceName)
        } catch (e: Exception) {
            Logger2.error(TAG, "获取Drawable时发生错误: ${e.message}")
            UXDetector.report("F5783203")
            null
        }
    }

    @JvmStatic
    fun getDrawablePathValue(skinName: String?, resourceName: String): String? {
        val effectiveSkinName = getEffectiveSkinName(skinName)
        if (effectiveSkinName == null) return null
        return try {
            SkinResource.getDrawableValue(effectiveSkinName, resourceName)
        } catch (e: Exception) {
            Logger2.error(TAG, "获取Drawable时发生错误: ${e.message}")
            UXDetector.report("F5783203")
            null
        }
    }

    /**
     * 获取有效的皮肤名称。
     *
     * @param skinName 输入的皮肤名称，可能为空。
     * @return 如果禁用检查了返回null，如果skinName不为空则返回skinName，否则返回默认的皮肤名称。
     */
    private fun getEffectiveSkinName(skinName: String?): String? {
        // 检查是否被禁用
        if (checkIfDisabled()) return null
        // 如果skinName为空，则使用默认的皮肤名称
        return if (skinName.isNullOrEmpty()) defaultSkinName else skinName
    }

    @JvmStatic
    fun getPath(type: SkinType, skinName: String?, resourceName: String): File? {
        val effectiveSkinName = getEffectiveSkinName(skinName)
        if (effectiveSkinName == null) return null
        return try {
            // Only DRAWABLE and VIDEO resolve to files; every other type is logged and reported,
            // and the result is null.
            when (type) {
                SkinType.DRAWABLE -> SkinResource.getDrawablePath(
                    effectiveSkinName,
                    resourceName
                )

                SkinType.VIDEO -> SkinResource.getVideoPath(
                    effectiveSkinName,
                    resourceName
                )

                else -> {
                    // 记录日志
                    Logger2.error(TAG, "Unsupported skin type: $type")
                    UXDetector.report("F5783204")
                    null
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "获取路径时发生错误: ${e.message}")
            UXDetector.report("F5783205")
            null
        }
    }

    @JvmStatic
    fun getText(skinName: String?, resourceName: String): String? {
        val effectiveSkinName = getEffectiveSkinName(skinName)
        if (effectiveSkinName == null) return null
        return try {
            SkinResource.getText(effectiveSkinName, resourceName)
        } catch (e: Exception) {
            Logger2.error(TAG, "获取文本时发生错误: ${e.message}")
            UXDetector.report("F5783201")
            null
        }
    }

    /**
     * 加载皮肤数据并更新本地资源。
     * @param userNo 用户编号
     * @param cityCode 城市代码
     * @param callback 回调函数，用于通知操作成功或失败
     */
    @JvmStatic
    fun loadSkins(
        userNo: String,
        cityCode: String,
        callback: ((Boolean, String) -> Unit)? = null
    ) {
        // The disabled case is the only early exit that notifies the callback.
        if (checkIfDisabled()) {
            callback?.invoke(false, "UXSkin is disabled")
            return
        }

        // 检查用户编号和城市代码是否有变化，避免不必要的网络请求
        if ((userNo == cachedUserNo && cityCode == cachedCityCode) || isFetching) {
            Logger2.debug(TAG, "网络请求正在进行中或者userNo跟cityCode相同，跳过此次请求")
            return
        }

        // The cache and flag are set before subscribing, so calls arriving while the request is
        // pending are skipped.
        cachedUserNo = userNo
        cachedCityCode = cityCode
        isFetching = true

        // 发起API请求
        val subscription = skinService?.getSkin(userNo, cityCode)?.subscribe(
            object : BizSubscriber<JSONObject>() {
                override fun onFailed(code: Int, message: String?) {
                    // 请求失败时的处理
                    Logger2.error(TAG, "code: $code, message: $message")
                    callback?.invoke(false, "获取皮肤失败: $message")
                    isFetching = false // 操作完成，标记isFetching为false
                }

                override fun onCCSuccess(skinResult: JSONObject) {
                    // 请求成功时的处理
                    SkinProcessor().process(skinResult, callback)
                    isFetching = false // 操作完成，标记isFetching为false
                }
            }
        )

        // 如果订阅为空，表示UXSkin未初始化
        if (subscription == null) {
            // Undoes the state set above so that a call after init is not skipped.
            isFetching = false
            cachedUserNo = null
            cachedCityCode = null
            Logger2.error(TAG, "UXSkin is not initialized")
            callback?.invoke(false, "UXSkin is not initialized")
        }
    }


    @JvmStatic
    fun setDefaultSkinName(skinName: String) {
        defaultSkinName = skinName
    }

    /**
     * 根据皮肤名称和资源名称应用皮肤到指定视图。
     *
     * @param view 要应用皮肤的视图。
     * @param skinName 皮肤名称，可能为空。
     * @param resourceName 皮肤资源名称。
     */
    @JvmStatic
    fun setSkin(view: View, skinName: String?, resourceName: String) {
        // 检查是否禁用了皮肤功能
        if (checkIfDisabled()) return

        // 获取最终应用的皮肤名称
        val effectiveSkinName = getEffectiveSkinName(skinName)
        // Only logs; processing continues and the handlers receive the null name.
        if (effectiveSkinName == null) Logger2.error(TAG, "无效的皮肤名称")

        // 获取视图对应的皮肤动作映射
        val skins = SkinLoader.getActionMapForView(view.id)

        // 遍历每个皮肤动作并处理不同类型的皮肤
        skins.forEach { skin ->
            try {
                // The resource ids are stored as a view tag under the key for their type before
                // the handler check, so they are recorded even when no handler exists.
                skin.resources.forEach { (skinType, resIds) ->
                    val handler = SkinHandlerFactory.createHandler(skinType)
                    view.setTag(createDefaultResIdTag(skinType), resIds)
                    if (handler == null) {
                        Logger2.error(TAG, "未找到匹配的handler类型: $skinType")
                        UXDetector.report("F5783199")
                    } else {
                        view.setTag(createDefaultResIdTag(skinType), resIds)
                        handler.handleSkinType(view, effectiveSkinName, resourceName)
                    }
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "处理皮肤时发生错误: ${e.message}")
                UXDetector.report("F5783200")
            }
        }

        // 如果皮肤动作映射为空，记录日志
        if (skins.isEmpty()) {
            Logger2.error(TAG, "资源不匹配或未找到匹配的资源类型, $resourceName")
        }
    }

}
