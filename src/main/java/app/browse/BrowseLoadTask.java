/*
 * Loads browse listings in the background by posting the user's saved browse filters as a form and
 * parsing the reply into a BrowseResult. doInBackground picks the URL and form fields from mode
 * and shared preferences, runs the request through a CookieJarProvider and wraps the response in a
 * GalleryParser. onPostExecute then passes the result to applyResult on the main thread. Mode 0
 * appends a further page of items to the adapter, skipping duplicates, while any other mode
 * replaces the shown items, shows an empty layout, or shows a snackbar on failure.
 */
package app.browse;

import core.AppServices;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.cookies.CookieJarProvider;
import app.gallery.GalleryParser;
import app.model.legacy.ParcelableStringDoubleRecord;

import app.results.BrowseResult;

import one.furaffnoc.android.activity.drawer.fragment.browse.BrowseFragment;
import one.furaffnoc.android.common.services.SharedPreferencesServices;
import checks.Preconditions;

public class BrowseLoadTask extends AsyncTask {
   public final Context context;
   public final BrowseFragment fragment;
   /**
    * 0 means a paged load that needs a page number in params, and any other value means a plain
    * update load.
    */
   public final int mode;

   public BrowseLoadTask(BrowseFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = (BrowseFragment)(new WeakReference(fragment)).get();
      // The constructor needs the fragment's drawerActivity to be non-null, because it reads the
      // application context from it.
      this.context = this.fragment.drawerActivity.getApplicationContext();
   }

   /**
    * Every branch drops the result when the fragment's toolbar is null, so no view is touched in
    * that case.
    */
   public void applyResult(BrowseResult result) {
      switch (this.mode){
         case 0:
            if (!result.failed && this.fragment.toolbar != null) {
               Iterator iterator = result.data.a.iterator();

               ArrayList<ParcelableStringDoubleRecord> toAdd = new ArrayList();;
               while (iterator.hasNext()) {
                  ParcelableStringDoubleRecord item = (ParcelableStringDoubleRecord) iterator.next();
                  // tryAdd on fieldFive acts as the duplicate filter: an item whose key was
                  // already accepted, for example one repeated from the previous page, is skipped.
                  // The selection is saved after each item it accepts.
                  if (this.fragment.listState.selectedItem.tryAdd(item.fieldFive)) {
                     toAdd.add(item);
                     this.fragment.listState.selectedItem.save();
                  }
               }

               this.fragment.adapter.items.addAll(toAdd);
               // This runs even when nothing was added, so the adapter is refreshed on every
               // successful paged load.
               this.fragment.adapter.notifyDataSetChanged();
               if (this.fragment.drawerActivity != null) {
                  this.fragment.drawerActivity.updateDrawerCounts();
               }
            }
            break;
         default:
            // In mode 0 a failure is ignored without a message, but here it shows a snackbar.
            if (result.failed && this.fragment.toolbar != null) {
               this.fragment.showSnackbar();
            } else if (!result.failed && this.fragment.toolbar != null) {
               if (result.data.a.size() > 0) {
                  this.fragment.showItems(result.data.a);
                  this.fragment.showContentView();
               } else {
                  this.fragment.progressBar.setVisibility(View.GONE);
                  this.fragment.mainRefreshLayout.setVisibility(View.GONE);
                  this.fragment.secondaryRefreshLayout.setVisibility(View.VISIBLE);
               }

               if (this.fragment.drawerActivity != null) {
                  this.fragment.drawerActivity.updateDrawerCounts();
               }
            }
      }

   }

   @Override
   public final Object doInBackground(Object[] params) {
      String url = "";
      FormBody.Builder builder = new FormBody.Builder();
      RequestBody request = null;
      switch(this.mode){
         case 0:
            // In mode 0, params must hold the page number first. For example, 3
            // gives ".../browse/3/".
            url = "https://www.dordetor.net/browse/" + params[0] + "/";
            break;
         default:
            url = "https://www.dordetor.net/browse/";
      }

      CookieJarProvider cookieJarProvider = new CookieJarProvider(this.context, 0, 0);
      SharedPreferencesServices services = AppServices.sharedPreferencesServices;
      // sharedPreferencesServices must be set before the task runs, or this throws before any
      // request is made.
      if (services == null) {
         Preconditions.throwUninitializedProperty("sharedPreferencesServices");
         throw null;
      } else {
         // Stored settings are used when present; otherwise category, type and species default to
         // "1" and gender to "0".
         builder.add("cat", services.userStore.getString("browse_setting_category", "1"));
         builder.add("atype", services.userStore.getString("browse_setting_type", "1"));
         builder.add("species", services.userStore.getString("browse_setting_species", "1"));
         builder.add("gender", services.userStore.getString("browse_setting_gender", "0"));
         // Rating flags are sent only while the rating filter is allowed, and only the enabled ones.
         if (services.sessionStore.getAutoPlayEnabled()) {
            if (services.userStore.getGeneralRatingEnabled()) {
               builder.add("rating_general", "on");
            }

            if (services.userStore.getMatureRatingEnabled()) {
               builder.add("rating_mature", "on");
            }

            if (services.userStore.getAdultRatingEnabled()) {
               builder.add("rating_adult", "on");
            }
         }

         switch (this.mode) {
            case 0:
               // Both modes ask for 72 items per page. Mode 0 sends "go" twice, with "Next" and
               // "Btn", while other modes send "Update".
               builder.add("perpage", "72");
               builder.add("go", "Next");
               builder.add("go", "Btn");
               request = builder.build();
               break;
            default:
               builder.add("perpage", "72");
               builder.add("go", "Update");
               request = builder.build();
         }

         Request.Builder requestBuilder = cookieJarProvider.requestBuilder();
         requestBuilder.url(url);
         requestBuilder.post(request);
         // The request runs synchronously on the background thread, and its response goes straight
         // to the parser.
         GalleryParser parser = new GalleryParser(cookieJarProvider.execute());
         return new BrowseResult(cookieJarProvider, parser);
      }
   }

   @Override
   public void onPostExecute(Object result) {
      switch (this.mode) {
         case 0:
            this.applyResult((BrowseResult) result);
            break;
         default:
            this.applyResult((BrowseResult) result);
      }
   }
}
