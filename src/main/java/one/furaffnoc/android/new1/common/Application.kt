/*
 * Sets up the whole process. While the base context is attached it fills the AppServices
 * singletons, and in onCreate it applies the theme, installs the time-zone rules loader and sets
 * up analytics and crash reporting. attachBaseContext has to finish first, because onCreate reads
 * the theme service created there and AppServices.applicationContext ends up holding the
 * locale-wrapped context.
 */
package one.furaffnoc.android.new1.common

import app.tasks2.TaskLauncher
import core.AppServices
import android.content.Context
import android.content.res.Configuration
import androidx.work.Configuration as WorkConfiguration
import com.google.firebase.FirebaseApp
import android.os.Vibrator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import locale.LocaleHelper
import one.furaffnoc.android.common.services.AnalyticsService
import one.furaffnoc.android.common.services.CoroutineHolder
import one.furaffnoc.android.common.services.Logger
import one.furaffnoc.android.common.services.SharedPreferencesServices
import one.furaffnoc.android.common.services.auths.AuthLock
import switching.ActivityContext
import themes.ThemeService
import timezone.assets.AssetTzdbLoader
import timezone.assets.TzdbLoadState
import org.threeten.bp.zone.ZoneRulesInitializer

class Application : android.app.Application(), WorkConfiguration.Provider {

    /** WorkManager starts on first use with this configuration (no startup provider is needed). */
    override val workManagerConfiguration: WorkConfiguration
        get() = WorkConfiguration.Builder().build()


    /**
     * Order matters here: shared preferences come first because the theme service and the task
     * launcher read its stores, and localeManager must be assigned before wrap is called below.
     */
    public override fun attachBaseContext(base: Context) {
        val sharedPrefs = SharedPreferencesServices(base)
        AppServices.sharedPreferencesServices = sharedPrefs
        AppServices.themesService = ThemeService(sharedPrefs.sessionStore)
        AppServices.switchActivityService = ActivityContext(base, 23)
        val apiService = TaskLauncher()
        apiService.dataStore = AppServices.sharedPreferencesServices.dataStore
        apiService.name = base.resources.getString(2131951644)
        AppServices.apiService = apiService
        AppServices.localeManager = LocaleHelper()
        AppServices.checkApiAuthLock = AuthLock()
        AppServices.coroutineService = CoroutineHolder()
        val vibrator = base.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val wrapped = AppServices.localeManager.wrap(base)
        // The framework gets the locale-wrapped context, so resources resolved through the
        // application follow LocaleHelper's locale.
        super.attachBaseContext(wrapped)
        AppServices.applicationContext = wrapped
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppServices.localeManager.wrap(applicationContext)
    }

    public override fun onCreate() {
        // Runs before super.onCreate and uses the theme service set in attachBaseContext; theme
        // index 0 picks the first style and any other index picks the second.
        setTheme(if (AppServices.themesService.preferences.getThemeIndex() == 0) 2132017207 else 2132017181)
        super.onCreate()
        // getAndSet returns the previous value, so only the first caller in the process sees false
        // and installs the asset-backed loader; later calls leave the existing initializer alone.
        if (TzdbLoadState.loaded.getAndSet(true) == false) {
            val initializer = AssetTzdbLoader(this)
            ZoneRulesInitializer.setInitializer(initializer)
        }

        val context = applicationContext!!
        // Firebase's own start-up provider may not have run; this returns the app it made if it did.
        FirebaseApp.initializeApp(context)
        val analytics = AnalyticsService()
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        analytics.firebaseAnalytics = firebaseAnalytics
        // The stored analytics id becomes the Firebase Analytics user id before the service is
        // published in AppServices.
        val sessionId = analytics.getStoredId()
        firebaseAnalytics.setUserId(sessionId)
        AppServices.analiticService = (analytics)

        val crashlytics = Logger()
        // Crashlytics reports are tagged with the id that Logger's getStoredId returns.
        val uniqueId = crashlytics.getStoredId()
        FirebaseCrashlytics.getInstance().setUserId(uniqueId)
        AppServices.crashlyticsService = (crashlytics)
    }
}
