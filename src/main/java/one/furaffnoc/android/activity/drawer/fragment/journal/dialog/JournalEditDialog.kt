/*
 * Builds a themed bottom sheet whose single text field edits the draft kept in the activity-scoped
 * CommentViewModel. onCreateDialog inflates the light or dark layout, attaches the sheet callback
 * only when the container uses a BottomSheetBehavior, then wires the field so each edit is copied
 * to the view model and any existing draft is loaded back in. Nothing is written to saved state;
 * the draft outlives the sheet only through the view model.
 */
package one.furaffnoc.android.activity.drawer.fragment.journal.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.activityViewModels
import app.clicks.ClickHandler
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import one.furaffnoc.android.R
import core.AppServices
import viewmodel.CommentViewModel

/**
 * Bottom sheet for editing journal text. The draft lives in an activity-scoped view model, so
 * anything else in the activity that uses CommentViewModel shares it.
 */
class JournalEditDialog : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateDialog; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var editText: EditText

    private val mViewModel by activityViewModels<CommentViewModel>()

    /** The shared draft; the send button clears it once the comment is sent. */
    val viewModel: CommentViewModel get() = mViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), AppServices.themesService.themeStyleRes())
        val sheetView = View.inflate(
            activity,
            if (AppServices.themesService.preferences.getThemeIndex() == 0) {
                R.layout.fragment_journal_edit_sheet_light
            } else {
                R.layout.fragment_journal_edit_sheet_dark
            },
            null
        )

        dialog.setContentView(sheetView)
        // Read only after setContentView has placed the view in the sheet container; if the
        // behavior is not a BottomSheetBehavior, the as? cast yields null and no callback is
        // added.
        val bottomSheetBehavior = (sheetView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        (bottomSheetBehavior.behavior as? BottomSheetBehavior<*>)?.addBottomSheetCallback(i3.e_2(this))

        editText = sheetView.findViewById(R.id.content)
        // keep the typed text in the shared view model
        editText.doOnTextChanged { text, _, _, _ ->
            mViewModel.text.value = text?.toString() ?: ""
        }

        // Setting a stored draft fires the listener registered above, which stores the same string
        // back in the view model.
        if (mViewModel.text.value != null) {
            editText.setText(mViewModel.text.value)
        }
        editText.requestFocus()

        // The window resizes when the keyboard opens so the focused field stays on screen.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val closeView = sheetView.findViewById<AppCompatImageView>(R.id.close)
        closeView.setOnClickListener(ClickHandler(this))

        return dialog
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
