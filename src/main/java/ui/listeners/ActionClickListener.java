/*
 * Handles clicks for a ThemePickerDialogFragment, and each listener's kind picks one action on
 * that owner. Kinds 2 to 6 call selectTheme with kind minus one, and any kind outside 0 to 6
 * selects theme 6.
 */
package ui.listeners;

import android.content.Context;
import android.view.View;

import app.clicks.BaseIconProvider;

import java.lang.ref.WeakReference;

import settings.ThemePickerDialogFragment;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;

    public final ThemePickerDialogFragment owner;

    /**
     * The owner is stored the same way for every kind, so kind matters only in onClick.
     */
    public ActionClickListener(ThemePickerDialogFragment owner, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1 -> this.owner = new WeakReference<>(owner).get();
            case 2 -> this.owner = new WeakReference<>(owner).get();
            case 3 -> this.owner = new WeakReference<>(owner).get();
            case 4 -> this.owner = new WeakReference<>(owner).get();
            case 5 -> this.owner = new WeakReference<>(owner).get();
            case 6 -> this.owner = new WeakReference<>(owner).get();
            case 7 -> this.owner = new WeakReference<>(owner).get();
            default -> this.owner = new WeakReference<>(owner).get();
        }
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> owner.saveThemeMode(1);
            case 1 -> {
                BaseIconProvider updateCheck = owner.themePreferences;
                // The value is written while holding the provider's monitor, so it is serialized
                // with any other block synchronized on that provider.
                synchronized (updateCheck) {
                    // The key is read from the context's string resources by id, and the value
                    // stored for this kind is always 2.
                    updateCheck.putInt(((Context) updateCheck.context).getString(2131952094), 2);
                }
            }
            case 2 -> owner.selectTheme(1);
            case 3 -> owner.selectTheme(2);
            case 4 -> owner.selectTheme(3);
            case 5 -> owner.selectTheme(4);
            case 6 -> owner.selectTheme(5);
            // Kind 7 lands here, as does any unlisted kind: kind 9 or -1 also calls
            // selectTheme(6).
            default -> owner.selectTheme(6);
        }
    }
}
