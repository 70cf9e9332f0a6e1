package gallery;

import android.view.View;

import app.model.legacy.ParcelableStringDoubleRecord;

import checks.Preconditions;

import core.AppServices;

import viewholder.ItemViewHolder;

import java.lang.ref.WeakReference;

import navigation.NavigationHelper;

/**
 * Tap on a gallery row (list kind 2): mode 1 is the thumbnail, which opens the submission; mode 0
 * is the author line, which opens the author's page. Nothing happens once the row has no
 * activity.
 */
public final class GalleryClickListener implements View.OnClickListener {
    public final ItemViewHolder holder;
    public final int mode;

    public GalleryClickListener(ItemViewHolder holder, int mode) {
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
        ParcelableStringDoubleRecord item = holder.item;
        if (mode == 0) {
            helper.openAuthor(item.fieldSix, item.fieldFour, false);
        } else {
            helper.openView(item.fieldFive, item.fieldThree, null, false);
        }
    }
}
