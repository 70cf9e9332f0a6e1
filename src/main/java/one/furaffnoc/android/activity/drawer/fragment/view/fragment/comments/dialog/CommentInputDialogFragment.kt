/*
 * Shows a bottom sheet for writing a new comment, with one text field and a close button. It
 * follows the same steps as the detail dialog: pick a light or dark layout, add a callback to the
 * sheet behavior, attach a TextWatcherListener, and seed the field from the activity-scoped
 * CommentViewModel text. Unlike the detail dialog, it needs no input item, saves no state and
 * leaves the peek height at its default.
 */
package one.furaffnoc.android.activity.drawer.fragment.view.fragment.comments.dialog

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
import app.clicks.ClickHandler
import one.furaffnoc.android.R
import core.AppServices
import viewmodel.CommentViewModel
import watchers.TextWatcherListener

class CommentInputDialogFragment : BottomSheetDialogFragment() {
    companion object {
        const val DEFAULT_STYLE = 0
    }

    lateinit var editText: EditText

    val viewModel by activityViewModels<CommentViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(
            requireContext(), AppServices.themesService.themeStyleRes()
        )
        // theme mode 0 uses the light layout
        val contentView = View.inflate(
            context,
            if (AppServices.themesService.preferences.getThemeIndex() == 0) R.layout.post_comment_light else R.layout.post_comment,
            null
        )
        dialog.setContentView(contentView)

        val layoutParams =
            (contentView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior

        // No peek height is set here, so the sheet opens at the behavior's default peek height.
        if (behavior != null && behavior is BottomSheetBehavior<*>) {
            behavior.addBottomSheetCallback(
                i3.e_2(
                    this
                )
            )
        }
        editText = contentView.findViewById(R.id.edittext_comment)
        // This is the same watcher class the detail dialog uses, but built with 5 instead of 6.
        editText.addTextChangedListener(
            TextWatcherListener(
                5, this
            )
        )

        // The watcher is attached before setText, so a restored non-null draft also passes through
        // it.
        if (viewModel.text.value != null) {
            editText.setText(viewModel.text.value)
        }

        editText.requestFocus()
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the focused field stays
        // visible above the keyboard.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val closeButton: AppCompatImageView =
            contentView.findViewById(R.id.btn_close)
        closeButton.setOnClickListener(ClickHandler(this))

        return dialog
    }
}
