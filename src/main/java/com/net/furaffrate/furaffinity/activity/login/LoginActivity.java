/*
 * Shows a themed login screen that hosts the site's login page in a WebView. onCreate picks a
 * light or dark style and layout from the saved theme id, wires the three buttons to listeners,
 * clears WebView cookies, loads the login page and installs a client that handles each navigation
 * itself: root and login paths are reloaded inside the WebView, while register and lost-password
 * paths go to the navigator. When a page starts loading at the root path, the WebView cookies for
 * that URL are copied into a persistent cookie jar, StartActivity is started and the switcher's
 * current activity is finished. The options menu opens the same register and reset pages after
 * logging an analytics event.
 */
package com.net.furaffrate.furaffinity.activity.login;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.net.furaffrate.furaffinity.R;
import com.net.furaffrate.furaffinity.activity.start.StartActivity;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import analytics.AnalyticsHelper;
import app.AppServices;
import base.BaseActivity;
import cookies.SharedPrefsCookieStore;
import kotlin.jvm.internal.Intrinsics;
import listeners.LoginButtonListener;
import listeners.PassResetButtonListener;
import listeners.SignInButtonListener;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import services.AnalyticsService;
import services.CrashReporter;
import services.SwitchActivityService;
import themes.ThemeService;

public class LoginActivity extends BaseActivity {
    /**
     * Set in onCreate from AppServices; the WebView client and the options menu both use it to
     * open external pages.
     */
    public SwitchActivityService navigator;
    public EditText loginInput;
    public EditText passwordInput;
    public EditText captchaInput;
    public Button loginButton;
    public ProgressBar loginProgress;
    public TextView errorView;
    public ThemeService themesService;
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Theme
        ThemeService themes = AppServices.themesService;
        // An unset AppServices field makes the Kotlin intrinsic throw an exception naming that
        // property; that call always throws, and the following throw null only satisfies the
        // compiler.
        if (themes == null) {
            Intrinsics.throwUninitializedPropertyAccessException("themesService");
            throw null;
        }
        themesService = themes;
        // Theme id 0 selects the light login style; null or any other id keeps the dark one, so id
        // 1 leaves AppDarkTheme_Login.
        Integer theme = themesService.settings.getThemeId();
        int style = R.style.AppDarkTheme_Login;
        if (theme != null) {
            switch (theme) {
                case 0:
                    style = R.style.AppWhiteTheme_Login;
                    break;
            }
        }
        // The style is applied before super.onCreate and setContentView, so the layout inflated
        // below uses it.
        onApplyThemeResource(getTheme(), style, false);
        super.onCreate(savedInstanceState);

        //Events
        SwitchActivityService switchService = AppServices.switchActivityService;
        if (switchService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("switchActivityService");
            throw null;
        }
        navigator = switchService;

        //Layout
        int layout = R.layout.activity_login_theme_dark;
        Integer themeId = themesService.settings.getThemeId();
        if (themeId != null) {
            switch (themeId) {
                case 0:
                    layout = R.layout.activity_login_theme_light;
                    break;
            }
        }
        setContentView(layout);

        //Views
        loginInput = findViewById(R.id.login_text_login);
        passwordInput = findViewById(R.id.login_text_password);
        captchaInput = findViewById(R.id.login_text_captcha);
        ProgressBar captchaProgress = findViewById(R.id.login_progress_captcha);
        loginProgress = findViewById(R.id.login_progress_login);
        ImageView captchaView = findViewById(R.id.login_view_captcha);
        errorView = findViewById(R.id.login_view_error);
        loginButton = findViewById(R.id.login_button_login);
        // Each listener is handed this activity, whose input, button, progress and error fields
        // are public.
        loginButton.setOnClickListener(new LoginButtonListener(this));
        Button signInButton = findViewById(R.id.login_button_sign_in);
        signInButton.setOnClickListener(new SignInButtonListener(this));
        Button passResetButton = findViewById(R.id.login_button_pass_reset);
        passResetButton.setOnClickListener(new PassResetButtonListener(this));

        webView = findViewById(R.id.webView);

        // Removes all WebView cookies; the removal runs asynchronously and reports its result to
        // RemoveCookiesCallback.
        CookieManager.getInstance().removeAllCookies(new RemoveCookiesCallback());

        webView.loadUrl("https://www.dordetor.net/login/");

        WebViewClient client = new WebViewClient() {
            @Override
            @TargetApi(24)
            public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String dest = request.getUrl().toString();
                String host = request.getUrl().getHost();
                switch (host == null ? "" : host) {
                    case "www.dordetor.net":
                        // getPath carries no query, so in practice "/" matches the first pattern
                        // and "/login" or "/login/" the second, while "/login/x" matches neither
                        // and is dropped.
                        if (request.getUrl().getPath().matches("^/(\\?(.)*)?$") || request.getUrl().getPath().matches("^/login(/(\\?(.)*)?)?$")) {
                            view.loadUrl(request.getUrl().toString());
                            return true;
                        } else if (request.getUrl().getPath().matches("^/register(/)?")) {
                            navigator.openUrl("https://www.dordetor.net/register/");
                        } else if (request.getUrl().getPath().matches("^/lostpw(/)?")) {
                            navigator.openUrl("https://www.dordetor.net/lostpw/");
                        }
                        return true;
                }

                return true;
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String dest) {
                Uri uri = Uri.parse(dest);
                String host = uri.getHost();
                switch (host == null ? "" : host) {
                    case "www.dordetor.net":
                        if (uri.getPath().matches("^/(\\?(.)*)?$") || uri.getPath().matches("^/login(/(\\?(.)*)?)?$")) {
                            view.loadUrl(uri.toString());
                            return true;
                        } else if (uri.getPath().matches("^/register(/)?")) {
                            navigator.openUrl("https://www.dordetor.net/register/");
                        } else if (uri.getPath().matches("^/lostpw(/)?")) {
                            navigator.openUrl("https://www.dordetor.net/lostpw/");
                        }
                        return true;
                }
                return true;
            }

            @Override
            public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse resp = null;
                request.getRequestHeaders();
                // Requests to these hosts are answered with a stub GIF instead of being loaded
                switch (request.getUrl().getHost()) {
                    case "t.facdn.net":
                        resp = new WebResourceResponse("image/gif", "UTF-8", new ByteArrayInputStream("data:image/gif;base64,R0lGODlhAQABAAAAACH5BAEKAAEALAAAAAABAAEAAAICTAEAOw==".getBytes()));
                        break;
                    case "rv.dordetor.net":
                        resp = new WebResourceResponse("image/gif", "UTF-8", new ByteArrayInputStream("data:image/gif;base64,R0lGODlhAQABAAAAACH5BAEKAAEALAAAAAABAAEAAAICTAEAOw==".getBytes()));
                        break;
                }
                if(resp == null)
                    resp = super.shouldInterceptRequest(view, request);
                return resp;
            }

            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Uri uri = Uri.parse(url);
                uri.getPath();
                // On the front page, copy the WebView cookies into the persistent cookie jar and open StartActivity
                if (uri.getPath().matches("^/(\\?(.)*)?$")) {
                    webView.setEnabled(false);

                    // getCookie returns one "name=value; name=value" string; each pair is split at
                    // its first '=' only, so "a=b=c" yields name a and value b=c.
                    String cookiesString = CookieManager.getInstance().getCookie(url);
                    ArrayList<Cookie> cookies = new ArrayList<>();
                    for (String cookie : cookiesString.split("; ")) {
                        String name = cookie.split("=", 2)[0];
                        String value = cookie.split("=", 2)[1];
                        Cookie.Builder b = new Cookie.Builder();
                        b.name(name);
                        b.value(value);
                        // The WebView string holds only names and values, so each cookie is
                        // rebuilt with a fixed domain, the fixed expiry below and the builder's
                        // defaults for everything else.
                        b.domain("dordetor.net");
                        b.expiresAt(253402300799999L);
                        cookies.add(b.build());
                    }
                    ArrayList<String> test = new ArrayList<>();
                    ArrayList<String> tst = new ArrayList<>();
                    // The HttpUrl handed to the jar is built from empty strings and port 80; each
                    // cookie carries its own domain.
                    HttpUrl urlParts = new HttpUrl("", "", "", "", 80, test, tst, "", "");
                    Context appContext = AppServices.applicationContext;
                    if (appContext == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
                        throw null;
                    }
                    // A new jar with a fresh SetCookieCache is created on each pass, storing
                    // through SharedPrefsCookieStore on the application context.
                    PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookieStore(appContext));
                    cookieJar.saveFromResponse(urlParts, cookies);

                    SwitchActivityService activitySwitcher = AppServices.switchActivityService;
                    if (activitySwitcher == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("switchActivityService");
                        throw null;
                    }
                    Context startContext = AppServices.applicationContext;
                    if (startContext == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
                        throw null;
                    }
                    // NEW_TASK allows the start from a non-activity context; CLEAR_TOP closes
                    // activities above an existing StartActivity in its task.
                    Intent intent = new Intent(startContext, StartActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    try {
                        // finish runs only if startActivity returned without throwing.
                        activitySwitcher.context.startActivity(intent);
                        activitySwitcher.activity.finish();
                    } catch (ActivityNotFoundException e) {
                        // The reporter service is only checked for being set; the report itself
                        // goes through the static CrashReporter.logException.
                        if (AppServices.crashlyticsService == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("crashlyticsService");
                            throw null;
                        }
                        CrashReporter.logException(e);
                        Context switcherContext = activitySwitcher.context;
                        Toast.makeText(switcherContext, switcherContext.getString(R.string.i18n_snake_some_error),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public final void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public final void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        };
        // Cookies, including third-party ones for this WebView, are accepted so the session
        // cookies set by the page land in the CookieManager that onPageStarted reads.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().acceptCookie();
        CookieManager.getInstance().acceptThirdPartyCookies(webView);
        // This user agent string is sent with every WebView request.
        webView.getSettings().setUserAgentString("Fur Affinity NOC");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // From here on, navigations, resource requests and page starts go through the client
        // defined above.
        webView.setWebViewClient(client);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_login, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_sign_id) {
            AnalyticsService analyticsService = AppServices.analiticService;
            if (analyticsService == null) {
                Intrinsics.throwUninitializedPropertyAccessException("analiticService");
                throw null;
            }
            AnalyticsHelper.logEvent(analyticsService, "login_sign_in");
            navigator.openUrl("https://www.dordetor.net/register/");
            return true;
        } else if (id == R.id.nav_pass_reset) {
            AnalyticsService analyticsService = AppServices.analiticService;
            if (analyticsService == null) {
                Intrinsics.throwUninitializedPropertyAccessException("analiticService");
                throw null;
            }
            AnalyticsHelper.logEvent(analyticsService, "login_reset");
            navigator.openUrl("https://www.dordetor.net/lostpw/");
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
}
