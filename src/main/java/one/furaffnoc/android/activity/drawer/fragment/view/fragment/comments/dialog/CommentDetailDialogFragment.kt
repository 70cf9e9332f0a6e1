/*
 * Shows one comment in a bottom sheet with the author's avatar, name, body and time, plus a field
 * for writing a reply. All work happens in onCreateDialog: it restores comment from the saved
 * bundle, inflates a light or dark layout, stretches the sheet's peek height to the screen, binds
 * the comment fields, then wires and seeds the reply field. The seed comes from viewModel.text,
 * which is scoped to the host activity, so this dialog reads the same value as
 * CommentInputDialogFragment. onSaveInstanceState writes comment back under the same key that
 * onCreateDialog reads.
 */
package one.furaffnoc.android.activity.drawer.fragment.view.fragment.comments.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.hdodenhof.circleimageview.CircleImageView
import app.dialog.MultiActionClickListener
import item.GalleryItem
import one.furaffnoc.android.R
import core.AppServices
import viewmodel.CommentViewModel
import watchers.TextWatcherListener

class CommentDetailDialogFragment() : BottomSheetDialogFragment() {
    companion object {
        const val DEFAULT_STYLE = 0
    }

    /**
     * Must be set before the dialog is created, since every use below asserts non-null. It is kept
     * in the saved state, so a fragment recreated by the system gets it back.
     */
    @JvmField var comment: GalleryItem? = null

    lateinit var commentImageView: CircleImageView
    lateinit var commentUsernameView: TextView
    lateinit var commentTextView: TextView
    lateinit var commentWhenView: TextView
    lateinit var editText: EditText

    /**
     * activityViewModels scopes the view model to the host activity, so every fragment of that
     * activity asking for CommentViewModel gets this same instance and the same text value.
     */
    val viewModel by activityViewModels<CommentViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Restoring before any field is read keeps the non-null assertions below valid after
        // recreation; if the key is absent, the current comment is left in place.
        savedInstanceState?.getParcelable<GalleryItem>("comment")?.let { comment = it }
        val dialog = BottomSheetDialog(
            requireContext(), AppServices.themesService.themeStyleRes()
        )
        // theme mode 0 uses the light layout
        val contentView = View.inflate(
            context,
            if (AppServices.themesService
                    .preferences.getThemeIndex() == 0
            ) R.layout.comments_detail_view_light else R.layout.comments_detail_view,
            null
        )
        dialog.setContentView(contentView)


        // BottomSheetDialog places the content inside a sheet container that is a
        // CoordinatorLayout child; that container's layout params carry the BottomSheetBehavior.
        val layoutParams =
            (contentView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior

        if (behavior != null && behavior is BottomSheetBehavior<*>) {
            val metrics = requireContext().applicationContext.resources.displayMetrics
            val height: Int = metrics.heightPixels
            // A peek height equal to the display height, e.g. 2340 px on a 1080×2340 screen, lets
            // the collapsed state already show the whole sheet instead of part of it.
            behavior.setPeekHeight(height)
            behavior.addBottomSheetCallback(
                i3.e_2(
                    this
                )
            )
        }


        val closeButton: AppCompatImageView =
            contentView.findViewById(R.id.btn_close)
        closeButton.setOnClickListener(MultiActionClickListener(this))

        commentImageView = contentView.findViewById(R.id.iv_creator_avatar)
        commentUsernameView = contentView.findViewById(R.id.tv_creator_name)
        commentTextView = contentView.findViewById(R.id.tv_question)
        commentWhenView = contentView.findViewById(R.id.tv_time)
        // The parser keeps the commenter's name in rating (authorName is the profile link)
        commentUsernameView.text = comment!!.rating
        // Html.fromHtml turns the comment body's markup into styled text; this one-argument form
        // uses legacy parsing.
        commentTextView.text = Html.fromHtml(comment!!.authorUrl)

        // As with the name and avatar, the shown time comes from a field whose name does not match
        // its use here.
        commentWhenView.text = comment!!.creatorUrl

        // The placeholder avatar shows while loading and stays if the load fails. The parser keeps
        // the avatar in creatorName.
        Glide.with(requireContext()).load(
                okhttp3.q_2.t(
                    requireContext(), comment!!.creatorName
                )
            ).placeholder(R.drawable.ic_avatar).into(commentImageView)

        editText = contentView.findViewById(R.id.edittext_comment)
        editText.addTextChangedListener(
            TextWatcherListener(
                6, this
            )
        )

        // Only a non-null draft is copied in, otherwise the layout's text stays. The watcher is
        // attached first, so it also sees this restored text.
        if (viewModel.text.value != null) {
            editText.setText(viewModel.text.value)
        }

        // Focus goes to the reply field. ADJUST_RESIZE shrinks the window when the keyboard
        // appears, so the sheet is pushed above the keyboard rather than covered by it.
        editText.requestFocus()
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the restore at the top of onCreateDialog, and the key string must match
        // there.
        outState.putParcelable("comment", comment)
    }
}
