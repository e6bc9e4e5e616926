/*
 * Supplies Skin entries that SkinLoader discovers through ServiceLoader.
 */
package belvivo.sdk.skin.core.config

interface SkinProvider {
    /**
     * 获取配置列表
     */
    fun getConfigs(): List<Skin>
}
