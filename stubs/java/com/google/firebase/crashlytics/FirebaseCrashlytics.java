// The project's stand-in for Firebase Crashlytics' FirebaseCrashlytics, not the library itself.
// Firebase's services cannot be reached here (and the Crashlytics artifact is not on the
// project's class path), so this plain version lets the code run: it keeps the recorded
// exceptions, log lines, user id and custom keys in memory, where tests can read them, prints
// the exceptions to System.err, and sends nothing anywhere.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseCrashlytics {
    /** User ids, keys and values are trimmed and cut to this many characters. */
    public static final int MAX_STRING_LENGTH = 1024;
    /** The oldest exceptions and log lines are dropped past this many of each. */
    public static final int MAX_KEPT_ENTRIES = 500;

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<Throwable> recordedExceptions = new ArrayList<>();
    private final List<String> logs = new ArrayList<>();
    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the exception and prints it with its stack trace to System.err. A null is only
     * reported.
     */
    public void recordException(Throwable throwable) {
        if (throwable == null) {
            System.err.println("FirebaseCrashlytics: recordException called with null, ignored");
            return;
        }
        synchronized (this) {
            keepBounded(recordedExceptions, throwable);
        }
        synchronized (System.err) {
            System.err.println("FirebaseCrashlytics: recorded exception");
            throwable.printStackTrace(System.err);
        }
    }

    public synchronized void log(String message) {
        keepBounded(logs, String.valueOf(message));
    }

    /**
     * Sets the user id reported with later exceptions; null clears it.
     */
    public synchronized void setUserId(String id) {
        this.userId = sanitize(id);
    }

    /**
     * Sets a key shown with later exceptions; setting a key again replaces its value.
     */
    public synchronized void setCustomKey(String key, String value) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        customKeys.put(sanitize(key), value == null ? "" : sanitize(value));
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized List<Throwable> getRecordedExceptions() {
        return Collections.unmodifiableList(new ArrayList<>(recordedExceptions));
    }

    public synchronized List<String> getLogs() {
        return Collections.unmodifiableList(new ArrayList<>(logs));
    }

    public synchronized Map<String, String> getCustomKeys() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(customKeys));
    }

    private static String sanitize(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        return trimmed.length() > MAX_STRING_LENGTH ? trimmed.substring(0, MAX_STRING_LENGTH) : trimmed;
    }

    private static <T> void keepBounded(List<T> list, T item) {
        if (list.size() >= MAX_KEPT_ENTRIES) {
            list.remove(0);
        }
        list.add(item);
    }
}
