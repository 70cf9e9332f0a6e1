/*
 * Reloads the submissions list as a whole. A failed fetch shows a snackbar, and a successful one
 * reports the page ids, then shows the list or the empty state and refreshes the drawer counts.
 * Both refresh layouts are stopped either way, but only while the fragment's toolbar is non-null.
 */
package app.submission;

import java.util.ArrayList;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.submission.SubmissionFragment;

import ui.preferences.SettingsRequest;

public final class RefreshSubmissionTask extends SubmissionTask {

	public RefreshSubmissionTask(SubmissionFragment fragment, int mode) {
		super(fragment, mode);
	}

	/**
	 * Ignores mode, so every result is handled as a full reload, even one built with mode 0.
	 */
	@Override
	public final void handleResult(SettingsRequest result)
	{
		if (result.failed) {
			if (this.fragment.toolbar != null) {
				this.fragment.showSnackbar();
				this.fragment.listRefreshLayout.setRefreshing(false);
				this.fragment.emptyRefreshLayout.setRefreshing(false);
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
				this.fragment.listRefreshLayout.setRefreshing(false);
				this.fragment.emptyRefreshLayout.setRefreshing(false);

				DrawerActivity activity = this.fragment.activity;
				if (activity != null) {
					activity.updateDrawerCounts();
				}
			}
		}
	}

	@Override
	public final void onPostExecute(SettingsRequest result)
	{
		handleResult(result);
	}
}
