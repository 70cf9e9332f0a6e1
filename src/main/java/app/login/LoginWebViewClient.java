/*
 * Drives a login WebView that is kept to one site host. Only the root and login paths load in
 * place; register and lost-password links open through the activity's switch service, and
 * everything else is dropped. When a page at the root path starts, the WebView's cookies are
 * copied into a persistent OkHttp cookie jar. StartActivity is then launched and the current
 * activity finished. Requests to two image hosts are answered with a fixed in-memory GIF response
 * instead of a network fetch.
 */
package app.login;

import core.AppServices;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import one.furaffnoc.android.activity.login.LoginActivity;
import one.furaffnoc.android.activity.start.StartActivity;
import one.furaffnoc.android.common.services.Logger;

import checks.Preconditions;

import glide.options.AndroidCookieStore;

import switching.ActivityContext;

public final class LoginWebViewClient extends WebViewClient
{
	public final LoginActivity activity;

	public LoginWebViewClient(LoginActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onLoadResource(WebView view, String url)
	{
		super.onLoadResource(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);

		Uri uri = Uri.parse(url);

		String path = uri.getPath();

		// matches() needs the whole path to fit, so "/" triggers the handoff while "/gallery" does
		// not. The WebView is disabled first so it takes no more input while the switch happens.
		if(uri.getPath().matches("^/(\\?(.)*)?$"))
		{
			activity.webView.setEnabled(false);

			ArrayList cookies = new ArrayList();

			// CookieManager returns every cookie for the URL as one "a=1; b=2" string. Each pair
			// is split on its first "=" only, so "k=x=y" gives the name k and the value x=y.
			String[] cookieStrings = CookieManager.getInstance().getCookie(url).split("; ");

			for (String cookieString : cookieStrings)
			{
				String[] cookieStringParts = cookieString.split("=", 2);

				Cookie.Builder cookie = new Cookie.Builder();
				cookie.name(cookieStringParts[0]);
				cookie.value(cookieStringParts[1]);
				// Every cookie is given the site's domain, whichever page set it, so the jar
				// returns them on requests to that host.
				cookie.domain("dordetor.net");
				// A set expiry also makes the cookie persistent.
				cookie.expiresAt(253402300799999L);
				cookies.add(cookie.build());
			}

			HttpUrl url2 = HttpUrl.get("https://www.dordetor.net");

			Context applicationContext = AppServices.applicationContext;
			if (applicationContext == null) {
				Preconditions.throwUninitialized("applicationContext");
				throw null;
			}
			// A new jar is built on each handoff, and saveFromResponse passes the cookies to the
			// AndroidCookieStore given as its persistor.
			final PersistentCookieJar x = new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(applicationContext));

			x.saveFromResponse(url2, cookies);

			ActivityContext activityContext = AppServices.switchActivityService;
			if (activityContext == null) {
				Preconditions.throwUninitialized("switchActivityService");
				throw null;
			}
			Context packageContext = AppServices.applicationContext;
			if (packageContext == null) {
				Preconditions.throwUninitialized("applicationContext");
				throw null;
			}
			// NEW_TASK allows the start from a context that need not be an activity. CLEAR_TOP
			// removes any activities above an existing StartActivity in the task.
			Intent startIntent = new Intent(packageContext, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Start and finish share one try block. If StartActivity cannot be resolved, the
			// current activity stays open, the exception is logged and a short toast is shown.
			try {
				((Context) activityContext.context).startActivity(startIntent);
				((AppCompatActivity) activityContext.activity).finish();
			} catch (ActivityNotFoundException exception) {
				if (AppServices.crashlyticsService == null) {
					Preconditions.throwUninitialized("crashlyticsService");
					throw null;
				}
				Logger.logException(exception);
				Context context = (Context) activityContext.context;
				Toast.makeText(context, context.getString(2131951878), Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
	}

	/**
	 * Every branch returns true, so the WebView never follows a link by itself. Allowed paths are
	 * reloaded explicitly with loadUrl, register and lost-password links go out through openUrl,
	 * and anything else is dropped.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
	{
		String url = request.getUrl().toString();
		String host = request.getUrl().getHost();

		if(!"www.dordetor.net".equals(host))
		{
			return true;
		}

		// Paths such as "/", "/login" and "/login/" pass this test. "/login/extra" fails it,
		// matches none of the later branches, and so is ignored.
		if (request.getUrl().getPath().matches("^/(\\?(.)*)?$") || request.getUrl().getPath().matches("^/login(/(\\?(.)*)?)?$"))
		{
			view.loadUrl(request.getUrl().toString());
		}
		else if (request.getUrl().getPath().matches("^/register(/)?"))
		{
			activity.switchActivityService.openUrl("https://www.dordetor.net/register/");
		}
		else if (request.getUrl().getPath().matches("^/lostpw(/)?"))
		{
			activity.switchActivityService.openUrl("https://www.dordetor.net/lostpw/");
		}

		return true;
	}

	/**
	 * Uses the same routing as the request-based overload, for callers that pass the URL as a
	 * string.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		Uri uri = Uri.parse(url);
		String host = uri.getHost();

		if(!"www.dordetor.net".equals(host))
		{
			return true;
		}

		if(uri.getPath().matches("^/(\\?(.)*)?$") || uri.getPath().matches("^/login(/(\\?(.)*)?)?$"))
		{
			view.loadUrl(uri.toString());
		}
		else if(uri.getPath().matches("^/register(/)?"))
		{
			activity.switchActivityService.openUrl("https://www.dordetor.net/register/");
		}
		else if(uri.getPath().matches("^/lostpw(/)?"))
		{
			activity.switchActivityService.openUrl("https://www.dordetor.net/lostpw/");
		}

		return true;
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
	{
		request.getRequestHeaders();

		String host = request.getUrl().getHost();
		assert host != null;

		// Requests to these two hosts get a fixed image/gif response built in memory, so no
		// request leaves the device.
		if(host.equals("t.facdn.net"))
		{
			return new WebResourceResponse("image/gif", "UTF-8", new ByteArrayInputStream("data:image/gif;base64,R0lGODlhAQABAAAAACH5BAEKAAEALAAAAAABAAEAAAICTAEAOw==".getBytes()));
		}
		else if(request.getUrl().getHost().equals("rv.dordetor.net"))
		{
			return new WebResourceResponse("image/gif", "UTF-8", new ByteArrayInputStream("data:image/gif;base64,R0lGODlhAQABAAAAACH5BAEKAAEALAAAAAABAAEAAAICTAEAOw==".getBytes()));
		}

		// Requests to all other hosts get the default handling.
		return super.shouldInterceptRequest(view, request);
	}
}
