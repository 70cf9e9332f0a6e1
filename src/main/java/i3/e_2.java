package i3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The app's bottom-sheet callback (it only lives under this package name): a sheet swiped away
 * closes its dialog.
 */
public final class e_2 extends BottomSheetBehavior.BottomSheetCallback {
    public final DialogFragment dialog;

    public e_2(DialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
