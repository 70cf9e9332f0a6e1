/*
 * Shows the premium subscription screen inside a DrawerActivity. In onViewCreated it hooks a
 * toolbar and drawer toggle into the host, wires the subscribe and manage buttons to click
 * listeners, fills three price texts from one stored price, and loads a drawable into an image
 * view through Glide. It then picks which button is visible from two profile flags in
 * updateButtonsVisibility. A BillingHideSubmissionReceiver built with this fragment is registered
 * only from onResume to onPause. onDestroyView hands the toolbar and toggle back before the
 * fragment's views go away.
 */
package com.net.furaffrate.furaffinity.activity.drawer.fragment.purchasePremium

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import b3.j_2
import b3.l_2
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.net.furaffrate.furaffinity.R
import com.net.furaffrate.furaffinity.activity.drawer.DrawerActivity
import g7.AppServices
import ig.GlideRequests
import jh.BillingHideSubmissionReceiver
import kh.PremiumPurchaseCallbacks
import l3.u_2
import pk.AnalyticsHelper
import zc.AuthorClickListener
import zc.SubscribeClickListener
import zc.SubscribeManageClickListener
import java.lang.ref.WeakReference

/**
 * Purchase fragment, which show subscribe purchase and subscribe manage.
 */
class PurchasePremiumFragment : Fragment(), PremiumPurchaseCallbacks {
    /**
     * Set once in onAttach. It is null only when no activity is present, so later steps guard on
     * it or use safe calls.
     */
    private var drawerActivity: DrawerActivity? = null
    private var toolbar: Toolbar? = null
    /**
     * Built in onViewCreated and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var drawerToggle: d.c? = null


    /**
     * Broadcast receiver. Used as wrapper of receiver interface.
     */
    private lateinit var billingManageSubscribeButtonAdvancedFeaturesReceiver: BillingHideSubmissionReceiver


    // subscribe
    private var subscribeButton: MaterialButton? = null
    /**
     * Shown only when both profile flags checked in updateButtonsVisibility are true; in every
     * other case it is invisible.
     */
    var subscribeManageButton: MaterialButton? = null

    // subscribe ui
    private var subscribeImageView: AppCompatImageView? = null


    // Starting Fragment methods order:
    // onAttach(context) -> onCreate() -> onCreateView() -> onViewCreated() -> onStart() -> onResume()


    override fun onAttach(context: Context) {
        super.onAttach(context)


        // get activity
        this.drawerActivity = WeakReference(activity as DrawerActivity?).get()

        if (this.drawerActivity != null) {
            this.drawerActivity!!.applicationContext
        }


        // ensure themes service is initialized
        AppServices.themesService
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // send analytics
        AnalyticsHelper.logEvent(AppServices.analiticService, "purchase_fragment_open")

        // send message
        AppServices.crashlyticsService.log("Purchase premium: view created")


        return inflater.inflate(R.layout.fragment_purchase_premium_main, container, false)
    }


    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Mirrors onViewCreated: null goes to G in place of the toolbar, and the same toggle passed to
     * a is passed to s, before both fields are cleared.
     */
    override fun onDestroyView() {
        // disable toolbar and drawer
        // toolbar
        drawerActivity?.G(null)
        toolbar = null

        // navigation
        val drawerLayout = drawerActivity?.drawerLayout
        // The toggle must still be set here; it is nulled only on the next line.
        drawerLayout?.s(drawerToggle!!)
        drawerToggle = null


        super.onDestroyView()
    }


    override fun onPause() {
        super.onPause()

        // unregister broadcast receiver
        if (drawerActivity != null) h1.a_2.a(requireContext())
            .d(billingManageSubscribeButtonAdvancedFeaturesReceiver)
    }


    override fun onResume() {
        super.onResume()


        // register billing broadcast receiver
        billingManageSubscribeButtonAdvancedFeaturesReceiver = BillingHideSubmissionReceiver(this)
        // The receiver only reacts to broadcasts sent with this exact action string.
        if (drawerActivity != null) h1.a_2.a(requireContext()).b(
            billingManageSubscribeButtonAdvancedFeaturesReceiver, IntentFilter(
                "com.net.furaffrate.furaffinity.service.BillingHideSubmissionButtonAdvancedFeatures"
            )
        )
    }


    override fun onStart() {
        super.onStart()


        // The empty title leaves the toolbar without a label, and checking
        // nav_billing_sub_advanced marks this screen in the drawer menu.
        if (drawerActivity != null) {
            // remove toolbar title
            drawerActivity!!.setTitle("")

            // set navigation view item
            drawerActivity!!.navigationView.setCheckedItem(R.id.nav_billing_sub_advanced)
        }
    }


    /**
     * View completely constructed.
     * Add elements programmatically.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init toolbar and drawer
        // toolbar
        toolbar = view.findViewById(R.id.act_toolbar)
        // The toolbar field must be set before the toggle on the next step is built from it.
        drawerActivity?.G(toolbar)

        // navigation
        drawerToggle = d.c(drawerActivity, drawerActivity?.drawerLayout, toolbar)
        drawerActivity?.drawerLayout?.a(drawerToggle!!)
        // f is called only after the toggle has been added to the drawer layout with a.
        drawerToggle?.f()

        // get subscribe button
        subscribeButton = view.findViewById(R.id.subscribe_button)
        subscribeButton?.setOnClickListener(SubscribeClickListener(this))

        subscribeManageButton = view.findViewById(R.id.subscribe_manage_button)
        subscribeManageButton?.setOnClickListener(SubscribeManageClickListener(this))

        // get price for subscribe
        val subscriptionPriceText = view.findViewById<AppCompatTextView>(R.id.subscribe_price)
        // The price is read under the key held in persistent_subscribe_price, with null as the
        // default. When no price is stored, null is passed as the format argument to the text
        // below.
        var preferenceStore = AppServices.sharedPreferencesServices.preferenceStore
        var subscribePrice: String? = preferenceStore.get(
            preferenceStore.context
                .getString(
                    R.string.persistent_subscribe_price
                ), null
        )
        // If the fragment has no context, the safe calls yield null and the text is cleared.
        if (subscriptionPriceText != null) subscriptionPriceText.text =
            context?.resources?.getString(R.string.i18n_subscribe_part1, subscribePrice)

        // set price for trial subscribe
        val subscribeTrialPrice = view.findViewById<AppCompatTextView>(R.id.subscribe_trial_part2)
        preferenceStore = AppServices.sharedPreferencesServices.preferenceStore
        subscribePrice = preferenceStore.get(
            preferenceStore.context
                .getString(
                    R.string.persistent_subscribe_price
                ), null
        )
        // Uses the same stored price, read again, but with the trial format string.
        subscribeTrialPrice?.text =
            context?.resources?.getString(R.string.i18n_subscribe_trial_part2, subscribePrice)


        // get price for subscribe description explanation
        val subscriptionDescriptionPrice = view.findViewById<AppCompatTextView>(R.id.subscribe_description_explain)
        preferenceStore = AppServices.sharedPreferencesServices.preferenceStore
        subscribePrice = preferenceStore.get(
            preferenceStore.context
                .getString(
                    R.string.persistent_subscribe_price
                ), null
        )
        // Third use of the same stored price, this time for the description format string.
        subscriptionDescriptionPrice?.text = context?.resources?.getString(
            R.string.i18n_subscribe_description_explain,
            subscribePrice
        )


        // author link
        val authorBackgroundText = view.findViewById<TextView>(R.id.subscribe_background_author)
        // A fixed underlined label. Taps on it go to AuthorClickListener.
        authorBackgroundText?.text = Html.fromHtml("<u>Example_artist</u>")
        authorBackgroundText?.setOnClickListener(AuthorClickListener())


        // get glide image view from layout
        subscribeImageView = view.findViewById(R.id.subscribe_image)


        // load image with transformation
        val circleCrop = u_2()
        (Glide.with(this) as GlideRequests)

            // from
            .load(R.drawable.supershort)

            // optional transformation
            .optionalTransform(j_2::class.java, l_2(circleCrop))

            // to image view
            .into(subscribeImageView!!)


        // subscribe button visibility update
        updateButtonsVisibility()
    }


    /**
     * Interface method implementation.
     */
    override fun updateButtonsVisibility() {
        // For example, permissionPopularCommon true and permissionSlideCommon true shows the
        // manage button. True with false, or false with either value, falls back to
        // showDefaultSubscribe.
        val profileSP = AppServices.sharedPreferencesServices.profileSP
        if (profileSP.permissionPopularCommon) {

            // if subscribe manage is available
            if (profileSP.permissionSlideCommon) {
                subscribeButton?.visibility = View.INVISIBLE
                subscribeManageButton?.visibility = View.VISIBLE
            } else showDefaultSubscribe()

        } else showDefaultSubscribe()
    }


    /**
     * Switch buttons to default views state: show subscribe button, hide subscribe manage button.
     */
    private fun showDefaultSubscribe() {
        // INVISIBLE keeps each button's layout space, so switching between them does not shift the
        // surrounding views.
        subscribeButton?.visibility = View.VISIBLE
        subscribeManageButton?.visibility = View.INVISIBLE
    }


    companion object {
        const val DEFAULT_INDEX = 0
    }
}
