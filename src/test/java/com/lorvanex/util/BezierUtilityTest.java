/*
 * Checks that BezierUtility.generateSpline samples a quadratic curve from its first to its last
 * control point, and that it throws on null arrays or arrays of different lengths.
 */
package com.lorvanex.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BezierUtilityTest
{
	@Test
	public void theSplineRunsFromTheFirstToTheLastControlPoint() throws Exception
	{
		double[] x = new double[20], y = new double[20];
		BezierUtility.generateSpline(new double[] { 0.25, 3, 7.5 }, new double[] { 1.5, 9, 2.25 }, x, y);
		assertEquals(0.25, x[0], 0);
		assertEquals(1.5, y[0], 0);
		assertEquals(7.5, x[19], 1e-5);
		assertEquals(2.25, y[19], 1e-5);
		// Halfway along a quadratic curve: (p0 + 2 p1 + p2) / 4 at t = 0.5 lies between samples 9 and 10.
		assertEquals((0.25 + 6 + 7.5) / 4, (x[9] + x[10]) / 2, 0.05);
	}

	@Test
	public void itRejectsMissingAndMismatchedArrays()
	{
		double[] two = new double[2], three = new double[3];
		// Each row either nulls one of the four arrays or gives lengths 2 and 3 to a pair that
		// must match: the control arrays, or the output arrays.
		double[][][] calls = { { null, two, two, two }, { two, null, two, two }, { two, two, null, two },
				{ two, two, two, null }, { two, three, two, two }, { two, two, two, three } };
		for (double[][] call : calls)
		{
			try
			{
				BezierUtility.generateSpline(call[0], call[1], call[2], call[3]);
				// This is an Error, so the catch of Exception lets it through.
				throw new AssertionError("accepted");
			}
			catch (Exception expected)
			{
			}
		}
	}
}
