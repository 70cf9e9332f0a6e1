package util;

public abstract class ArrayUtils
{

	public static
	final Object[] EMPTY_OBJECTS = new Object[0];
	
	public static
	final int[] EMPTY_INTS = new int[0];

	public static
	final long[] EMPTY_LONGS = new long[0];

	// Returns the index of value, or the complement of its insertion point.
	public static
	final int binarySearchInts(int[] array, int size, int value)
	{
		// Only the first size elements are searched, and they must be sorted ascending. With
		// duplicates, any matching index may be returned.
		int lo=0,hi=size-1;
    
  while (lo<=hi) {
   // The unsigned shift keeps the midpoint correct even when lo+hi overflows int.
   final int   mi =  lo+hi>>>1;

   final int midVal = array[mi];

if (midVal < value) {
   lo=mi+1;
}else if (midVal > value) {
   hi=mi-1;
}else {
   
   return        mi ;
}
  }
  // Example: {1,3,5} searching 4 ends with lo=2 and returns -3; ~(-3) recovers the insertion point
  // 2.
  return ~ lo;
	}
	
	// Returns the index of value, or the complement of its insertion point.
	public static
	final int binarySearchLongs(long[] array, int size, long value)
	{
		int lo=0,hi=size-1;
    
  while (lo<=hi) {
   final int   mi =  lo+hi>>>1;

   final long midVal = array[mi];

if (midVal < value) {
   lo=mi+1;
}else if (midVal > value) {
   hi=mi-1;
}else {
   
   return        mi ;
}
  }
  return ~ lo;
	}
		
}
