/*
 * Holds the app's shared services in public static fields that any code reads directly or through
 * the getters. The getters return whatever was last assigned, and null before that. Only
 * contentSettings is created here, lazily by get(); everything else must be assigned from outside
 * before its first use.
 */
package core;

import android.content.Context;

import app.tasks2.TaskLauncher;

import app.billing.BillingService;

import locale.LocaleHelper;

import navigation.NavigationHelper;

import settings.ContentSettings;

import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.CoroutineHolder;
import one.furaffnoc.android.common.services.Logger;
import one.furaffnoc.android.common.services.SharedPreferencesServices;
import one.furaffnoc.android.common.services.auths.AuthLock;

import switching.ActivityContext;

import themes.ThemeService;

/**
 * The app's one service registry. Application fills it in attachBaseContext and onCreate; the
 * activities add the navigation helper and the billing service.
 */
public final class AppServices {
    public static Context applicationContext;
    public static SharedPreferencesServices sharedPreferencesServices;
    public static ThemeService themesService;
    public static ActivityContext switchActivityService;
    public static NavigationHelper switchFragmentServiceNew;
    public static TaskLauncher apiService;
    public static LocaleHelper localeManager;
    public static AuthLock checkApiAuthLock;
    public static CoroutineHolder coroutineService;
    public static AnalyticsService analiticService;
    public static Logger crashlyticsService;
    public static BillingService billingService;
    public static ContentSettings contentSettings;

    /**
     * Private so the class is never instantiated; all of its state is static.
     */
    private AppServices() {
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static SharedPreferencesServices getSharedPreferencesServices() {
        return sharedPreferencesServices;
    }

    /**
     * Returns the same field as getSharedPreferencesServices, so the two are interchangeable.
     */
    public static SharedPreferencesServices services() {
        return sharedPreferencesServices;
    }

    public static ThemeService getThemesService() {
        return themesService;
    }

    public static ActivityContext getSwitchActivityService() {
        return switchActivityService;
    }

    public static NavigationHelper getSwitchFragmentServiceNew() {
        return switchFragmentServiceNew;
    }

    /**
     * Overwrites any earlier helper without a null check, so the last activity to call it wins.
     */
    public static void setSwitchFragmentServiceNew(NavigationHelper helper) {
        switchFragmentServiceNew = helper;
    }

    public static TaskLauncher getApiService() {
        return apiService;
    }

    public static Logger getCrashlyticsService() {
        return crashlyticsService;
    }

    public static void setBillingService(BillingService service) {
        billingService = service;
    }

    /** The content settings the lists read before each request, made once. */
    public static synchronized ContentSettings get() {
        // The check sits inside the synchronized method, so two threads calling get() at once
        // cannot both build settings. The instance is built from whatever applicationContext holds
        // at that first call and is never rebuilt.
        if (contentSettings == null) {
            contentSettings = new ContentSettings(applicationContext);
        }
        return contentSettings;
    }
}
