/*
 * Accepts readable directories, rejects every other file when settings.mode is 1, and otherwise
 * accepts names whose lowercase form ends with one of extensions.
 */
package io.filters;

import preferences.SharedPreferencesService;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

public final class ExtensionFileFilter implements FileFilter {
    public final SharedPreferencesService settings;

    public final String[] extensions;

    public ExtensionFileFilter(SharedPreferencesService settings) {
        this.extensions = new String[] { "" };
        this.settings = settings;
    }

    @Override
    public final boolean accept(File pathname) {
        // Unreadable directories are not accepted here and fall through to the mode and suffix
        // checks.
        if (pathname.isDirectory() && pathname.canRead())
            return true;

        if (settings.mode == 1)
            return false;

        String name = pathname.getName().toLowerCase(Locale.getDefault());

        for (String extension : extensions) {
            if (name.endsWith(extension))
                return true;
        }

        return false;
    }
}
