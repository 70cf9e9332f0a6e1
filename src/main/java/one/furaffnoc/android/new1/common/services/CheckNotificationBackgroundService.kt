/*
 * Runs a foreground service that, on a repeating timer, posts the user's saved browse filters to
 * the site's browse page and, when that request succeeds, raises one summary notification built
 * from counts kept in session storage. onStartCommand launches an IO coroutine that waits the
 * configured interval and then calls checkAndNotify, repeating while running stays true. A "stop"
 * action clears running, cancels the loop and stops the service. onCreate must run first, because
 * it stores the context that createForegroundNotification reads before the service is promoted to
 * the foreground.
 */
package one.furaffnoc.android.new1.common.services

import one.furaffnoc.android.common.services.Logger
import core.AppServices
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.RingtoneManager
import android.os.Build
import android.os.IBinder
import android.text.Html
import android.text.Spanned

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import notification.NotificationBuilder

import okhttp3.FormBody

import one.furaffnoc.android.R
import one.furaffnoc.android.activity.start.StartActivity

import app.cookies.CookieJarProvider
import app.gallery.GalleryParser
import app.results.BrowseResult

class CheckNotificationBackgroundService : Service() {

    /**
     * Assigned in onCreate; as a lateinit property it throws if read earlier, so
     * createForegroundNotification depends on onCreate having run.
     */
    private lateinit var context: Context
    /**
     * The repeating check loop; each start cancels the previous loop before replacing it, so the
     * old one stops at its next suspension point instead of running beside the new one.
     */
    private var job: Job? = null

    init {
        // Fails early when the shared preferences services are not set up yet
        AppServices.sharedPreferencesServices
        AppServices.sharedPreferencesServices
    }

    companion object {

        /**
         * Posts the summary notification only when the browse page loaded and at
         * least one enabled category has a non-empty stored value.
         */
        fun checkAndNotify(service: Service) {
            //Get notifications
            val contextApp: Context = AppServices.applicationContext
            val cookieJar = CookieJarProvider(contextApp, 0, 0)
            // The category, type and species fields default to "1" and gender defaults to "0" when
            // no value is stored.
            val formBuilder = FormBody.Builder()
            formBuilder.add("cat", AppServices.services().userStore.getString("browse_setting_category", "1"))
            formBuilder.add("atype", AppServices.services().userStore.getString("browse_setting_type", "1"))
            formBuilder.add("species", AppServices.services().userStore.getString("browse_setting_species", "1"))
            formBuilder.add("gender", AppServices.services().userStore.getString("browse_setting_gender", "0"))
            // Rating fields are sent only when the rating filter is on, and then only for each
            // enabled rating; a disabled rating is left out of the form rather than sent with an
            // off value.
            if (AppServices.services().sessionStore.isRatingFilterEnabled()) {
                if (AppServices.services().userStore.isRatingGeneralEnabled()) {
                    formBuilder.add("rating_general", "on")
                }
                if (AppServices.services().userStore.isRatingMatureEnabled()) {
                    formBuilder.add("rating_mature", "on")
                }
                if (AppServices.services().userStore.isRatingAdultEnabled()) {
                    formBuilder.add("rating_adult", "on")
                }
            }

            formBuilder.add("perpage", "72")
            formBuilder.add("go", "Update")
            val formBody = formBuilder.build()
            // cookieJar.execute() returns the response directly, so the request blocks the calling
            // thread, which here is the IO-dispatcher coroutine started in onStartCommand.
            val requestBuilder = cookieJar.requestBuilder()
            requestBuilder.url("https://www.dordetor.net/browse/")
            requestBuilder.post(formBody)
            val cookieJarResponse = cookieJar.execute()
            val galleryParser = GalleryParser(cookieJarResponse)
            val loginResult = BrowseResult(cookieJar, galleryParser)
            if (!loginResult.failed) {
                // A category counts only when its toggle in searchStore is on and its value in
                // sessionStore is non-empty; the same six checks are repeated below when the text
                // is built. If no category qualifies, the method returns without touching the
                // notification manager.
                if (!((AppServices.services().searchStore.isSubmissionsNotificationEnabled() && AppServices.services().sessionStore.getSubmissionsNotification().isNotEmpty()) ||
                            (AppServices.services().searchStore.isJournalsNotificationEnabled() && AppServices.services().sessionStore.getJournalsNotification().isNotEmpty()) ||
                            (AppServices.services().searchStore.isCommentsNotificationEnabled() && AppServices.services().sessionStore.getCommentsNotification().isNotEmpty()) ||
                            (AppServices.services().searchStore.isFavoritesNotificationEnabled() && AppServices.services().sessionStore.getFavoritesNotification().isNotEmpty()) ||
                            (AppServices.services().searchStore.isWatchersNotificationEnabled() && AppServices.services().sessionStore.getWatchersNotification().isNotEmpty()) ||
                            (AppServices.services().searchStore.isNotesNotificationEnabled() && AppServices.services().sessionStore.getNotesNotification().isNotEmpty()))) {
                    return
                }
                val notificationManager =
                    contextApp.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Channels exist only from Android O; creating a channel whose id already exists
                // adds no second channel, so this can run on every check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = NotificationChannel("common_channel_id", contextApp.getString(R.string.notification_channel_common), NotificationManager.IMPORTANCE_DEFAULT)
                    notificationManager.createNotificationChannel(channel)
                }
                val builder = NotificationBuilder(contextApp, "common_channel_id")
                builder.notification.icon = R.drawable.ic_notification
                builder.contentTitle = NotificationBuilder.limitLength(contextApp.resources.getString(R.string.notification_title_new_home))
                // Each qualifying value gets a one-letter suffix for its category, in the fixed
                // order S, J, C, F, W, N.
                val list = ArrayList<String>()
                if (AppServices.services().searchStore.isSubmissionsNotificationEnabled() && AppServices.services().sessionStore.getSubmissionsNotification().isNotEmpty()) {
                    list.add(AppServices.services().sessionStore.getSubmissionsNotification() + "S")
                }
                if (AppServices.services().searchStore.isJournalsNotificationEnabled() && AppServices.services().sessionStore.getJournalsNotification().isNotEmpty()) {
                    list.add(AppServices.services().sessionStore.getJournalsNotification() + "J")
                }
                if (AppServices.services().searchStore.isCommentsNotificationEnabled() && AppServices.services().sessionStore.getCommentsNotification().isNotEmpty()) {
                    list.add(AppServices.services().sessionStore.getCommentsNotification() + "C")
                }
                if (AppServices.services().searchStore.isFavoritesNotificationEnabled() && AppServices.services().sessionStore.getFavoritesNotification().isNotEmpty()) {
                    list.add(AppServices.services().sessionStore.getFavoritesNotification() + "F")
                }
                if (AppServices.services().searchStore.isWatchersNotificationEnabled() && AppServices.services().sessionStore.getWatchersNotification().isNotEmpty()) {
                    list.add(AppServices.services().sessionStore.getWatchersNotification() + "W")
                }
                if (AppServices.services().searchStore.isNotesNotificationEnabled() && AppServices.services().sessionStore.getNotesNotification().isNotEmpty()) {
                    list.add(AppServices.services().sessionStore.getNotesNotification() + "N")
                }
                var html: Spanned? = null
                // With one entry the text is that entry alone. With several, each entry is
                // followed by a space, so the values "12" for submissions and "3" for notes give
                // "12S 3N " with a trailing space. The result goes through Html.fromHtml, so
                // markup in the stored values is interpreted.
                if (list.size == 1) {
                    html = Html.fromHtml(list[0])
                } else {
                    val textBuilder = StringBuilder()
                    for (b in list) {
                        textBuilder.append(b).append(" ")
                    }
                    html = Html.fromHtml(textBuilder.toString())
                }
                builder.contentText = NotificationBuilder.limitLength(html)
                // Below Android O the sound and vibration are set on the notification itself; from
                // O onward they come from the channel, so these two settings are not applied
                // there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (AppServices.sharedPreferencesServices.searchStore.isNotificationSoundEnabled()) {
                        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    }
                    if (AppServices.sharedPreferencesServices.searchStore.isNotificationVibrationEnabled()) {
                        builder.notification.vibrate = longArrayOf(1000, 1000, 1000, 1000, 1000)
                    }
                }
                val intent = Intent(contextApp, StartActivity::class.java)
                // The current time, truncated to an Int, serves as the request code, so it differs
                // from one check to the next.
                val i = System.currentTimeMillis().toInt()
                var flags = PendingIntent.FLAG_CANCEL_CURRENT
                // From Android S a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
                // added there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    flags = PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                }
                val pendingIntent = PendingIntent.getActivity(
                    contextApp,
                    i,
                    intent,
                    flags
                )
                builder.contentIntent = pendingIntent
                builder.setAutoCancel(true)
                val notification = builder.build()
                // A fixed id means each new summary replaces the previous one instead of stacking.
                val notificationId = 1
                notificationManager.notify(notificationId, notification)
            }
        }
    }

    private var running = true

    /**
     * Builds the low-importance notification that keeps the service in the foreground; it reads
     * its text through context, so it may only be called after onCreate has assigned that field.
     */
    fun createForegroundNotification(): Notification {
        val notificationManager =
            AppServices.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("channel_service_foreground", getString(R.string.notification_channel_service), NotificationManager.IMPORTANCE_LOW)
            notificationManager.createNotificationChannel(channel)
        }
        val builder =
            NotificationBuilder(this, "channel_service_foreground")
        builder.groupKey = "background_service"
        builder.category = "service"
        builder.channelId =
            "channel_service_foreground"
        builder.notification.icon = R.drawable.ic_notification
        builder.contentTitle = NotificationBuilder.limitLength(context.resources?.getString(R.string.app_name_utility))
        builder.contentText =
            NotificationBuilder.limitLength(context.resources?.getString(R.string.background_service_running_check_notification))
        return builder.build()
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext

        // The overload that takes a foreground service type exists from Android Q, where the
        // service declares the data sync type. Both branches use id 777, which is separate from
        // the summary notification's id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                777,
                createForegroundNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            startForeground(777, createForegroundNotification())
        }
    }

    override fun onDestroy() {
        // Cancelling here ends the check loop together with the service, since the coroutine scope
        // is not tied to the service's lifecycle.
        if(job!=null) {
            job?.cancel()
        }
        super.onDestroy()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        if(job!=null) {
            job?.cancel()
        }
        // The loop waits first and checks afterwards, so the first check comes one interval after
        // the start. The interval is read again on each pass, so a changed preference applies from
        // the next wait. A failure inside a single check is logged, and the loop continues.
        job=CoroutineScope(Dispatchers.IO).launch {
            try{
                while (running) {
                    val searchStore = AppServices.sharedPreferencesServices.searchStore
                    val intervalKey = searchStore.context.getString(R.string.pref_key_notification_check_interval)
                    // Interval between checks, ten minutes by default
                    val time = searchStore.preferences.getLong(intervalKey, 600000L)
                    delay(time)
                    try {
                        checkAndNotify(this@CheckNotificationBackgroundService)
                    } catch (e: Exception) {
                        Logger.logException(e)
                    }
                }
            }catch (e: Exception){
                // An exception outside a check ends the loop for good. Cancellation is an Exception
                // too, so it also lands here and is logged.
                Logger.logException(e)
            }
        }
        // The loop is launched before this test, so a "stop" start also launches a loop, which is
        // then cancelled here. A null intent gives a null action, and a null action never equals
        // "stop".
        if (intent?.action.equals("stop")) {
            running = false
            job?.cancel()
            stopSelf()
        }
        // The base implementation normally returns START_STICKY, so the system may restart the
        // service with a null intent, which starts the loop again.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Binding is not supported; the service is driven only through start intents.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

}
