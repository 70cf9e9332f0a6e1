/*
 * Handles clicks on a submission row, dispatching on the kind fixed at construction. The removal
 * branch works under the fragment's monitor. Every navigation branch fetches its helper from
 * AppServices and fails through Preconditions.throwUninitialized when that service is null. Kind 2
 * has no case of its own and takes the default branch.
 */
package submission.listeners;

import android.view.View;

import app.tasks2.TaskLauncher;

import checks.Preconditions;

import core.AppServices;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import navigation.NavigationHelper;

import okhttp3.q_2;

import one.furaffnoc.android.activity.drawer.fragment.submission.SubmissionFragment;
import one.furaffnoc.android.new1.common.coroutines.SubmissionRemoveCoroutineData;
import one.furaffnoc.android.new1.common.coroutines.SubmissionRemoveCoroutineStarter;

import submissions.SubmissionViewHolder;

/**
 * Kind 0 removes the submission, kind 1 opens the author's profile, and any other kind opens it.
 */
public final class SubmissionClickListener implements View.OnClickListener {
    public final int kind;

    public final SubmissionFragment fragment;
    public final SubmissionViewHolder state;

    /**
     * Every kind stores fragment and state the same way; kind only selects the branch in onClick.
     */
    public SubmissionClickListener(SubmissionFragment fragment, SubmissionViewHolder state, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1 -> {
                this.fragment = new WeakReference<>(fragment).get();
                this.state = new WeakReference<>(state).get();
            }
            case 2 -> {
                this.fragment = new WeakReference<>(fragment).get();
                this.state = new WeakReference<>(state).get();
            }
            default -> {
                this.fragment = new WeakReference<>(fragment).get();
                this.state = new WeakReference<>(state).get();
            }
        }
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> {
                String author = state.model.author;
                // Author and adapter position are read before anything is removed, so removeItem
                // gets the position the row had when it was clicked.
                int position = state.getAdapterPosition();

                synchronized (fragment) {
                    // The cache entries are copied into a new array while the lock is held, so the
                    // coroutine gets a snapshot rather than the live list.
                    String[] authors = (String[]) ((ArrayList) fragment.cache.entries).toArray(new String[0]);

                    SubmissionRemoveCoroutineStarter.launchSubmissionRemove(new SubmissionRemoveCoroutineData(author, authors));
                    TaskLauncher taskLauncher = AppServices.apiService;
                    if (taskLauncher == null) {
                        Preconditions.throwUninitialized("apiService");
                        // If throwUninitialized ever returns, throw null raises
                        // NullPointerException, so nothing below runs with a null service.
                        throw null;
                    }
                    taskLauncher.submitUnViewAdd(author);
                    // Removal from the fragment comes last, after the remove coroutine is launched
                    // and the author is submitted.
                    fragment.removeItem(position);
                }
            }
            case 1 -> {
                NavigationHelper navigationHelper = AppServices.switchFragmentServiceNew;
                if (navigationHelper == null) {
                    Preconditions.throwUninitialized("switchFragmentServiceNew");
                    throw null;
                }

                // Unlike the default branch, this one does not check fragment or its activity
                // before navigating.
                navigationHelper.openAuthor(state.model.location, state.model.thumbnailUrl, false);
            }
            default -> {
                // Only the submission branch checks the fragment and its activity; with either null
                // the click does nothing.
                if (fragment != null && fragment.activity != null) {
                    NavigationHelper navigationHelper = AppServices.switchFragmentServiceNew;
                    if (navigationHelper == null) {
                        Preconditions.throwUninitialized("switchFragmentServiceNew");
                        throw null;
                    }

                    navigationHelper.openView(state.model.status, state.model.url, null, false);
                }
            }
        }
    }
}
