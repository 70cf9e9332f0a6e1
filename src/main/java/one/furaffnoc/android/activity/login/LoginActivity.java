/*
 * Sets up the login screen. It applies one of two themes and layouts by theme index, then binds
 * the credential fields, the status views and three buttons, each with a LoginClickListener
 * carrying its own mode number. It then loads the site's login page in a WebView. Stored cookies
 * are cleared first, cookies including third-party ones are accepted, and JavaScript, DOM storage
 * and databases are enabled, with navigation handled by LoginWebViewClient. The options menu logs
 * an analytics event and opens the registration or password-reset page through
 * switchActivityService.
 */
package one.furaffnoc.android.activity.login;

import app.login.BooleanResultCallback;
import app.login.LoginWebViewClient;

import app.ui.base.BaseDialogActivity;

import analytics.AnalyticsLogger;

import themes.ThemeService;

import core.AppServices;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import login.LoginClickListener;

import one.furaffnoc.android.common.services.AnalyticsService;

import checks.Preconditions;

import switching.ActivityContext;

public class LoginActivity extends BaseDialogActivity {

    public ThemeService themesService;
    public EditText usernameInput;
    public EditText passwordInput;
    public EditText secondaryInput;
    public TextView statusText;
    public ProgressBar loadingBar;
    public Button loginButton;
    public WebView webView;
    public ActivityContext switchActivityService;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        themesService = AppServices.themesService;
        if(themesService==null)
            Preconditions.fail("themesService");
        // The theme is applied before super.onCreate so that the window and views created there
        // use it. Index 0 selects one style and any other index the other.
        switch (themesService.preferences.getThemeIndex()){
            case 0:
                onApplyThemeResource(getTheme(), 2132017199, false);
                break;
            default:
                onApplyThemeResource(getTheme(), 2132017173, false);
                break;
        }
        super.onCreate(savedInstanceState);

        switchActivityService = AppServices.switchActivityService;
        if(switchActivityService==null)
            Preconditions.fail("switchActivityService");

        // The layout follows the same theme index as the style chosen above.
        switch (themesService.preferences.getThemeIndex()){
            case 0:
                setContentView(2131492897);
                break;
            default:
                setContentView(2131492896);
                break;
        }


        usernameInput =(EditText) findViewById(2131296971);
        passwordInput = (EditText) findViewById(2131296973);
        secondaryInput = (EditText) findViewById(2131296969);
        ProgressBar pbar = (ProgressBar) findViewById(2131296967);
        loadingBar = (ProgressBar) findViewById(2131296968);
        ImageView captcha = (ImageView) findViewById(2131296975);
        statusText = (TextView) findViewById(2131296976);
        loginButton = (Button) findViewById(2131296964);
        // Each button gets a LoginClickListener built with this activity and a distinct mode
        // number: 0 on loginButton, 2 on signButton and 1 on resetButton.
        loginButton.setOnClickListener(new LoginClickListener(this, 0));

        Button signButton = (Button) findViewById(2131296966);
        signButton.setOnClickListener(new LoginClickListener(this, 2));

        Button resetButton = (Button) findViewById(2131296965);
        resetButton.setOnClickListener(new LoginClickListener(this, 1));


        // Removes all stored cookies so no earlier session carries into this login. The removal
        // runs asynchronously and reports its result to BooleanResultCallback.
        android.webkit.CookieManager.getInstance().removeAllCookies(new BooleanResultCallback());

        webView = (WebView) findViewById(2131297372);
        webView.loadUrl("https://www.dordetor.net/login/");

        LoginWebViewClient loginWebViewClient = new LoginWebViewClient(this);

        // Third-party cookies are allowed for this WebView, and cookies in general are enabled
        // app-wide through the shared CookieManager.
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        android.webkit.CookieManager.getInstance().acceptCookie();
        android.webkit.CookieManager.getInstance().acceptThirdPartyCookies(webView);
        // The page receives a fixed custom user agent string instead of the WebView default.
        webView.getSettings().setUserAgentString("Fur Affinity NOC");
        // JavaScript, script-opened windows, database storage and DOM storage are all enabled for
        // the page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // LoginWebViewClient, given this activity, receives the page's navigation callbacks.
        webView.setWebViewClient(loginWebViewClient);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(2131623936, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Items are matched by resource id. Each known item logs its own analytics event, opens
        // its page through switchActivityService and returns true; unknown ids fall through to the
        // superclass.
        if(id == 2131297105)
        {
            AnalyticsService analyticsService = AppServices.analiticService;
            if(analyticsService==null)
                Preconditions.fail("analiticService");
            AnalyticsLogger.logEvent(analyticsService, "login_sign_in");
            switchActivityService.openUrl("https://www.dordetor.net/register/");
        }
        else if(id == 2131297101)
        {
            AnalyticsService analyticsService = AppServices.analiticService;
            if(analyticsService==null)
                Preconditions.fail("analiticService");
            AnalyticsLogger.logEvent(analyticsService, "login_reset");

            switchActivityService.openUrl("https://www.dordetor.net/lostpw/");
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onStart(){
        // Adds no behavior beyond the superclass onStart.
        super.onStart();
    }
}
