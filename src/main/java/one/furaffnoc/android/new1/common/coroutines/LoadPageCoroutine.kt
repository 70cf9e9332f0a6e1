package one.furaffnoc.android.new1.common.coroutines

import one.furaffnoc.android.common.services.Logger
import core.AppServices
import app.download.BaseDownloader
import fetch.PageFetcher
import http.PageRequest
import kotlinx.coroutines.CoroutineScope
import parsing.MessageUtils
import result.TaskResult
import cache.SubmissionCache

class LoadPageCoroutine(
        private val data: ViewGetCoroutineData
) {
	suspend operator fun invoke(scope: CoroutineScope) {
		val taskList = SubmissionCache()
		val taskId = MessageUtils.idFromUrl(data.url)
		
		
		
		try {
			taskList.queue(taskId!!)
			
			// Holding this mutex makes the fetch, favorite and download steps run one page at a
			// time with other jobs sharing it.
			ViewGetRetryCoroutineStarter.coroutineMutex.lock()
			val url = data.url
			val pageRequest = PageRequest(AppServices.applicationContext, 19)
			pageRequest.builder().url(url)
			val httpRequest = pageRequest.build()
			val result = TaskResult(pageRequest, PageFetcher(httpRequest))
			
			AppServices.apiService.postView(result.viewDto)
			
			// The favorite request is sent only when the loaded page reports the submission as not
			// yet favorited.
			if (!result.viewDto.favorited) {
				taskList.markFavorite(taskId)
				com.bumptech.glide.c_2.i(result.viewDto.favUrl)
			}
			
			// Downloading happens only when the session store is enabled.
			if (AppServices.sharedPreferencesServices.sessionStore.autoDownloadOnFave()) {
				taskList.markDownload(taskId)
				BaseDownloader.downloadFile(
						result.viewDto.viewOriginalSrc,
						result.viewDto.viewTitle,
						result.viewDto.viewStatisticRating,
						result.viewDto.viewAuthorName,
						result.viewDto.viewLink
				)
			}
			
			
			taskList.mark(taskId)
			com.bumptech.glide.d_2.w(taskId, arrayOf())
			taskList.complete(taskId)
		} catch (exception: Exception) {
			// Any Exception is logged and the task marked failed, and the finally block releases
			// the mutex.
			Logger.logException(exception)
			taskList.fail(taskId!!)
		} finally {
			ViewGetRetryCoroutineStarter.coroutineMutex.unlock()
		}
	}
}
