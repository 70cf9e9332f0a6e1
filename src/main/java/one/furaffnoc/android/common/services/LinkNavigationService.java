package one.furaffnoc.android.common.services;

import switching.ActivityContext;

/**
 * The link target of glide.options.LinkSpan. Its link holders (listeners.WeakTargetHolder kinds 2
 * to 10) hold a NavigationHandler, which is one. A plain link (kind 2) goes to the listener, the
 * switch-activity service, which opens it outside the app.
 */
public abstract class LinkNavigationService {
    public ActivityContext listener;

    public static Boolean isRelativeUrl(String link) {
        return NavigationHandler.isRelativeUrl(link);
    }
}
