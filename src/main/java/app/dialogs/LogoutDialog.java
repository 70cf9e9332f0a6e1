/*
 * Asks the user to confirm logout. Yes passes this fragment and code 1 to FragmentClickListener,
 * while No closes the dialog without acting.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import listeners.FragmentClickListener;

import androidx.appcompat.app.AlertDialog;

public class LogoutDialog extends DialogFragment {


    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle("Logout");
        builder.setMessage("Are you sure?");
        builder.setPositiveButton("Yes", new FragmentClickListener(this,1));
        NoOpClickListener negativeListener = new NoOpClickListener();
        builder.setNegativeButton("No", negativeListener);
        // Cancelable, so pressing back dismisses it with the same outcome as No.
        builder.setCancelable(true);
        return builder.create();

    }
}
