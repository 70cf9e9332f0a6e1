/*
 * Fills the AppServices locator from the raw context before anything else runs, then applies the
 * saved theme and starts app-wide services. Android calls attachBaseContext before onCreate. That
 * order is what lets onCreate read the theme through the ThemeService stored in the locator.
 */
package com.net.furaffrate.furaffinity.new1.common

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.content.res.Configuration

import base.BaseApplication

import com.jakewharton.threetenabp.AndroidThreeTen
import com.net.furaffrate.furaffinity.R

import locale.LocaleManager

import locator.AppServices

import provider.ResourceProvider

import receivers.DownloadCompleteReceiver

import services.AnalyticsService
import services.AppPreferences
import services.CrashReporter
import services.SwitchActivityService

import startup.ContextInitializer

import state.StateHolder

import theme.ThemeService

class Application : BaseApplication() {

    override fun attachBaseContext(context: Context) {

        // Preferences are built first because the theme service below is constructed from their
        // profileSP.
        val appPreferences = AppPreferences(context)
        AppServices.sharedPreferencesServices = appPreferences

        AppServices.themesService = ThemeService(appPreferences.profileSP)
        AppServices.switchActivityService = SwitchActivityService(context)
        AppServices.resourceProvider = ResourceProvider(context)
        AppServices.localeManager = LocaleManager(17)
        AppServices.primaryStateHolder = StateHolder(8)
        AppServices.secondaryStateHolder = StateHolder(7)

        // Constructed only for its side effects
        ContextInitializer(context)

        // The locale-wrapped context goes to super, so the application's base context, and
        // resource lookups through it, use the app locale.
        val contextWrapper = AppServices.localeManager.setLocale(context)
        super.attachBaseContext(contextWrapper)

        // Stored after super, so AppServices.applicationContext is the same localized context the
        // application now runs on.
        AppServices.applicationContext = contextWrapper
    }

    // Re-applies the app locale after a configuration change
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppServices.localeManager.setLocale(applicationContext)
    }

    override fun onCreate() {

        val themeNumber = AppServices.themesService.profileSP.theme

        // A value of 0 selects the white theme; every other value, including unexpected ones,
        // selects the dark theme.
        val theme = when (themeNumber) {
            0 -> R.style.AppWhiteTheme_NoActionBar
            else -> R.style.AppDarkTheme_NoActionBar
        }

        // Applied before super.onCreate, so the theme is set before the rest of startup runs.
        setTheme(theme)

        super.onCreate()

        AndroidThreeTen.init(this)

        AppServices.analyticsService = AnalyticsService(applicationContext)
        AppServices.crashlyticsService = CrashReporter()

        registerReceiver(
            DownloadCompleteReceiver(),
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
    }

}
