package one.furaffnoc.android.new1.common.coroutines

import one.furaffnoc.android.common.services.Logger
import core.AppServices
import app.download.BaseDownloader
import parsing.MessageUtils
import submissions.SubmissionCache

internal class ViewSaveCoroutine(private val data: DownloadCoroutineData,) {
    suspend fun run() {
        val cache = SubmissionCache()
        val id = MessageUtils.parseId(data.viewSrc)
        try {
            // The id is added to the cache before waiting on the mutex, so it is recorded while
            // another download holds the lock.
            cache.add(id!!)
            coroutineMutex.lock()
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
            // A failed download marks the id failed rather than done.
            cache.markFailed(id!!)
        } finally {
            coroutineMutex.unlock()
        }
    }
}
