/*
 * Shows a journal comment in a themed bottom sheet together with a reply box. onCreateDialog first
 * restores the comment from saved state, builds the sheet from the light or dark layout, then
 * fills the header views from the comment's value, label, detail and source fields. Text typed
 * into the reply box is copied into the activity-scoped CommentViewModel, and a draft already held
 * there is put back into the box, so the reply outlasts the sheet being closed and reopened within
 * the activity. onSaveInstanceState stores the comment under the same "comment" key that
 * onCreateDialog reads.
 */
package one.furaffnoc.android.activity.drawer.fragment.journal.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.activityViewModels
import app.clicks.ClickHandler
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.hdodenhof.circleimageview.CircleImageView
import glide.options.GlideRequestManager
import okhttp3.q_2
import one.furaffnoc.android.R
import parcel2.ParcelableInfo
import core.AppServices
import viewmodel.CommentViewModel

/**
 * Both journal sheets use the activity's CommentViewModel, so within one activity they share a
 * single draft.
 */
class JournalCommentDialog : BottomSheetDialogFragment() {

    /**
     * Must be set before the dialog is created, or the !! reads below throw. It is kept in the saved
     * state, so a dialog recreated by the system gets it back.
     */
    var comment: ParcelableInfo? = null

    /**
     * Assigned in onCreateDialog; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var commentImageView: CircleImageView
    lateinit var commentUsernameView: TextView
    lateinit var commentTextView: TextView
    lateinit var commentWhenView: TextView
    lateinit var editText: EditText

    private val mViewModel by activityViewModels<CommentViewModel>()

    /** The shared draft; the send button clears it once the reply is sent. */
    val viewModel: CommentViewModel get() = mViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Runs before the first comment!! read below, so a recreated dialog shows the saved
        // comment; if the bundle has no such entry, whatever was set on the property stays.
        savedInstanceState?.getParcelable<ParcelableInfo>("comment")?.let { comment = it }
        val dialog = BottomSheetDialog(requireContext(), AppServices.themesService.themeStyleRes())
        val sheetView = View.inflate(
            activity,
            if (AppServices.themesService.preferences.getThemeIndex() == 0) {
                R.layout.fragment_journal_comment_sheet_light
            } else {
                R.layout.fragment_journal_comment_sheet_dark
            },
            null
        )

        dialog.setContentView(sheetView)
        // The parent exists only after setContentView, when BottomSheetDialog has placed the view
        // in its sheet container; moving this line earlier leaves the parent null and makes this
        // cast throw.
        val parent = sheetView.parent as View
        val bottomSheetBehavior = parent.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = bottomSheetBehavior.behavior

        if (behavior is BottomSheetBehavior<*>) {
            val metrics = requireContext().applicationContext.resources.displayMetrics
            // Peek height is set to the full screen height in pixels, for example 2400 on a
            // 1080x2400 display, so the collapsed sheet is not cut short below its content.
            behavior.setPeekHeight(metrics.heightPixels)
            behavior.addBottomSheetCallback(i3.e_2(this))
        }

        val closeView = sheetView.findViewById<AppCompatImageView>(R.id.close)
        closeView.setOnClickListener(ClickHandler(this))

        commentImageView = sheetView.findViewById(R.id.to_avatar)
        commentUsernameView = sheetView.findViewById(R.id.username)
        commentTextView = sheetView.findViewById(R.id.comment)
        commentWhenView = sheetView.findViewById(R.id.`when`)

        commentUsernameView.text = comment!!.value
        // The label is parsed as HTML, so its markup shows as styled text rather than raw tags.
        commentTextView.text = Html.fromHtml(comment!!.label)
        commentWhenView.text = comment!!.detail

        val glide = Glide.with(requireContext()) as GlideRequestManager
        // Glide shows the placeholder drawable in the avatar view until the image request
        // finishes.
        glide.load(q_2.t(requireContext(), comment!!.source))
            .placeholder(R.drawable.ico_h_4)
            .into(commentImageView)

        editText = sheetView.findViewById(R.id.content)
        // keep the typed text in the shared view model
        editText.doOnTextChanged { text, _, _, _ ->
            mViewModel.text.value = text?.toString() ?: ""
        }

        // Restoring a stored draft fires the text listener registered above, which writes the same
        // string back to the view model.
        if (mViewModel.text.value != null) {
            editText.setText(mViewModel.text.value)
        }
        editText.requestFocus()
        // Adjust-resize shrinks the window when the keyboard opens, keeping the reply box in view.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("comment", comment)
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
