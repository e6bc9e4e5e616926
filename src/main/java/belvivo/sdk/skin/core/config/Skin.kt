package belvivo.sdk.skin.core.config

/**
 * 创建一个Skin实例
 *
 * @param viewId 视图ID，用于标识皮肤应用的视图
 * @param resources 皮肤资源映射，键为皮肤类型，值为皮肤资源ID
 * @param userSkinEnabled 用户皮肤启用状态
 */
data class Skin @JvmOverloads constructor(
    var viewId: Int,
    var resources: Map<SkinType, Int?>,
    var userSkinEnabled: Boolean = true
) {

    /**
     * The resource map holds one entry per skin type, so simple() always yields a single-type
     * skin; a null resId is kept as a key with a null value.
     */
    companion object {
        /**
         * 创建一个简单皮肤
         *
         * 该函数用于生成一个皮肤对象
         * 它简化了皮肤创建的过程，通过指定皮肤类型和资源ID
         *
         * @param type 皮肤类型
         * @param viewId 视图ID
         * @param resId 皮肤资源ID
         * @param userSkinEnabled 用户皮肤启用状态，默认为true
         * @return 返回一个Skin实例，包含指定的皮肤类型和资源ID，以及用户皮肤启用状态
         */
        @JvmStatic
        @JvmOverloads
        fun simple(
            type: SkinType,
            viewId: Int,
            resId: Int?,
            userSkinEnabled: Boolean = true
        ): Skin = Skin(viewId, mapOf(type to resId), userSkinEnabled)

    }

}
