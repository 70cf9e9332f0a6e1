/*
 * Foreground service that waits 30 minutes between checks. Each check posts the user's saved
 * browse filters to the site and parses the reply, and, depending on a login check, raises one
 * notification summarising the notification strings stored in the profile preferences. onCreate
 * puts the service in the foreground, onStartCommand starts or restarts the polling coroutine and
 * handles the stop action, and checkForNotifications performs a single check. The running flag and
 * job are shared between these callbacks, and all settings are read through AppServices, which
 * must already be set up.
 */
package com.net.furaffrate.furaffinity.new1.common.services

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.IBinder
import android.text.Html

import androidx.core.app.NotificationCompat

import com.net.furaffrate.furaffinity.R
import com.net.furaffrate.furaffinity.activity.start.StartActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import locator.AppServices

import login.LoginCheck

import network.HttpClient

import notifications.NotificationChannels

import okhttp3.FormBody

import parser.ResponseDocument

class CheckNotificationBackgroundService : Service() {

    /**
     * Cleared only by the stop action and never set back to true in this class, so after a stop
     * any loop later launched on the same instance exits without checking.
     */
    private var running = true
    /**
     * Set in onCreate and read inside the builder block for the foreground notification texts.
     */
    private lateinit var context: Context
    /**
     * The current polling coroutine, replaced on each start command and cancelled on stop or
     * destroy.
     */
    private var job: Job? = null

    init {
        // Requires the service locator to be initialized
        AppServices.sharedPreferencesServices
        AppServices.sharedPreferencesServices
    }

    /**
     * The service is started, not bound; returning null means clients cannot bind to it.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        this.context = applicationContext
        val notificationManager =
            AppServices.applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from VERSION_CODES.O on; creating a channel that
        // already exists leaves the user's settings for it unchanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(NotificationChannels.createServiceChannel())
        }
        // This channel id must name the service channel created above for the notification to
        // appear from VERSION_CODES.O on.
        val builder = NotificationCompat.Builder(this, "channel_service_foreground")
            .apply {
                setCategory(Notification.CATEGORY_SERVICE)
                setGroup("background_service")
                setChannelId("channel_service_foreground")
                setSmallIcon(R.mipmap.ic_notification)
                setContentTitle(context.resources?.getString(R.string.i18n_background_service))
                setContentText(
                    context.resources?.getString(R.string.i18n_background_service_check_notifications)
                )
            }
        val notification = builder.build()
        // Shows the ongoing notification and makes the service foreground; the id passed here must
        // not be zero.
        startForeground(777, notification)
    }

    override fun onDestroy() {
        // The coroutine runs in its own CoroutineScope that is not tied to the service, so it
        // keeps polling after destruction unless cancelled here.
        job?.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Any previous loop is cancelled first, so repeated start commands leave only the newest
        // loop polling.
        job?.cancel()
        // Periodically checks for new notifications until stopped
        job = CoroutineScope(Dispatchers.IO).launch {
            while (running) {
                // 1800 * 1000 ms is 30 minutes; the first check happens only after a full wait,
                // not at start.
                delay(1800 * 1000L)
                // Checked again after waking because a stop may have cleared the flag during the
                // wait.
                if (!running)
                    break
                // Only the check is wrapped, so network, parsing or cast failures are swallowed.
                // CancellationException from delay is outside the try, so cancelling the job still
                // ends the loop.
                try {
                    checkForNotifications()
                } catch (e: Exception) {
                    // A failed check is skipped; the next one runs after the following wait.
                }
            }
        }

        val action = intent?.action
        // String?.equals treats a null action as different from "stop", and the comparison is
        // case-sensitive, so only the exact action "stop" halts the service. The loop above has
        // already been launched, so a stop cancels it before its first check.
        if (action.equals("stop", false)) {
            running = false
            job?.cancel()
            stopSelf()
        }

        // This returns the default result of Service, which asks the system to recreate the
        // service after it is killed. The restart arrives with a null intent, which is not a stop,
        // so polling resumes.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Performs one check synchronously on the calling thread, which is the IO dispatcher when
     * called from the loop. It builds the browse form and posts it. If the login check result is
     * false and at least one enabled category has a non-empty stored string, it posts a summary
     * notification.
     */
    fun checkForNotifications() {
        val client = HttpClient(AppServices.applicationContext, 0)
        val paramsBuilder = FormBody.Builder()
        // Filter fields come from the saved browse settings; when a key is missing the fallback is
        // "1" for category, type and species and "0" for gender.
        paramsBuilder.add(
            "cat",
            AppServices.sharedPreferencesServices.browseSettingsSP.getString("browse_setting_category", "1")
        )
            .add(
                "atype",
                AppServices.sharedPreferencesServices.browseSettingsSP.getString("browse_setting_type", "1")
            )
            .add(
                "species",
                AppServices.sharedPreferencesServices.browseSettingsSP.getString("browse_setting_species", "1")
            )
            .add(
                "gender",
                AppServices.sharedPreferencesServices.browseSettingsSP.getString("browse_setting_gender", "0")
            )

        // Rating fields are sent only when the profile allows NSFW; otherwise none of the three is
        // added, whatever the browse settings say.
        if (AppServices.sharedPreferencesServices.profileSP.nsfw) {
            if (AppServices.sharedPreferencesServices.browseSettingsSP.general)
                paramsBuilder.add("rating_general", "on")

            if (AppServices.sharedPreferencesServices.browseSettingsSP.mature)
                paramsBuilder.add("rating_mature", "on")

            if (AppServices.sharedPreferencesServices.browseSettingsSP.adult)
                paramsBuilder.add("rating_adult", "on")
        }

        paramsBuilder.add("perpage", "72").add("go", "Update")

        val params = paramsBuilder.build()

        client.requestBuilder()
            .url("https://www.dordetor.net/browse/")
            .post(params)
        val response = client.execute()


        val document = ResponseDocument(response)

        // The notification path runs only when result is false. The as Boolean cast throws if
        // result is anything else, and that ends this check through the loop's catch.
        val checkLoginResult = LoginCheck(client, document)
        if (!(checkLoginResult.result as Boolean)) {

            // Each of the six categories counts only when it is enabled in settings and its stored
            // profile string is non-empty. The same pairs are tested again below to build the
            // text, so the two sets of conditions must stay in step.
            if (
                (AppServices.sharedPreferencesServices.settingsSP.notificationsContentSubmissions &&
                        AppServices.sharedPreferencesServices.profileSP.submissionsNotification.isNotEmpty()) ||
                (AppServices.sharedPreferencesServices.settingsSP.notificationsContentJournals &&
                        AppServices.sharedPreferencesServices.profileSP.journalsNotification.isNotEmpty()) ||
                (AppServices.sharedPreferencesServices.settingsSP.notificationsContentComments &&
                        AppServices.sharedPreferencesServices.profileSP.commentsNotification.isNotEmpty()) ||
                (AppServices.sharedPreferencesServices.settingsSP.notificationsContentFaved &&
                        AppServices.sharedPreferencesServices.profileSP.favoritesNotification.isNotEmpty()) ||
                (AppServices.sharedPreferencesServices.settingsSP.notificationsContentWatched &&
                        AppServices.sharedPreferencesServices.profileSP.watchersNotification.isNotEmpty()) ||
                (AppServices.sharedPreferencesServices.settingsSP.notificationsContentNotes &&
                        AppServices.sharedPreferencesServices.profileSP.notesNotification.isNotEmpty())
            ) {
                val notificationManager = AppServices.applicationContext
                    .getSystemService(NOTIFICATION_SERVICE) as NotificationManager

                // Created on every check; repeating the creation of an existing channel is
                // harmless.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    notificationManager.createNotificationChannel(NotificationChannels.createCommonChannel())
                }
                // With a fixed id and no tag, each new check replaces the previous notification
                // instead of adding another.
                val mNotifyId = NotificationChannels.NOTIFICATION_CHECK_USER

                // "common_channel_id" must be the id of the common channel created above.
                val mBuilder = NotificationCompat.Builder(AppServices.applicationContext, "common_channel_id")

                mBuilder.apply {
                    setSmallIcon(R.mipmap.ic_notification)
                    setContentTitle(AppServices.applicationContext.resources.getString(R.string.i18n_app_name))
                }

                // Each entry is the stored string followed by a category letter. For example,
                // submissions "3" and notes "2" give "3S" and "2N".
                val newNotifications = ArrayList<String>()

                if (AppServices.sharedPreferencesServices.settingsSP.notificationsContentSubmissions &&
                    AppServices.sharedPreferencesServices.profileSP.submissionsNotification.isNotEmpty()
                )
                    newNotifications.add(AppServices.sharedPreferencesServices.profileSP.submissionsNotification + "S")

                if (AppServices.sharedPreferencesServices.settingsSP.notificationsContentJournals &&
                    AppServices.sharedPreferencesServices.profileSP.journalsNotification.isNotEmpty()
                )
                    newNotifications.add(AppServices.sharedPreferencesServices.profileSP.journalsNotification + "J")

                if (AppServices.sharedPreferencesServices.settingsSP.notificationsContentComments &&
                    AppServices.sharedPreferencesServices.profileSP.commentsNotification.isNotEmpty()
                )
                    newNotifications.add(AppServices.sharedPreferencesServices.profileSP.commentsNotification + "C")

                if (AppServices.sharedPreferencesServices.settingsSP.notificationsContentFaved &&
                    AppServices.sharedPreferencesServices.profileSP.favoritesNotification.isNotEmpty()
                )
                    newNotifications.add(AppServices.sharedPreferencesServices.profileSP.favoritesNotification + "F")

                if (AppServices.sharedPreferencesServices.settingsSP.notificationsContentWatched &&
                    AppServices.sharedPreferencesServices.profileSP.watchersNotification.isNotEmpty()
                )
                    newNotifications.add(AppServices.sharedPreferencesServices.profileSP.watchersNotification + "W")

                if (AppServices.sharedPreferencesServices.settingsSP.notificationsContentNotes &&
                    AppServices.sharedPreferencesServices.profileSP.notesNotification.isNotEmpty()
                )
                    newNotifications.add(AppServices.sharedPreferencesServices.profileSP.notesNotification + "N")

                // A single entry is used as is. Several entries are each followed by a space, so
                // "3S" and "2N" become "3S 2N ". The text is parsed as HTML either way. The list
                // cannot be empty here, because the outer condition guarantees at least one entry.
                if (newNotifications.size == 1)
                    mBuilder.setContentText(Html.fromHtml(newNotifications[0]))
                else {
                    val newNotification = StringBuilder()
                    for (notification in newNotifications)
                        newNotification.append(notification).append(" ")

                    mBuilder.setContentText(Html.fromHtml(newNotification.toString()))
                }

                // Sound and vibration are set on the builder only below VERSION_CODES.O; from then
                // on the channel's settings decide them.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {

                    if (AppServices.sharedPreferencesServices.settingsSP.notificationsSound) {
                        val alarmSound =
                            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                        mBuilder.setSound(alarmSound)
                    }

                    if (AppServices.sharedPreferencesServices.settingsSP.notificationsVibration)
                        // The pattern starts with a wait, then alternates vibrating and waiting,
                        // each lasting 1000 ms: wait, buzz, wait, buzz, wait.
                        mBuilder.setVibrate(
                            longArrayOf(
                                1000L,
                                1000L,
                                1000L,
                                1000L,
                                1000L
                            )
                        )
                }

                val intentToStartApp = Intent(AppServices.applicationContext, StartActivity::class.java)
                // Converting the millisecond time to Int keeps only its low 32 bits, which can be
                // negative; the result is this PendingIntent's request code.
                val requestID = System.currentTimeMillis().toInt()

                // From VERSION_CODES.S on, a PendingIntent must state its mutability, so
                // FLAG_IMMUTABLE is added there. FLAG_CANCEL_CURRENT cancels any matching earlier
                // PendingIntent before creating this one.
                val flags =
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    else
                        PendingIntent.FLAG_CANCEL_CURRENT

                val contentIntent = PendingIntent.getActivity(
                    AppServices.applicationContext,
                    requestID,
                    intentToStartApp,
                    flags
                )

                mBuilder.apply {
                    setContentIntent(contentIntent)
                    // Tapping the notification opens StartActivity and dismisses the notification.
                    setAutoCancel(true)
                }

                notificationManager.notify(mNotifyId, mBuilder.build())
            }
        }
    }

}
