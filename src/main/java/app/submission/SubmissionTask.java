/*
 * Fetches one page of submission messages in the background and applies it to a SubmissionFragment
 * on the main thread. doInBackground builds the path from the stored sort order, adds the
 * execute() key when mode is 0, then runs the request and parses the page. handleResult reports
 * the page's normalized ids. It then appends unseen items in mode 0 or replaces the list
 * otherwise, and refreshes the drawer counts.
 */
package app.submission;

import app.tasks2.TaskLauncher;
import app.cookies.CookieJarProvider;
import core.AppServices;
import crashlytics.nativesession.GalleryResult;
import app.gallery.parse.GalleryPageParser;
import app.model3.ParcelableSummary;
import app.prefs.AppPreferences;
import parsing.MessageUtils;
import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.submission.SubmissionFragment;
import ui.preferences.SettingsRequest;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SubmissionTask extends AsyncTask<Object, Void, SettingsRequest> {

	// 0 continues from the key passed to execute(), any other value requests the list without a key.
	public final int mode;
	public final SubmissionFragment fragment;
	/**
	 * Taken from the fragment's activity in the constructor, so a fragment without an activity
	 * fails here.
	 */
	public final Context context;

	public final AppPreferences settings;

	public SubmissionTask(SubmissionFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = new WeakReference<>(fragment).get();
		this.context = this.fragment.activity.getApplicationContext();
		this.settings = AppServices.sharedPreferencesServices.notifyStore;
	}

	@Override
	public final SettingsRequest doInBackground(Object... params) {

		String orderBy = settings.getString("submissions_ordered", "old");
		String url;
		if (mode == 0) {
			// With order "old" and key "abc", the path ends in old~abc@72, and other modes give
			// old@72.
			url = "https://www.dordetor.net/msg/submissions/" + orderBy + '~' + params[0] + "@72";
		} else {
			url = "https://www.dordetor.net/msg/submissions/" + orderBy + "@72";
		}
		CookieJarProvider requestPublic = new CookieJarProvider(context, 13, 0);
		requestPublic.requestBuilder().url(url);
		GalleryPageParser parser = new GalleryPageParser(requestPublic.execute());

		return new SettingsRequest(requestPublic, parser);
	}

	public void handleResult(SettingsRequest result)
	{
		if (mode == 0) {
			if (!result.failed) {

				@SuppressWarnings("unchecked") ArrayList<ParcelableSummary> requestedStreams = (ArrayList<ParcelableSummary>) result.preferences.items;

				// Ids are reported before the toolbar check, so they go out even when the toolbar
				// is null.
				reportIds(result.preferences);

				if (this.fragment.toolbar != null) {
					ArrayList<ParcelableSummary> validItems = new ArrayList<>();

					for (ParcelableSummary item : requestedStreams) {
						// An item whose status tryAdd rejects is skipped, and the gallery is saved
						// after each accepted item.
						if (!((GalleryResult) this.fragment.cache.gallery).tryAdd(item.status)) {
							continue;
						}
						validItems.add(item);
						((GalleryResult) this.fragment.cache.gallery).save();
					}

					// The list and the adapter are each locked for their own step, and items are
					// added first so the notify sees them.
					synchronized (this.fragment.adapter.items) {
						this.fragment.adapter.items.addAll(validItems);
					}
					synchronized (this.fragment.adapter) {
						this.fragment.adapter.notifyDataSetChanged();
					}

					// The stored key and ids feed the next mode 0 load, including the immediate
					// one below.
					this.fragment.cache.nextKey = (String) result.preferences.nextPage;
					this.fragment.cache.setIds((ArrayList) result.preferences.deletedNotifications);

					if (requestedStreams.size() > 0 && validItems.size() == 0) {
						// A page whose items were all dropped starts another load at once with the
						// stored key; an empty page ends the chain.
						new SubmissionTask(this.fragment, 0).execute((String) this.fragment.cache.nextKey);
					}

					DrawerActivity activity = this.fragment.activity;
					if (activity != null) {
						activity.updateDrawerCounts();
					}
				}
			}
		} else {
			if (result.failed) {
				if (this.fragment.toolbar != null) {
					this.fragment.showSnackbar();
				}
			} else {
				reportIds(result.preferences);

				if (this.fragment.toolbar != null) {
					if (((ArrayList) result.preferences.items).size() > 0) {
						this.fragment.applyResult(result);
						this.fragment.showList();
					} else {
						this.fragment.showEmptyState();
					}

					DrawerActivity activity = this.fragment.activity;
					if (activity != null) {
						activity.updateDrawerCounts();
					}
				}
			}
		}
	}

	public final void reportIds(GalleryResult result)
	{
		TaskLauncher watchTask = AppServices.apiService;
		Map<String, String> ids = new HashMap<>();
		// Mapping each normalized id to itself drops duplicates, so two items whose status
		// normalizes to the same id are sent once.
		for (ParcelableSummary item : (ArrayList<ParcelableSummary>) result.items) {
			String normalId = MessageUtils.normalize(item.status);

			ids.put(normalId, normalId);
		}

		watchTask.submitWatch(new ArrayList<>(ids.values()));
	}

	@Override
	public void onPostExecute(SettingsRequest result)
	{
		handleResult(result);
	}
}
