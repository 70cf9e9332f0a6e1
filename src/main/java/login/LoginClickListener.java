package login;

import app.task.BackgroundTask;

import core.AppServices;

import android.view.View;

import java.lang.ref.WeakReference;

import one.furaffnoc.android.activity.login.LoginActivity;

import one.furaffnoc.android.common.services.AnalyticsService;

import analytics.AnalyticsLogger;

import checks.Preconditions;

/**
 * One class serves three buttons. Mode 0 submits the login form, mode 1 opens password reset, and
 * any other mode opens registration.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int mode;

    public LoginClickListener(LoginActivity loginActivity, int mode) {
        this. mode = mode;
        // Every branch stores the same thing: the activity read back at once from a new
        // WeakReference. The field therefore keeps a strong reference for the listener's life.
        if (mode != 1) {
            if (mode != 2) {
                WeakReference loginActivityWeakRef = new WeakReference(loginActivity);
                this.activity = (LoginActivity) loginActivityWeakRef.get();
                return;
            }
            WeakReference loginActivityWeakRef = new WeakReference(loginActivity);
            this.activity = (LoginActivity) loginActivityWeakRef.get();
            return;
        }
        WeakReference loginActivityWeakRef = new WeakReference(loginActivity);
        this.activity = (LoginActivity) loginActivityWeakRef.get();
    }

    @Override
    public final void onClick(View view) {
        switch(mode) {
            case 0:
                // The button is hidden before the task starts, so it cannot be tapped again while
                // the request runs.
                this.activity.loginButton.setVisibility(View.GONE);
                this.activity.loadingBar.setVisibility(View.VISIBLE);
                // Arguments are passed in the order username, password, captcha.
                new BackgroundTask(this.activity).execute(
                        new String[]{
                                this.activity.usernameInput.getText().toString(),
                                this.activity.passwordInput.getText().toString(),
                                this.activity.secondaryInput.getText().toString()
                        });
            break;
            case 1:
                // If the analytics service is missing, the call throws before the link opens, so
                // no page opens untracked.
                AnalyticsService analyticsService = AppServices.analiticService;
                if (analyticsService == null) {
                    Preconditions.throwUninitializedPropertyAccessException("analiticService");
                    throw null;
                }

                AnalyticsLogger.track(analyticsService, "login_reset");
                this.activity.switchActivityService.openUrl("https://www.dordetor.net/lostpw/");
                break;
            // Handles every mode other than 0 and 1.
            default:
                analyticsService = AppServices.analiticService;
                if (analyticsService == null) {
                    Preconditions.throwUninitializedPropertyAccessException("analiticService");
                    throw null;
                }

                AnalyticsLogger.track(analyticsService, "login_sign_in");
                this.activity.switchActivityService.openUrl("https://www.dordetor.net/register/");
        }
    }
}
