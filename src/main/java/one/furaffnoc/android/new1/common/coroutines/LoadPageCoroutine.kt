/*
 * Loads a submission page through a cookie-backed request, parses it into a TaskResult, reports
 * the view, and then favorites or downloads depending on the report and a preference, recording
 * each stage in SubmissionCache. The whole network sequence runs while holding
 * ViewGetRetryCoroutineStarter.coroutineMutex, so it is serialized with other holders of that
 * mutex.
 */
package one.furaffnoc.android.new1.common.coroutines

import one.furaffnoc.android.common.services.Logger
import core.AppServices
import app.download.BaseDownloader
import app.cookies.CookieJarProvider
import dordetor.parser.SubmissionParser
import kotlinx.coroutines.CoroutineScope
import parsing.MessageUtils
import result.TaskResult
import cache.SubmissionCache

class LoadPageCoroutine(
        private val data: ViewGetCoroutineData
) : suspend (CoroutineScope) -> Unit {
	override suspend operator fun invoke(scope: CoroutineScope) {
		val taskList = SubmissionCache()
		val taskId = MessageUtils.idFromUrl(data.url)
		// Tracks whether the mutex was acquired so finally unlocks only in that case; a null id
		// throws at queue, before any lock is taken.
		var locked = false
		
		
		
		try {
			taskList.queue(taskId!!)
			
			ViewGetRetryCoroutineStarter.coroutineMutex.lock()
			locked = true
			val url = data.url
			val pageRequest = CookieJarProvider(AppServices.applicationContext, 19)
			pageRequest.requestBuilder().url(url)
			val httpRequest = pageRequest.execute()
			val result = TaskResult(pageRequest, SubmissionParser(httpRequest))
			
			AppServices.apiService.submitView(result.report)
			
			// Only a submission not yet faved takes this branch, and it is marked in the cache
			// before the call.
			if (!result.report.isFaved) {
				taskList.markFavorite(taskId)
				com.bumptech.glide.c_2.i(result.report.favUrl)
			}
			
			// The download depends only on the preference, whether or not the submission was
			// already faved.
			if (AppServices.sharedPreferencesServices.sessionStore.autoDownloadOnFave()) {
				taskList.markDownload(taskId)
				BaseDownloader.downloadFile(
						result.report.viewOriginalSrc,
						result.report.viewTitle,
						result.report.viewStatisticRating,
						result.report.viewAuthorName,
						result.report.viewUrl
				)
			}
			
			
			taskList.mark(taskId)
			com.bumptech.glide.d_2.w(taskId, arrayOf())
			taskList.complete(taskId)
		} catch (exception: Exception) {
			Logger.logException(exception)
			// taskId is null here only when idFromUrl returned null, and then no failure is
			// recorded.
			if (taskId != null) taskList.fail(taskId)
		} finally {
			if (locked) ViewGetRetryCoroutineStarter.coroutineMutex.unlock()
		}
	}
}
