/*
 * Exercises the util helpers one group per test: sorting, formatting and copying with Arrays, the
 * ranges and seed repeatability of Random, the j2se Vector and its iterator, whole-stream reads by
 * InputStreamUtil, and a DateUtilities round trip.
 */
package com.lorvanex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorvanex.j2se.Iterator;
import com.lorvanex.j2se.Vector;
import com.lorvanex.j2se.util.DateUtilities;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class UtilitiesTest
{
	@Test
	public void arraysSortFormatAndCopy() throws Exception
	{
		String[] words = { "pear", "apple", "fig", "apple" };
		// Sorting keeps duplicates and orders ascending.
		Arrays.sort(words);
		assertEquals("{apple,apple,fig,pear}", Arrays.arrayToString(words));
		assertEquals("{}", Arrays.arrayToString(new String[0]));

		char[] chars = new char[5];
		Arrays.copyStrToArray("abc", chars);
		// Only "abc" is printed from the five-char array, so arrayToString stops at the end of the
		// copied text.
		assertEquals("abc", Arrays.arrayToString(chars));
		assertEquals("xy", Arrays.arrayToString(Arrays.toCharArray("xy")));
		try
		{
			// Five characters need six slots once the terminator is added, so this must throw.
			Arrays.copyStrToArray("abcde", chars);
			throw new AssertionError("no room for the terminator");
		}
		catch (Exception expected)
		{
		}

		int[] to = new int[5];
		// Copies two values starting at source index 1, the 2 and the 3, into destination indices
		// 2 and 3.
		Arrays.arraycopy(new int[] { 1, 2, 3 }, 1, to, 2, 2);
		assertArrayEquals(new int[] { 0, 0, 2, 3, 0 }, to);
	}

	@Test
	public void randomStaysInItsRangesAndRepeatsForASeed()
	{
		Random random = new Random(7);
		// Two generators with the same seed give the same first value.
		assertEquals(random.random(-3, 3), new Random(7).random(-3, 3));
		for (int i = 0; i < 1000; i++)
		{
			long value = random.random(-3, 3);
			// random(lo, hi) includes both ends, nextInt(4) gives 0 to 3, and nextSign gives only
			// -1 or 1.
			assertTrue(value >= -3 && value <= 3);
			float f = random.nextFloat();
			assertTrue(f >= 0 && f <= 1);
			int n = random.nextInt(4);
			assertTrue(n >= 0 && n < 4);
			assertEquals(1, Math.abs(random.nextSign()));
		}
		assertTrue(new Random(0).random(0, 10) >= 0);
	}

	@Test
	public void vectorAndIterator() throws Exception
	{
		Vector vector = new Vector();
		vector.add("a");
		vector.add("c");
		// Inserting at index 1 gives a, b, c; remove(1) then returns the element it removed.
		vector.add(1, "b");
		Vector more = new Vector();
		more.addAll(vector);
		assertEquals("b", more.remove(1));
		Iterator iterator = more.iterator2();
		assertEquals("a", iterator.next());
		assertEquals("c", iterator.next());
		assertFalse(iterator.hasNext());
		try
		{
			more.addAll((Vector) null);
			throw new AssertionError("accepted null");
		}
		catch (Exception expected)
		{
		}
		try
		{
			more.Iterator();
			throw new AssertionError("not implemented");
		}
		catch (Error expected)
		{
		}
	}

	@Test
	public void streamsAreReadWhole() throws Exception
	{
		// The é is two bytes in UTF-8, so the decode must join multibyte sequences.
		byte[] text = "héllo\nworld".getBytes(StandardCharsets.UTF_8);
		assertEquals("héllo\nworld", InputStreamUtil.convertUTF8StreamToString(new ByteArrayInputStream(text)));
		assertArrayEquals(text, InputStreamUtil.getBinaryData(new ByteArrayInputStream(text)));
		// An empty stream gives null rather than an empty array.
		assertNull(InputStreamUtil.getBinaryData(new ByteArrayInputStream(new byte[0])));
		ByteArrayOutputStream copy = new ByteArrayOutputStream();
		InputStreamUtil.copyBinaryData(new ByteArrayInputStream(text), copy);
		assertArrayEquals(text, copy.toByteArray());
	}

	@Test
	public void datesParseAndFormat() throws Exception
	{
		// Parsing and then formatting with the same pattern must return the same text.
		assertEquals("2009-03-14", DateUtilities.getDateFormat(DateUtilities.parseDate("2009-03-14", DateUtilities.YYYY_MM_DD), DateUtilities.YYYY_MM_DD));
		try
		{
			DateUtilities.parseDate("March", DateUtilities.YYYY_MM_DD);
			throw new AssertionError("parsed");
		}
		catch (java.text.ParseException expected)
		{
		}
	}
}
