/*
 * Closed set of screen states. Recording and RecognizeSuccess carry recognized text,
 * RecognizeSuccess adds the address and an optional POI, and FinalFailed carries the ErrorCode.
 */
package belvivo.sdk.voice.model

sealed class UiState {
    /*准备中*/
    object Preparing : UiState()

    /*恢复默认状态*/
    object Default : UiState()

    /*录音开始*/
    class Recording(val result: String) : UiState()

    /*识别中*/
    object Recognizing : UiState()

    /*识别结束*/
    class RecognizeSuccess(val result: String, val addressText: String, val data: PoiBean?) :
        UiState()

    /*搜索成功*/
    class FinalSuccess(val result: String) : UiState()

    /*搜索失败*/
    class FinalFailed(val errorCode: ErrorCode) : UiState()

}
