/*
 * Receives callbacks from the socket client, and every callback except onMessage only writes a
 * debug log. onMessage acts only on non-null messages whose cmd equals -5103: it parses their
 * content as a JSON object and passes it to UIConfigHandler, ignoring the result.
 */
package belvivo.sdk.eddu.interceptor

import belvivo.sdk.detector.UXDetector
import belvivo.sdk.eddu.ui.UIConfigHandler
import belvivo.sdk.log.Logger2
import belvivo.sdk.netty.bean.Msg
import belvivo.sdk.netty.callback.RequestListener
import com.alibaba.fastjson.JSON

class NettyMessageListener : RequestListener {
   override fun onStart() {
        Logger2.debug("UXEddu","bindSuccess")
    }

    override fun onComplete() {
        Logger2.debug("UXEddu","illegalParams")
    }

    override fun onStatus(status: Int) {
        Logger2.debug("UXEddu", "onServiceStatusConnectChanged: $status")
    }


    override fun onError(e: Throwable?) {
        Logger2.debug("UXEddu", "exceptionCaught: $e")
    }


    override fun onResponse(response: String?) {
        Logger2.debug("UXEddu", "tokenExpire: $response")
    }


    override fun onMessage(msg: Msg?) {
        if (msg != null){
            if (msg.cmd.toInt() == -5103){
                Logger2.debug("UXEddu", "进入了TCP拦截模式 msg: $msg")
                // A parse or handler failure is logged and reported through UXDetector instead of
                // escaping to the caller of onMessage.
                try {
                    val content = JSON.parseObject(msg.content)
                    UIConfigHandler.handleInterceptorConfig(content)
                } catch (e: Exception) {
                    Logger2.error("UXEddu", "解析JSON时发生异常: ${e.message}", e)
                    UXDetector.report("Y1003343")
                }
            }
        }
    }
}
