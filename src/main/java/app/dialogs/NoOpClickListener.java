/*
 * Button listener that does nothing; the AlertDialog still dismisses itself after the click.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int click) {
        // no action on click
    }
}
