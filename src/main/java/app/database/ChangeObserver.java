/*
 * Forwards content-change notifications to one target object, and the kind field set at
 * construction decides how. The one-argument constructor binds a CursorListAdapter as kind 0. The
 * two-argument constructor takes any target and kind, with no handler. onChange(boolean) serves
 * kinds 0, 2 and 3. onChange(boolean, Uri) serves only kind 1, by calling the ChangeListener's
 * onContentChanged. Every other case falls to the ContentObserver defaults, whose two-argument
 * onChange forwards to the one-argument form.
 */
package app.database;

import listeners.ChangeListener;

import analytics.AnalyticsLogger;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.google.android.gms.internal.measurement.R1_2;
import com.google.android.gms.internal.measurement.V1_2;

import java.util.Iterator;

public final class ChangeObserver extends ContentObserver {

    /**
     * Chooses the branch in each override. Values outside 0–3 act like 3 in
     * deliverSelfNotifications and take the superclass path in both onChange forms.
     */
    public final int kind;
    /**
     * Each branch casts this without checking, so its runtime type must match kind or a
     * ClassCastException is thrown.
     */
    public final Object target;

    public ChangeObserver(CursorListAdapter adapter) {
        // Handler() binds to the constructing thread's looper. This constructor must therefore run
        // on a thread with a looper, and callbacks arrive on that thread.
        super(new Handler());
        this.kind = 0;
        this.target = adapter;
    }

    public ChangeObserver(Object target, int kind) {
        // With a null handler, onChange runs on whatever thread delivers the notification, not on
        // a chosen looper.
        super(null);
        this.kind = kind;
        this.target = target;
    }

    /*
     * If true, the observer will receive notifications for changes caused by content
     * provider writes performed by the observer itself.
     */
    @Override
    public final boolean deliverSelfNotifications() {
        // Only the adapter observer (kind 0) also receives changes caused by its own writes.
        switch (kind) {
            case 0: {
                return true;
            }
            case 1: {
                return super.deliverSelfNotifications();
            }
            case 2: {
                return super.deliverSelfNotifications();
            }
            default:
            case 3: {
                return super.deliverSelfNotifications();
            }
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (kind) {
            case 0: {
                CursorListAdapter adapter = (CursorListAdapter) this.target;
                // Requery runs only when the adapter opted in and still holds a non-null, open
                // cursor. Otherwise the change is ignored.
                if (adapter.autoRequery) {
                    Cursor cursor = adapter.cursor;
                    if (cursor != null && !cursor.isClosed()) {
                        // requery() returns false on failure, which marks the adapter's data
                        // invalid until a later successful requery.
                        adapter.dataValid = adapter.cursor.requery();
                    }
                }
                break;
            }
            case 2: {
                R1_2 holder = (R1_2) this.target;
                holder.a.set(true);
                break;
            }
            case 3: {
                V1_2 loader = (V1_2) this.target;
                // The two synchronized blocks lock different objects one after the other and are
                // never nested.
                synchronized (loader.v) {
                    loader.w = null;
                    loader.t.run();
                }
                synchronized (loader) {
                    Iterator iterator = loader.x.iterator();
                    if (iterator.hasNext()) {
                        AnalyticsLogger.checkCast(iterator.next());
                        throw null;
                    }
                }
                break;
            }
            default: {
                super.onChange(selfChange);
            }
        }
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        switch (kind) {
            // The listener is told only that something changed; the Uri and selfChange flag are
            // not passed on.
            case 1: {
                ChangeListener changeListener = (ChangeListener) this.target;
                changeListener.onContentChanged();
                break;
            }
            default: {
                super.onChange(selfChange, uri);
            }
        }
    }


}
