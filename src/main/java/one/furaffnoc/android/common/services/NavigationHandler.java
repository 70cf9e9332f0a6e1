package one.furaffnoc.android.common.services;

import core.AppServices;

import checks.Preconditions;

import switching.ActivityContext;

import util.callback.PairHandler;
import util.callback.PairListener;
import util.callback.ResultListener;

import navigation.NavigationHelper;

/**
 * Handles navigation actions in the application, prefixing relative links with the site's base URL.
 * The link callbacks it serves are the three util.callback interfaces (the link, URL and
 * navigation listener names in the callbacks package stood for the same ones).
 */
public final class NavigationHandler extends LinkNavigationService implements ResultListener,
		PairHandler,
		PairListener {
	
	public ActivityContext host;
	
	/**
	 * Checks if a given link is a relative URL.
	 * Uses regex to identify relative URLs that do not start with http:// or https://.
	 */
	public static Boolean isRelativeUrl(String link) {
		return !link.matches("^http(s)?://(.)*");
	}
	
	/**
	 * Opens a view for the given link.
	 * Constructs the full URL if the link is relative.
	 */
	@Override
	public final void onError(String link) {
		String url = link;
		if (isRelativeUrl(link)) {
			url = "https://www.dordetor.net" + link;
		}
		NavigationHelper navigationHelper = AppServices.switchFragmentServiceNew;
		if (navigationHelper == null) {
			Preconditions.throwUninitializedPropertyAccessException("switchFragmentServiceNew");
			throw null;
		} else {
			// No extra is passed here, unlike onResult, which forwards its extra.
			navigationHelper.openView(url, "", null, false);
		}
	}
	
	/**
	 * Opens a journal for the given link and extra value.
	 * Constructs the full URL if the link is relative.
	 */
	@Override
	public final void onPair(String link, String extra) {
		String authorName = link;
		if (isRelativeUrl(link)) {
			// Despite the variable name, this holds the full URL handed to openJournal.
			authorName = "https://www.dordetor.net" + link;
		}
		NavigationHelper navigationHelper = AppServices.switchFragmentServiceNew;
		if (navigationHelper == null) {
			Preconditions.throwUninitializedPropertyAccessException("switchFragmentServiceNew");
			throw null;
		} else {
			navigationHelper.openJournal(authorName, extra, false);
		}
	}

	/**
	 * Constructs the full URL if the provided link is a relative URL.
	 * Calls the openView method of the navigation helper with the given URL and additional parameters.
	 */
	@Override
	public final void onResult(String link, String extra) {
		String url = link;
		if (isRelativeUrl(link)) {
			url = "https://www.dordetor.net" + link;
		}
		NavigationHelper navigationHelper = AppServices.switchFragmentServiceNew;
		if (navigationHelper == null) {
			Preconditions.throwUninitializedPropertyAccessException("switchFragmentServiceNew");
			throw null;
		} else {
			navigationHelper.openView(url, "", extra, false);
		}
	}


	/**
	 * Constructs the full URL if the provided string is a relative URL.
	 * Opens the author page in the navigation helper.
	 */
	@Override
	public final void onPairReceived(String link, String extra) {
		String url = link;
		if (isRelativeUrl(link)) {
			url = "https://www.dordetor.net" + link;
		}
		NavigationHelper navigationHelper = AppServices.switchFragmentServiceNew;
		if (navigationHelper == null) {
			Preconditions.throwUninitializedPropertyAccessException("switchFragmentServiceNew");
			throw null;
		} else {
			// Opens the author page using the same relative-link rule as the other handlers.
			navigationHelper.openAuthor(url, "", false);
		}
	}
}
