package app.dialogs;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import alert.AlertBuilder;
import alert.AlertParams;

public class AdultConfirmDialog extends DialogFragment {


    public static final int DEFAULT_FLAG = 0;

    @Override
    public final Dialog g0() {

        AlertBuilder builder = new AlertBuilder(this.k());
        builder.setTitle("You are adult?");
        builder.setMessage("I'm confirm that an adult");
        // DEFAULT_FLAG (0) selects the positive branch and DEFAULT_FLAG+1 the negative one in
        // ToggleClickListener.
        builder.setPositiveButton("Yes", new ToggleClickListener(this,DEFAULT_FLAG));
        ToggleClickListener negativeListener = new ToggleClickListener(this,DEFAULT_FLAG+1);
        AlertParams params = (AlertParams) builder.params;
        params.negativeButtonText = "No";
        params.negativeButtonListener = negativeListener;
        // Cancel is off on the builder and on any Dialog in z0, so only Yes or No closes it.
        builder.setCancelable(false);
        this.u0 = false;
        Dialog dialog = this.z0;
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        return builder.create();
    }
}
