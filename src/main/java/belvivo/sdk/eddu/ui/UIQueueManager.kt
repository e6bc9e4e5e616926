/*
 * Keeps pending UI requests in a priority queue, lowest priority number first, and displays the
 * head. enqueue adds a request and calls processQueue, which shows the head only if it came from
 * the SDK and no business request is queued anywhere. The display itself runs in showTopUI on the
 * main thread. postedUI stops the same head from being posted twice. Heads without an id are
 * removed after display, which moves the queue on, while heads with an id are not removed here.
 */
package belvivo.sdk.eddu.ui

import belvivo.sdk.eddu.network.MainThreadExecutor
import java.util.Comparator
import java.util.PriorityQueue

/**
 * 优先级队列管理类，负责UI请求的入队和处理逻辑
 */
internal object UIQueueManager {

    /**
     * 优先级比较器，用于定义UI请求的优先级排序规则
     * 优先级数值越小，排序越靠前
     */
    private val comparator = Comparator<UIRequest?> { o1, o2 -> (o1?.priority ?: 0) - (o2?.priority ?: 0) }

    // 优先级队列，根据优先级排序的UIRequest集合
    private val queue = PriorityQueue<UIRequest>(10, comparator)

    // 已投递显示的UIRequest，避免同一请求被重复显示
    private var postedUI: UIRequest? = null

    /**
     * 检查优先级最高的UI部件，接下来确定是否应显示该部件
     */
    private fun processQueue() {
        // 获取队首元素
        val topUI = queue.peek()
        //topUI为空则直接返回
        topUI ?: return
        //topUI不为空，topUI是业务方传过来的，用户点击后才自行移除，不需要处理
        if (topUI.source == Source.BUSINESS) return
        //topUI不为空，topUI是SDK传过来的，如果显示队列中混存有BUSINESS，则等待BUSINESS页面移除
        if (topUI.source == Source.SDK && hasBusinessUI()) return
        //topUI不是业务方传过来的，显示队列中不混存有BUSINESS则可以显示topUI
        if (topUI.source == Source.SDK) {
            //已投递过的请求不再重复显示
            if (topUI === postedUI) return
            // Recorded before posting because showTopUI runs later, and an enqueue in between
            // would otherwise post the same head again.
            postedUI = topUI
            //在主线程中显示UI
            MainThreadExecutor.runOnMainThread { showTopUI(topUI) }
        }
    }

    /**
     * 显示优先级最高的UI部件，并决定是否将其从队列中移除
     *
     * @param topUI 最高优先级的UI部件
     */
    @JvmStatic
    private fun showTopUI(topUI: UIRequest) {
        val config = topUI.config!!
        var type = config.uiType
        //使用UIHandlerFactory创建对应类型的UI处理器
        val handler = UIHandlerFactory.createHandler(type)
        //调用handler的handle方法处理UI
        handler.handle(config)
        //id不为空说明是SDK来控制是否移除的
        //id为空说明自行移除的，自行移除需要再次processQueue
        topUI.id ?: run {
            //移除topUI
            queue.remove(topUI)
            // Re-checks the new head, so a chain of id-less SDK requests displays one after
            // another.
            processQueue()
        }
    }

    /**
     * 判断显示队列中是否混存有BUSINESS
     */
    @JvmStatic
    private fun hasBusinessUI(): Boolean {
        if (queue.isEmpty()) return false
        //判断显示队列中是否混存有 source为BUSINESS的uiRequest
        queue.forEach {
            if (it.source == Source.BUSINESS) {
                return true
            }
        }
        return false
    }

    /**
     * 将UIRequest对象推入优先级队列，并处理队列中的UIRequest对象
     *
     * @param uiRequest 要添加到队列的UIRequest对象
     */
    internal fun enqueue(uiRequest: UIRequest) {
        queue.add(uiRequest)
        processQueue()
    }

}
