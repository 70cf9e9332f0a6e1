/*
 * Handles clicks on a view screen's controls: one listener class serves every button, and the int
 * action given to the constructor picks which branch of onClick runs. Each branch reads the bound
 * fragment's view data and services held in AppServices static fields, and fails through
 * Preconditions when a needed service is unset. Actions 0 and the default navigate inside the app,
 * 1, 2 and 5 hand a URL or file to an ActivityContext, 3 and 6 start background work, and 4 runs
 * the favorite coroutine. Most branches do nothing unless the fragment already has its toolbar or
 * drawer activity attached.
 */
package clicks;

import app.prefs.AppPreferences;

import core.AppServices;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.github.clans.fab.FloatingActionButton;

import app.imagecache.SavedImage;

import app.task.BackgroundTask;

import navigation.NavigationHelper;

import analytics.AnalyticsLogger;

import viewdata.ViewState;

import listeners.ActionListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.sync.Mutex;

import one.furaffnoc.android.activity.drawer.fragment.view.ViewFragment;
import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.CoroutineHolder;
import one.furaffnoc.android.common.services.Logger;
import one.furaffnoc.android.new1.common.coroutines.ErrorLaunchLambda;
import one.furaffnoc.android.new1.common.coroutines.FavoriteStatusCoroutine;
import one.furaffnoc.android.new1.common.coroutines.CoroutineSharedState;

import checks.Preconditions;

import switching.ActivityContext;

public final class FragmentClickListener implements View.OnClickListener {
   /**
    * Selects the onClick branch; values 0 to 6 have their own cases and any other value runs the
    * default case.
    */
   public final int action;
   /**
    * Every constructor path stores the passed fragment itself: in cases 0 to 5 the weak reference
    * is read back at once, so this field keeps a strong reference.
    */
   public final ViewFragment fragment;

   public FragmentClickListener(ViewFragment fragment, int action) {
      this.action = action;
      switch(action) {
      case 0: {
         WeakReference ref = new WeakReference(fragment);
         this.fragment = (ViewFragment)ref.get();
         return;
      }
      case 1: {
         WeakReference ref = new WeakReference(fragment);
         this.fragment = (ViewFragment)ref.get();
         return;
      }
      case 2: {
         WeakReference ref = new WeakReference(fragment);
         this.fragment = (ViewFragment)ref.get();
         return;
      }
      case 3: {
         WeakReference ref = new WeakReference(fragment);
         this.fragment = (ViewFragment)ref.get();
         return;
      }
      case 4: {
         WeakReference ref = new WeakReference(fragment);
         this.fragment = (ViewFragment)ref.get();
         return;
      }
      case 5: {
         WeakReference ref = new WeakReference(fragment);
         this.fragment = (ViewFragment)ref.get();
         return;
      }
      case 6:
         this.fragment = fragment;
         return;
      default:
         this.fragment = fragment;
      }
   }

   /**
    * The clicked view is ignored; only action and fragment decide what happens.
    */
   public final void onClick(View clicked) {
      switch(this.action) {
      case 0: {
         ViewFragment current = this.fragment;
         // Action 0 needs the drawer activity; without it the click does nothing.
         if(current.drawerActivity != null) {
            NavigationHelper navigationHelper = AppServices.switchFragmentServiceNew;
            if(navigationHelper == null) {
               Preconditions.throwUninitialized("switchFragmentServiceNew");
               throw null;
            }

            // Both the author login and the display name must be non-null, or
            // checkExpressionNotNull fails before openAuthor is called.
            ViewState viewData = current.viewData;
            String authorLink = viewData.authorLogin;
            Preconditions.checkExpressionNotNull(authorLink, "authorLogin");
            String authorName = viewData.author;
            Preconditions.checkExpressionNotNull(authorName, "author");
            navigationHelper.openAuthor(authorLink, authorName, false);
         }
         break;
      }
      case 1: {
         ViewFragment current = this.fragment;
         if(current.toolbar != null) {
            AnalyticsService analytics = AppServices.analiticService;
            if(analytics == null) {
               Preconditions.throwUninitialized("analiticService");
               throw null;
            }

            // Each logging call gets a fresh empty map, so these events carry no parameters.
            analytics.logEvent("view_open_in_browse", new HashMap());
            current.closeFabMenu();
            ActivityContext activityContext = current.switchActivityService;
            Preconditions.checkNotNull(activityContext);
            // Opens viewSrc through the fragment's own activity service, while action 2 uses the
            // global one.
            activityContext.openUrl(current.viewData.viewSrc);
         }
         break;
      }
      case 2: {
         ViewFragment current = this.fragment;
         if(current.toolbar != null) {
            AnalyticsService analytics = AppServices.analiticService;
            if(analytics == null) {
               Preconditions.throwUninitialized("analiticService");
               throw null;
            }

            analytics.logEvent("view_open_complain", new HashMap());
            current.closeFabMenu();
            // Unlike action 1, this branch takes the activity service from AppServices, so it
            // fails when that global is unset even if the fragment has one.
            ActivityContext activityContext = AppServices.switchActivityService;
            if(activityContext == null) {
               Preconditions.throwUninitialized("switchActivityService");
               throw null;
            }

            activityContext.openUrl("https://www.dordetor.net/controls/troubletickets/");
         }
         break;
      }
      case 3:
         // Action 3 has no attach check and calls the fragment directly; action 4 can call the
         // same startDownload after favoriting.
         this.fragment.startDownload();
         break;
      case 4: {
         ViewFragment current = this.fragment;
         // The only branch that also checks the fragment for null, and it needs both the toolbar
         // and the drawer activity.
         if(current != null && current.toolbar != null && current.drawerActivity != null) {
            AnalyticsService analytics = AppServices.analiticService;
            if(analytics == null) {
               Preconditions.throwUninitialized("analiticService");
               throw null;
            }

            AnalyticsLogger.logEvent(analytics, "view_press_faved");
            AppPreferences settings = current.userPreferences;
            Preconditions.checkNotNull(settings);
            // The key comes from a string resource; when the preference is absent, the default
            // true applies and the menu closes.
            String prefKey = ((Context)settings.context).getString(2131952090);
            if(((SharedPreferences)settings.preferences).getBoolean(prefKey, true)) {
               current.closeFabMenu();
            }

            FloatingActionButton favoriteButton = current.favoriteButton;
            Preconditions.checkNotNull(favoriteButton);
            // The button is disabled before the request starts; nothing in this branch enables it
            // again.
            favoriteButton.setEnabled(false);
            ViewState viewData = current.viewData;
            String favoriteLink = viewData.favoriteLink;
            // With no favoriteLink no coroutine is launched, but the auto-download check below
            // still runs.
            if(favoriteLink != null) {
               Mutex mutex = CoroutineSharedState.coroutineMutex;
               String viewSrc = viewData.viewSrc;
               Preconditions.checkExpressionNotNull(viewSrc, "viewSrc");
               CoroutineHolder coroutines = AppServices.coroutineService;
               if(coroutines == null) {
                  Preconditions.throwUninitialized("coroutineService");
                  throw null;
               }

               FavoriteStatusCoroutine favoriteTask = new FavoriteStatusCoroutine(viewSrc, favoriteLink);
               // FavoriteStatusCoroutine runs on the shared scope with default start;
               // ErrorLaunchLambda, bound to this fragment, runs when the job completes, whether
               // it finished or failed.
               BuildersKt.launch(coroutines.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, favoriteTask).invokeOnCompletion(new ErrorLaunchLambda(current));
            }

            AppPreferences downloadSettings = current.userPreferences;
            Preconditions.checkNotNull(downloadSettings);
            // Auto-download needs the setting on, b_2.i to accept the app context and isFavorite
            // false; launch returns at once, so isFavorite is read without waiting for the
            // coroutine.
            if(downloadSettings.autoDownloadOnFave() && kotlinx.coroutines.flow.internal.b_2.i(current.appContext) && !viewData.isFavorite) {
               current.startDownload();
            }
         }
         break;
      }
      case 5: {
         ViewFragment current = this.fragment;
         if(current.toolbar != null) {
            AnalyticsService analytics = AppServices.analiticService;
            if(analytics == null) {
               Preconditions.throwUninitialized("analiticService");
               throw null;
            }

            analytics.logEvent("view_press_see", new HashMap());
            current.closeFabMenu();
            ActivityContext activityContext = current.switchActivityService;
            Preconditions.checkNotNull(activityContext);
            // Action 5 shares the cached image file through FileProvider; the authority is the
            // package name plus ".provider", e.g. com.example.app.provider, which must match the
            // provider the app declares.
            SavedImage savedImage = current.viewItem;
            Preconditions.checkNotNull(savedImage);
            File imageFile = savedImage.file;
            Intent intent = new Intent("android.intent.action.VIEW");
            ContentResolver resolver = ((Context)activityContext.context).getContentResolver();
            StringBuilder authority = new StringBuilder();
            authority.append(((Context)activityContext.context).getPackageName());
            authority.append(".provider");
            Uri uri = FileProvider.getUriForFile((Context)activityContext.context, authority.toString(), imageFile);
            // The MIME type comes from the content resolver for that URI, so apps that handle that
            // image type can be offered.
            intent.setDataAndType(uri, resolver.getType(uri));
            intent.addFlags(268435456);
            intent.addFlags(1);
            intent.addFlags(2);

            try {
               ((Context)activityContext.context).startActivity(intent);
            } catch (ActivityNotFoundException e) {
               // The crash service must be set before logging; if it is not, this throws instead
               // of showing the toast.
               if(AppServices.crashlyticsService == null) {
                  Preconditions.throwUninitialized("crashlyticsService");
                  throw null;
               }

               Logger.logException(e);
               Context context = (Context)activityContext.context;
               // When no app can view the file, a short toast shows a string resource message.
               Toast toast = Toast.makeText(context, context.getString(2131951906), 0);
               toast.show();
            }
         }
         break;
      }
      case 6: {
         String[] params = new String[1];
         ViewFragment current = this.fragment;
         // Called only for its effect: a null fragment throws NullPointerException here.
         current.getClass();
         // Action 6 starts BackgroundTask with the fragment as its listener and viewSrc as its
         // only parameter.
         AsyncTask task = new BackgroundTask((ActionListener)current);
         params[0] = current.viewData.viewSrc;
         task.execute(params);
         break;
      }
      default: {
         ViewFragment current = this.fragment;
         if(current.drawerActivity != null) {
            ViewState viewData = current.viewData;
            String originalSrc = viewData.viewOriginalSrc;
            Preconditions.checkExpressionNotNull(originalSrc, "viewOriginalSrc");
            // Opens the full image only when viewOriginalSrc ends in .jpg, .gif, .png or .jpeg
            // with at least one character before it; matching covers the whole string and is case
            // sensitive, so "a.PNG" or ".jpg" falls through to break.
            if(!(new Regex("(.+)\\.jpg$")).matches(originalSrc)) {
               originalSrc = viewData.viewOriginalSrc;
               Preconditions.checkExpressionNotNull(originalSrc, "viewOriginalSrc");
               if(!(new Regex("(.+)\\.gif$")).matches(originalSrc)) {
                  originalSrc = viewData.viewOriginalSrc;
                  Preconditions.checkExpressionNotNull(originalSrc, "viewOriginalSrc");
                  if(!(new Regex("(.+)\\.png$")).matches(originalSrc)) {
                     originalSrc = viewData.viewOriginalSrc;
                     Preconditions.checkExpressionNotNull(originalSrc, "viewOriginalSrc");
                     if(!(new Regex("(.+)\\.jpeg$")).matches(originalSrc)) {
                        break;
                     }
                  }
               }
            }

            NavigationHelper navigationHelper = AppServices.switchFragmentServiceNew;
            if(navigationHelper == null) {
               Preconditions.throwUninitialized("switchFragmentServiceNew");
               throw null;
            }

            originalSrc = viewData.viewOriginalSrc;
            Preconditions.checkExpressionNotNull(originalSrc, "viewOriginalSrc");
            NavController navController = navigationHelper.navigationController;
            // Destination and back stack entry may be null; a null destination always leads to
            // navigating.
            NavDestination destination = navController.getCurrentDestination();
            NavBackStackEntry entry = navController.getCurrentBackStackEntry();
            BaseBundle arguments;
            if(entry != null) {
               arguments = entry.getArguments();
            } else {
               arguments = null;
            }

            // Skip navigating when the same image is already shown
            if(destination == null || !Integer.valueOf(destination.getId()).equals(Integer.valueOf(2131297118)) || !StringsKt.equals(arguments != null?arguments.getString("view_image_src"):null, originalSrc, false)) {
               Bundle imageArgs = new Bundle();
               imageArgs.putString("view_image_src", originalSrc);
               // Passes the source under view_image_src, the same key the check above reads back.
               navController.navigate(2131296684, imageArgs);
            }
         }
         break;
      }
      }

   }
}
