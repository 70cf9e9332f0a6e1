package L5;

import java.util.ArrayList;

/**
 * What the journals screen keeps across view rebuilds: the user's name, the link of the journals
 * page and the journals read from it (null until the first load).
 */
public final class JournalsData {
    public String username;
    public String link;
    public ArrayList journals;

    /** The number the screen passes (1) selects nothing here. */
    public JournalsData(int kind) {
    }
}
