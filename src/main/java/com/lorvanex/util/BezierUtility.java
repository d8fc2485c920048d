package com.lorvanex.util;

public class BezierUtility {

	
	/**
	 * Generate spline using control points and put resulting spline in
	 * splineX and splineY.  Px and Py must have the same length, as must
	 * splineX and splineY.
	 * The output arrays are not resized.
	 * 
	 * 
	 * @param Px - x-value of x,y spline control points
	 * @param Py - y-value of x,y spline control points
	 * @param splineX - x-value of x,y spline (output)
	 * @param splineY - y-value of x,y spline (output)
	 * @throws Exception
	 */
	public static void generateSpline(double[] Px, double[] Py, double[] splineX, double[] splineY) throws Exception {
		// An empty Px passes these checks but then throws at Px[0].
		if(Px == null)
		   throw new Exception("Px cannnot be null.");
		if(Py == null)
			   throw new Exception("Py cannot be nll.");
		if(splineX == null)
			   throw new Exception("splineX cannot be null.");
		if(splineY == null)
			   throw new Exception("splineY cannot be null.");
		if(Px.length != Py.length)
			   throw new Exception("Px and Py must be of same length.");
		final int numPoints = splineX.length;
		if(splineX.length != splineY.length)
			   throw new Exception("splineX and splineY must be of same length.");
		
		
		/* Generate segments between control points (Bezier curve) */
		final float segment = 1.0F / (numPoints - 1);
		// t starts one step in, because slot 0 takes the first control point directly. For
		// example, 5 output points give a step of 0.25 and t = 0.25, 0.5, 0.75, 1.0.
		double t = segment;
		final int n = Px.length;
		int j, i;
		double Pxi[] = new double[n];
		double Pyi[] = new double[n];
		double X = 0.0D, Y = 0.0D;
		
		double Xold = Px[0], Yold = Py[0];
		splineX[0] = Xold;
		splineY[0] = Yold;
		for (int k = 1; k < numPoints; k++) {

			// The reduction below overwrites the working arrays, so they are refilled from the
			// control points on every step.
			Arrays.arraycopy(Px, 0, Pxi, 0, n);
			Arrays.arraycopy(Py, 0, Pyi, 0, n);
			// De Casteljau: each pass blends neighbours at t, and after n-1 passes index 0 holds
			// the curve point.
			for (j = n - 1; j > 0; j--) {
				for (i = 0; i < j; i++) {
					Pxi[i] = (1 - t) * Pxi[i] + (Pxi[i + 1] * t);
					Pyi[i] = (1 - t) * Pyi[i] + (Pyi[i + 1] * t);
				}
			}
			X = Pxi[0];
			Y = Pyi[0];

			splineX[k] = X;
			splineY[k] = Y;

			t += segment;
		}
	}
}
