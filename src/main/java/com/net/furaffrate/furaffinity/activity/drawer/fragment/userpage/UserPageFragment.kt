/*
 * Shows one user's profile page inside the drawer activity, inflating a light or dark layout and
 * menu according to the current theme. The author link and name come from fragment arguments, and
 * the parsed profile is kept in userPageData. On the first view creation UserPageLoadTask is
 * started with the author link, and handleUserResponse copies its result into userPageData, marks
 * it loaded and calls populateUserPage to bind the avatar, counters and watch button. View
 * references exist only between onViewCreated and onDestroyView, and the activity reference only
 * between onAttach and onDetach. handleUserResponse, showLoadingState and showError check these
 * references first and do nothing when they are gone.
 */
package com.net.furaffrate.furaffinity.activity.drawer.fragment.userpage

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.net.furaffrate.furaffinity.R
import com.net.furaffrate.furaffinity.activity.drawer.DrawerActivity
import com.net.furaffrate.furaffinity.common.ViewPagerCommon

import java.lang.ref.WeakReference
import java.util.HashMap

import utils.DisplayDimens
import utils.SnackbarUtils

import animations.FabAnimations

import analytics.AnalyticsHelper

import model.UserPageData

import services.SwitchActivityService

import text.TextUtils

import preferences.ProfilePreferences

import core.AppServices

import imaging.ImageRequests

import listeners.BrowseProfileClickListener
import listeners.ComplainProfileClickListener
import listeners.NoteComposeClickListener
import listeners.RenewLoadClickListener
import listeners.UserPageRefreshListener
import listeners.WatchFabClickListener

import tasks.UserPageLoadTask

import responses.UserPageResponse

import adapters.UserPageTabsAdapter

class UserPageFragment : Fragment() {

    /**
     * Also acts as the "view is alive" flag. handleUserResponse, showLoadingState and showError
     * act only while it is non-null, and onDestroyView clears it.
     */
    private var toolbar: Toolbar? = null
    /**
     * Set in onAttach and cleared in onDetach. Menu actions, showError and handleUserResponse skip
     * their work while it is null.
     */
    private var drawerActivity: DrawerActivity? = null
    private var currentSession: ProfilePreferences? = null
    private var switchActivityService: SwitchActivityService? = null
    // Set once a response has filled userPageData, so a recreated view reuses the loaded data
    private var dataLoaded: Boolean = false

    private var actionBar: ActionBar? = null
    private var speedDialMenu: FloatingActionMenu? = null
    private var watchFab: FloatingActionButton? = null
    private var noteFab: FloatingActionButton? = null
    private var avatarImage: AppCompatImageView? = null
    private var progressBar: ProgressBar? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var viewsText: TextView? = null
    private var submissionsText: TextView? = null
    private var favoritesText: TextView? = null
    private var viewPager: ViewPagerCommon? = null

    /**
     * Belongs to the fragment, not the view, so it survives onDestroyView. A recreated view can
     * then be bound from it without a new request.
     */
    private var userPageData:UserPageData = UserPageData()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a DrawerActivity. Any other non-null host makes the cast throw
        // ClassCastException at attach time.
        this.drawerActivity = WeakReference(this.activity as DrawerActivity?).get()
        currentSession = AppServices.sharedPreferencesServices.profilePreferences
        switchActivityService = AppServices.switchActivityService
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The fragment must be created with arguments, or this throws. They are expected to carry
        // the "author_src" and "author_name" keys.
        val args = arguments!!
        userPageData.authorSrc = args.getString("author_src")
        userPageData.authorName = args.getString("author_name")
        // Derived from the author link. The note-compose button uses it when the page belongs to
        // another user.
        userPageData.userName = TextUtils.extractUserName(userPageData.authorSrc)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val theme = AppServices.themesService.preferences.currentTheme()
        // Dark is the default. Only theme value 0 switches to the light menu, so null or any other
        // value such as 1 keeps the dark one.
        @MenuRes var menuRes = R.menu.user_page_menu_theme_dark
        if (theme != null) {
            when (theme) {
                0 -> menuRes = R.menu.user_page_menu_theme_light
            }
        }
        inflater.inflate(menuRes, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Logged on every view creation, including recreations that reuse cached data.
        val eventParams = HashMap<String, String>()
        eventParams["authorSrc"] = userPageData.authorSrc
        AppServices.analiticService.logEvent("user", eventParams)

        AppServices.crashlyticsService.log("User page: view created - ${userPageData.authorSrc}")

        val theme = AppServices.themesService.preferences.currentTheme()
        // Same theme rule as the menu: 0 selects the light layout, and anything else keeps the
        // dark one.
        @LayoutRes var layoutRes = R.layout.fragment_user_main_theme_dark
        if (theme != null) {
            when (theme) {
                0 -> layoutRes = R.layout.fragment_user_main_theme_light
            }
        }

        return inflater.inflate(layoutRes, container, false)
    }

    override fun onDestroyView() {
        // Detaches the toolbar from the activity before the reference is dropped. Otherwise the
        // activity would keep the destroyed view's toolbar as its action bar.
        drawerActivity?.setSupportActionBar(null)
        this.toolbar = null

        actionBar = null
        this.speedDialMenu = null
        this.watchFab = null
        this.noteFab = null
        this.avatarImage = null
        this.progressBar = null
        this.swipeRefreshLayout = null
        this.viewsText = null
        this.submissionsText = null
        this.favoritesText = null
        this.viewPager = null

        super.onDestroyView()
    }

    override fun onDetach() {
        this.drawerActivity = null
        super.onDetach()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up button goes back through the fragment switching service instead of finishing
            // the activity.
            android.R.id.home -> AppServices.switchFragmentServiceNew.goBack()
            R.id.action_user_page_clipboard -> {
                val link: String = userPageData.authorSrc
                if (this.drawerActivity != null) {
                    AnalyticsHelper.logEvent(AppServices.analiticService, "user_copy_in_clipboard")
                    // The clipboard is taken from the activity. The same link is used as both the
                    // clip label and its text.
                    val clipboard = drawerActivity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    val clip = ClipData.newPlainText(link, link)
                    clipboard?.setPrimaryClip(clip)
                    Toast.makeText(
                            this.context!!,
                            this.context!!.resources.getString(R.string.i18n_toast_user_link_copied),
                            Toast.LENGTH_SHORT
                    ).show()
                }
            }
            R.id.action_user_page_share -> {
                if (this.drawerActivity != null) {
                    AnalyticsHelper.logEvent(AppServices.analiticService, "user_share_link")
                    switchActivityService!!.shareLink(userPageData.authorSrc)
                }
            }
        }
        // Returns false for every item, including the ones handled above.
        return false
    }

    override fun onResume() {
        super.onResume()
        drawerActivity?.setTitle(userPageData.authorName)
        // When the viewed profile is the logged-in user's own page, the "my page" drawer item is
        // checked. Otherwise any drawer selection is cleared, because no drawer entry matches
        // another user's page.
        if (currentSession!!.currentUserSrc() == userPageData.authorSrc) {
            drawerActivity?.let { it.navigationView.setCheckedItem(R.id.nav_my_page) }
        } else {
            drawerActivity?.clearNavigationCheck()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.toolbar = view.findViewById<Toolbar>(R.id.act_user_toolbar)
        // The toolbar is installed as the activity's action bar here and removed again in
        // onDestroyView.
        this.drawerActivity?.setSupportActionBar(this.toolbar)

        this.actionBar = drawerActivity?.F()
        actionBar?.let {
            it.m(true)
            it.n()
        }

        this.speedDialMenu = view.findViewById<FloatingActionMenu?>(R.id.act_user_fam)
        speedDialMenu?.let { it.setIconToggleAnimatorSet(FabAnimations.createIconToggleAnimatorSet(it)) }

        this.watchFab = view.findViewById<FloatingActionButton?>(R.id.act_user_fab)
        watchFab?.setOnClickListener(WatchFabClickListener(this))

        this.noteFab = view.findViewById<FloatingActionButton?>(R.id.act_user_fab_note_compose)
        // On one's own page the note-compose listener gets null. On anyone else's page it gets
        // this page's userName.
        if (currentSession!!.currentUserSrc() == userPageData.authorSrc) {
            noteFab?.setOnClickListener(NoteComposeClickListener(this, null))
        } else {
            noteFab?.setOnClickListener(NoteComposeClickListener(this, userPageData.userName))
        }
        view.findViewById<FloatingActionButton?>(R.id.act_user_fab_go_browse)?.setOnClickListener(BrowseProfileClickListener(this))
        view.findViewById<FloatingActionButton?>(R.id.act_user_fab_go_complain)?.setOnClickListener(ComplainProfileClickListener(this))

        this.progressBar = view.findViewById<ProgressBar?>(R.id.act_user_progress_hide_swipe)
        this.swipeRefreshLayout = view.findViewById<SwipeRefreshLayout?>(R.id.act_user_swipeRefreshLayout)
        // A pull-to-refresh gesture is handed to UserPageRefreshListener. The trigger distance
        // comes from DisplayDimens.
        this.swipeRefreshLayout?.setOnRefreshListener(UserPageRefreshListener(this))
        this.swipeRefreshLayout?.isNestedScrollingEnabled = true
        this.swipeRefreshLayout?.setDistanceToTriggerSync(DisplayDimens.DISTANCE_TO_TRIGGER_SYNC.toInt())

        this.avatarImage = view.findViewById<AppCompatImageView?>(R.id.act_user_page_user_avatar)
        this.viewsText = view.findViewById<TextView?>(R.id.act_user_page_user_views)
        this.submissionsText = view.findViewById<TextView?>(R.id.act_user_page_user_submissions)
        this.favoritesText = view.findViewById<TextView?>(R.id.act_user_page_user_favorites)

        this.viewPager = view.findViewById<ViewPagerCommon?>(R.id.act_user_tab_viewpager)
        this.viewPager?.adapter = UserPageTabsAdapter(WeakReference(this.t()).get(), WeakReference(this).get())
        // Opens on the second tab (index 1) rather than the first.
        this.viewPager?.currentItem = 1
        val tabView = view.findViewById<TabLayout?>(R.id.act_user_sliding_tabs)
        tabView?.setupWithViewPager(this.viewPager)

        // A recreated view binds the cached userPageData; until a response has filled it, each view
        // creation goes to the network.
        if (this.dataLoaded) {
            this.populateUserPage()
        } else {
            // The request is keyed by the author link taken from the arguments in onCreate.
            UserPageLoadTask(this).execute(userPageData.authorSrc)
        }
    }

    /**
     * Ignores the response when the activity is detached or the view is destroyed. In that case
     * userPageData is not updated and dataLoaded stays false, so the next view creation loads
     * again. authorSrc and userName are never overwritten by the response.
     */
    fun handleUserResponse(response: UserPageResponse) {
        if (this.drawerActivity != null && this.toolbar != null) {
            val user = response.user
            userPageData.authorName = user.authorName
            userPageData.avatarUrl = user.avatarUrl
            userPageData.isWatched = user.isWatched
            userPageData.watchLink = user.watchLink
            userPageData.userTitle = user.userTitle
            userPageData.viewsCount = user.viewsCount
            userPageData.submissionsCount = user.submissionsCount
            userPageData.favoritesCount = user.favoritesCount
            userPageData.commentsEarned = user.commentsEarned
            userPageData.commentsMade = user.commentsMade
            userPageData.journalsCount = user.journalsCount
            userPageData.registeredSince = user.registeredSince
            userPageData.currentMood = user.currentMood
            userPageData.profileText = user.profileText
            userPageData.watchersCount = user.watchersCount
            userPageData.watchingCount = user.watchingCount
            userPageData.artistInfo = user.artistInfo
            userPageData.contactInfo = user.contactInfo
            userPageData.featuredSubmission = user.featuredSubmission
            userPageData.shoutsCount = user.shoutsCount
            // Set before populateUserPage, so a later view recreation binds this cache instead of
            // requesting the page again.
            this.dataLoaded = true
            this.populateUserPage()
            this.drawerActivity?.onContentLoaded()
        }
    }

    /**
     * Needs the view to exist, since speedDialMenu is unwrapped with !!. When the check passes, b
     * is also unwrapped, so a null b throws there.
     */
    fun setFabMenuOpened(b: Boolean?) {
        if (speedDialMenu!!.x) {
            speedDialMenu!!.a(b!!)
        }
    }

    /**
     * Shows the progress bar and hides the FAB menu and swipe content. populateUserPage reverses
     * all three.
     */
    fun showLoadingState() {
        if (this.toolbar != null) {
            progressBar!!.visibility = View.VISIBLE
            speedDialMenu!!.visibility = View.GONE
            swipeRefreshLayout!!.visibility = View.GONE
        }
    }

    /**
     * A null error shows an indefinite snackbar anchored to the toolbar, whose renew action is
     * wired to RenewLoadClickListener. A non-null error is shown as a cancelable dialog containing
     * the message. Both require a live view, and both need the activity.
     */
    fun showError(error: String?) {
        if (this.toolbar != null) {
            if (error == null) {
                val snake = Snackbar.make(
                        this.toolbar!!,
                        this.context!!.resources.getString(R.string.i18n_snake_some_error),
                        Snackbar.LENGTH_INDEFINITE
                )
                snake.setAction(
                        this.context!!.resources.getString(R.string.i18n_snake_action_renew),
                        RenewLoadClickListener(this)
                )
                drawerActivity?.let {
                    SnackbarUtils.styleSnackbar(it, snake)
                    snake.k()
                }
            } else {
                if (this.drawerActivity != null) {
                    val builder = AlertDialog.Builder(drawerActivity!!)
                    builder.setCancelable(true)
                    builder.setMessage(error)
                    builder.create().show()
                }
            }
        }
    }

    /**
     * Requires a created view, because avatarImage, the text views, watchFab and viewPager are
     * unwrapped with !!. Both of its callers invoke it only after onViewCreated.
     */
    fun populateUserPage() {
        drawerActivity?.setTitle(this.userPageData.authorName)

        // Loads the avatar from the cached URL into avatarImage, with the placeholder drawable.
        ImageRequests.with(this.e0())
                .t(this.userPageData.avatarUrl)
                .p(R.drawable.useravatarplaceholder)
                .M()
                .F(this.avatarImage!!)

        // Undoes showLoadingState once data is bound.
        if (this.toolbar != null) {
            progressBar!!.visibility = View.GONE
            speedDialMenu!!.visibility = View.VISIBLE
            swipeRefreshLayout!!.visibility = View.VISIBLE
        }

        // The counts are stored as ready-made text and shown unformatted.
        viewsText!!.text = userPageData.viewsCount
        submissionsText!!.text = userPageData.submissionsCount
        favoritesText!!.text = userPageData.favoritesCount

        // On one's own page the watch button is hidden. Otherwise a watched user gets the un-watch
        // label with the remove icon, and an unwatched user gets the watch label with the add
        // icon.
        if (currentSession!!.currentUserSrc() == userPageData.authorSrc) {
            watchFab!!.visibility = View.GONE
        } else {
            val starred: Boolean = userPageData.isWatched
            // Both icons are resolved against the activity theme so they match the light or dark
            // layout.
            val starIcon = ResourcesCompat.getDrawable(resources, R.drawable.baseline_remove_24, drawerActivity?.theme)
            val plusIcon = ResourcesCompat.getDrawable(resources, R.drawable.baseline_add_24, drawerActivity?.theme)
            if (starred) {
                watchFab!!.labelText = this.context!!.resources.getString(R.string.i18n_un_watch)
                watchFab!!.setImageDrawable(starIcon)
            } else {
                watchFab!!.labelText = this.context!!.resources.getString(R.string.i18n_watch)
                watchFab!!.setImageDrawable(plusIcon)
            }
        }

        // The adapter is assigned in onViewCreated, so this line also depends on the view having
        // been created.
        viewPager!!.adapter!!.h()
    }

}
