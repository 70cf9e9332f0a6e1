package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class AdultConfirmDialog extends DialogFragment {


    public static final int DEFAULT_FLAG = 0;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle("You are adult?");
        builder.setMessage("I'm confirm that an adult");
        // DEFAULT_FLAG (0) selects the positive branch and DEFAULT_FLAG+1 the negative one in
        // ToggleClickListener.
        builder.setPositiveButton("Yes", new ToggleClickListener(this,DEFAULT_FLAG));
        ToggleClickListener negativeListener = new ToggleClickListener(this,DEFAULT_FLAG+1);
        builder.setNegativeButton("No", negativeListener);
        // Cancel is off on the builder and on the fragment's dialog, so only Yes or No closes it.
        builder.setCancelable(false);
        setCancelable(false);
        return builder.create();
    }
}
