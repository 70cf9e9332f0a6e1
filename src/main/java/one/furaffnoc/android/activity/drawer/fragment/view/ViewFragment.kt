/*
 * Shows one item page: onCreate reads the page address, title and optional comment id from the
 * arguments into viewData, and onViewCreated either runs a BackgroundTask on that address or, when
 * the view is being rebuilt and viewData already holds an image, rebinds from viewData with no
 * reload. The loaded TaskResult reaches applyResponse, which copies its report into viewData, and
 * bindViewData then pushes viewData into the cover, avatar, author text, tabs and floating
 * buttons. viewData and the services from onAttach outlive the views: onDestroyView drops every
 * view reference and sets viewDestroyed, and each method that touches views checks toolbar or
 * progressBar first or asserts the view is non-null. The floating buttons, cover, author and
 * snackbar retry all use FragmentClickListener with an integer selector. Downloads start
 * DoActionsService and poll on a background coroutine that holds this fragment through a
 * ViewFragmentHolder.
 */
package one.furaffnoc.android.activity.drawer.fragment.view

import listeners.ActionListener
import listeners.ScreenHost
import listeners.ViewEventListener
import core.AppServices
import result.TaskResult
import analytics.AnalyticsLogger
import app.prefs.AppPreferences
import androidx.appcompat.app.ActionBar
import themes.ThemeService
import viewdata.ViewState
import parsing.MessageUtils
import app.ui.listeners.FragmentHolder
import clicks.FragmentClickListener
import app.task.BackgroundTask
import app.task.CommentTask
import app.tabs.FragmentTabAdapter
import app.imagecache.SavedImage
import switching.ActivityContext
import glide.options.GlideRequestManager
import com.google.android.material.snackbar.Snackbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.content.ContextCompat
import one.furaffnoc.android.R
import one.furaffnoc.android.activity.drawer.DrawerActivity
import one.furaffnoc.android.common.ViewPagerCommon
import one.furaffnoc.android.new1.common.coroutines.DownloadCoroutineData
import one.furaffnoc.android.new1.common.coroutines.ViewErrorUiCallback
import one.furaffnoc.android.new1.common.coroutines.ViewFragmentHolder
import one.furaffnoc.android.new1.common.coroutines.ViewPollingCoroutine
import one.furaffnoc.android.new1.common.services.DoActionsService
import one.furaffnoc.android.common.services.Logger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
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
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * All page data lives in viewData, so it survives view destruction while the fragment stays in the
 * back stack; every view field is nullable and is set only between onViewCreated and
 * onDestroyView.
 */
class ViewFragment : Fragment(), ScreenHost, ActionListener, ViewEventListener {

    @JvmField var appContext: Context? = null
    @JvmField var themesService: ThemeService? = null
    @JvmField var userPreferences: AppPreferences? = null
    @JvmField var switchActivityService: ActivityContext? = null

    @JvmField var drawerActivity: DrawerActivity? = null

    /**
     * Set to true in onDestroyView and never reset in this class, so once the view has been torn
     * down, every later onViewCreated with a non-null imageSrc rebinds instead of reloading.
     */
    @JvmField var viewDestroyed: Boolean = false
    /**
     * Rebuilt on each bindViewData; its isSaved flag decides whether the download or the secondary
     * button is offered.
     */
    @JvmField var viewItem: SavedImage? = null

    @JvmField var toolbar: Toolbar? = null
    @JvmField var actionBarHelper: ActionBar? = null

    @JvmField var fabMenu: FloatingActionMenu? = null
    @JvmField var favoriteButton: FloatingActionButton? = null
    @JvmField var downloadButton: FloatingActionButton? = null
    @JvmField var secondaryButton: FloatingActionButton? = null
    @JvmField var coverImage: AppCompatImageView? = null
    @JvmField var progressBar: ProgressBar? = null
    @JvmField var swipeRefresh: SwipeRefreshLayout? = null
    @JvmField var avatarImage: AppCompatImageView? = null
    @JvmField var authorText: TextView? = null
    @JvmField var viewPager: ViewPagerCommon? = null

    /**
     * Defaults mean "no comment to jump to, open the first tab"; onCreate overrides both only when
     * a comment_id argument is present.
     */
    @JvmField val viewData = ViewState().apply {
        this.commentId = null
        this.startPosition = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val arguments = arguments
        // With no arguments, viewSrc stays null, and onCreateView's viewSrc!! then throws, so
        // "view_src" is a required argument.
        arguments?.let {
            viewData.viewSrc = arguments.getString("view_src")
            viewData.title = arguments.getString("view_title")
            if (arguments.containsKey("comment_id")) {
                viewData.commentId = arguments.getString("comment_id")
                // A comment link opens the pager on tab index 3 instead of 0; onViewCreated
                // applies this as the pager's current item.
                viewData.startPosition = 3
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        toolbar = view.findViewById(R.id.toolbar)

        // The fragment's own toolbar becomes the activity action bar; onDestroyView sets it back
        // to null so the activity holds no destroyed view.
        drawerActivity?.setSupportActionBar(toolbar)
        actionBarHelper = drawerActivity?.supportActionBar
        actionBarHelper?.setDisplayHomeAsUpEnabled(true)
        actionBarHelper?.show()

        progressBar = view.findViewById(R.id.progressbar)
        swipeRefresh = view.findViewById(R.id.swipelayout_view)

        swipeRefresh?.setOnRefreshListener(FragmentHolder(this))
        swipeRefresh?.apply { setDistanceToTriggerSync(-1) }

        avatarImage = view.findViewById(R.id.avatar_image)
        authorText = view.findViewById(R.id.author)

        // The second argument selects the action FragmentClickListener performs
        avatarImage?.setOnClickListener(FragmentClickListener(this, 0))
        authorText?.setOnClickListener(FragmentClickListener(this, 0))

        fabMenu = view.findViewById(R.id.fab_custom_menu)
        fabMenu?.apply { setIconToggleAnimatorSet(kotlinx.coroutines.flow.internal.b_2.f(this)) }

        favoriteButton = view.findViewById(R.id.fab_favorite)
        favoriteButton?.setOnClickListener(FragmentClickListener(this, 4))

        view.findViewById<FloatingActionButton>(R.id.fab_share)?.setOnClickListener(FragmentClickListener(this, 1))
        downloadButton = view.findViewById(R.id.fab_download)
        downloadButton?.setOnClickListener(FragmentClickListener(this, 3))
        secondaryButton = view.findViewById(R.id.fab_secondary_action)
        secondaryButton?.setOnClickListener(FragmentClickListener(this, 5))
        view.findViewById<FloatingActionButton>(R.id.fab_link)?.setOnClickListener(FragmentClickListener(this, 2))

        val tabLayout: TabLayout? = view.findViewById(R.id.tabs)

        coverImage = view.findViewById<LinearLayout>(R.id.imageview_placeholder)?.findViewById(R.id.view_cover)
        coverImage?.setOnClickListener(FragmentClickListener(this, 7))

        viewPager = view.findViewById(R.id.view_pager)
        viewPager?.apply {
            // The tab adapter receives the child fragment manager and this fragment, so its pages
            // can read this fragment's viewData; bindViewData later calls notifyDataSetChanged on
            // it.
            adapter = FragmentTabAdapter(WeakReference(childFragmentManager).get(), WeakReference(this@ViewFragment).get())
        }


        // Set before setupWithViewPager so the tabs start on the same page, e.g. 3 when opened
        // from a comment, else 0.
        viewPager?.apply { currentItem = viewData.startPosition }

        tabLayout?.setupWithViewPager(viewPager)

        // Returning from the back stack: viewData already holds the loaded page, so the views are
        // rebound from it; otherwise, including a first load or a load that never finished, the
        // page is fetched again.
        if (viewDestroyed && viewData.imageSrc != null) {
            bindViewData()
            hideLoading()
        } else {
            BackgroundTask(this as ScreenHost).execute(viewData.viewSrc)
        }
    }

    fun applyResponse(response: TaskResult) {
        val reportTask = response.report
        // A response that arrives while the fragment is detached or its view is gone is dropped;
        // imageSrc then stays null, so the next onViewCreated fetches again.
        if (drawerActivity != null && toolbar != null) {
            viewData.title = reportTask.viewTitle
            viewData.imageSrc = reportTask.viewImageSrc
            viewData.viewOriginalSrc = reportTask.viewOriginalSrc
            viewData.favoriteLink = reportTask.favUrl
            viewData.isFavorite = reportTask.isFaved
            viewData.authorAvatarLink = reportTask.viewAuthorAvatarSrc
            viewData.author = reportTask.viewAuthorName
            viewData.authorLogin = reportTask.viewAuthorSrc
            viewData.description = reportTask.viewDescription
            viewData.views = reportTask.viewStatisticView
            viewData.favorites = reportTask.viewStatisticFavorites
            viewData.rating = reportTask.viewStatisticRating
            viewData.keywords = reportTask.viewKeywords
            viewData.postedDate = reportTask.viewStatisticPosted
            viewData.category = reportTask.viewStatisticCategory
            viewData.species = reportTask.viewStatisticSpecies
            viewData.gender = reportTask.viewStatisticGender
            viewData.comments = reportTask.viewComments
            viewData.commentsCount = reportTask.viewStatisticComments

            // Every report field is copied before binding, because bindViewData and startDownload
            // read viewData only.
            bindViewData()
        }
    }

    override fun onDestroyView() {
        // Marks that viewData may be reused by the next onViewCreated; the view references below
        // are cleared so no destroyed views stay reachable.
        viewDestroyed = true
        drawerActivity?.setSupportActionBar(null)
        toolbar = null
        actionBarHelper = null
        fabMenu = null
        favoriteButton = null
        downloadButton = null
        secondaryButton = null
        coverImage = null
        progressBar = null
        swipeRefresh = null
        avatarImage = null
        authorText = null
        viewPager = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // themesService is cleared here, so onCreateView and onCreateOptionsMenu, which use it
        // with !!, may run only between onAttach and onDetach.
        drawerActivity = null
        themesService = null
        super.onDetach()
    }

    override fun onCreateOptionsMenu(menu: Menu, pMenuInflater: MenuInflater) {
        // Same theme rule as the layout in onCreateView: index 0 picks the light menu, any other
        // index the dark one.
        pMenuInflater.inflate(if (themesService!!.preferences.getThemeIndex() == 0) R.menu.view_light else R.menu.view_dark, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val eventData = HashMap<String, String>()
        // Each view creation logs one "view" event carrying the page address, so returning from
        // the back stack logs it again.
        eventData["viewSrc"] = viewData.viewSrc!!
        AppServices.analiticService.logEvent("view", eventData)
        Logger.logMessage("View page: view created - " + viewData.viewSrc)
        // Theme 0 (the light theme) selects the light layout; any other value selects the dark
        // one. onCreateOptionsMenu uses the same rule for the menu.
        return inflater.inflate(if (themesService!!.preferences.getThemeIndex() == 0) R.layout.fragment_view else R.layout.dark_fragment_view, container, false)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_copy_view_link -> copyToClipboard(viewData.viewSrc!!)
            // Nothing is copied until a response has filled viewOriginalSrc.
            R.id.action_copy_view_image -> viewData.viewOriginalSrc?.let { copyToClipboard(it) }
            R.id.action_share_view_image -> {
                drawerActivity?.let {
                    AppServices.analiticService.trackScreen("view_share_link")
                    switchActivityService!!.shareLink(viewData.viewOriginalSrc)
                }
            }
            // Both share items log the same "view_share_link" screen and differ only in passing
            // the page address instead of the original image address.
            R.id.action_share_view_link -> {
                drawerActivity?.let {
                    AppServices.analiticService.trackScreen("view_share_link")
                    switchActivityService!!.shareLink(viewData.viewSrc)
                }
            }
            // The up arrow pops the fragment back stack rather than finishing the activity.
            android.R.id.home -> AppServices.switchFragmentServiceNew.popBackStack()
        }
        // Returns false for every item, handled or not.
        return false
    }

    override fun onResume() {
        super.onResume()
        // Restores the activity title from viewData, since another fragment may have changed it
        // while this one was paused.
        drawerActivity?.setTitle(viewData.title)
        drawerActivity?.selectDefaultMenuItem()
    }

    private fun copyToClipboard(text: String) {
        drawerActivity?.let {
            AnalyticsLogger.track(AppServices.analiticService, "view_copy_in_clipboard")
            (it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(text, text))
            Toast.makeText(requireActivity().applicationContext, requireActivity().resources.getString(R.string.toast_link_copied), Toast.LENGTH_SHORT).show()
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        drawerActivity = WeakReference(activity as DrawerActivity?).get()
        // The application context, not the activity, is kept for Glide loads, so image requests do
        // not hold the activity.
        appContext = requireContext().applicationContext
        themesService = AppServices.themesService
        userPreferences = AppServices.sharedPreferencesServices.sessionStore
        switchActivityService = AppServices.switchActivityService
    }

    fun closeFabMenu() {
        // Needs a live view: fabMenu is null after onDestroyView, and the !! would throw.
        if (fabMenu!!.isOpened) {
            fabMenu!!.close(true)
        }
    }

    fun startDownload() {
        AnalyticsLogger.track(AppServices.analiticService, "view_press_download")

        // When this check on drawerActivity returns false, the download does not start; below SDK
        // 33 the second call on drawerActivity runs instead, and on 33 and above nothing happens.
        if (!kotlinx.coroutines.flow.internal.b_2.i(drawerActivity)) {
            if (Build.VERSION.SDK_INT < 33) {
                kotlinx.coroutines.flow.internal.b_2.g(drawerActivity)
            }
        } else {
            // Disabled first so repeated taps cannot queue a second download while this one runs.
            downloadButton!!.isEnabled = false

            if (drawerActivity != null) {
                // Every field is asserted non-null, so this may run only after applyResponse has
                // filled viewData; before that the !! throws.
                val originalUrl = viewData.viewOriginalSrc!!
                val name = viewData.title!!
                val rating = viewData.rating!!
                val author = viewData.author!!
                val viewSrc = viewData.viewSrc!!

                val coroutineData = DownloadCoroutineData().apply {
                    this.originalUrl = originalUrl
                    this.name = name
                    this.rating = rating
                    this.author = author
                    this.viewSrc = viewSrc
                }

                // The service gets the download details as one JSON string in the "download"
                // extra, with the action string "download" selecting the work.
                val coroutineDataS = Gson().toJson(coroutineData)
                val context = AppServices.applicationContext

                val intent = Intent(context, DoActionsService::class.java).apply {
                    action = "download"
                    putExtra("download", coroutineDataS)
                }

                // From API 26, a service started from the background must be a foreground service,
                // so startForegroundService is used there and a plain startService below it.
                if (Build.VERSION.SDK_INT >= 26) {
                    ContextCompat.startForegroundService(context, intent)
                } else {
                    context.startService(intent)
                }
            }

            // The polling coroutine reaches this fragment only through the holder, not through a
            // direct reference.
            val viewFragmentHolder = ViewFragmentHolder().apply {
                viewFragment = WeakReference(this@ViewFragment).get()
            }

            // Shared between the polling coroutine and its completion callback
            val id = Ref.BooleanRef()

            // Polling runs on the IO dispatcher; when the job ends, normally or by exception,
            // ViewErrorUiCallback receives the same holder and flag the coroutine used.
            CoroutineScope(Dispatchers.IO)
                .launch { ViewPollingCoroutine(viewFragmentHolder, id).run() }
                .invokeOnCompletion(ViewErrorUiCallback(viewFragmentHolder, id))
        }
    }

    fun showLoading() {
        // toolbar being non-null stands for "view exists"; the three views below are asserted with
        // !! on that basis.
        if (toolbar != null) {
            progressBar!!.visibility = View.VISIBLE
            fabMenu!!.visibility = View.GONE
            swipeRefresh!!.visibility = View.GONE
        }
    }

    fun showError(str: String?) {
        if (toolbar != null) {
            if (str == null) {
                // -2 is Snackbar.LENGTH_INDEFINITE, so the error stays on screen until the user
                // acts on it.
                val snackbar = Snackbar.make(toolbar!!,
                        requireActivity().resources.getString(R.string.snackbar_loading_error),
                        -2)
                // Selector 6 makes the retry action go through the same FragmentClickListener as
                // the buttons.
                snackbar.setAction(
                        requireActivity().resources.getString(R.string.snackbar_action_retry),
                        FragmentClickListener(this, 6)
                )
                if (drawerActivity != null) {
                    kotlinx.coroutines.flow.internal.b_2.a(drawerActivity, snackbar)
                    snackbar.show()
                }
            } else {
                if (drawerActivity != null) {
                    val builder = AlertDialog.Builder(drawerActivity!!)
                    builder.setCancelable(true)
                    builder.setMessage(str)
                    val alte = builder.create()
                    alte.show()
                }
            }
        }
    }

    fun hideLoading() {
        // Uses progressBar as the "view exists" guard, then asserts fabMenu and swipeRefresh,
        // which are cleared together with it in onDestroyView.
        if (progressBar != null) {
            progressBar!!.visibility = View.GONE
            fabMenu!!.visibility = View.VISIBLE
            swipeRefresh!!.visibility = View.VISIBLE
        }
    }

    fun sendComment(view: String, body: String, state: String, postId: String) {
        AppServices.analiticService.logEvent("view_send_comment", HashMap())
        Toast.makeText(requireActivity(), requireActivity().resources.getString(R.string.toast_message_sending_comment), Toast.LENGTH_LONG).show()
        // The task gets five string arguments in order: view, the fixed "0", body, state and
        // postId.
        CommentTask(this, 0).execute(view, "0", body, state, postId)
    }

    private fun bindViewData() {
        drawerActivity?.setTitle(viewData.title)
        // The stored imageSrc is replaced with the result of combining it with the quality
        // preference, and the cover shows it. This runs on every bind.
        viewData.imageSrc = kotlinx.coroutines.internal.q_2.B(viewData.imageSrc, userPreferences!!.getQuality())

        (Glide.with(appContext!!) as GlideRequestManager)
                .load(okhttp3.q_2.t(requireContext(), viewData.imageSrc))
                .placeholderResource(themesService!!.placeholderRes)
                .into(coverImage!!)

        (Glide.with(appContext!!) as GlideRequestManager)
                .load(okhttp3.q_2.t(requireContext(), viewData.authorAvatarLink))
                .placeholderResource(R.drawable.ic_account_box_24dp)
                .circleCrop()
                .into(avatarImage!!)

        // A null isFavorite hides the button; true shows the filled icon with the delete label,
        // false the outline icon with the add label.
        if (viewData.isFavorite != null) {
            val resources = getResources()
            val theme: Resources.Theme? = drawerActivity?.theme
            val icFavoriteWhiteDrawable =
                ResourcesCompat.getDrawable(resources, R.drawable.ic_bookmark_white_24dp, theme)
            val icFavoriteStrokeWhiteDrawable =
                ResourcesCompat.getDrawable(resources, R.drawable.ic_bookmark_border_white_24dp, drawerActivity?.theme)

            if (viewData.isFavorite!!) {
                favoriteButton?.setLabelText(requireActivity().resources.getString(R.string.favorite_tooltip_delete))
                favoriteButton?.setImageDrawable(icFavoriteWhiteDrawable)
            } else {
                favoriteButton?.setLabelText(requireActivity().resources.getString(R.string.favorite_tooltip_add))
                favoriteButton?.setImageDrawable(icFavoriteStrokeWhiteDrawable)
            }
            // Records the favorite link in use for the state just drawn.
            viewData.currentFavoriteLink = viewData.favoriteLink
        } else {
            favoriteButton!!.visibility = View.GONE
        }

        // The current user cannot favorite their own submission
        if (MessageUtils.normalizeId(viewData.authorLogin)
            == MessageUtils.normalizeId(AppServices.sharedPreferencesServices.sessionStore.getStartPage())
        ) {
            favoriteButton!!.visibility = View.GONE
        }

        authorText!!.text = viewData.author
        // Tab pages read viewData, so they are refreshed after every bind to show the new
        // description, keywords and comments.
        viewPager!!.adapter!!.notifyDataSetChanged()

        // Built from the same five values as the download payload in startDownload.
        viewItem = SavedImage(viewData.viewOriginalSrc,
                viewData.title, viewData.rating, viewData.author, viewData.viewSrc)

        // When external storage is mounted, the download button is shown only if the menu is open;
        // it is INVISIBLE rather than GONE while the menu is closed, so it keeps its slot in the
        // menu.
        if ("mounted" != Environment.getExternalStorageState()) {
            downloadButton!!.isEnabled = false
        } else {
            downloadButton!!.isEnabled = true
            if (fabMenu!!.isOpened) {
                downloadButton!!.visibility = View.VISIBLE
            } else {
                downloadButton!!.visibility = View.INVISIBLE
            }
        }

        // An item already saved offers no download, whatever the storage state.
        if (viewItem!!.isSaved) {
            downloadButton!!.visibility = View.GONE
        }

        // The secondary button is the counterpart of download: it is shown only for a saved item
        // on mounted or read-only storage, again following the menu's open state, and is GONE in
        // every other case.
        val externalStorageState = Environment.getExternalStorageState()
        if ("mounted" == externalStorageState) {
            if (viewItem!!.isSaved) {
                if (fabMenu!!.isOpened) {
                    secondaryButton!!.visibility = View.VISIBLE
                } else {
                    secondaryButton!!.visibility = View.INVISIBLE
                }
                secondaryButton!!.isEnabled = true
            } else {
                secondaryButton!!.visibility = View.GONE
            }
        } else if ("mounted_ro" == externalStorageState) {
            if (viewItem!!.isSaved) {
                if (fabMenu!!.isOpened) {
                    secondaryButton!!.visibility = View.VISIBLE
                } else {
                    secondaryButton!!.visibility = View.INVISIBLE
                }
                secondaryButton!!.isEnabled = true
            } else {
                secondaryButton!!.visibility = View.GONE
            }
        } else {
            secondaryButton!!.visibility = View.GONE
        }

        // Enabled even when an earlier step set its visibility to GONE.
        favoriteButton!!.isEnabled = true
        drawerActivity?.updateDrawerCounts()
        // Binding ends the loading state, so the progress bar is hidden and the content shown only
        // once all views are filled.
        hideLoading()
    }
}
