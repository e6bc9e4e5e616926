package belvivo.sdk.skin.core

import belvivo.sdk.log.Logger
import belvivo.sdk.skin.http.download.DownloadManager
import belvivo.sdk.skin.model.SkinInfo
import java.io.File
import java.io.IOException

/**
 *
 * 皮肤包下载
 */
object SkinDownload {

  interface DownloadCallback {
    @Throws(IOException::class)
    fun onDownloadSuccess()

    fun onDownloadFailed()
  }

  data class DownloadTask(
    val skinInfo: SkinInfo,
    val saveFile: File,
    val downloadCallback: DownloadCallback,
  )

  /**
   * This flag and the queue are guarded by the object lock; the completion path reads and writes
   * them from the executor thread.
   */
  private var taskRunning: Boolean = false
  private val downloadTasks: MutableList<DownloadTask> = mutableListOf()

  @Synchronized
  private fun checkDownloadTasks() {
    if (downloadTasks.isEmpty()) {
      // 没有任务则改变状态
      taskRunning = false
      return
    }
    // Only one download runs at a time; later tasks wait in FIFO order until the current one
    // finishes.
    if (taskRunning) return
    taskRunning = true
    val task = downloadTasks.removeAt(0)
    val instance = DownloadManager.getInstance()
    SkinExecutor.execute {
      val download = try {
        instance.download(task.skinInfo.url, task.saveFile)
      } catch (e: Exception) {
        Logger.error("UXSkin", "下载失败: $e")
        false
      }
      try {
        if (download) {
          task.downloadCallback.onDownloadSuccess()
        } else {
          task.downloadCallback.onDownloadFailed()
        }
      } catch (e: Exception) {
        Logger.error("UXSkin", "下载失败: $e")
      } finally {
        // Reached whether or not the download or a callback throws, so queued tasks still start.
        synchronized(SkinDownload) {
          taskRunning = false
          checkDownloadTasks()
        }
      }
    }
  }

  /**
   * 添加下载任务
   * @param skinInfo 皮肤包信息
   * @param saveFile 保存文件
   * @param downloadCallback 下载结果回调
   */
  @Synchronized
  fun addDownloadTask(skinInfo: SkinInfo, saveFile: File, downloadCallback: DownloadCallback) {
    val task = DownloadTask(skinInfo, saveFile, downloadCallback)
    downloadTasks.add(task)
    checkDownloadTasks()
  }

}
