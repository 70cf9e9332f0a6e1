/*
 * Shows a bottom-sheet dialog for writing a shout, choosing a day or night layout from the theme
 * index. Typed text is read back from an activity-scoped CommentViewModel, so a reopened dialog
 * shows it again. onCreateDialog builds the sheet, then attaches a sheet callback, a text watcher
 * and a close-button handler, each given this fragment, and focuses the field.
 */
package one.furaffnoc.android.activity.drawer.fragment.userpage.fragment.shouts.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import one.furaffnoc.android.R
import core.AppServices
import viewmodel.CommentViewModel
import app.clicks.ClickHandler

class ShoutDialogFragment : BottomSheetDialogFragment() {

    /**
     * Scoped to the activity, so the view model and its text outlive each dismissed dialog
     * instance.
     */
    val viewModel: CommentViewModel by activityViewModels()
    /**
     * Set only in onCreateDialog; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var editText: EditText

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), AppServices.themesService.themeStyleRes())
        // Theme index 0 selects layout_shout; any other index, such as 1, selects
        // layout_shout_night.
        val contentView =
            View.inflate(
                context,
                if (AppServices.themesService.preferences.getThemeIndex() == DEFAULT_MODE) {
                    R.layout.layout_shout
                } else {
                    R.layout.layout_shout_night
                },
                null
            )
        dialog.setContentView(contentView)
        // The parent exists only after setContentView, and the cast assumes it sits in a
        // CoordinatorLayout.
        val parent = contentView.parent as View
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        if (behavior is BottomSheetBehavior<*>) {
            behavior.addBottomSheetCallback(i3.e_2(this))
        }
        editText = contentView.findViewById(R.id.edit_text)
        editText.addTextChangedListener(ShoutTextWatcher(this))
        // Restore text typed before the dialog was closed
        viewModel.text.value?.apply { editText.setText(this) }
        editText.requestFocus()
        // ADJUST_RESIZE shrinks the window so the keyboard does not cover the field; window!!
        // throws if the dialog has no window.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        contentView.findViewById<AppCompatImageView>(R.id.close_button)
            .setOnClickListener(ClickHandler(this))
        return dialog
    }

    companion object {
        /**
         * Theme index that selects the day layout.
         */
        private const val DEFAULT_MODE: Int = 0
    }
}
