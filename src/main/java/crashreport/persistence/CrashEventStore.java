/*
 * Saves encoded session events as numbered files in per-session directories of a FileStore.
 * persistEvent encodes the event, names it from a shared atomic counter, writes it with writeFile,
 * then trims that session's directory to the maxEvents limit from SettingsProvider. listAllFiles
 * gathers the active, finalized and native directories into one ordered list, and readFile,
 * writeFile and deleteFiles are static UTF-8 and cleanup helpers.
 */
package crashreport.persistence;

import installation.EventLogger;
import installation.NumberedFileFilter;

import core.SessionEvent;

import android.util.Log;

import androidx.compose.runtime.t_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import serialization.ReportSerializer;

import settings.SettingsProvider;

import text.StringUtils;

public final class CrashEventStore {
    public final FileStore fileStore;
    public final SettingsProvider settingsProvider;
    public final EventLogger eventLogger;
    /**
     * Shared by every persistEvent call on this instance; getAndIncrement gives each call a
     * distinct number even across threads, starting from 0.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);
    public static final ReportSerializer serializer = new ReportSerializer();
    public static final t_2 fileComparator = new t_2(6);
    public static final NumberedFileFilter sessionFileFilter = new NumberedFileFilter(2);
    public static final Charset utf8Charset = Charset.forName("UTF-8");
    public static final int maxEventsPerSession = 15;

    public CrashEventStore(FileStore fileStore, SettingsProvider settingsProvider, EventLogger eventLogger) {
        this.fileStore = fileStore;
        this.settingsProvider = settingsProvider;
        this.eventLogger = eventLogger;
    }

    /**
     * Replaces any existing content because FileOutputStream opens without append;
     * try-with-resources closes the writer even when write throws, and the IOException reaches the
     * caller.
     */
    public static void writeFile(File file, String content) throws IOException {
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), utf8Charset)) {
            outputStreamWriter.write(content);
        }
    }

    public static void deleteFiles(List<File> list) {
        for (File file : list) {
            file.delete();
        }
    }

    /**
     * Collects the bytes in 8 KB chunks and decodes them as UTF-8 only once at the end, so a
     * multi-byte character split across two reads still decodes correctly; an empty file yields an
     * empty string.
     */
    public static String readFile(File file) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read <= 0) {
                    return new String(byteArrayOutputStream.toByteArray(), utf8Charset);
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        }
    }

    public final ArrayList<File> listAllFiles() {
        ArrayList<File> files = new ArrayList<>();

        File activeDir = (File) fileStore.activeDir;
        files.addAll(FileStore.listOrEmpty(activeDir.listFiles()));

        File finalizedDir = (File) fileStore.finalizedDir;
        files.addAll(FileStore.listOrEmpty(finalizedDir.listFiles()));

        // Active and finalized files are merged before sorting, so they are ordered together
        // rather than directory by directory.
        Collections.sort(files, fileComparator);

        // Native files are sorted on their own and appended after the others
        File nativePath = (File) fileStore.nativeDir;
        List nativeFiles = FileStore.listOrEmpty(nativePath.listFiles());

        Collections.sort(nativeFiles, fileComparator);

        files.addAll(nativeFiles);

        return files;
    }

    public final void persistEvent(SessionEvent sessionEvent, String sessionId, boolean addSuffix) {
        FileStore fileStore = this.fileStore;
        int maxEvents = this.settingsProvider.getSettings().sessionSettings.maxEvents;
        String eventJson = ReportSerializer.ENCODER.encode(sessionEvent);
        int andIncrement = this.eventCounter.getAndIncrement();
        // Zero-padding to ten digits, so counter 42 gives 0000000042, keeps string order equal to
        // numeric order for any non-negative int.
        String format = String.format(Locale.US, "%010d", Integer.valueOf(andIncrement));
        String eventName = StringUtils.concat("event", format, addSuffix ? "_" : "");
        try {
            writeFile(fileStore.eventFile(sessionId, eventName), eventJson);
        } catch (IOException e) {
            // A failed write is only logged; the method still goes on to trim the session
            // directory.
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
        }
        NumberedFileFilter numberedFileFilter = new NumberedFileFilter(3);
        File file = new File((File) fileStore.sessionsRoot, sessionId);
        file.mkdirs();
        // Trim the session's event files down to the configured limit
        List listOrEmpty = FileStore.listOrEmpty(file.listFiles(numberedFileFilter));
        Collections.sort(listOrEmpty, new t_2(7));
        int size = listOrEmpty.size();
        for (File file2 : (List<File>) listOrEmpty) {
            // Deletes from the start of the sorted list until the count falls to maxEvents, then
            // stops: with 12 files and maxEvents 10, the first two in sorted order are removed.
            if (size > maxEvents) {
                FileStore.removeFile(file2);
                size--;
            } else {
                return;
            }
        }
    }
}
