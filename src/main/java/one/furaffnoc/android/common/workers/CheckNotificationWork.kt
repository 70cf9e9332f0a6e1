/*
 * A WorkManager job that posts a status notification, may fetch a browse page and post a summary
 * notification, then cancels the status notification. doWork calls checkNotifications, which posts
 * the status notification and calls fetchAndNotifyBrowse when two notificationSettings flags are
 * on. fetchAndNotifyBrowse posts a form built from browseSettings, parses the response, and builds
 * one notification from the userSettings values whose matching notificationSettings toggle is on.
 * The three store fields are read from AppServices once, when the worker is constructed.
 * Exceptions are logged at each level, and doWork still reports success.
 */
package one.furaffnoc.android.common.workers

import one.furaffnoc.android.common.services.Logger
import android.content.Context
import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.RingtoneManager
import android.os.Build
import android.text.Html
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.results.BrowseResult
import notification.NotificationBuilder
import app.cookies.CookieJarProvider
import core.AppServices
import app.gallery.GalleryParser
import cache.SubmissionCache
import okhttp3.FormBody
import one.furaffnoc.android.R

class CheckNotificationWork(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {
    /**
     * Nullable here, but fetchAndNotifyBrowse dereferences it with !! when it builds the summary
     * notification.
     */
    val appContext: Context? = applicationContext

    /**
     * Read once per worker instance; fetchAndNotifyBrowse reads autoPlayEnabled and the string
     * fields (country, sessionId, token, region, userId, lastSearch) from it.
     */
    val userSettings = AppServices.sharedPreferencesServices.sessionStore

    val notificationSettings = AppServices.sharedPreferencesServices.searchStore

    val browseSettings = AppServices.sharedPreferencesServices.userStore

    /**
     * Runs on WorkManager's background thread because this is a plain Worker, so the blocking
     * network call in fetchAndNotifyBrowse is allowed here.
     */
    override fun doWork(): ListenableWorker.Result {
        try {
            checkNotifications()
        } catch (e: Exception) {
            Logger.logException(e)

            e.printStackTrace()
        }

        // Result.success() is returned whether or not checkNotifications threw. Failures are only
        // logged.
        return ListenableWorker.Result.success()
    }

    fun fetchAndNotifyBrowse() {
        val context = applicationContext
        val cookies = CookieJarProvider(context, 0, 0)
        val requestBody = FormBody.Builder()
        val settingsPreferences = browseSettings
        // Each form field falls back to its default string when the key is unset; the !! throws if
        // browseSettings is null, and checkNotifications catches that.
        requestBody.add("cat", settingsPreferences?.getString("browse_setting_category", "1")!!)
        requestBody.add("atype", settingsPreferences?.getString("browse_setting_type", "1")!!)
        requestBody.add("species", settingsPreferences?.getString("browse_setting_species", "1")!!)
        requestBody.add("gender", settingsPreferences?.getString("browse_setting_gender", "0")!!)
        val user = userSettings
        // The three rating fields are considered only when autoPlayEnabled is true; each is sent
        // as "on" for its own enabled rating and left out otherwise.
        if (user?.autoPlayEnabled!!) {
            if (settingsPreferences?.generalRatingEnabled!!) {
                requestBody.add("rating_general", "on")
            }
            if (settingsPreferences?.matureRatingEnabled!!) {
                requestBody.add("rating_mature", "on")
            }
            if (settingsPreferences?.adultRatingEnabled!!) {
                requestBody.add("rating_adult", "on")
            }
        }
        requestBody.add("perpage", "72")
        requestBody.add("go", "Update")
        val formData = requestBody.build()

        val request = cookies.requestBuilder()
        request.url("https://www.dordetor.net/browse/")
        request.post(formData)

        val response = cookies.execute()
        val parser = GalleryParser(response)
        // The summary notification is built only when the browse page loaded.
        if (!BrowseResult(cookies, parser).failed) {
            val appPrefs = notificationSettings
            // Notify only when at least one enabled entry has a non-empty value
            if (appPrefs?.syncEnabled!! && user?.country?.isNotEmpty()!!
                || appPrefs?.notificationsEnabled!! && user?.sessionId?.isNotEmpty()!!
                || appPrefs?.subtitlesEnabled!! && user?.token?.isNotEmpty()!!
                || appPrefs?.downloadOnWifi!! && user?.region?.isNotEmpty()!!
                || appPrefs?.historyEnabled!! && user?.userId?.isNotEmpty()!!
                || appPrefs?.darkModeEnabled!! && user?.lastSearch?.isNotEmpty()!!
            ) {
                // The system service is cast to NotificationManager, so the cast throws if the
                // call returns anything else.
                val systemService = context.getSystemService("notification")
                val notificationManager = systemService as NotificationManager
                // Channels exist only from API 26; calling createNotificationChannel again with an
                // existing id does not create a second channel.
                if (Build.VERSION.SDK_INT >= 26) {
                    val notificationChannel = NotificationChannel("common_channel_id", context.getString(R.string.notification_channel_common), NotificationManager.IMPORTANCE_DEFAULT)
                    notificationManager.createNotificationChannel(notificationChannel)
                }
                val notificationBuilder = NotificationBuilder(appContext!!, "common_channel_id")
                notificationBuilder.notification.icon = 2131689474
                notificationBuilder.contentTitle = NotificationBuilder.limitLength(appContext.resources?.getString(2131951728))
                // Entries are added in the same order as the guard above, so the list holds at
                // least one item here; for example, country "X" with syncEnabled and sessionId "Y"
                // with notificationsEnabled gives ["XS", "YJ"].
                val messages = ArrayList<String>()
                if (appPrefs?.syncEnabled!! && user?.country?.isNotEmpty()!!) {
                    messages.add("${user?.country}S")
                }
                if (appPrefs?.notificationsEnabled!! && user?.sessionId?.isNotEmpty()!!) {
                    messages.add("${user?.sessionId}J")
                }
                if (appPrefs?.subtitlesEnabled!! && user?.token?.isNotEmpty()!!) {
                    messages.add("${user?.token}C")
                }
                if (appPrefs?.downloadOnWifi!! && user?.region?.isNotEmpty()!!) {
                    messages.add("${user?.region}F")
                }
                if (appPrefs?.historyEnabled!! && user?.userId?.isNotEmpty()!!) {
                    messages.add("${user?.userId}W")
                }
                if (appPrefs?.darkModeEnabled!! && user?.lastSearch?.isNotEmpty()!!) {
                    messages.add("${user?.lastSearch}N")
                }
                // One entry is used as is; several are joined with a space after each, so ["XS",
                // "YJ"] becomes "XS YJ ", which is then parsed as HTML and passed through
                // limitLength.
                if (messages.size == 1) {
                    val message = Html.fromHtml(messages[0])
                    notificationBuilder.contentText = NotificationBuilder.limitLength(message)
                } else {
                    val sb = StringBuilder()
                    for (message in messages) {
                        sb.append(message).append(" ")
                    }
                    val message = Html.fromHtml(sb.toString())
                    notificationBuilder.contentText = NotificationBuilder.limitLength(message)
                }
                if (appPrefs?.playbackEnabled!!) {
                    notificationBuilder.setSound(
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    )
                }
                val analytics = appPrefs?.analyticsEnabled!!
                if (analytics) {
                    // Android reads this as alternating off and on durations in milliseconds,
                    // starting with a delay: wait 1 s, vibrate 1 s, pause 1 s, vibrate 1 s, pause
                    // 1 s.
                    val pattern = longArrayOf(1000, 1000, 1000, 1000, 1000)
                    notificationBuilder.notification.vibrate = pattern
                }
                // The fixed id 1 means each run replaces the previous summary notification instead
                // of adding another one.
                notificationManager.notify(1, notificationBuilder.build())
            }
        }
    }

    fun checkNotifications() {
        val context = AppServices.applicationContext
        val systemService = context.getSystemService("notification")
        val notificationManager = systemService as NotificationManager
        // The cancel at the end calls notificationId("777") again, so it removes this notification
        // only if that call returns the same id both times.
        val findNotificationIdForQuery = SubmissionCache.notificationId("777")
        val notificationChannelId = "worker_channel_id"
        if (Build.VERSION.SDK_INT >= 26) {
            val notificationChannelGroup = SubmissionCache.channelGroup()
            notificationManager.createNotificationChannelGroup(notificationChannelGroup)
            val notificationChannel = com.bumptech.glide.d_2.k()
            notificationManager.createNotificationChannel(notificationChannel)
        }
        // The channel id is set both in the constructor and on the channelId field, and both use
        // the same string.
        val notificationBuilder = NotificationBuilder(context, notificationChannelId)
        notificationBuilder.category = "service"
        notificationBuilder.channelId = notificationChannelId
        notificationBuilder.notification.icon = 2131689474
        notificationBuilder.contentTitle = NotificationBuilder.limitLength(context.getString(2131951732))
        notificationBuilder.contentText =
                NotificationBuilder.limitLength(context.getString(2131951733))
        val notification = notificationBuilder.build()
        notificationManager.notify(findNotificationIdForQuery, notification)
        val appPrefs = notificationSettings
        // The browse step has its own try, so a failure there is logged and the status
        // notification is still cancelled; an exception before this point skips the cancel and
        // reaches doWork.
        try {
            // Both flags must be true; if notificationSettings is null, the !! throws inside this
            // try and the error is only logged.
            if (appPrefs?.offlineEnabled!! && appPrefs?.isAnyContentFilterEnabled!!) {
                fetchAndNotifyBrowse()
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
        notificationManager.cancel(SubmissionCache.notificationId("777"))
    }
}
