/*
 * Shows one submission page inside the drawer activity: the page's image, its author, tabbed
 * detail pages and a floating menu with favorite, browse, download, open and complain actions.
 * onCreate reads the page URL from the arguments and onViewCreated wires the views, then either
 * rebinds data kept from an earlier view or starts a ViewRequestTask. Load and refresh results
 * come back through the callback interfaces into applyResponse, which copies them into viewData
 * and calls bindViewData to fill the views. Views are looked up in onViewCreated and nulled in
 * onDestroyView, while viewData outlives the view. Most methods check that toolbar or
 * drawerActivity is non-null before touching the UI.
 */
package com.net.furaffrate.furaffinity.activity.drawer.fragment.view

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import adapters.ViewPagerAdapter
import animations.FabAnimations
import app.AppServices
import callbacks.ViewDataCallbacks
import callbacks.ViewErrorCallbacks
import callbacks.ViewRefreshCallbacks
import com.bumptech.glide.Glide
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.net.furaffrate.furaffinity.R
import com.net.furaffrate.furaffinity.activity.drawer.DrawerActivity
import com.net.furaffrate.furaffinity.common.ViewPagerCommon
import com.net.furaffrate.furaffinity.new1.common.services.DoActionsService
import com.squareup.picasso.Picasso
import download.DownloadCallbacks
import download.DownloadCompletion
import download.DownloadParams
import download.DownloadTask
import extensions.md5
import images.ViewImageCallback
import listeners.AuthorClickListener
import listeners.BrowseClickListener
import listeners.ComplainClickListener
import listeners.DownloadClickListener
import listeners.FavoriteClickListener
import listeners.OpenWorkClickListener
import listeners.RenewClickListener
import listeners.ViewRefreshListener
import listeners.WorkImageClickListener
import model.ViewData
import prefs.ProfilePreferences
import responses.ViewResponse
import services.SwitchActivityService
import tasks.ViewCommentTask
import tasks.ViewRequestTask
import themes.ThemeService
import utils.DisplayDimens
import utils.ImageUrlUtils
import utils.SnackbarUtils
import utils.StorageChecker
import utils.ViewImageDownloader

import java.lang.ref.WeakReference
import java.util.HashMap

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Listeners and background tasks are built with this fragment as their argument, and it implements
 * the data, error and refresh callback interfaces that deliver results.
 */
class ViewFragment : Fragment(), ViewDataCallbacks, ViewErrorCallbacks, ViewRefreshCallbacks {

    // View references
    var workView: AppCompatImageView? = null
    /**
     * Progress bar shown by showLoading and hidden by showContent; showContent uses it as its
     * guard for whether the view exists.
     */
    var pb: ProgressBar? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var authorAvatar: AppCompatImageView? = null
    var authorName: TextView? = null
    /**
     * Tab pager whose adapter is created in onViewCreated and notified after each bind so the tab
     * pages pick up the new viewData.
     */
    var viewPager: ViewPagerCommon? = null

    // Activity / services
    var drawerActivity: DrawerActivity? = null
    /**
     * Application context used for image loading with Glide and Picasso, so requests are not tied
     * to the activity.
     */
    var appContext: Context? = null
    var profilePreferences: ProfilePreferences? = null
    var switchActivityService: SwitchActivityService? = null
    var themesService: ThemeService? = null

    // State
    var mIsViewDestroyed = false
    /**
     * Built in bindViewData from the current viewData; its isDownloaded flag decides whether the
     * download FAB is removed and the open FAB is shown.
     */
    var downloadParams: ViewImageDownloader? = null

    // Data
    val viewData = ViewData()

    // Toolbar
    var toolbar: Toolbar? = null
    /**
     * Taken from the activity after the toolbar is installed as its support action bar, so it is
     * null when no activity is attached.
     */
    var actionBar: ActionBar? = null
    var actionMenu: FloatingActionMenu? = null

    // Floating buttons
    var favFAB: FloatingActionButton? = null
    /**
     * Download and open buttons whose visibility bindViewData sets from storage state, download
     * status and whether the FAB menu is open.
     */
    var downloadFAB: FloatingActionButton? = null
    var openFAB: FloatingActionButton? = null

    // ─── Lifecycle ────────────────────────────────────────────────────────────────

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The WeakReference is dereferenced at once, so the field holds the activity itself until
        // onDetach clears it.
        drawerActivity = WeakReference(activity as DrawerActivity?).get()
        appContext = requireActivity().applicationContext
        themesService = AppServices.themesService
        profilePreferences = AppServices.sharedPreferencesServices.preferences
        switchActivityService = AppServices.switchActivityService
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // A "comment_id" argument also moves the tab pager's start page to index 3, applied in
        // onViewCreated.
        arguments?.let {
            viewData.viewSrc = it.getString("view_src")
            viewData.title = it.getString("view_title")
            if (it.containsKey("comment_id")) {
                viewData.commentId = it.getString("comment_id")
                viewData.startPosition = 3
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Theme value 0 inflates the light menu; every other value inflates the dark one.
        val themeId = when (themesService!!.preferences.getTheme()) {
            0 -> R.menu.view_page_menu_theme_light
            else -> R.menu.view_page_menu_theme_dark
        }
        inflater.inflate(themeId, menu)
    }

    /**
     * Inflates the [ViewFragment] layout that matches the current theme.
     *
     * @return Returns the inflated [View] hierarchy.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Logs a "view" event whose map carries the page URL under the key "viewSrc".
        AppServices.analiticService.send("view",
            HashMap<String, String>().apply { this["viewSrc"] = viewData.viewSrc })

        AppServices.crashlyticsService.log("View page: view created - ${viewData.viewSrc}")

        // Same theme rule as the menu: 0 selects the light layout, anything else the dark one.
        return when (themesService!!.preferences.getTheme()) {
            0 -> inflater.inflate(R.layout.fragment_view_main_theme_light, container, false)
            else -> inflater.inflate(R.layout.fragment_view_main_theme_dark, container, false)
        }
    }

    override fun onDestroyView() {
        // Marks that a view existed; onViewCreated uses this to rebind kept data instead of
        // loading again.
        mIsViewDestroyed = true

        // Releases this fragment's toolbar from the activity before the view hierarchy that owns
        // it is dropped.
        drawerActivity?.setSupportActionBar(null)

        toolbar = null
        actionBar = null
        actionMenu = null
        favFAB = null
        downloadFAB = null
        openFAB = null
        workView = null
        pb = null
        swipeRefreshLayout = null
        authorAvatar = null
        authorName = null
        viewPager = null

        super.onDestroyView()
    }

    override fun onDetach() {
        drawerActivity = null
        themesService = null
        super.onDetach()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        when (itemId) {
            R.id.action_view_clipboard_content -> {
                copyToClipboard(viewData.viewOriginalSrc)
            }

            R.id.action_view_clipboard_page -> {
                copyToClipboard(viewData.viewSrc)
            }

            R.id.action_view_share_page -> {
                if (drawerActivity != null) {
                    AppServices.analiticService.track("view_share_link")
                    switchActivityService!!.share(viewData.viewSrc)
                }
            }

            R.id.action_view_share_content -> {
                if (drawerActivity != null) {
                    AppServices.analiticService.track("view_share_link")
                    switchActivityService!!.share(viewData.viewOriginalSrc)
                }
            }

            // The Up arrow enabled in onViewCreated arrives here and navigates back through the
            // fragment switching service.
            android.R.id.home -> AppServices.switchFragmentServiceNew.goBack()
        }
        // Returns false for every item, including the ones handled above.
        return false
    }

    override fun onResume() {
        super.onResume()

        // Reapplied on each resume so the activity title and drawer match this page.
        drawerActivity?.title = viewData.title
        drawerActivity?.updateDrawer()
    }

    /**
     * Creates the content for the [ViewFragment].
     *
     * @return Void.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set up the Toolbar
        toolbar = view.findViewById(R.id.act_view_toolbar)

        // Installs this layout's toolbar as the activity's action bar; onDestroyView undoes it
        // with null.
        drawerActivity?.setSupportActionBar(toolbar)
        actionBar = drawerActivity?.supportActionBar

        if (actionBar != null) {
            actionBar!!.setDisplayHomeAsUpEnabled(true)
            actionBar?.show()
        }

        // Set up the Loading Indicators
        pb = view.findViewById(R.id.act_view_progress_hide_swipe)
        swipeRefreshLayout = view.findViewById(R.id.act_view_swipeRefreshLayout)

        // Pull-to-refresh is forwarded to a ViewRefreshListener holding this fragment.
        swipeRefreshLayout?.setOnRefreshListener(ViewRefreshListener(this))

        swipeRefreshLayout?.setDistanceToTriggerSync(DisplayDimens.DISTANCE_TO_TRIGGER_SYNC)

        // Set up Author fields
        authorAvatar = view.findViewById(R.id.act_view_author_avatar)
        authorName = view.findViewById(R.id.act_view_author_name)

        authorAvatar?.setOnClickListener(AuthorClickListener(this))
        authorName?.setOnClickListener(AuthorClickListener(this))

        // Set up the FAB menu
        actionMenu = view.findViewById(R.id.act_view_fam)

        // The animator set is built from the menu itself, so actionMenu must be non-null here or
        // the !! throws.
        actionMenu?.setIconToggleAnimatorSet(FabAnimations.create(actionMenu!!))

        // Set up the Favorite FAB
        favFAB = view.findViewById(R.id.act_view_fab)

        favFAB?.setOnClickListener(FavoriteClickListener(this))

        view.findViewById<FloatingActionButton?>(R.id.act_view_fab_go_browse)
            ?.setOnClickListener(BrowseClickListener(this))

        // Set up the Download FAB
        downloadFAB = view.findViewById(R.id.act_view_fab_download_work)

        downloadFAB?.setOnClickListener(DownloadClickListener(this))

        // Set up the Open FAB
        openFAB = view.findViewById(R.id.act_view_fab_open_work)

        openFAB?.setOnClickListener(OpenWorkClickListener(this))

        val openComplain = view.findViewById<FloatingActionButton?>(R.id.act_view_fab_go_complain)
        openComplain?.setOnClickListener(ComplainClickListener(this))

        // Set up the Work Container
        val container = view.findViewById<LinearLayout?>(R.id.act_view_transition_container)
        workView = container?.findViewById(R.id.act_view_work_view)

        workView?.setOnClickListener(WorkImageClickListener(this))

        // Set up the ViewPager Container
        viewPager = view.findViewById(R.id.act_view_tab_viewpager)

        // The pager's adapter uses the child fragment manager, so its tab fragments are owned by
        // this fragment; the WeakReference calls return the same objects at once.
        viewPager?.adapter = ViewPagerAdapter(
            WeakReference(childFragmentManager).get(),
            WeakReference(this).get()
        )

        // startPosition is 3 when a comment_id argument was given; otherwise ViewData's own value
        // is used.
        viewPager?.setCurrentItem(viewData.startPosition)

        val slidingTabs = view.findViewById<TabLayout?>(R.id.act_view_sliding_tabs)
        slidingTabs?.setupWithViewPager(viewPager)

        // Reuse the already loaded page when the view is recreated, otherwise fetch it
        if (mIsViewDestroyed && viewData.imageUrl != null) {
            // mIsViewDestroyed is only ever set in onDestroyView, so this branch runs for a
            // recreated view whose earlier load already filled imageUrl, and no request is made.
            bindViewData()
            showContent()
        } else {
            // First view, or no image loaded yet: starts a request for viewSrc with this fragment
            // as the task's target.
            ViewRequestTask(this).execute(viewData.viewSrc)
        }
    }

    // ─── ViewDataCallbacks ────────────────────────────────────────────────────────

    override fun onDataLoaded(response: ViewResponse) {
        applyResponse(response)

        // The initial load stops the swipe spinner and the activity's loading indicator;
        // onDataRefreshed stops only the spinner.
        swipeRefreshLayout?.setRefreshing(false)
        // Only the initial load hides the activity's loading indicator here; bindViewData also
        // hides it on every bind.
        drawerActivity?.hideLoadingIndicator()
    }

    override fun onDataRefreshed(response: ViewResponse) {
        applyResponse(response)
        swipeRefreshLayout?.setRefreshing(false)
    }

    override fun onRefreshFailed(error: String?) {
        // A null toolbar means the view is gone, so nothing is shown.
        if (toolbar != null) {
            // showLoading hides the content and menu, then the error is shown over it; the
            // progress bar stays visible until a later showContent.
            showLoading()
            showError(error)
            swipeRefreshLayout!!.setRefreshing(false)
        }
    }

    /**
     * Shows an error message.
     *
     * @param error The error message.
     * @return Void.
     */
    override fun onErrorMessage(error: String?) {
        // Passes the message through, so null gives the retry snackbar and text gives a dialog.
        showError(error)
    }

    // ─── ViewErrorCallbacks ───────────────────────────────────────────────────────

    override fun onDataReceived(response: ViewResponse) {
        // Applies the data without touching either loading indicator.
        applyResponse(response)
    }

    /**
     * Same as onRefreshFailed but leaves the swipe spinner alone.
     */
    override fun onLoadFailed(errorString: String?) {
        if (toolbar != null) {
            showLoading()
            showError(errorString)
        }
    }

    // ─── Data Binding  ─────────────────────────────────────────────────

    /**
     * Binds the loaded page data to the view.
     *
     * @return Void.
     */
    fun bindViewData() {
        // Set the Toolbar Content
        drawerActivity?.title = viewData.title

        // Set the content
        viewData.imageUrl = ImageUrlUtils.applyQuality(viewData.imageUrl, profilePreferences!!.getImageQuality())

        // imageUrl has just been rewritten with the saved image quality. matches needs the whole
        // string to fit, so "a/b.gif" goes to Glide while "b.GIF" or "b.gif?x" falls through to
        // Picasso with imageUrl.
        if (viewData.viewOriginalSrc.matches("(.+)\\.gif$".toRegex())) {
            Glide
                .with(appContext!!)
                .load(viewData.viewOriginalSrc)
                .placeholder(themesService!!.getFallbackDrawable())
                .into(workView!!)
        } else {
            // The ViewImageCallback receives this fragment and is notified when Picasso finishes
            // loading into workView.
            Picasso.with(appContext)
                .load(viewData.imageUrl)
                .placeholder(themesService!!.getFallbackDrawable())
                .into(
                    workView, ViewImageCallback(this)
                )
        }

        // The author avatar always loads through Glide, cropped to a circle, with a placeholder
        // until it arrives.
        Glide
            .with(appContext!!)
            .load(viewData.avatarUrl)
            .placeholder(R.drawable.useravatarplaceholder)
            .circleCrop()
            .into(authorAvatar!!)

        // Configure the Favorite button
        if (viewData.isFavorite != null) {
            // A non-null isFavorite means the page offers a favorite toggle; null hides the button
            // in the else branch.
            val isFavorite = viewData.isFavorite!!

            // Both icons are resolved against the activity theme; if the activity is gone, the
            // theme passed is null.
            val remove: Drawable? = ResourcesCompat.getDrawable(
                resources,
                R.drawable.baseline_remove_24,
                drawerActivity?.theme
            )
            val add: Drawable? = ResourcesCompat.getDrawable(
                resources,
                R.drawable.baseline_add_24,
                drawerActivity?.theme
            )

            if (isFavorite) {
                favFAB?.labelText = requireContext().resources.getString(R.string.i18n_un_fav)
                favFAB?.setImageDrawable(remove)
            } else {
                favFAB?.labelText = requireContext().resources.getString(R.string.i18n_fav)
                favFAB?.setImageDrawable(add)
            }

            // Keeps the favorite URL from this bind in previousFavorite.
            viewData.previousFavorite = viewData.favoriteUrl
        } else {
            favFAB!!.visibility = View.GONE
        }

        // Get the Savable version of the Author ID
        val authorId = viewData.authorId
        // Both IDs are hashed with the same md5 extension, so comparing the hashes tells whether
        // the author is the signed-in user.
        val authorIdMd5 = authorId.md5()

        // Get the Saved ID
        val userId = AppServices.sharedPreferencesServices.preferences.getUserId().md5()
        // For example, if authorId and the stored user ID are the same string, their hashes are
        // equal and the favorite button is hidden below.
        val isCurrentUser = authorIdMd5 == userId

        if (isCurrentUser) {
            favFAB!!.visibility = View.GONE
        }

        // authorName and the views used below are dereferenced with !!, so this method must only
        // run while the view exists; applyResponse checks this first.
        authorName!!.text = viewData.authorName

        // Refresh the tab pages
        viewPager!!.adapter!!.notifyDataSetChanged()

        // Check for already downloaded files and update the Button's state and visibility
        downloadParams = ViewImageDownloader(
            filePageUrl = viewData.viewOriginalSrc,
            subject = viewData.title,
            fileUrl = viewData.downloadUrl,
            artist = viewData.authorName,
            submissionId = viewData.viewSrc
        )

        // Without mounted external storage the download button is disabled but keeps its current
        // visibility.
        if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
            downloadFAB!!.isEnabled = false
        } else {
            downloadFAB!!.isEnabled = true

            // With storage mounted, the button's visibility follows the FAB menu: visible when
            // open, INVISIBLE when closed.
            if (actionMenu!!.isOpened) {
                downloadFAB!!.visibility = View.VISIBLE
            } else {
                downloadFAB!!.visibility = View.INVISIBLE
            }
        }

        // An already downloaded file removes the download button regardless of the storage branch
        // above.
        if (downloadParams!!.isDownloaded) {
            downloadFAB!!.visibility = View.GONE
        }

        // Check for already downloaded files and update the Button's state and visibility
        val state = Environment.getExternalStorageState()
        // Opening needs only readable storage, so read-only media also counts here.
        if (Environment.MEDIA_MOUNTED == state || Environment.MEDIA_MOUNTED_READ_ONLY == state) {
            if (downloadParams!!.isDownloaded) {
                if (actionMenu!!.isOpened) {
                    openFAB!!.visibility = View.VISIBLE
                } else {
                    openFAB!!.visibility = View.INVISIBLE
                }

                // The open button is only enabled when a downloaded file exists; every other path
                // removes it.
                openFAB!!.isEnabled = true
            } else {
                openFAB!!.visibility = View.GONE
            }
        } else {
            openFAB!!.visibility = View.GONE
        }

        // The favorite button is re-enabled on every bind, even when an earlier step set it to
        // GONE.
        favFAB!!.isEnabled = true

        // Update the DrawerActivity
        drawerActivity?.hideLoadingIndicator()

        // Ends the bind by hiding the progress bar and showing the menu and content.
        showContent()
    }

    /**
     * Copies the parsed page data into [viewData] and binds it to the view.
     *
     * @param response The parsed view page.
     */
    fun applyResponse(response: ViewResponse) {
        // Ignore the result once the fragment or its view is gone
        if (drawerActivity == null || toolbar == null) {
            // A late result after onDetach or onDestroyView is dropped, so bindViewData never
            // touches nulled views.
            return
        }

        // response.data is dereferenced with !!, so a response without data throws here before any
        // field is copied.
        viewData.title = response.data!!.title
        viewData.imageUrl = response.data!!.imageUrl
        viewData.viewOriginalSrc = response.data!!.originalSrc
        viewData.favoriteUrl = response.data!!.favoriteUrl
        viewData.isFavorite = response.data!!.isFavorite
        viewData.avatarUrl = response.data!!.avatarUrl
        viewData.authorName = response.data!!.authorName
        viewData.authorId = response.data!!.authorId
        viewData.fileSize = response.data!!.fileSize
        viewData.fileType = response.data!!.fileType
        viewData.fileName = response.data!!.fileName
        viewData.downloadUrl = response.data!!.downloadUrl

        viewData.category = response.data!!.category
        viewData.theme = response.data!!.theme
        viewData.species = response.data!!.species
        viewData.gender = response.data!!.gender
        viewData.rating = response.data!!.rating
        viewData.keywords = response.data!!.keywords
        viewData.description = response.data!!.description

        // Binding runs only after every field is copied, because bindViewData reads title, URLs
        // and author fields together.
        bindViewData()
    }

    /**
     * Closes the FAB menu if it is open.
     *
     * @param animate Animate the closing?
     * @return Void.
     */
    fun updateFavoriteIcon(animate: Boolean?) {
        // Toggles only when the menu is open, so the call always closes it; animate must be
        // non-null or the !! throws.
        if (actionMenu!!.isOpened) {
            actionMenu!!.toggle(animate!!)
        }
    }

    /**
     * Copys a String to the Android clipboard.
     *
     * @param item The item to be copied to the clipboard.
     * @return Void.
     */
    fun copyToClipboard(item: String) {
        // Without an attached activity, nothing is copied and no toast is shown.
        if (drawerActivity != null) {
            AppServices.analiticService.send("view_copy_in_clipboard")

            // The text is used as both the clip label and its content.
            val clipboard = drawerActivity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText(item, item)

            // The safe call skips the copy if the clipboard service is unavailable, but the toast
            // below is still shown.
            clipboard?.setPrimaryClip(clip)

            // The toast uses the application context so it is not tied to this fragment's view.
            Toast.makeText(
                requireContext().applicationContext,
                requireContext().resources.getString(R.string.i18n_toast_view_link_copied),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    // ─── Download ─────────────────────────────────────────────────────────────────

    /**
     * Downloads the file linked to the currently-viewed work.
     *
     * @return Void.
     */
    fun downloadWork() {
        AppServices.analiticService.send("view_press_download")

        // If storage is not writable, permission is requested and nothing is downloaded; the user
        // must press the button again.
        if (!StorageChecker.isWritable(drawerActivity)) {
            StorageChecker.requestPermission(drawerActivity)
        } else {
            // The button is disabled before work starts, so a second press cannot queue another
            // download.
            downloadFAB!!.setEnabled(false)

            if (drawerActivity != null) {
                val download = DownloadParams(
                    filePageUrl = viewData.viewOriginalSrc,
                    subject = viewData.title,
                    fileUrl = viewData.downloadUrl,
                    artist = viewData.authorName,
                    submissionId = viewData.viewSrc
                )

                // The download details go to the service as a JSON string under the "download"
                // extra, with the intent action "download".
                val downloadString = Gson().toJson(download)

                val intent = Intent(AppServices.applicationContext, DoActionsService::class.java)
                intent.action = "download"
                intent.putExtra("download", downloadString)

                // From Android O onward a background app must start the service as a foreground
                // service; older versions use startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(AppServices.applicationContext, intent)
                } else {
                    AppServices.applicationContext.startService(intent)
                }
            }

            // Runs whether or not the service was started above. The callbacks hold this fragment,
            // and the shared ObjectRef carries the task's result to the DownloadCompletion handler
            // when the IO coroutine ends.
            val callbacks: DownloadCallbacks = DownloadCallbacks(this)
            val completion = Ref.ObjectRef<Any?>()
            CoroutineScope(Dispatchers.IO).launch(block = DownloadTask(callbacks, completion, null))
                .invokeOnCompletion(DownloadCompletion(callbacks, completion))
        }
    }

    // ─── Loading and Error ────────────────────────────────────────────────────────

    /**
     * Shows the loading indicator.
     *
     * @return Void.
     */
    fun showLoading() {
        // Returns early when the view is destroyed, which keeps the !! dereferences below from
        // running on nulled views.
        toolbar ?: return
        pb!!.visibility = View.VISIBLE
        actionMenu!!.visibility = View.GONE
        swipeRefreshLayout!!.visibility = View.GONE
    }

    /**
     * Displays an error message.
     *
     * @param errorString Error Message.
     * @return Void.
     */
    fun showError(errorString: String?) {
        if (toolbar != null) {
            // Without a message offer a retry, otherwise show the message in a dialog.
            if (errorString == null) {
                // With no message, an indefinite snackbar anchored on the toolbar offers a retry
                // through RenewClickListener.
                val snack = Snackbar.make(
                    toolbar!!,
                    requireContext().resources.getString(R.string.i18n_snake_some_error),
                    Snackbar.LENGTH_INDEFINITE
                )
                snack.setAction(requireContext().resources
                    .getString(R.string.i18n_snake_action_renew), RenewClickListener(this))

                if (drawerActivity != null) {
                    SnackbarUtils.show(drawerActivity!!, snack)
                    snack.show()
                }
            } else {
                if (drawerActivity != null) {
                    // A text message is shown in a cancelable dialog instead of a snackbar.
                    val builder = AlertDialog.Builder(drawerActivity)
                    builder.setCancelable(true)
                    builder.setMessage(errorString)
                    builder.create().show()
                }
            }
        }
    }

    // ─── FAB Handlers ─────────────────────────────────────────────────────────────

    /**
     * Sends a comment in the background with a [ViewCommentTask].
     *
     * @return Void.
     */
    fun sendComment(
        commentTarget: String?,
        messageBox: String?,
        commentArea: String?,
        messageArea: String?
    ) {
        // Logs the send with an empty parameter map before the toast.
        AppServices.analiticService.send("view_send_comment", HashMap())

        Toast.makeText(
            requireContext(),
            requireContext().resources.getString(R.string.i18n_toast_comment_sending),
            Toast.LENGTH_LONG
        ).show()

        // The arguments go to the task in this order, with "0" fixed as the second one.
        ViewCommentTask(this).execute(
            commentTarget,
            "0",
            messageBox,
            commentArea,
            messageArea
        )
    }

    /**
     * Shows the View Page's content.
     *
     * @return Void.
     */
    fun showContent() {
        // pb is null after onDestroyView, so this does nothing once the view is gone; with pb
        // present, actionMenu and swipeRefreshLayout are assumed present as well.
        if (pb != null) {
            pb!!.visibility = View.GONE
            actionMenu!!.visibility = View.VISIBLE
            swipeRefreshLayout!!.visibility = View.VISIBLE
        }
    }
}
