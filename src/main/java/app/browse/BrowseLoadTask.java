package app.browse;

import core.AppServices;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Q_2;
import okhttp3.y_2;
import okhttp3.z_2;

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
   public final int mode;

   public BrowseLoadTask(BrowseFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = (BrowseFragment)(new WeakReference(fragment)).get();
      this.context = this.fragment.drawerActivity.getApplicationContext();
   }

   /**
    * Mode 0 appends a further page to the list. Any other mode replaces the shown content.
    */
   public void applyResult(BrowseResult result) {
      switch (this.mode){
         case 0:
            // When the fragment's toolbar is null, no view is touched and the result is dropped.
            if (!result.failed && this.fragment.toolbar != null) {
               Iterator iterator = result.data.a.iterator();

               ArrayList<ParcelableStringDoubleRecord> toAdd = new ArrayList();;
               while (iterator.hasNext()) {
                  ParcelableStringDoubleRecord item = (ParcelableStringDoubleRecord) iterator.next();
                  // Only items whose fieldFive is accepted by tryAdd are appended, so a key seen
                  // before is not added twice. The state is saved after each accepted item.
                  if (this.fragment.listState.selectedItem.tryAdd(item.fieldFive)) {
                     toAdd.add(item);
                     this.fragment.listState.selectedItem.save();
                  }
               }

               this.fragment.adapter.items.addAll(toAdd);
               this.fragment.adapter.notifyItemsChanged();
               if (this.fragment.drawerActivity != null) {
                  this.fragment.drawerActivity.updateDrawerCounts();
               }
            }
            break;
         default:
            if (result.failed && this.fragment.toolbar != null) {
               this.fragment.showSnackbar();
            } else if (!result.failed && this.fragment.toolbar != null) {
               // An empty result hides the progress bar and the main list, and shows the secondary
               // layout instead.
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
      y_2 builder = new y_2(0);
      z_2 request = null;
      switch(this.mode){
         case 0:
            // In mode 0, params must be an Integer[] with at least one element. For example, 3
            // gives ".../browse/3/".
            url = "https://www.dordetor.net/browse/" + ((Integer[])params)[0] + "/";
            break;
         default:
            url = "https://www.dordetor.net/browse/";
      }

      CookieJarProvider cookieJarProvider = new CookieJarProvider(this.context, 0, 0);
      SharedPreferencesServices services = AppServices.sharedPreferencesServices;
      if (services == null) {
         Preconditions.throwUninitializedProperty("sharedPreferencesServices");
         throw null;
      } else {
         // A missing preference falls back to the default shown, such as "1" for category or "0"
         // for gender.
         builder.a("cat", services.userStore.getString("browse_setting_category", "1"));
         builder.a("atype", services.userStore.getString("browse_setting_type", "1"));
         builder.a("species", services.userStore.getString("browse_setting_species", "1"));
         builder.a("gender", services.userStore.getString("browse_setting_gender", "0"));
         // Rating flags are sent only for a logged-in session, and only the enabled ones.
         if (services.sessionStore.isLoggedIn()) {
            if (services.userStore.getGeneralRatingEnabled()) {
               builder.a("rating_general", "on");
            }

            if (services.userStore.getMatureRatingEnabled()) {
               builder.a("rating_mature", "on");
            }

            if (services.userStore.getAdultRatingEnabled()) {
               builder.a("rating_adult", "on");
            }
         }

         switch (this.mode) {
            case 0:
               builder.a("perpage", "72");
               builder.a("go", "Next");
               builder.a("go", "Btn");
               request = builder.c();
               break;
            default:
               builder.a("perpage", "72");
               builder.a("go", "Update");
               request = builder.c();
         }

         Q_2 requestBuilder = cookieJarProvider.newRequestBuilder();
         requestBuilder.h(url);
         requestBuilder.f(request);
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
