/*
 * Shows the premium purchase screen inside the drawer activity. It installs its own toolbar and
 * drawer toggle, fills three feature texts with a name read from the device store, loads a
 * circle-cropped banner through Glide, and wires the purchase and manage-subscription buttons to
 * ButtonClickListener. updateButtonVisibility shows one of the two buttons based on two
 * session-store flags, and it runs once when the view is built. A BillingAdvancedFeaturesReceiver
 * is built with this fragment as its ButtonVisibilityCallback; it is registered in onResume and
 * unregistered in onPause. onAttach captures the host activity, and onDestroyView undoes the
 * toolbar and drawer listener that onViewCreated set up.
 */
package one.furaffnoc.android.activity.drawer.fragment.purchasePremium;

import callback.ButtonVisibilityCallback;

import core.AppServices;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import clicks.ButtonClickListener;

import receiver.BillingAdvancedFeaturesReceiver;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;

import glide.options.GlideRequestManager;

import app.menu.MenuClickListener;

import java.lang.ref.WeakReference;
import java.util.Objects;

import kotlin.UninitializedPropertyAccessException;

import org.jetbrains.annotations.NotNull;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.Logger;
import one.furaffnoc.android.common.services.SharedPreferencesServices;

import analytics.AnalyticsLogger;

import app.prefs.AppPreferences;


public final class PurchasePremiumFragment extends Fragment implements ButtonVisibilityCallback {

    public static final int DEFAULT_VALUE = 0;

    // initialize drawer activity as null
    public DrawerActivity drawerActivity = null;
    // initialize toolbar as null
    public Toolbar toolbar = null;
    public ActionBarDrawerToggle drawerToggle = null;
    /**
     * Recreated on every onResume, so this field holds the instance that the next onPause
     * unregisters.
     */
    public BillingAdvancedFeaturesReceiver billingReceiver;
    public MaterialButton manageSubscriptionButton;
    public AppCompatImageView bannerImage;
    public MaterialButton purchaseButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Logs the screen-open event. If the analytics service is missing, the method throws
        // instead of inflating the view.
        if (AppServices.analiticService != null) {
            AnalyticsLogger.logEvent(AppServices.analiticService, "purchase_fragment_open");
        } else {
            throw new UninitializedPropertyAccessException("lateinit property analiticService has not been initialized");
        }
        if (AppServices.crashlyticsService == null) {
            throw new UninitializedPropertyAccessException("lateinit property crashlyticsService has not been initialized");
        }
        Logger.logMessage("Purchase premium: view created");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.purchase_premium_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        // remove toolbar
        if (drawerActivity != null) {
            // Detaches this fragment's toolbar from the activity before the view that owns it is
            // destroyed.
            drawerActivity.setSupportActionBar(null);
        }
        toolbar = null;

        // check if drawer is accesible
        if (drawerActivity != null) {
            if (drawerActivity.drawerLayout != null) {
                // Removes the toggle that onViewCreated added, so the drawer stops calling into a
                // toolbar that is going away. requireNonNull throws if no toggle was ever created.
                drawerActivity.drawerLayout.removeDrawerListener(Objects.requireNonNull(drawerToggle));
            }
        }
        drawerToggle = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters only while attached, which matches onResume, where registration also happens
        // only when drawerActivity is set.
        if (drawerActivity != null) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(requireContext());
            if (billingReceiver == null) {
                throw new UninitializedPropertyAccessException("lateinit property billingManageSubscribeButtonAdvancedFeaturesReceiver has not been initialized");
            }
            broadcastManager.unregisterReceiver(billingReceiver);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        billingReceiver = new BillingAdvancedFeaturesReceiver(this);

        if (drawerActivity != null) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(requireContext());
            if (billingReceiver == null) {
                throw new UninitializedPropertyAccessException("lateinit property billingManageSubscribeButtonAdvancedFeaturesReceiver has not been initialized");
            }
            // Listens on the app-local broadcast bus for this single action string only.
            broadcastManager.registerReceiver(billingReceiver,
                    new IntentFilter("one.furaffnoc.android.service.BillingHideSubmissionButtonAdvancedFeatures"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (drawerActivity != null) {
            // Clears the activity title each time the fragment starts.
            drawerActivity.setTitle("");
        }
        if (drawerActivity != null) {
            // Marks the premium entry in the navigation drawer as the current one each time the
            // fragment starts.
            drawerActivity.navigationView.setCheckedItem(R.id.nav_premium);
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {

        // remember to set the toolbar in the parent activity to the new toolbar
        toolbar = view.findViewById(R.id.purchase_drawertoolbar);
        if (drawerActivity != null) {
            drawerActivity.setSupportActionBar(toolbar);
        }

        // add drawer toggle
        drawerToggle = new ActionBarDrawerToggle(drawerActivity, drawerActivity != null ? drawerActivity.drawerLayout : null, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        if (drawerActivity != null) {
            DrawerLayout layout = drawerActivity.drawerLayout;
            if (layout != null) {
                layout.addDrawerListener(drawerToggle);
            }

        }

        if (drawerToggle != null) {
            drawerToggle.syncState();
        }

        purchaseButton = view.findViewById(R.id.button_purchase_premium_fragment_purchase);
        if (purchaseButton != null) {
            // Both buttons share the ButtonClickListener class. The second argument, 0 here and 1
            // for manage subscription, is the only thing that tells the two listeners apart.
            purchaseButton.setOnClickListener(new ButtonClickListener(this, 0));
        }

        manageSubscriptionButton = view.findViewById(R.id.button_purchase_premium_fragment_manage_subscription);
        if (manageSubscriptionButton != null) {
            manageSubscriptionButton.setOnClickListener(new ButtonClickListener(this, 1));
        }

        String firstFeatureString;
        AppCompatTextView featurePremiumFirst = view.findViewById(R.id.feature_premium_first);
        SharedPreferencesServices preferencesServices = AppServices.sharedPreferencesServices;
        if (preferencesServices == null) {
            throw new UninitializedPropertyAccessException("lateinit property sharedPreferencesServices has not been initialized");
        }
        AppPreferences deviceStore = preferencesServices.deviceStore;
        // Reads the developer-name preference with a null default. The key string is resolved
        // through the store's own context.
        String devName = deviceStore.getString(((Context) deviceStore.context).getString(R.string.PREF_DEVSTATE_DEVELOPER), null);
        if (featurePremiumFirst != null) {
            Resources resources = null;
            if (getActivity() != null) {
                resources = getActivity().getResources();
            }
            // The name fills the format argument of feature_premium_first. If no activity is
            // available, the text is set to null, which leaves the TextView empty.
            firstFeatureString = resources != null ? resources.getString(R.string.feature_premium_first, devName) : null;
            featurePremiumFirst.setText(firstFeatureString);
        }

        // The fourth and third feature texts repeat the same lookup and formatting, each with its
        // own string resource.
        AppCompatTextView featurePremiumFourth = view.findViewById(R.id.feature_premium_fourth);
        SharedPreferencesServices preferencesServices2 = AppServices.sharedPreferencesServices;
        if (preferencesServices2 == null) {
            throw new UninitializedPropertyAccessException("lateinit property sharedPreferencesServices has not been initialized");
        }
        AppPreferences deviceStore2 = preferencesServices2.deviceStore;
        String devName2 = deviceStore2.getString(((Context) deviceStore2.context).getString(R.string.PREF_DEVSTATE_DEVELOPER), null);
        if (featurePremiumFourth != null) {
            Resources resources = null;
            if (getActivity() != null) {
                resources = getActivity().getResources();
            }
            String feature_premium_fourth = resources != null ? resources.getString(R.string.feature_premium_fourth, devName2) : null;
            featurePremiumFourth.setText(feature_premium_fourth);
        }

        AppCompatTextView featurePremiumThird = view.findViewById(R.id.feature_premium_third);
        SharedPreferencesServices preferencesServices3 = AppServices.sharedPreferencesServices;
        if (preferencesServices3 == null) {
            throw new UninitializedPropertyAccessException("lateinit property sharedPreferencesServices has not been initialized");
        }
        AppPreferences deviceStore3 = preferencesServices3.deviceStore;
        String devName3 = deviceStore3.getString(((Context) deviceStore3.context).getString(R.string.PREF_DEVSTATE_DEVELOPER), null);
        if (featurePremiumThird != null) {
            Resources resources = null;
            if (getActivity() != null) {
                resources = getActivity().getResources();
            }
            String feature_premium_third = resources != null ? resources.getString(R.string.feature_premium_third, devName3) : null;
            featurePremiumThird.setText(feature_premium_third);
        }

        TextView textView16 = view.findViewById(R.id.textview_purchase_fragment_description_bottom);
        if (textView16 != null) {
            // The HTML underline tag renders the bottom description underlined, and the click
            // listener below gives it MenuClickListener with index 1.
            textView16.setText(Html.fromHtml("<u>example_artist</u>"));
        }
        if (textView16 != null) {
            textView16.setOnClickListener(new MenuClickListener(1));
        }
        // The requireNonNull call in the Glide chain below throws if the layout has no banner
        // view.
        bannerImage = view.findViewById(R.id.purchase_fragment_banner);

        // banner image
        CircleCrop transformation = new CircleCrop();
        ((GlideRequestManager) Glide.with(this))
                .load(R.drawable.purchase_premium_banner)
                .optionalTransform(transformation)
                .into(Objects.requireNonNull(bannerImage));
        // Sets the starting button state now that both buttons have been looked up; the null
        // checks inside cover layouts that lack either button.
        updateButtonVisibility();
    }

    @Override
    public void updateButtonVisibility() {
        SharedPreferencesServices preferencesServices = AppServices.sharedPreferencesServices;
        if (preferencesServices == null) {
            throw new UninitializedPropertyAccessException("lateinit property sharedPreferencesServices has not been initialized");
        }
        AppPreferences settingsService = preferencesServices.sessionStore;
        // Counts as permitted only when both the adult and explicit flags are true. In that case
        // purchase is hidden and manage subscription is shown; otherwise it is the reverse.
        boolean hasPermission = settingsService.getAdultContentEnabled() && settingsService.getExplicitContentEnabled();
        if (hasPermission) {
            if (purchaseButton != null) {
                // INVISIBLE keeps the hidden button's space in the layout, so the visible button
                // does not shift position.
                purchaseButton.setVisibility(View.INVISIBLE);
            }
            if (manageSubscriptionButton != null) {
                manageSubscriptionButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (purchaseButton != null) {
                purchaseButton.setVisibility(View.VISIBLE);
            }
            if (manageSubscriptionButton != null) {
                manageSubscriptionButton.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // getContext() returns the context that was just passed in. A host that is not a
        // DrawerActivity fails the cast with ClassCastException.
        WeakReference<DrawerActivity> drawerActivityWeakReference = new WeakReference<>((DrawerActivity) getContext());
        drawerActivity = drawerActivityWeakReference.get();
        if (drawerActivity != null) {
            drawerActivity.getApplicationContext();
        }
        // Throws during attach if the theme service was never set up.
        if (AppServices.themesService == null) {
           throw new UninitializedPropertyAccessException("lateinit property themesService has not been initialized");
        }

    }


}
