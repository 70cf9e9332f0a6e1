package popular;

import android.view.View;

import checks.Preconditions;

import core.AppServices;

import java.lang.ref.WeakReference;

import navigation.NavigationHelper;

import one.furaffnoc.android.utils.api.models.ContentPopularData;

import recycler.swipe.ContentViewHolder;

/**
 * Tap on a popular row (list kind 3): mode 1 is the thumbnail, which opens the submission; mode 0
 * is the author line, which opens the author's page. Nothing happens once the row has no
 * activity.
 */
public final class PopularClickListener implements View.OnClickListener {
    public final ContentViewHolder holder;
    public final int mode;

    public PopularClickListener(ContentViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = new WeakReference<>(holder).get();
    }

    @Override
    public void onClick(View view) {
        if (holder.activity == null) {
            return;
        }
        NavigationHelper helper = AppServices.switchFragmentServiceNew;
        if (helper == null) {
            Preconditions.throwUninitialized("switchFragmentServiceNew");
            throw null;
        }
        ContentPopularData content = holder.content;
        if (mode == 0) {
            helper.openAuthor(content.getAuthorSrc(), content.getAuthor(), false);
        } else {
            helper.openView(content.getViewSrc(), content.getTitle(), null, false);
        }
    }
}
