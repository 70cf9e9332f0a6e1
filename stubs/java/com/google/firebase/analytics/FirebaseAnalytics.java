// The project's stand-in for Firebase Analytics' FirebaseAnalytics, not the library itself.
// Firebase's services cannot be reached here (and the analytics artifact is not on the project's
// class path), so this plain version lets the code run: it keeps the user id and the logged
// events in memory, where tests can read them, and sends nothing anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    /** The oldest events are dropped past this many, so a long-running app does not grow. */
    public static final int MAX_KEPT_EVENTS = 500;

    private static FirebaseAnalytics instance;

    private final List<LoggedEvent> loggedEvents = new ArrayList<>();
    private String userId;

    private FirebaseAnalytics() {
    }

    /**
     * Returns the one instance of the process. The context is only checked, not kept.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Records the event with a copy of its parameters (null stays null).
     */
    public synchronized void logEvent(String name, Bundle params) {
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        if (loggedEvents.size() >= MAX_KEPT_EVENTS) {
            loggedEvents.remove(0);
        }
        loggedEvents.add(new LoggedEvent(name, params == null ? null : new Bundle(params), userId));
    }

    /**
     * Sets the user id attached to later events; null clears it.
     */
    public synchronized void setUserId(String id) {
        this.userId = id;
    }

    public synchronized String getUserId() {
        return userId;
    }

    /**
     * Returns the events logged so far, oldest first, as a copy.
     */
    public synchronized List<LoggedEvent> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(loggedEvents));
    }

    /**
     * One logged event: its name, its parameters and the user id set when it was logged.
     */
    public static final class LoggedEvent {
        private final String name;
        private final Bundle params;
        private final String userId;

        LoggedEvent(String name, Bundle params, String userId) {
            this.name = name;
            this.params = params;
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public Bundle getParams() {
            return params;
        }

        public String getUserId() {
            return userId;
        }

        @Override
        public String toString() {
            return "LoggedEvent{" + name + ", " + params + ", userId=" + userId + "}";
        }
    }
}
