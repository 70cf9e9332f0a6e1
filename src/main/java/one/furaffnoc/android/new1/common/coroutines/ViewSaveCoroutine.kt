/*
 * Downloads one submission file described by DownloadCoroutineData and records progress in
 * SubmissionCache under the id parsed from viewSrc. It calls add before waiting, markDone after
 * the download and markFailed on any exception. The shared DownloadCoroutineStarter.coroutineMutex
 * makes downloads from all instances run one at a time.
 */
package one.furaffnoc.android.new1.common.coroutines

import one.furaffnoc.android.common.services.Logger
import core.AppServices
import app.download.BaseDownloader
import parsing.MessageUtils
import cache.SubmissionCache
import kotlinx.coroutines.CoroutineScope

internal class ViewSaveCoroutine(private val data: DownloadCoroutineData,) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val cache = SubmissionCache()
        val id = MessageUtils.parseId(data.viewSrc)
        var locked = false
        try {
            cache.add(id!!)
            DownloadCoroutineStarter.coroutineMutex.lock()
            // As in the fetch path, this flag means finally only unlocks a lock this coroutine
            // actually acquired.
            locked = true
            BaseDownloader.downloadFile(
                data.originalUrl,
                data.name,
                data.rating,
                data.author,
                data.viewSrc,
            )
            cache.markDone(id!!)
        } catch (e: Exception) {
            Logger.logException(e)
            cache.markFailed(id!!)
        } finally {
            if (locked) {
                DownloadCoroutineStarter.coroutineMutex.unlock()
            }
        }
    }
}
