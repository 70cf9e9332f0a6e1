/*
 * Deletes one named file from the given Context's private files; delete is synchronized on the
 * instance, so concurrent calls on one deleter run one at a time.
 */
package app.tasks;

import android.content.Context;

import java.util.HashMap;

public final class FileDeleter {

    public static final HashMap registry = new HashMap<>();
    public final Context context;
    public final String fileName;

    public FileDeleter(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public final synchronized void delete() {
        context.deleteFile(fileName);
    }
}
