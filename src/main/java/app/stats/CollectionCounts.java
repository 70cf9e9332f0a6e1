package app.stats;

import java.util.ArrayList;
import java.util.HashMap;

public final class CollectionCounts
{

	/**
	 * Sums the entry counts of the six cache maps only; the eleven lists and cachedTotal are not
	 * counted. Each map must be non-null or this throws NullPointerException.
	 */
	public final Integer totalSize()
	{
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
	public ArrayList notes;
	public ArrayList reports;
	public ArrayList tags;
	public ArrayList groups;
	public ArrayList friends;
	public ArrayList albums;
	public Integer cachedTotal;
	
	public HashMap cacheById;
	public HashMap cacheByName;
	public HashMap cacheByHash;
	public HashMap cacheByUrl;
	public HashMap cacheByDate;
	public HashMap cacheByTag;
}
