/*
 * Carries a flag set and an insertion-ordered map of violation handlers, with one shared default
 * instance.
 */
package app.strictmode;

import java.util.LinkedHashMap;
import java.util.Set;

import kotlin.collections.EmptySet;

public final class StrictModeConfig {
    public static final StrictModeConfig defaultConfig = new StrictModeConfig();

    public final Set flags;
    public final LinkedHashMap violationHandlers;

    public StrictModeConfig() {
        EmptySet emptySet = EmptySet.INSTANCE;
        // Starts with no flags.
        this.flags = emptySet;
        this.violationHandlers = new LinkedHashMap();
    }
}
