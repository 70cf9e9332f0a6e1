package one.furaffnoc.android.new1.common

import api.FAFAPIService
import appbase.BaseApplication
import appservices.AppServices
import android.content.Context
import android.content.res.Configuration
import android.os.Vibrator
import com.google.android.gms.internal.measurement.k0_2
import com.google.firebase.analytics.FirebaseAnalytics
import crash.CrashReporter
import java.util.concurrent.atomic.AtomicMarkableReference
import locale.LocaleHelper
import one.furaffnoc.android.common.services.AnalyticsService
import one.furaffnoc.android.common.services.CoroutineHolder
import one.furaffnoc.android.common.services.Logger
import one.furaffnoc.android.common.services.SharedPreferencesServices
import one.furaffnoc.android.common.services.auths.AuthLock
import sanitize.KeySanitizer
import sync.SyncTask
import tasks.ActivityContext
import tasks.BackgroundWorker
import themes.ThemeService
import timezone.assets.AssetTzdbLoader
import timezone.assets.TzdbLoadState
import zonerules.RulesInitializer

class Application : BaseApplication() {

    /**
     * Services are registered before super.attachBaseContext so they exist as the base application
     * starts.
     */
    public override fun attachBaseContext(base: Context) {
        val sharedPrefs = SharedPreferencesServices(base)
        AppServices.sharedPreferencesServices = sharedPrefs
        AppServices.themesService = ThemeService(sharedPrefs.sessionStore)
        AppServices.activityContext = ActivityContext(base, 23)
        val apiService = FAFAPIService()
        apiService.dataStore = AppServices.sharedPreferencesServices.dataStore
        apiService.name = base.resources.getString(2131951644)
        AppServices.apiService = apiService
        AppServices.localeManager = LocaleHelper()
        AppServices.authLock = AuthLock()
        AppServices.coroutineHolder = CoroutineHolder()
        val vibrator = base.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val wrapped = AppServices.localeManager.wrap(base)
        // The base class receives the locale-wrapped context, not the raw one.
        super.attachBaseContext(wrapped)
        // Later reads of AppServices.applicationContext get the same locale-wrapped context.
        AppServices.applicationContext = wrapped
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppServices.localeManager.wrap(applicationContext)
    }

    public override fun onCreate() {
        // The theme is chosen from the stored value before super.onCreate; 0 selects the first
        // theme, anything else the second.
        setTheme(if (AppServices.themesService.themeStore.get() == 0) 2132017207 else 2132017181)
        super.onCreate()
        // getAndSet makes only the first call register the asset loader; later calls skip this
        // block.
        if (TzdbLoadState.loaded.getAndSet(true) == false) {
            val initializer = AssetTzdbLoader(this)
            // Registering after the rules are initialized, or when an initializer is already set,
            // throws instead of replacing it.
            if (RulesInitializer.initialized.get()) {
                throw IllegalStateException("Already initialized")
            }
            if (!RulesInitializer.initializer.compareAndSet(null, initializer)) {
                throw IllegalStateException("Initializer was already set, possibly with a default during initialization")
            }
        }

        val context = applicationContext!!
        val analytics = AnalyticsService()
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        analytics.firebaseAnalytics = firebaseAnalytics
        val sessionId = analytics.getStoredId()
        val measurement = firebaseAnalytics.a
        measurement.e(k0_2(measurement, sessionId, 0))
        AppServices.analytics = (analytics)

        val crashlytics = Logger()
        val uniqueId = crashlytics.getUniqueId()
        val userMetadata = CrashReporter.getInstance().core.controller.userMetadata
        // The id is cut to a limit of 1024 before comparing, so equality is checked against the
        // stored, sanitized form.
        val sanitizedId = KeySanitizer.sanitize(1024, uniqueId)
        val userIdRef = userMetadata.userId as AtomicMarkableReference<String?>
        // only store and sync the id when it differs from the current one
        val changed = synchronized(userIdRef) {
            // Reading and setting while holding the reference's lock keeps the compare and the set
            // together against other writers using that lock.
            val currentId = (userMetadata.userId as AtomicMarkableReference<String?>).reference
            if (sanitizedId == currentId) {
                false
            } else {
                (userMetadata.userId as AtomicMarkableReference<String?>).set(sanitizedId, true)
                true
            }
        }
        // A SyncTask is queued only when the id changed, so an unchanged id causes no background
        // work.
        if (changed) {
            (userMetadata.worker as BackgroundWorker).submit(SyncTask(1, userMetadata))
        }
        // Assigned at the end of onCreate, after analytics; the workers and coroutines here log
        // through it.
        AppServices.crashlyticsService = (crashlytics)
    }
}
