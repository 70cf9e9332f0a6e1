package listeners;

import java.lang.ref.WeakReference;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.search.SearchFragment;
import one.furaffnoc.android.common.services.NavigationHandler;

import tags.TagAllowList;

import widget.WidgetCallback;

/**
 * kind records which constructor built the instance, from 0 to 11.
 */
public final class WeakTargetHolder implements WidgetCallback, events.EventCallback, glide.options.LinkHandler {
    public final Object target;
    public final int kind;

    /** Kind 0. */
    public WeakTargetHolder(SearchFragment context) {
        // get() runs while context is still referenced, so target holds the fragment strongly.
        target = new WeakReference<>(context).get();
        kind = 0;
    }

    /** Kind 1. */
    public WeakTargetHolder(DrawerActivity context) {
        // The result of c_2.i must be a DrawerActivity, or this cast throws ClassCastException.
        target = (DrawerActivity) androidx.compose.ui.tooling.c_2.i(context);
        kind = 1;
    }

    /** Kind 2. */
    public WeakTargetHolder(NavigationHandler context) {
        target = new WeakReference<NavigationHandler>(context).get();
        kind = 2;
    }

    /** Kind 3. */
    public WeakTargetHolder(NavigationHandler context, int unusedInt) {
        // Constructors 3 to 10 do not store their second argument. It only selects the overload,
        // and so the kind.
        target = new WeakReference<NavigationHandler>(context).get();
        kind = 3;
    }

    /** Kind 4. */
    public WeakTargetHolder(NavigationHandler context, Object unusedObj) {
        target = new WeakReference<NavigationHandler>(context).get();
        kind = 4;
    }

    /** Kind 5. */
    public WeakTargetHolder(NavigationHandler context, androidx.compose.ui.tooling.c_2 factory) {
        // A literal null second argument is ambiguous among these overloads and does not compile.
        // Cast it to pick a kind.
        target = new WeakReference<NavigationHandler>(context).get();
        kind = 5;
    }

    /** Kind 6. */
    public WeakTargetHolder(NavigationHandler context, SwitchActivityService svc) {
        target = new WeakReference<NavigationHandler>(context).get();
        kind = 6;
    }

    /** Kind 7. */
    public WeakTargetHolder(NavigationHandler context, ServiceTag unusedTag) {
        target = new WeakReference<NavigationHandler>(context).get();
        kind = 7;
    }

    /** Kind 8. */
    public WeakTargetHolder(NavigationHandler context, ColorConstants colorConstants) {
        target = new WeakReference<NavigationHandler>(context).get();
        kind = 8;
    }

    /** Kind 9. */
    public WeakTargetHolder(NavigationHandler context, BillingService billingService) {
        target = new WeakReference<NavigationHandler>(context).get();
        kind = 9;
    }

    /** Kind 10. */
    public WeakTargetHolder(NavigationHandler context, CrashReporter crashReporter) {
        target = new WeakReference<NavigationHandler>(context).get();
        kind = 10;
    }

    /** Kind 11. */
    public WeakTargetHolder(TagAllowList tagAllowListRef) {
        // Stored directly, with no WeakReference step.
        this.target = tagAllowListRef;
        kind = 11;
    }
}
