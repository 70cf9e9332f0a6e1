package one.furaffnoc.android.activity.drawer.fragment.userpage.fragment.shouts.dialog

import android.text.Editable
import android.text.TextWatcher

/**
 * Keeps the shout being typed as the draft in the dialog's view model, so it is still there when
 * the sheet is opened again.
 */
class ShoutTextWatcher(private val dialog: ShoutDialogFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        dialog.viewModel.setText(s?.toString() ?: "")
    }
}
