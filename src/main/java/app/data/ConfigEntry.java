/*
 * Groups nine values set once by the constructor: seven strings, an InstallationSource type and an
 * integer priority. All fields are public and final, so readers access them directly and an
 * instance never changes after construction.
 */
package app.data;

import installation.InstallationSource;

/**
 * Immutable configuration entry.
 */
public final class ConfigEntry {
    public final String name;
    public final String url;
    public final String token;
    public final String label;
    public final InstallationSource type;
    public final String version;
    public final String path;
    public final String key;
    public final int priority;

    /**
     * Copies each argument as given with no checks, so any string or the type may be null.
     */
    public ConfigEntry(String name,
                       String url,
                       String token,
                       String label,
                       InstallationSource type,
                       String version,
                       String path,
                       String key,
                       int priority) {
        this.name = name;
        this.url = url;
        this.token = token;
        this.label = label;
        this.type = type;
        this.version = version;
        this.path = path;
        this.key = key;
        this.priority = priority;
    }
}
