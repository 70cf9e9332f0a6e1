package submissions;

import app.prefs.AppPreferences;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import recycler.ViewHolderBase;

import one.furaffnoc.android.activity.drawer.fragment.submission.SubmissionFragment;

import util.callback.CredentialsProvider;

import themes.ThemeService;

import app.model3.ParcelableSummary;

/**
 * model must be set before getUsername or getPassword is called, because both read it without a
 * null check. The values come from model.status and model.author.
 */
public final class SubmissionViewHolder extends ViewHolderBase implements CredentialsProvider {
    public Context context;
    public TextView titleView;

    public MaterialCardView card;

    public TextView descriptionView;

    public ThemeService themesService;
    public TextView dateView;
    public ImageView thumbnailView;
    public SubmissionFragment fragment;
    public AppPreferences themePreferences;
    public ParcelableSummary model;

    @Override
    public final String getUsername() {
        return this.model.status;
    }

    @Override
    public final String getPassword() {
        return this.model.author;
    }

    public SubmissionViewHolder(View view) {
        super(view);
    }
}
