package app.listeners;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.comments.DialogOwner;
import app.task.BackgroundTask;

import listeners.ScreenHost;

import one.furaffnoc.android.activity.drawer.fragment.view.ViewFragment;

/**
 * The "yes" of the hide-comment question (app.dialog.ActionClickListener kind 1): opens the
 * comment's hide link (item.width). The site answers it with the view page, which the view screen
 * (the comments tab's parent fragment) loads again the way a refresh does.
 */
public final class FragmentClickListener implements DialogInterface.OnClickListener {
    public final DialogOwner owner;

    public FragmentClickListener(DialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Fragment tab = this.owner.fragment;
        String hideLink = this.owner.item == null ? null : this.owner.item.width;
        if (tab == null || hideLink == null || !(tab.getParentFragment() instanceof ViewFragment)) {
            return;
        }
        ViewFragment viewFragment = (ViewFragment) tab.getParentFragment();
        if (viewFragment.toolbar != null) {
            new BackgroundTask((ScreenHost) viewFragment).execute(hideLink);
        }
    }
}
