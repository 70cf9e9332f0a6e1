package app.dialogs;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import listeners.FragmentClickListener;

import alert.AlertBuilder;
import alert.AlertParams;

public class LogoutDialog extends DialogFragment {


    @Override
    public final Dialog g0() {

        AlertBuilder builder = new AlertBuilder(this.k());
        builder.setTitle("Logout");
        builder.setMessage("Are you sure?");
        // No runs no code of its own through NoOpClickListener. Unlike AdultConfirmDialog, this
        // dialog stays cancelable.
        builder.setPositiveButton("Yes", new FragmentClickListener(this,1));
        NoOpClickListener negativeListener = new NoOpClickListener();
        AlertParams params = (AlertParams) builder.params;
        params.negativeButtonText = "No";
        params.negativeButtonListener = negativeListener;
        builder.setCancelable(true);
        return builder.create();

    }
}
