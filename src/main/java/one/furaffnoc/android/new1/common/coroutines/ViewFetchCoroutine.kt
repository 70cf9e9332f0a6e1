/*
 * Fetches a submission page and hands the parsed report to the API service. Depending on the
 * report's fave state and the auto-download setting, it also records the submission in
 * SubmissionCache and starts a download. Every instance shares
 * ViewGetCoroutineStarter.coroutineMutex, so only one fetch at a time does the network and
 * download work, while each one marks its start in the cache before it waits.
 */
package one.furaffnoc.android.new1.common.coroutines

import one.furaffnoc.android.common.services.Logger
import core.AppServices
import com.bumptech.glide.c_2
import app.download.BaseDownloader
import parsing.MessageUtils
import app.cookies.CookieJarProvider
import dordetor.parser.SubmissionParser
import result.TaskResult
import cache.SubmissionCache
import kotlinx.coroutines.CoroutineScope

internal class ViewFetchCoroutine(private val data: ViewGetCoroutineData,) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val cache = SubmissionCache()
        val id = MessageUtils.parseId(data.url)
        var locked = false
        try {
            cache.markStarted(id!!)
            ViewGetCoroutineStarter.coroutineMutex.lock()
            // locked is set only after lock() returns, so the finally block unlocks only a mutex
            // this coroutine actually holds, for example not when markStarted throws first.
            locked = true
            val url = data.url
            val client = CookieJarProvider(AppServices.applicationContext, 19)
            client.requestBuilder().url(url)
            val response = client.execute()
            val parser = SubmissionParser(response)
            val result = TaskResult(client, parser)
            AppServices.apiService.submitView(result.report)
            if (!result.report.isFaved) {
                cache.markFavorite(id!!)
                c_2.i(result.report.favUrl)
            }
            // The download depends only on the auto-download preference, not on whether the fave
            // branch above ran.
            if (AppServices.sharedPreferencesServices.sessionStore.autoDownloadOnFave()) {
                cache.add(id!!)
                BaseDownloader.downloadFile(
                    result.report.viewOriginalSrc,
                    result.report.viewTitle,
                    result.report.viewStatisticRating,
                    result.report.viewAuthorName,
                    result.report.viewUrl,
                )
            }
            cache.markDone(id!!)
        } catch (e: Exception) {
            Logger.logException(e)
            cache.markFetchFailed(id!!)
        } finally {
            if (locked) ViewGetCoroutineStarter.coroutineMutex.unlock()
        }
    }
}
