/*
 * Runs skin work on a single background thread, so tasks execute one at a time in submission
 * order.
 */
package belvivo.sdk.skin.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 *
 * 线程池执行
 */
object SkinExecutor {

  private val threadPoolExecutor: ExecutorService = Executors.newSingleThreadExecutor()

  fun execute(task: Runnable) {
    threadPoolExecutor.execute(task)
  }
}
