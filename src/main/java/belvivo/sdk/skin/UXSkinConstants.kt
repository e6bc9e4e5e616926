/*
 * Integer app-type codes passed to UXSkin.init. APP_TYPE_VIP is the default value there.
 */
package belvivo.sdk.skin

/**
 * 定义皮肤系统中使用的常量。
 */
object UXSkinConstants {
    // 应用类型常量
    const val APP_TYPE_VIP = 1
    const val APP_TYPE_GREEN = 2
    const val APP_TYPE_CAR_BACKGROUND = 3
    const val APP_CAOCAO_CAR = 96
    const val APP_TYPE_DRIVER = 98
}
