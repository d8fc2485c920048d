/*
 * Static helpers for sorting strings, formatting arrays, moving text between String and
 * zero-terminated char arrays, and copying ranges of primitive arrays one element at a time.
 * copyStrToArray and toCharArray write the 0 terminator that arrayToString(char[]) stops at.
 * BezierUtility.generateSpline uses the double arraycopy to refill its working arrays.
 */
package com.lorvanex.util;

public class Arrays {
	/**
	 * Sorts in place into ascending compareTo order. After pass i, slot i holds the smallest
	 * remaining string, because each later smaller element is swapped in and m tracks it. For
	 * {"c","a","b"}, pass 0 swaps c and a, and pass 1 swaps c and b.
	 */
	public static void sort(String[] strArray) {
		int length = strArray.length;

		String m = null;
		int k = 0, i = 0;
		if (strArray.length > 1) {
			for (i = 0; i < length; i++) {
				// selection sort
				m = strArray[i];
				for (k = i; k < length; k++)
					if (strArray[k].compareTo(m) < 0) {
						// swap
						strArray[i] = strArray[k];
						strArray[k] = m;
						m = strArray[i];
					}
			} // for i
		}

	}

	/**
	 * firstTime keeps the comma off the first element, so {"a","b"} gives {a,b} and an empty array
	 * gives {}.
	 */
	public static String arrayToString(String[] stringArray) {
		boolean firstTime = true;
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("{");
		for (int i = 0; i < stringArray.length; i++) {
			if (firstTime)
				firstTime = false;
			else
				strBuf.append(',');

			strBuf.append(stringArray[i]);
		}

		strBuf.append("}");

		return strBuf.toString();
	}

	/**
	 * A 3-char string needs an array of at least 4 slots. Slots after the 0 keep their old values.
	 */
	public static void copyStrToArray(String str, char[] array) throws Exception {
		// the terminating null character needs one extra slot
		if (str.length() >= array.length)
			throw new Exception("String length=" + str.length()
					+ " too big for array length=" + array.length);
		
		int i;
		for (i = 0; i < str.length(); i++)
			array[i] = str.charAt(i);

		array[i] = 0; // null-terminated string
	}
	
	/**
	 * A null str becomes the text null, so the result is never null.
	 */
	public static char[] toCharArray(String str)
	{
		return (new StringBuilder(String.valueOf(str))).append((char)0).toString().toCharArray();
	}
	
	/**
	 * For example, {'h','i',0,'x'} gives hi, and an array with no 0 is read whole.
	 */
	public static String arrayToString(char[] array)
	{
		StringBuffer strBuffer = new StringBuffer();
		for(int i = 0; i < array.length && array[i] != 0; i++)
			strBuffer.append(array[i]);
		
		return strBuffer.toString();
	}

	// double array
	public static void arraycopy(double[] array1, final int offset1,
			double[] array2, final int offset2, final int length) {
		// Copies in ascending index order. A length of 0 or less copies nothing, and an index past
		// either array's end throws after the earlier elements have been written. The other
		// overloads below work the same way.
		int array1Index = offset1;
		int count = 0;
		int array2Index = offset2;

		while (count < length) {
			array2[array2Index] = array1[array1Index];

			array1Index++;
			count++;
			array2Index++;
		}
	}

	public static void arraycopy(int[] array1, final int offset1, int[] array2,
			final int offset2, final int length) {
		int array1Index = offset1;
		int count = 0;
		int array2Index = offset2;

		while (count < length) {
			array2[array2Index] = array1[array1Index];

			array1Index++;
			count++;
			array2Index++;
		}
	}

	public static void arraycopy(float[] array1, final int offset1,
			float[] array2, final int offset2, final int length) {
		int array1Index = offset1;
		int count = 0;
		int array2Index = offset2;

		while (count < length) {
			array2[array2Index] = array1[array1Index];

			array1Index++;
			count++;
			array2Index++;
		}
	}

	public static void arraycopy(long[] array1, final int offset1,
			long[] array2, final int offset2, final int length) {
		int array1Index = offset1;
		int count = 0;
		int array2Index = offset2;

		while (count < length) {
			array2[array2Index] = array1[array1Index];

			array1Index++;
			count++;
			array2Index++;
		}
	}

	public static void arraycopy(boolean[] array1, final int offset1,
			boolean[] array2, final int offset2, final int length) {
		int array1Index = offset1;
		int count = 0;
		int array2Index = offset2;

		while (count < length) {
			array2[array2Index] = array1[array1Index];

			array1Index++;
			count++;
			array2Index++;
		}
	}

	public static void arraycopy(short[] array1, final int offset1,
			short[] array2, final int offset2, final int length) {
		int array1Index = offset1;
		int count = 0;
		int array2Index = offset2;

		while (count < length) {
			array2[array2Index] = array1[array1Index];

			array1Index++;
			count++;
			array2Index++;
		}
	}
}
