package state;

import java.util.ArrayList;

/**
 * What the search screen keeps while its view comes and goes: the query (null before the first
 * search), the last page asked for (1 for a new search) and the results shown.
 */
public final class SearchState {
    public String query;
    public int page;
    public ArrayList results;
}
