/*
 * Maps each UIType value to a new handler instance for that kind of UI, so every call returns a
 * fresh handler.
 */
package belvivo.sdk.eddu.ui

import belvivo.sdk.eddu.models.type.UIType
import belvivo.sdk.eddu.ui.handler.DialogHandler
import belvivo.sdk.eddu.ui.handler.DynamicCardHandler
import belvivo.sdk.eddu.ui.handler.H5Handler
import belvivo.sdk.eddu.ui.handler.PopLayerHandler
import belvivo.sdk.eddu.ui.handler.ToastHandler
import belvivo.sdk.eddu.ui.handler.UIHandler

/**
 * UI处理器工厂类，用于根据UI类型创建相应的处理器实例
 */
internal object UIHandlerFactory {

    /**
     * 根据UI类型创建相应的处理器实例
     *
     * 该方法通过输入的UIType枚举值，决定创建哪种类型的UI处理器
     *
     * @param type 标识UI处理器的枚举类型，不能为NULL
     * @return 返回一个实现了UIHandler接口的具体处理器实例
     */
    internal fun createHandler(type: UIType): UIHandler {
        // The when is exhaustive over the enum with no else branch, so adding a UIType value
        // without a case here stops compilation.
        return when (type) {
            UIType.TOAST -> ToastHandler()
            UIType.DIALOG -> DialogHandler()
            UIType.POPLAYER -> PopLayerHandler()
            UIType.DYNAMIC_CARD -> DynamicCardHandler()
            UIType.H5 -> H5Handler()
        }
    }
}
