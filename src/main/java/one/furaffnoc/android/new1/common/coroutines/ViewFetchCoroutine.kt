package one.furaffnoc.android.new1.common.coroutines

import one.furaffnoc.android.common.services.Logger
import core.AppServices
import com.bumptech.glide.c_2
import app.download.BaseDownloader
import parsing.MessageUtils
import app.cookies.CookieJarProvider
import dordetor.parser.SubmissionParser
import result.TaskResult
import submissions.SubmissionCache

internal class ViewFetchCoroutine(private val data: ViewGetCoroutineData,) {
    suspend fun run() {
        val cache = SubmissionCache()
        val id = MessageUtils.parseId(data.url)
        try {
            // Marked started before taking viewFetchMutex, so the cache also reflects fetches
            // still waiting.
            cache.markStarted(id!!)
            // viewFetchMutex lets only one fetch, submit and download run at a time.
            viewFetchMutex.lock()
            val url = data.url
            val client = CookieJarProvider(AppServices.applicationContext, 19)
            client.request().setUrl(url)
            val response = client.execute()
            val parser = SubmissionParser(response)
            val result = TaskResult(client, parser)
            AppServices.apiService.submitView(result.viewDto)
            // Only submissions not yet favorited are marked and sent to their fav URL.
            if (!result.viewDto.isFavorited) {
                cache.markFavorite(id!!)
                c_2.i(result.viewDto.favUrl)
            }
            // The original file is downloaded only while the notifications setting is on.
            if (AppServices.sharedPreferencesServices.sessionStore.autoDownloadOnFave()) {
                cache.add(id!!)
                BaseDownloader.downloadFile(
                    result.viewDto.viewOriginalSrc,
                    result.viewDto.viewTitle,
                    result.viewDto.viewStatisticRating,
                    result.viewDto.viewAuthorName,
                    result.viewDto.viewLink,
                )
            }
            cache.markDone(id!!)
        } catch (e: Exception) {
            Logger.logException(e)
            // Any failure in fetch, parse, submit or download marks the id fetch-failed instead of
            // done.
            cache.markFetchFailed(id!!)
        } finally {
            viewFetchMutex.unlock()
        }
    }
}
