/*
 * Builds the About dialog. onCreate caches the application context and theme service from
 * AppServices. onCreateDialog then logs an analytics event and inflates a light or dark layout by
 * theme index. It fills in the installed version name and wires two info buttons. onCreate must
 * run first, since onCreateDialog reads both cached fields.
 */
package app.dialogs;

import core.AppServices;
import app.clicks2.InfoClickListener;
import themes.ThemeService;
import checks.Preconditions;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

import one.furaffnoc.android.R;
import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.Logger;

public class AboutDialog extends DialogFragment {

    public ThemeService themes;
    public Context context;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both services are read once and kept in fields that onCreateDialog uses later, so a missing service
        // stops creation here rather than during the build.
        Context applicationContext = AppServices.applicationContext;
        if (applicationContext == null) {
            Preconditions.throwUninitializedProperty("applicationContext");
            // throw null ends this branch for the compiler; if the helper ever returned, a
            // NullPointerException would be raised here instead.
            throw null;
        }
        context = applicationContext;
        ThemeService themesService = AppServices.themesService;
        if (themesService == null) {
            Preconditions.throwUninitializedProperty("themesService");
            throw null;
        }
        this.themes = themesService;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        // If the analytics service is absent, dialog creation aborts before anything is inflated.
        // The event itself carries an empty parameter map.
        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService != null) {
            analyticsService.logEvent("about", new HashMap<>());
        } else {
            Preconditions.throwUninitializedProperty("analiticService");
            throw null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setCancelable(true);
        View dialogContentView;
        // Index 0 picks the light layout; every other index, including negative ones, gets the
        // dark layout.
        if ( this.themes.preferences.getThemeIndex() == 0) {
            dialogContentView = View.inflate(requireContext(), R.layout.content_about_dialog_light, null);
        } else  {
            dialogContentView = View.inflate(requireContext(), R.layout.content_about_dialog_dark, null);
        }
        TextView version = dialogContentView.findViewById(R.id.odgTextVersion);
        // The fallback "1" survives only when the package lookup throws, so a failed lookup shows
        // "Version: 1".
        String versionName = "1";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // The lookup failure is logged only when the crash service is set; otherwise the whole
            // dialog creation fails.
            if (AppServices.crashlyticsService != null) {
                Logger.logException(e);
            } else {
                Preconditions.throwUninitializedProperty("crashlyticsService");
                throw null;
            }
        }
        version.setText(new StringBuilder().append("Version: ").append(versionName).toString());
        Button sourceCode = dialogContentView.findViewById(R.id.odgButtonSourceCode);
        // The same listener class serves both buttons, told apart by its second argument: 1 for
        // source code and 0 for the report button.
        sourceCode.setOnClickListener(new InfoClickListener(requireContext(),1));
        Button button = dialogContentView.findViewById(R.id.odgButtonGithubReport);
        button.setOnClickListener(new InfoClickListener(requireContext(),0));
        builder.setView(dialogContentView);
        // Marked cancelable on both the builder and the fragment, so the dialog can be dismissed
        // without pressing either button.
        setCancelable(true);
        return builder.create();

    }


}
