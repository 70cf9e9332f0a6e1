/*
 * Holds public lists and six string-keyed maps; totalSize reports only the combined entry count of
 * the maps.
 */
package app.stats;

import java.util.ArrayList;
import java.util.HashMap;

public final class CollectionCounts
{

	public final Integer totalSize()
	{
		// Every map must be non-null or this throws; the lists and cachedTotal are not counted.
		return cacheById.size()
			 + cacheByName.size()
			 + cacheByHash.size()
			 + cacheByUrl .size()
			 + cacheByDate.size()
			 + cacheByTag .size();
	}
	
	public ArrayList favorites;
	public ArrayList watched;
	public ArrayList comments;
	public ArrayList journals;
	public ArrayList shouts;
	public ArrayList<String> notes;
	public ArrayList<String> reports;
	public ArrayList<String> tags;
	public ArrayList<String> groups;
	public ArrayList<String> friends;
	public ArrayList<String> albums;
	public Integer cachedTotal;
	
	public HashMap<String, String> cacheById;
	public HashMap<String, String> cacheByName;
	public HashMap<String, String> cacheByHash;
	public HashMap<String, String> cacheByUrl;
	public HashMap<String, String> cacheByDate;
	public HashMap<String, String> cacheByTag;

}
