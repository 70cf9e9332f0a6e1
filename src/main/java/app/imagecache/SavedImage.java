/*
 * Describes one downloadable image and where it is stored. The constructor normalises the slug,
 * artist, category and title, takes the extension from the URL, and builds the target folder and
 * file under the user's download path. Both the folder and the filename follow schemes chosen in
 * preferences. writeResponse stores an OkHttp response body in that file unless isSaved already
 * finds it. addToMediaStore registers the written file in the MediaStore images collection.
 * getFileName and getFolderPath re-read preferences on each call, so they drive both the path
 * built here and the MediaStore lookup used on API 30 and up.
 */
package app.imagecache;

import app.prefs.AppPreferences;

import core.AppServices;

import parsing.MessageUtils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.text.Normalizer;
import java.util.Locale;

import okhttp3.Response;

import one.furaffnoc.android.R;
import one.furaffnoc.android.common.services.Logger;

public final class SavedImage {

    public final String url;
    public final String slug;
    public final String artistName;
    public final String categoryName;
    public final String title;
    public final String extension;
    public final AppPreferences settings;
    public final File directory;
    public final File file;

    public SavedImage(
            String url,
            String slug,
            String artistName,
            String categoryName,
            String title

    ) {

        this.url = url;

        // The slug is lowercased and each whitespace becomes "_". NFD then splits accented letters
        // into a base letter plus a combining mark. Every character that is not an ASCII word
        // character or hyphen, including those marks, becomes "_". Example: "Blue Fox é" becomes
        // "blue_fox_é", then "blue_fox_e" followed by a combining mark, and finally "blue_fox_e_".
        this.slug =
                Normalizer
                        .normalize(
                                FilenameSanitizer.whitespacePattern
                                        .matcher(slug.toLowerCase())
                                        .replaceAll("_"),
                                Normalizer.Form.NFD
                        )
                        .replaceAll(
                                FilenameSanitizer.unsafeCharPattern
                                        .pattern(),
                                "_")
                        .toLowerCase(Locale.ENGLISH);

        this.artistName = artistName.toLowerCase();
        this.categoryName = categoryName.toLowerCase();
        this.title = MessageUtils.normalizeTitle(title);
        this.settings = AppServices.sharedPreferencesServices.sessionStore;
        // The extension is the text after the last dot anywhere in the URL, lowercased. Example:
        // ".../1234.fox.PNG" gives "png".
        String[] urlSplit = url.split("\\.");
        this.extension = urlSplit[urlSplit.length - 1].toLowerCase();

        // Both helpers read settings, title, slug, extension, artistName and categoryName, so they
        // must run after all of those are assigned above.
        String filename =
                this.getFileName();

        String folderPath =
                this.getFolderPath();

        File downloadDirectory = new File(
                this.settings.getDownloadPath());

        // Only the File object is built. The folder is not created on disk here, and writeResponse
        // needs it to exist.
        this.directory = new File(
                downloadDirectory,
                folderPath);

        this.file = new File(
                downloadDirectory,
                folderPath + "/" + filename
        );

    }

    /**
     * The scheme index is stored under a key taken from a string resource and defaults to 2. Case
     * 1 keeps the last URL path segment unchanged. Cases 0, 2 and any other value build
     * "title_slug.extension" from the normalised fields.
     */
    public final String getFileName() {

        String fieldName =
                ((Context) this.settings.context)
                        .getString(R.string.pref_key_image_filename);

        int index =
                ((SharedPreferences) this.settings.preferences)
                        .getInt(fieldName, 2);

        String prefix = "";

        // Folder scheme 6 stores everything in the single base folder, like scheme 5, but adds the
        // category as a filename prefix such as "sketch-". equals(6) compares the boxed Integer by
        // value.
        if (
                this.settings
                        .getPageSize()
                        .equals(6)
        )

            prefix = this.categoryName + "-";


        switch (index) {

            case 1:
                String[] split = this.url.split("/");

                return prefix + split[split.length - 1];

            case 2:
                return prefix
                        + this.title
                        + "_"
                        + this.slug
                        + "."
                        + this.extension;

            case 0:
            default:
                return prefix
                        + this.title
                        + "_"
                        + this.slug
                        + "."
                        + this.extension;
        }

    }

    /**
     * Returns the folder relative to the download path, chosen by settings.getPageSize(). Schemes
     * 1 and unknown values give artist/category, 2 gives category/artist, 3 gives category only, 4
     * gives artist only, and 5 and 6 give only the base folder.
     */
    public final String getFolderPath() {

        switch (this.settings.getPageSize()) {

            case 1:
                return "dordetor/"
                        + this.artistName
                        + "/"
                        + this.categoryName;

            case 2:
                return "dordetor/"
                        + this.categoryName
                        + "/"
                        + this.artistName;

            case 3:
                return "dordetor/"
                        + this.categoryName;

            case 4:
                return "dordetor/"
                        + this.artistName;

            case 5:
            case 6:

                return "dordetor";

            default:

                return "dordetor/"
                        + this.artistName
                        + "/"
                        + this.categoryName;

        }

    }

    /**
     * The whole body is read into memory with bytes() before writing. FileOutputStream fails when
     * the parent folder does not exist, and that case lands in the catch block.
     */
    public final void writeResponse(Response httpResponse) {

        // check if exist file
        boolean foundFile =
                isSaved();

        if (!foundFile) {

            // create the file and save the stream
            try (FileOutputStream fos =
                         new FileOutputStream(
                                 this.file
                         )) {

                fos.write(
                        httpResponse
                                .body()
                                .bytes()
                );

                fos.close();

            } catch (Exception e) {

                Logger.logException(e);

                // Removing a partly written file means a later isSaved call will not report a
                // broken download as saved.
                this.file.delete();

            }

        }

    }

    public final void addToMediaStore(Context applicationContext) {

        ContentResolver contentResolver =
                applicationContext.getContentResolver(); // for accessing MediaStore
        // FileProvider.getUriForFile needs this authority to match a provider declared for the
        // app. It throws IllegalArgumentException for files outside that provider's configured
        // paths.
        String dataString =
                applicationContext.getPackageName() + ".provider";

        // Get the content:// uri
        Uri fileUri =
                FileProvider.getUriForFile(applicationContext,
                        dataString,
                        this.file);

        // register the file in the MediaStore images collection
        ContentValues fileMetaData =
                new ContentValues();

        fileMetaData.put(
                MediaStore.MediaColumns.DATA,
                this.file.getAbsolutePath());

        fileMetaData.put(MediaStore
                        .MediaColumns.MIME_TYPE,
                contentResolver
                        .getType(fileUri));

        contentResolver.insert(
                MediaStore
                        .Images
                        .Media
                        .EXTERNAL_CONTENT_URI,
                fileMetaData
        );

    }

    /**
     * From API 30 on, existence is checked through MediaStore. Older versions check the file path
     * directly.
     */
    public final boolean isSaved() {
        return (Build.VERSION.SDK_INT >= 30) ?
                isSavedAPI30() :
                this.file.exists();
    }

    /**
     * Queries the external files collection for a row whose relative path starts with the
     * Downloads directory name plus the folder path and whose display name equals the current
     * filename.
     */
    private boolean isSavedAPI30() {

        // check if exists file with same name and
        // directory
        String[] projection =
                new String[]{
                        MediaStore.Files.FileColumns.DISPLAY_NAME,
                        MediaStore.Files.FileColumns.RELATIVE_PATH,
                };

        String selection =
                MediaStore
                        .Files
                        .FileColumns
                        .RELATIVE_PATH
                        + " LIKE ? and "
                        + MediaStore
                        .Files
                        .FileColumns
                        .DISPLAY_NAME
                        + " = ?";

        String[] selectionArgs =
                new String[]{
                        null,
                        null
                };

        // Example: folder "dordetor/fox/sketch" becomes the LIKE pattern
        // "Download/dordetor/fox/sketch%". The trailing % also matches subfolders and path
        // suffixes.
        selectionArgs[0] =
                Environment
                        .DIRECTORY_DOWNLOADS +
                        "/" +
                        this.getFolderPath() +
                        "%";

        selectionArgs[1] =
                this.getFileName();

        String sortOrder =
                null;

        Uri queryUri =
                MediaStore
                        .Files
                        .getContentUri("external");

        Cursor cursor =
                AppServices.applicationContext
                        .getContentResolver()
                        .query(
                                queryUri,
                                projection,
                                selection,
                                selectionArgs,
                                sortOrder);

        boolean found =
                false;

        int nameColumn =
                cursor.getColumnIndexOrThrow(
                        MediaStore
                                .MediaColumns
                                .DISPLAY_NAME
                );

        int pathColumn =
                cursor.getColumnIndexOrThrow(
                        MediaStore
                                .MediaColumns
                                .RELATIVE_PATH
                );

        int count = cursor.getCount();

        // The result is true as soon as at least one matching row exists. The values read from the
        // row do not affect it.
        if (cursor.moveToFirst()) {

            String nome = cursor.getString(nameColumn);
            String path = cursor.getString(pathColumn);

            found =
                    true;

        }

        cursor.close();

        return found;

    }

}
